// Stands in for the backend's culture services: culture categories, species, water and soil types, and pond cultures (start, change).
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

public class CultureRoutes {
    public static void register(Router router, Store store) {
        // The culture categories (tank types).
        router.route("GET", "/api/aqu/culturecategory/", request -> Reply.ok(Store.array(store.all("culturecategories"))));

        // The species of a culture category.
        router.route("GET", "/api/aqu/speciestype/cultureCategoryId/{cultureCategoryId}", request ->
                Reply.ok(Store.array(store.byField("speciestypes", "culture_category_id", request.param("cultureCategoryId")))));

        // The water and soil types.
        router.route("GET", "/api/aqu/watertype/", request -> Reply.ok(Store.array(store.all("watertypes"))));
        router.route("GET", "/api/aqu/soiltype/", request -> Reply.ok(Store.array(store.all("soiltypes"))));

        // Starts a culture on the pond, which then is no longer preparatory; the answer's "id" goes to the blind-feed settings.
        router.route("POST", "/api/aqu/pondculture/", request -> {
            JsonObject body = request.json();
            JsonObject pond = store.byId("ponds", Store.text(body.get("pond_id")));
            return pond == null ? Reply.error(404, "Pond not found.") : Reply.ok(startCulture(store, pond, body));
        });

        // The culture with the body's id gets the fields sent.
        router.route("PUT", "/api/aqu/pondculture/", request -> {
            JsonObject body = request.json();
            JsonObject culture = store.byId("pondcultures", Store.text(body.get("id")));
            if (culture == null) {
                return Reply.error(404, "Pond culture not found.");
            }
            for (String key : body.keySet()) {
                culture.add(key, key.equals("start_date") ? body.get(key) : number(body.get(key)));
            }
            culture.addProperty("updatedAt", Store.now());
            return Reply.ok(culture);
        });
    }

    /**
     * A running culture on the pond from the fields sent (ids and counts as numbers). The app sends either a start date
     * with age 0, or an age with a blank or derived date: the missing one is worked out from the other, in days to today
     * (start dates kept as yyyy-MM-ddT00:00:00.000Z).
     */
    static JsonObject startCulture(Store store, JsonObject pond, JsonObject fields) {
        JsonObject culture = new JsonObject();
        culture.add("pond_id", pond.get("id"));
        for (String key : new String[]{"culture_category_id", "species_type_id", "water_type_id", "soil_type_id", "stocking_count", "stocking_size"}) {
            culture.add(key, number(fields.get(key)));
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        String startDate = Store.text(fields.get("start_date"));
        long age = fields.has("pond_culture_age") ? Long.parseLong(Store.text(fields.get("pond_culture_age"))) : 0;
        if (startDate == null || !startDate.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            startDate = today.minusDays(age).toString(); // blank (NewUser) or a date in another form
        } else if (age == 0) {
            age = ChronoUnit.DAYS.between(LocalDate.parse(startDate.substring(0, 10)), today);
        }
        culture.addProperty("start_date", startDate.length() == 10 ? startDate + "T00:00:00.000Z" : startDate);
        culture.add("end_date", JsonNull.INSTANCE);
        culture.addProperty("pond_culture_age", age);
        culture.add("stage", JsonNull.INSTANCE);
        pond.addProperty("isPreparatory", false);
        return store.insert("pondcultures", culture);
    }

    /** A value sent as number or as number text, as a number (the app reads these back with getInt); blank as null. */
    private static JsonElement number(JsonElement value) {
        String text = Store.text(value);
        return text == null || text.isEmpty() ? JsonNull.INSTANCE : Store.number(text);
    }
}
