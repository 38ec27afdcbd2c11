// Part of the stand-in for the building's backend server (see BackendServer.java): the building's
// notice board with the notices' files, and the signed-in resident's notifications with read marks.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityRoutes {

    static void register(BackendServer server) {
        // The building's notices, newest first, ten a page.
        server.route("GET", "notice/{}", call -> {
            List<Map<String, Object>> rows = CoreRoutes.buildingRows(server, call, "notices");
            rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("added"))).reversed());
            return BackendServer.page(rows, call.page(), 10);
        });

        server.route("GET", "notice/{}/{}/attachment", call -> {
            if (BackendServer.number(server.find("notices", call.intArg(1)).get("building")) != CoreRoutes.building(server, call)) {
                throw new BackendServer.HttpError(404, "No notices " + call.arg(1));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("notice_attachments")) {
                if (BackendServer.number(row.get("notice")) == call.intArg(1)) {
                    rows.add(row);
                }
            }
            return rows;
        });

        // The resident's notifications of each kind, newest first, with the number still unread.
        server.route("GET", "notification/{}", call -> {
            CoreRoutes.building(server, call);
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String type : new String[]{"building", "maintenance"}) {
                List<Map<String, Object>> rows = new ArrayList<>();
                int unread = 0;
                for (Map<String, Object> row : notifications(server, call)) {
                    if (type.equals(row.get("type"))) {
                        Map<String, Object> json = new LinkedHashMap<>(row);
                        json.remove("resident");
                        json.remove("type");
                        rows.add(json);
                        unread += row.get("viewTime") == null ? 1 : 0;
                    }
                }
                rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("added"))).reversed());
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("unread", unread);
                kind.put("data", rows);
                answer.put(type, kind);
            }
            return answer;
        });

        // Only the resident's own notification is marked; one read earlier keeps its time.
        server.route("POST", "notification/{}/read", call -> {
            Map<String, Object> row = server.find("notifications", call.intArg(0));
            if (BackendServer.number(row.get("resident")) != BackendServer.number(CoreRoutes.resident(server, call.user()).get("id"))) {
                throw new BackendServer.HttpError(404, "No notifications " + call.arg(0));
            }
            if (row.get("viewTime") == null) {
                row.put("viewTime", now());
            }
            return BackendServer.state(200);
        });

        server.route("POST", "notification/read-all", call -> {
            for (Map<String, Object> row : notifications(server, call)) {
                if (row.get("viewTime") == null) {
                    row.put("viewTime", now());
                }
            }
            return BackendServer.state(200);
        });
    }

    private static List<Map<String, Object>> notifications(BackendServer server, BackendServer.Call call) {
        long resident = BackendServer.number(CoreRoutes.resident(server, call.user()).get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("notifications")) {
            if (BackendServer.number(row.get("resident")) == resident) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
