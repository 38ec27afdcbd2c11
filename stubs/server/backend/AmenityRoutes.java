// Part of the stand-in for the building's backend server (see BackendServer.java): amenities with
// their terms attachments and free time slots, the residents' bookings, and payment keys.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AmenityRoutes {

    static void register(BackendServer server) {
        server.route("GET", "amenity/{}/list", call -> {
            call.user();
            return data(rows(server, "amenities", "building", call.intArg(0)));
        });

        server.route("GET", "amenity/{}/{}/attachment", call ->
                data(rows(server, "amenity_attachments", "amenity", BackendServer.number(amenity(server, call, call.intArg(1)).get("id")))));

        server.route("GET", "amenity/{}/{}/time", call ->
                data(free(server, amenity(server, call, call.intArg(1)), LocalDate.parse(call.query.get("date")))));

        // One booking of one or more slots; a slot that is not free, or a second slot where the
        // amenity takes one, is refused.
        server.route("POST", "amenity/{}/booking", call -> {
            Map<String, Object> body = call.body();
            Map<String, Object> amenity = amenity(server, call, BackendServer.number(body.get("calendar")));
            Map<String, Object> resident = CoreRoutes.resident(server, call.user());
            List<?> times = (List<?>) body.get("times");
            if (times == null || times.isEmpty()) {
                throw new BackendServer.HttpError(400, "Choose a time slot");
            }
            if (times.size() > 1 && BackendServer.number(amenity.get("multi_slot")) != 1) {
                throw new BackendServer.HttpError(400, "Choose one time slot only");
            }
            if (!free(server, amenity, LocalDate.parse(String.valueOf(body.get("date")))).containsAll(times)) {
                throw new BackendServer.HttpError(409, "That time is no longer free");
            }
            Map<String, Object> booking = new LinkedHashMap<>();
            long id = server.nextId("bookings");
            booking.put("id", id);
            booking.put("building", call.intArg(0));
            booking.put("amenity", amenity.get("id"));
            booking.put("name", amenity.get("name"));
            booking.put("resident", resident.get("id"));
            booking.put("date", body.get("date"));
            booking.put("times", times);
            booking.put("comment", body.get("comment"));
            booking.put("fee", amenity.get("fee"));
            booking.put("paid", 0);
            booking.put("token", "BK-" + id);
            server.table("bookings").add(booking);
            Map<String, Object> answer = BackendServer.state(200);
            answer.put("data", Collections.singletonList(Collections.singletonMap("token", booking.get("token"))));
            return answer;
        });

        // The signed-in resident's bookings in that building, newest first.
        server.route("GET", "amenity/{}/booking", call -> {
            Object resident = CoreRoutes.resident(server, call.user()).get("id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : rows(server, "bookings", "building", call.intArg(0))) {
                if (row.get("resident").equals(resident)) {
                    rows.add(0, row);
                }
            }
            return data(rows);
        });

        // A key for the resident's latest unpaid booking with a fee, from a provider its amenity takes.
        server.route("POST", "amenity/{}/payment/{}", call -> {
            Object resident = CoreRoutes.resident(server, call.user()).get("id");
            Map<String, Object> booking = null;
            for (Map<String, Object> row : rows(server, "bookings", "building", call.intArg(0))) {
                if (row.get("resident").equals(resident) && BackendServer.number(row.get("paid")) == 0 && ((Number) row.get("fee")).doubleValue() > 0) {
                    booking = row;
                }
            }
            if (booking == null) {
                throw new BackendServer.HttpError(404, "Nothing to pay");
            }
            String provider = call.arg(1);
            Object account = server.find("amenities", BackendServer.number(booking.get("amenity"))).get(provider);
            if (!(provider.equals("paypal") || provider.equals("stripe")) || "".equals(account)) {
                throw new BackendServer.HttpError(400, "This amenity is not paid by " + provider);
            }
            String random = UUID.randomUUID().toString().replace("-", "");
            String key = provider.equals("paypal") ? "AP-" + booking.get("id") + random.substring(0, 12) : "pi_" + booking.get("id") + "_secret_" + random;
            booking.put("payment_key", key);
            return Collections.singletonMap("key", key);
        });
    }

    /** The amenity of the call's building with that id, or a 404. */
    private static Map<String, Object> amenity(BackendServer server, BackendServer.Call call, long id) {
        call.user();
        Map<String, Object> amenity = server.find("amenities", id);
        if (BackendServer.number(amenity.get("building")) != call.intArg(0)) {
            throw new BackendServer.HttpError(404, "No amenities " + id);
        }
        return amenity;
    }

    /** The amenity's slots on that day that no booking holds; none on a closed or past day. */
    private static List<String> free(BackendServer server, Map<String, Object> amenity, LocalDate date) {
        List<String> free = new ArrayList<>();
        if (date.isBefore(LocalDate.now()) || !((List<?>) amenity.get("open_days")).contains((long) date.getDayOfWeek().getValue())) {
            return free;
        }
        for (Object slot : (List<?>) amenity.get("slots")) {
            free.add(String.valueOf(slot));
        }
        for (Map<String, Object> booking : rows(server, "bookings", "amenity", BackendServer.number(amenity.get("id")))) {
            if (date.toString().equals(booking.get("date"))) {
                free.removeAll((List<?>) booking.get("times"));
            }
        }
        return free;
    }

    private static List<Map<String, Object>> rows(BackendServer server, String table, String column, long value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (BackendServer.number(row.get(column)) == value) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> data(List<?> rows) {
        return Collections.singletonMap("data", rows);
    }
}
