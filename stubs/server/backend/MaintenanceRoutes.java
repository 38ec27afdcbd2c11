// Part of the stand-in for the building's backend server (see BackendServer.java): maintenance
// categories with their attachments, and the signed-in resident's requests: list, detail, submit.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MaintenanceRoutes {

    /** Sections that are a status; any other section holds the requests of neither status. */
    private static final List<String> STATUSES = Arrays.asList("pending", "completed");

    static void register(BackendServer server) {
        // One section of the resident's requests, ordered as asked, ten a page.
        server.route("GET", "maintenance/list", call -> {
            Object resident = CoreRoutes.resident(server, call.user()).get("id");
            String section = call.query.get("section");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("maintenance_requests")) {
                Object status = row.get("status");
                boolean inSection = section == null || (STATUSES.contains(section) ? section.equals(status) : !STATUSES.contains(status));
                if (BackendServer.number(row.get("resident")) == BackendServer.number(resident) && inSection) {
                    rows.add(json(server, row));
                }
            }
            String orderBy = call.query.getOrDefault("orderBy", "id");
            Comparator<Map<String, Object>> order = (a, b) -> compare(a.get(orderBy), b.get(orderBy), orderBy);
            rows.sort("desc".equals(call.query.get("orderType")) ? order.reversed() : order);
            return BackendServer.page(rows, call.page(), 10);
        });

        // Only the resident's own requests are found.
        server.route("GET", "maintenance/{}", call -> {
            Map<String, Object> row = server.find("maintenance_requests", call.intArg(0));
            if (BackendServer.number(row.get("resident")) != BackendServer.number(CoreRoutes.resident(server, call.user()).get("id"))) {
                throw new BackendServer.HttpError(404, "No maintenance_requests " + call.arg(0));
            }
            return json(server, row);
        });

        server.route("GET", "maintenance/{}/category", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("maintenance_categories")) {
                if (BackendServer.number(row.get("building")) == call.intArg(0)) {
                    rows.add(row);
                }
            }
            return rows;
        });

        server.route("GET", "maintenance/{}/category/{}/attachment", call -> {
            call.user();
            category(server, call.intArg(0), call.intArg(1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("maintenance_attachments")) {
                if (BackendServer.number(row.get("category")) == call.intArg(1)) {
                    rows.add(row);
                }
            }
            return rows;
        });

        // Stores a pending request of the signed-in resident, dated now, with its photos as files.
        server.route("POST", "maintenance/{}/submit", call -> {
            Map<String, Object> resident = CoreRoutes.resident(server, call.user());
            Map<String, Object> body = call.body();
            if (BackendServer.number(body.get("resident")) != BackendServer.number(resident.get("id"))
                    || BackendServer.number(resident.get("building")) != call.intArg(0)) {
                throw new BackendServer.HttpError(403, "Not this resident's building");
            }
            category(server, call.intArg(0), BackendServer.number(body.get("category")));
            List<Object> files = new ArrayList<>();
            for (Object photo : (List<?>) body.getOrDefault("photos", new ArrayList<>())) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("url", photo);
                files.add(file);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", server.nextId("maintenance_requests"));
            row.put("resident", resident.get("id"));
            row.put("category", body.get("category"));
            row.put("detail", String.valueOf(body.get("detail")));
            row.put("status", "pending");
            row.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("files", files);
            server.table("maintenance_requests").add(row);
            Map<String, Object> answer = BackendServer.state(200);
            answer.put("id", row.get("id"));
            return answer;
        });
    }

    /** The category of that building, or a 404. */
    private static Map<String, Object> category(BackendServer server, long building, long id) {
        Map<String, Object> category = server.find("maintenance_categories", id);
        if (BackendServer.number(category.get("building")) != building) {
            throw new BackendServer.HttpError(404, "No maintenance_categories " + id);
        }
        return category;
    }

    /** A request as the app reads it: with its category's name and its status as text. */
    private static Map<String, Object> json(BackendServer server, Map<String, Object> row) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", row.get("id"));
        json.put("service", server.find("maintenance_categories", BackendServer.number(row.get("category"))).get("name"));
        json.put("serviceId", row.get("category"));
        json.put("detail", row.get("detail"));
        json.put("date", row.get("date"));
        json.put("status", row.get("status"));
        String status = String.valueOf(row.get("status"));
        json.put("statusText", Character.toUpperCase(status.charAt(0)) + status.substring(1));
        json.put("files", row.get("files"));
        return json;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b, String orderBy) {
        if (!(a instanceof Comparable) || b == null) {
            throw new BackendServer.HttpError(400, "Cannot order by " + orderBy);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
