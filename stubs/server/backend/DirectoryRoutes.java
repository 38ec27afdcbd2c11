// Part of the stand-in for the building's backend server (see BackendServer.java): the businesses
// around a building, by type and searched by name, and the building's staff.
package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DirectoryRoutes {

    static void register(BackendServer server) {
        // Type "0" food, "1" trades, "2" shops, or "all"; "search" keeps the names that hold it.
        server.route("GET", "business/{}", call -> {
            String type = call.query.get("type");
            String search = call.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> rows = CoreRoutes.buildingRows(server, call, "businesses");
            rows.removeIf(row -> !("all".equals(type) || String.valueOf(row.get("type")).equals(type))
                    || !String.valueOf(row.get("name")).toLowerCase(Locale.ROOT).contains(search));
            rows.sort(Comparator.comparing(row -> String.valueOf(row.get("name"))));
            return rows;
        });

        server.route("GET", "community/{}/staff", call -> CoreRoutes.buildingRows(server, call, "staff"));
    }
}
