// Part of the stand-in for the building's backend server (see BackendServer.java): the keys the desk
// holds for residents with their sign-out history, the residents' parcels, and the buildings' documents.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ResidentItemRoutes {

    @SuppressWarnings("unchecked")
    static void register(BackendServer server) {
        // The signed-in resident's keys, each with its history newest first.
        server.route("GET", "keys/{}", call -> {
            List<Map<String, Object>> keys = new ArrayList<>();
            for (Map<String, Object> row : own(server, call, "keys")) {
                Map<String, Object> key = new LinkedHashMap<>(row);
                List<Map<String, Object>> histories = new ArrayList<>((List<Map<String, Object>>) row.get("histories"));
                histories.sort(Comparator.comparing((Map<String, Object> history) -> String.valueOf(history.get("signed_out"))).reversed());
                key.put("histories", histories);
                keys.add(key);
            }
            return data(keys);
        });

        // The signed-in resident's parcels, oldest first (the app shows them the other way round).
        server.route("GET", "parcels/{}", call -> {
            List<Map<String, Object>> parcels = own(server, call, "parcels");
            parcels.sort(Comparator.comparing(row -> String.valueOf(row.get("received"))));
            return data(parcels);
        });

        server.route("GET", "documents/{}", call -> data(CoreRoutes.buildingRows(server, call, "documents")));
    }

    /** Those of the building's rows that are the signed-in resident's own. */
    private static List<Map<String, Object>> own(BackendServer server, BackendServer.Call call, String table) {
        Object resident = CoreRoutes.resident(server, call.user()).get("id");
        List<Map<String, Object>> rows = CoreRoutes.buildingRows(server, call, table);
        rows.removeIf(row -> !resident.equals(row.get("resident")));
        return rows;
    }

    private static Map<String, Object> data(List<?> rows) {
        return Collections.singletonMap("data", rows);
    }
}
