// Stands in for the backend's farm-site and pond-section services: farm sites per business, per feed provider, by id; sections by id.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FarmSiteRoutes {
    public static void register(Router router, Store store) {
        // The business's own farm sites (businessID is the business id as text).
        router.route("GET", "/api/tradingcommunity/farmsite/businessID/{businessId}", request ->
                Reply.ok(Store.array(store.byField("farmsites", "businessID", request.param("businessId")))));

        // The farm sites a feed provider serves, with businessID expanded to {id, businessName}.
        router.route("GET", "/api/tradingcommunity/farmsite/feedProviderID/{businessId}/businessDetails", request -> {
            JsonArray sites = new JsonArray();
            for (JsonObject site : store.byField("farmsites", "feedProviderID", request.param("businessId"))) {
                JsonObject business = store.byId("businessentities", site.get("businessID").getAsString());
                JsonObject businessId = new JsonObject();
                businessId.add("id", site.get("businessID"));
                businessId.add("businessName", business == null ? null : business.get("businessName"));
                JsonObject view = site.deepCopy();
                view.add("businessID", businessId);
                sites.add(view);
            }
            return Reply.ok(sites);
        });

        // One farm site (Pond Details shows address.village).
        router.route("GET", "/api/tradingcommunity/farmsite/id/{farmSiteId}", request -> {
            JsonObject site = store.byId("farmsites", request.param("farmSiteId"));
            return site == null ? Reply.error(404, "Farm site not found.") : Reply.ok(site);
        });

        // One pond section; its name under both spellings the app's models read.
        router.route("GET", "/api/aqu/pondsection/id/{sectionId}", request -> {
            JsonObject section = store.byId("pondsections", request.param("sectionId"));
            return section == null ? Reply.error(404, "Section not found.") : Reply.ok(sectionView(section));
        });
    }

    static JsonObject sectionView(JsonObject section) {
        JsonObject view = section.deepCopy();
        view.add("sectionName", section.get("section_name"));
        return view;
    }
}
