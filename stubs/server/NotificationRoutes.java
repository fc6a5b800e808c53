// Stands in for the backend's push-notification service: a receiver's notifications of a day, the reading one points at, and its pond culture.
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public class NotificationRoutes {
    public static void register(Router router, Store store) {
        // Seed notifications marked "today" are the ones the server sends on the day it starts: dated now.
        for (JsonObject notification : store.byField("notifications", "today", "true")) {
            notification.remove("today");
            notification.addProperty("createdAt", Store.now());
            notification.addProperty("updatedAt", Store.now());
        }

        // {"receiverId": <login id>, "date": "yyyy-MM-dd"} -> that receiver's notifications of that day (the server's
        // local date), newest first: {id, receiverId, activityName, activity_id (a reading id), message, createdAt}.
        router.route("POST", "/api/pushnotification/notification/receiverId/activityName/date", request -> {
            JsonObject body = request.json();
            String date = Store.text(body.get("date"));
            List<JsonObject> notifications = store.byField("notifications", "receiverId", Store.text(body.get("receiverId")));
            notifications.removeIf(notification -> !HistoryRoutes.localDate(notification.get("createdAt").getAsString()).equals(date));
            notifications.sort(Comparator.comparing((JsonObject notification) -> notification.get("createdAt").getAsString()).reversed());
            return Reply.ok(Store.array(notifications));
        });

        // One reading, with its pond culture id also as the integer pondCultureId (the notification screen reads both forms).
        router.route("GET", "/api/aqu/readings/id/{readingId}", request -> {
            JsonObject reading = store.byId("readings", request.param("readingId"));
            if (reading == null) {
                return Reply.error(404, "Reading not found.");
            }
            JsonObject view = reading.deepCopy();
            String cultureId = Store.text(reading.get("pond_culture_id"));
            view.add("pondCultureId", cultureId == null ? null : Store.number(cultureId));
            return Reply.ok(view);
        });

        // One pond culture, with cultureCategory, speciesType, waterType and soilType.
        router.route("GET", "/api/aqu/pondculture/id/{pondCultureId}", request -> {
            JsonObject culture = store.byId("pondcultures", request.param("pondCultureId"));
            if (culture == null) {
                return Reply.error(404, "Pond culture not found.");
            }
            JsonObject view = culture.deepCopy();
            view.add("cultureCategory", store.byId("culturecategories", Store.text(culture.get("culture_category_id"))));
            view.add("speciesType", store.byId("speciestypes", Store.text(culture.get("species_type_id"))));
            view.add("waterType", store.byId("watertypes", Store.text(culture.get("water_type_id"))));
            view.add("soilType", store.byId("soiltypes", Store.text(culture.get("soil_type_id"))));
            return Reply.ok(view);
        });
    }
}
