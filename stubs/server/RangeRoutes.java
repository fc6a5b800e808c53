// Stands in for the backend's parameter-range services: default ranges per culture category, and ranges per farm site and species.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class RangeRoutes {
    public static void register(Router router, Store store) {
        // The default ranges of a culture category, each row with abbreviation and its qp {id, name, abbreviation, unit_code}.
        router.route("GET", "/api/aqu/parameterranges/culture_category_id/{cultureCategoryId}", request ->
                Reply.ok(rangeViews(store, store.byField("parameterranges", "culture_category_id", request.param("cultureCategoryId")))));

        // The farm site's ranges for a species; until any are set, the species' culture-category defaults for that farm site.
        router.route("GET", "/api/aqu/farmsiteparamranges/farmSiteId/{farmSiteId}/speciesId/{speciesId}", request -> {
            List<JsonObject> rows = siteRanges(store, request.param("farmSiteId"), request.param("speciesId"));
            if (!rows.isEmpty()) {
                return Reply.ok(rangeViews(store, rows));
            }
            JsonObject site = store.byId("farmsites", request.param("farmSiteId"));
            JsonObject species = store.byId("speciestypes", request.param("speciesId"));
            JsonArray defaults = new JsonArray();
            if (site != null && species != null) {
                for (JsonObject row : store.byField("parameterranges", "culture_category_id", species.get("culture_category_id").getAsString())) {
                    JsonObject siteRow = new JsonObject();
                    siteRow.add("id", null);
                    siteRow.add("business_id", site.get("businessID"));
                    siteRow.add("farm_site_id", site.get("id"));
                    siteRow.add("culture_category_id", species.get("culture_category_id"));
                    siteRow.add("species_type_id", species.get("id"));
                    siteRow.add("qp_id", row.get("qp_id"));
                    siteRow.add("min_acc_range", row.get("min_acc_range"));
                    siteRow.add("max_acc_range", row.get("max_acc_range"));
                    defaults.add(rangeView(store, siteRow));
                }
            }
            return Reply.ok(defaults);
        });

        // {"ranges": [{business_id, farm_site_id, culture_category_id, species_type_id, qp_id, min_acc_range, max_acc_range}]},
        // kept per (farm site, species, qp).
        router.route("PUT", "/api/aqu/farmsiteparamranges/update", request -> {
            JsonArray saved = new JsonArray();
            for (JsonElement element : request.json().getAsJsonArray("ranges")) {
                JsonObject range = element.getAsJsonObject();
                JsonObject row = null;
                for (JsonObject existing : siteRanges(store, Store.text(range.get("farm_site_id")), Store.text(range.get("species_type_id")))) {
                    if (Store.text(existing.get("qp_id")).equals(Store.text(range.get("qp_id")))) {
                        row = existing;
                    }
                }
                if (row == null) {
                    row = store.insert("farmsiteparamranges", range);
                } else {
                    for (String key : new String[]{"business_id", "culture_category_id", "min_acc_range", "max_acc_range"}) {
                        row.add(key, range.get(key));
                    }
                    row.addProperty("updatedAt", Store.now());
                }
                saved.add(rangeView(store, row));
            }
            JsonObject answer = new JsonObject();
            answer.add("ranges", saved);
            return Reply.ok(answer);
        });
    }

    private static List<JsonObject> siteRanges(Store store, String farmSiteId, String speciesId) {
        List<JsonObject> rows = store.byField("farmsiteparamranges", "farm_site_id", farmSiteId);
        rows.removeIf(row -> !Store.text(row.get("species_type_id")).equals(speciesId));
        return rows;
    }

    private static JsonArray rangeViews(Store store, List<JsonObject> rows) {
        JsonArray views = new JsonArray();
        for (JsonObject row : rows) {
            views.add(rangeView(store, row));
        }
        return views;
    }

    /** A range row with its quality parameter joined in: qp {id, name, abbreviation, unit_code} and abbreviation at the top. */
    private static JsonObject rangeView(Store store, JsonObject row) {
        JsonObject view = row.deepCopy();
        JsonObject qp = store.byId("qualityparameters", Store.text(row.get("qp_id")));
        view.add("qp", qp);
        view.add("abbreviation", qp == null ? null : qp.get("abbreviation"));
        return view;
    }
}
