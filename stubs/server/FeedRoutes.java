// Stands in for the backend's feed services: blind-feed plans, the climate (pond temperature) service, feed schemes, feed-calculator records.
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FeedRoutes {
    public static void register(Router router, Store store) {
        // (re)makes the culture's blind-feed plan from its species' settings and the stocking count: one row a day from
        // the culture's start date, feed_size (grams) = stocking_count / 100000 x (day1_feed_per_lakh + daily_increase_per_lakh x day).
        router.route("POST", "/api/aqu/blindFeedSettings/species/count", request -> {
            JsonObject body = request.json();
            JsonObject culture = store.byId("pondcultures", Store.text(body.get("pond_culture_id")));
            JsonObject settings = store.first("blindfeedsettings", "species_type_id", Store.text(body.get("species_type_id")));
            if (culture == null || settings == null) {
                return Reply.error(404, culture == null ? "Pond culture not found." : "No blind-feed settings for this species.");
            }
            store.all("blindfeeds").removeAll(store.byField("blindfeeds", "pond_culture_id", culture.get("id").getAsString()));
            double lakhs = Double.parseDouble(Store.text(body.get("stocking_count"))) / 100000;
            LocalDate start = LocalDate.parse(culture.get("start_date").getAsString().substring(0, 10));
            JsonArray plan = new JsonArray();
            for (int day = 0; day < settings.get("days").getAsInt(); day++) {
                JsonObject row = new JsonObject();
                row.add("pond_culture_id", culture.get("id"));
                row.addProperty("feed_date", start.plusDays(day) + "T00:00:00.000Z");
                row.addProperty("feed_size", Math.round(lakhs * (settings.get("day1_feed_per_lakh").getAsDouble()
                        + settings.get("daily_increase_per_lakh").getAsDouble() * day)));
                plan.add(store.insert("blindfeeds", row));
            }
            return Reply.ok(plan);
        });

        // The culture's blind-feed plan, day by day.
        router.route("GET", "/api/aqu/blindfeed/pondCulture/{pondCultureId}", request -> {
            List<JsonObject> plan = new ArrayList<>(store.byField("blindfeeds", "pond_culture_id", request.param("pondCultureId")));
            plan.sort(Comparator.comparing(row -> row.get("feed_date").getAsString()));
            return Reply.ok(Store.array(plan));
        });

        // The temperature at a position as a bare number: 31 - |latitude| / 4 - |longitude| / 200 degrees C, to one decimal
        // (26.5 at the seed's ponds, inside the 26-30 the feed calculator has schemes for).
        router.route("POST", "/api/aqu/climateparams/climateApi", request -> {
            JsonObject body = request.json();
            double latitude = body.has("latitude") ? body.get("latitude").getAsDouble() : 0;
            double longitude = body.has("longitude") ? body.get("longitude").getAsDouble() : 0;
            return Reply.ok(new JsonPrimitive(Math.round((31 - Math.abs(latitude) / 4 - Math.abs(longitude) / 200) * 10) / 10.0));
        });

        // The species' feed rates for the temperature band holding the temperature, by average body weight (abw) ascending.
        router.route("POST", "/api/aqu/feedscheme/findFeedSchemeByTempSpecies", request -> {
            JsonObject body = request.json();
            double temperature = body.get("temperature").getAsDouble();
            List<JsonObject> scheme = new ArrayList<>();
            for (JsonObject row : store.byField("feedschemes", "species_type_id", Store.text(body.get("species_type_id")))) {
                if (row.get("min_temperature").getAsDouble() <= temperature && temperature <= row.get("max_temperature").getAsDouble()) {
                    scheme.add(row);
                }
            }
            scheme.sort(Comparator.comparing(row -> row.get("abw").getAsDouble()));
            return Reply.ok(Store.array(scheme));
        });

        // Records a feed calculation (biomass under bio_mass or general_bio_mass; the list reads both keys).
        router.route("POST", "/api/aqu/feedcalculator", request -> {
            JsonObject record = request.json();
            for (String key : new String[]{"bio_mass", "general_bio_mass"}) {
                if (!record.has(key)) {
                    record.add(key, JsonNull.INSTANCE);
                }
            }
            return Reply.ok(store.insert("feedcalculators", record));
        });

        // The culture's feed calculations (feed transactions), oldest first.
        router.route("GET", "/api/aqu/feedcalculator/pondCulture/{pondCultureId}", request ->
                Reply.ok(Store.array(store.byField("feedcalculators", "pond_culture_id", request.param("pondCultureId")))));
    }
}
