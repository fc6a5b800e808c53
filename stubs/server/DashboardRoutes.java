// Stands in for the backend's farm-dashboard figures: a business's farmers, a farm site's sections with active and inactive ponds, the ponds of farm sites, and the feed-log farm summary.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class DashboardRoutes {
    public static void register(Router router, Store store) {
        // The persons of the business whose person type is Farmer.
        router.route("GET", "/api/tradingcommunity/persons/farmers/businessID/{businessId}", request -> {
            JsonArray farmers = new JsonArray();
            for (JsonObject person : store.byField("persons", "businessID", request.param("businessId"))) {
                for (JsonElement type : person.getAsJsonArray("personType")) {
                    if (type.getAsJsonObject().get("name").getAsString().equals("Farmer")) {
                        farmers.add(person);
                        break;
                    }
                }
            }
            return Reply.ok(farmers);
        });

        // The farm site's sections, each with ponds {activePonds (a culture running), inActivePonds (none running)}.
        router.route("GET", "/api/aqu/pondsection/ponds/farmSiteId/{farmSiteId}", request -> {
            JsonArray sections = new JsonArray();
            for (JsonObject section : store.byField("pondsections", "farm_site_id", request.param("farmSiteId"))) {
                JsonArray active = new JsonArray();
                JsonArray inactive = new JsonArray();
                for (JsonObject pond : store.byField("ponds", "section_id", section.get("id").getAsString())) {
                    (runningCultures(store, pond).isEmpty() ? inactive : active).add(PondRoutes.pondView(store, pond));
                }
                JsonObject ponds = new JsonObject();
                ponds.add("activePonds", active);
                ponds.add("inActivePonds", inactive);
                JsonObject view = FarmSiteRoutes.sectionView(section);
                view.add("ponds", ponds);
                sections.add(view);
            }
            return Reply.ok(sections);
        });

        // The ponds of the farm sites in the body, a JSON array of ids (sent as a JSON string holding that array, or bare).
        router.route("POST", "/api/aqu/customerpond/pondsDetail/farmSiteId", request -> {
            JsonElement body = request.body();
            if (body.isJsonPrimitive()) {
                body = JsonParser.parseString(body.getAsString());
            }
            JsonArray ponds = new JsonArray();
            for (JsonElement farmSiteId : body.getAsJsonArray()) {
                for (JsonObject pond : store.byField("ponds", "farm_site_id", farmSiteId.getAsString())) {
                    ponds.add(PondRoutes.pondView(store, pond));
                }
            }
            return Reply.ok(ponds);
        });

        // Form field farmSite='<id>' (quotes included). Over the site's running cultures: totalBiomass = the sum of each
        // culture's latest feed-calculation biomass, totalConsumption = the sum of all feed consumed (both kg records, answered
        // in grams), survivalRate = the mean of the latest survival rates; all as text, 0 without records.
        router.route("POST", "/api/blubay/feedlog/farmSummary/farmSite/", request -> {
            String farmSiteId = "";
            for (String pair : request.text.split("&")) {
                if (pair.startsWith("farmSite=")) {
                    farmSiteId = URLDecoder.decode(pair.substring("farmSite=".length()), StandardCharsets.UTF_8).replace("'", "");
                }
            }
            double biomass = 0;
            double consumption = 0;
            double survival = 0;
            int cultures = 0;
            for (JsonObject pond : store.byField("ponds", "farm_site_id", farmSiteId)) {
                for (JsonObject culture : runningCultures(store, pond)) {
                    List<JsonObject> records = store.byField("feedcalculators", "pond_culture_id", culture.get("id").getAsString());
                    if (records.isEmpty()) {
                        continue;
                    }
                    for (JsonObject record : records) {
                        consumption += value(record, "feed_consumed");
                    }
                    JsonObject latest = records.get(records.size() - 1);
                    biomass += value(latest, "bio_mass") + value(latest, "general_bio_mass");
                    survival += value(latest, "survival_rate");
                    cultures++;
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("totalBiomass", String.valueOf(Math.round(biomass * 1000)));
            summary.addProperty("totalConsumption", String.valueOf(Math.round(consumption * 1000)));
            summary.addProperty("survivalRate", String.valueOf(cultures == 0 ? 0 : Math.round(survival / cultures * 100) / 100.0));
            return Reply.ok(summary);
        });
    }

    /** The pond's cultures without an end date. */
    private static List<JsonObject> runningCultures(Store store, JsonObject pond) {
        List<JsonObject> cultures = store.byField("pondcultures", "pond_id", pond.get("id").getAsString());
        cultures.removeIf(culture -> Store.text(culture.get("end_date")) != null);
        return cultures;
    }

    /** A feed-calculation figure (the app sends them as text; blank or missing is 0). */
    private static double value(JsonObject record, String key) {
        String text = Store.text(record.get(key));
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }
}
