// Stands in for the backend's pond (customerpond) searches: by farm site and name, by barcode within a business or provider, a farm tech's ponds, a customer's barcodes.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PondRoutes {
    public static void register(Router router, Store store) {
        // Ponds of a farm site whose name contains the typed text (ignoring case).
        router.route("GET", "/api/aqu/customerpond/ponds/farmSiteId/{farmSiteId}/name/{name}/isBH/{isBH}", request -> {
            JsonArray ponds = new JsonArray();
            for (JsonObject pond : store.byField("ponds", "farm_site_id", request.param("farmSiteId"))) {
                if (pond.get("name").getAsString().toLowerCase().contains(request.param("name").toLowerCase())) {
                    ponds.add(pondView(store, pond));
                }
            }
            return Reply.ok(ponds);
        });

        // The pond with this barcode on one of the business's farm sites.
        router.route("GET", "/api/aqu/customerpond/barcode/{barcode}/businessID/{businessId}/isBH/{isBH}", request ->
                Reply.ok(byBarcode(store, request.param("barcode"), "businessID", request.param("businessId"))));

        // The pond with this barcode on one of the farm sites the feed provider serves.
        router.route("GET", "/api/aqu/customerpond/barcode/{barcode}/providerID/{businessId}/isBH/{isBH}", request ->
                Reply.ok(byBarcode(store, request.param("barcode"), "feedProviderID", request.param("businessId"))));

        // The ponds of the sections a farm tech looks after.
        router.route("GET", "/api/aqu/pondsection/farmTechPonds/personID/{personId}", request -> {
            JsonArray ponds = new JsonArray();
            for (JsonObject section : store.byField("pondsections", "farm_tech_person_id", request.param("personId"))) {
                for (JsonObject pond : store.byField("ponds", "section_id", section.get("id").getAsString())) {
                    ponds.add(pondView(store, pond));
                }
            }
            return Reply.ok(ponds);
        });

        // The customer's ponds whose barcode starts with the typed text, as {"data": [{enduser, pond: [pond]}]}
        // (the type-ahead and the "Next" button both read this object).
        router.route("GET", "/api/aqu/customerpond/enduser/customerId/{userId}/barcode/{barcode}", request -> {
            JsonArray data = new JsonArray();
            for (JsonObject pond : store.byField("ponds", "customer_id", request.param("userId"))) {
                if (pond.get("pond_code").getAsString().toUpperCase().startsWith(request.param("barcode").toUpperCase())) {
                    JsonObject view = pondView(store, pond);
                    view.add("number", pond.get("pond_code"));
                    JsonArray pondList = new JsonArray();
                    pondList.add(view);
                    JsonObject item = new JsonObject();
                    item.add("enduser", store.byId("endusers", Store.text(pond.get("enduser_id"))));
                    item.add("pond", pondList);
                    data.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return Reply.ok(answer);
        });
    }

    private static JsonArray byBarcode(Store store, String barcode, String siteField, String businessId) {
        JsonArray ponds = new JsonArray();
        for (JsonObject pond : store.all("ponds")) {
            JsonObject site = store.byId("farmsites", Store.text(pond.get("farm_site_id")));
            if (pond.get("pond_code").getAsString().equalsIgnoreCase(barcode) && site != null
                    && businessId.equals(Store.text(site.get(siteField)))) {
                ponds.add(pondView(store, pond));
            }
        }
        return ponds;
    }

    /** A pond as the searches answer it: with geo_location, PondSection, section_name and PondCultureData (newest culture first, with cultureCategory and speciesType). */
    static JsonObject pondView(Store store, JsonObject pond) {
        JsonObject view = pond.deepCopy();
        view.add("geo_location", store.byId("geolocations", Store.text(pond.get("geo_location_id"))));
        JsonObject section = store.byId("pondsections", Store.text(pond.get("section_id")));
        JsonObject pondSection = null;
        if (section != null) {
            pondSection = new JsonObject();
            pondSection.add("id", section.get("id"));
            pondSection.add("section_name", section.get("section_name"));
        }
        view.add("PondSection", pondSection);
        view.add("section_name", section == null ? null : section.get("section_name"));
        List<JsonObject> cultures = new ArrayList<>(store.byField("pondcultures", "pond_id", pond.get("id").getAsString()));
        cultures.sort(Comparator.comparing((JsonObject culture) -> culture.get("start_date").getAsString()).reversed());
        JsonArray cultureData = new JsonArray();
        for (JsonObject culture : cultures) {
            JsonObject cultureView = culture.deepCopy();
            cultureView.add("cultureCategory", store.byId("culturecategories", Store.text(culture.get("culture_category_id"))));
            cultureView.add("speciesType", store.byId("speciestypes", Store.text(culture.get("species_type_id"))));
            cultureData.add(cultureView);
        }
        view.add("PondCultureData", cultureData);
        return view;
    }
}
