// Stands in for the backend's readings service: stores a water test's reading and changes it later.
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ReadingRoutes {
    public static void register(Router router, Store store) {
        // Stores the reading; TestResults keeps the answer's "id" for its addUpdateReadings call.
        router.route("POST", "/api/aqu/readings/", request -> {
            JsonObject reading = request.json();
            booleans(reading);
            predicted(reading);
            return Reply.ok(store.insert("readings", reading));
        });

        // The reading with that id gets the fields sent (comment, cust_added_params, added values); a new id is stored as new.
        router.route("POST", "/api/aqu/readings/addUpdateReadings", request -> {
            JsonObject body = request.json();
            JsonObject reading = store.byId("readings", Store.text(body.get("id")));
            if (reading == null) {
                booleans(body);
                predicted(body);
                return Reply.ok(store.insert("readings", body));
            }
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!field.getKey().equals("id")) {
                    reading.add(field.getKey(), field.getValue());
                }
            }
            booleans(reading);
            predicted(reading);
            reading.addProperty("updatedAt", Store.now());
            return Reply.ok(reading);
        });
    }

    /** A reading without tan, uam or nitrite of its own keeps the ML service's predicted values as its own. */
    private static void predicted(JsonObject reading) {
        JsonElement predictedValues = reading.get("predictedValues");
        if (predictedValues == null || !predictedValues.isJsonObject()) {
            return;
        }
        for (String key : new String[]{"tan", "uam", "nitrite"}) {
            JsonElement value = predictedValues.getAsJsonObject().get(key);
            if (Store.text(reading.get(key)) == null && value != null && !value.isJsonNull()) {
                reading.add(key, value);
            }
        }
    }

    /** quick_test arrives as 1 (quick test) or not at all, isPreparatory as a boolean; both are kept as true/false. */
    private static void booleans(JsonObject reading) {
        for (String key : new String[]{"quick_test", "isPreparatory"}) {
            String value = Store.text(reading.get(key));
            reading.addProperty(key, "1".equals(value) || "true".equals(value));
        }
    }
}
