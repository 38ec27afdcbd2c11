// Part of the stand-in for the building's backend server (see BackendServer.java): sign-in, the
// building's features, announcements, push devices and the resident's profile.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

final class CoreRoutes {

    static void register(BackendServer server) {
        // A wrong name or password still answers HTTP 200, with another state in the body.
        server.route("POST", "auth/login", call -> {
            Map<String, Object> body = call.body();
            for (Map<String, Object> user : server.table("users")) {
                if (Objects.equals(user.get("username"), body.get("username")) && Objects.equals(user.get("password"), body.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    server.sessions.put(token, user);
                    Map<String, Object> answer = BackendServer.state(200);
                    Map<String, Object> userJson = new LinkedHashMap<>(user);
                    userJson.remove("password");
                    answer.put("user", userJson);
                    if (user.get("resident") != null) {
                        answer.put("resident", residentWithBuilding(server, resident(server, user)));
                    }
                    answer.put("accessToken", token);
                    return answer;
                }
            }
            Map<String, Object> answer = BackendServer.state(401);
            answer.put("message", "Wrong username or password");
            return answer;
        });

        server.route("GET", "auth/feature/{}", call -> {
            call.user();
            return server.find("buildings", call.intArg(0)).get("features");
        });

        // Newest first, ten a page.
        server.route("GET", "community/{}/announcement", call -> {
            List<Map<String, Object>> rows = buildingRows(server, call, "announcements");
            rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("added"))).reversed());
            return BackendServer.page(rows, call.page(), 10);
        });

        server.route("POST", "device/active", call -> {
            Object token = call.body().get("token");
            server.table("devices").removeIf(device -> Objects.equals(device.get("token"), token));
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("token", token);
            device.put("resident", call.user().get("resident"));
            server.table("devices").add(device);
            return BackendServer.state(200);
        });

        // Needs no sign-in: the app removes its device while it signs out.
        server.route("POST", "device/remove", call -> {
            Object token = call.body().get("token");
            server.table("devices").removeIf(device -> Objects.equals(device.get("token"), token));
            return BackendServer.state(200);
        });

        server.route("GET", "resident/profile", call -> {
            Map<String, Object> profile = new LinkedHashMap<>(resident(server, call.user()));
            profile.put("name", profile.get("first_name") + " " + profile.get("last_name"));
            return profile;
        });
    }

    /** The resident row of a signed-in user; a user who is not a resident has none. */
    static Map<String, Object> resident(BackendServer server, Map<String, Object> user) {
        if (user.get("resident") == null) {
            throw new BackendServer.HttpError(403, "Not a resident");
        }
        return server.find("residents", BackendServer.number(user.get("resident")));
    }

    /** The building in the path (its first part), which must be the signed-in resident's. */
    static long building(BackendServer server, BackendServer.Call call) {
        if (BackendServer.number(resident(server, call.user()).get("building")) != call.intArg(0)) {
            throw new BackendServer.HttpError(403, "Not a resident of this building");
        }
        return call.intArg(0);
    }

    /** The table's rows of the path's building; only a resident of that building sees them. */
    static List<Map<String, Object>> buildingRows(BackendServer server, BackendServer.Call call, String table) {
        long building = building(server, call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (BackendServer.number(row.get("building")) == building) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> residentWithBuilding(BackendServer server, Map<String, Object> resident) {
        Map<String, Object> json = new LinkedHashMap<>(resident);
        Map<String, Object> building = new LinkedHashMap<>(server.find("buildings", BackendServer.number(resident.get("building"))));
        building.remove("features");
        json.put("building", building);
        return json;
    }
}
