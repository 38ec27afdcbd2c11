// Part of the stand-in for the building's backend server (see BackendServer.java): the businesses
// around a building, by type and searched by name, and the building's staff.
package backend;

import java.util.ArrayList;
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
            List<Map<String, Object>> rows = rows(server, call, "businesses");
            rows.removeIf(row -> !("all".equals(type) || String.valueOf(row.get("type")).equals(type))
                    || !String.valueOf(row.get("name")).toLowerCase(Locale.ROOT).contains(search));
            rows.sort(Comparator.comparing(row -> String.valueOf(row.get("name"))));
            return rows;
        });

        server.route("GET", "community/{}/staff", call -> rows(server, call, "staff"));
    }

    /** The table's rows of the call's building; only a resident of that building sees them. */
    private static List<Map<String, Object>> rows(BackendServer server, BackendServer.Call call, String table) {
        if (BackendServer.number(CoreRoutes.resident(server, call.user()).get("building")) != call.intArg(0)) {
            throw new BackendServer.HttpError(403, "Not a resident of this building");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (BackendServer.number(row.get("building")) == call.intArg(0)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
