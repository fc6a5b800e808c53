// Stands in for the backend's pond (tank) registration: barcode checks, post offices of a pincode, geo-locations, new and changed ponds, vitamin deficiencies.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class TankRoutes {
    public static void register(Router router, Store store) {
        // 409 when the barcode is not assigned to this customer, 422 when a pond uses it already, else the barcode in an array.
        router.route("GET", "/api/aqu/barcode/customerId/{userId}/barcode/{barcode}", request -> {
            Reply problem = barcodeProblem(store, request.param("userId"), request.param("barcode"));
            if (problem != null) {
                return problem;
            }
            JsonArray barcodes = new JsonArray();
            barcodes.add(store.first("barcodes", "code", request.param("barcode")));
            return Reply.ok(barcodes);
        });

        // The post offices (villages) of a pincode; an unknown pincode is refused, so Add Pond offers the address fields.
        router.route("POST", "/api/aqu/address/pincode", request -> {
            JsonArray offices = Store.array(store.byField("postoffices", "pincode", Store.text(request.json().get("pincode"))));
            return offices.size() == 0 ? Reply.error(404, "Data not available with this zip code.") : Reply.ok(offices);
        });

        // The same post offices for GET /api/aqu/address/pincode<zip> (the one-form onboarding), under the names that
        // form reads (Name, Taluk, Circle, Division, Region, District, State, Country); [] for an unknown pincode.
        router.route("GET", "/api/aqu/address/{pincodeAndZip}", request -> {
            JsonArray offices = new JsonArray();
            for (JsonObject office : store.byField("postoffices", "pincode", request.param("pincodeAndZip").replaceFirst("^pincode", ""))) {
                JsonObject item = new JsonObject();
                item.add("Name", office.get("office_name"));
                item.add("Taluk", office.get("taluk"));
                item.add("Circle", office.get("circle_name"));
                item.add("Division", office.get("division_name"));
                item.add("Region", office.get("region_name"));
                item.add("District", office.get("district"));
                item.add("State", office.get("state_name"));
                item.addProperty("Country", "India");
                offices.add(item);
            }
            return Reply.ok(offices);
        });

        // A new geo-location; Add Pond sends its "id" with the pond.
        router.route("POST", "/api/aqu/geoLocation/", request -> {
            JsonObject location = request.json();
            location.add("postal_code", Store.number(Store.text(location.get("postal_code"))));
            return Reply.ok(store.insert("geolocations", location));
        });

        // The geo-location with the body's id gets the fields sent.
        router.route("PUT", "/api/aqu/geoLocation/", request -> {
            JsonObject body = request.json();
            JsonObject location = store.byId("geolocations", Store.text(body.get("id")));
            if (location == null) {
                return Reply.error(404, "Geo location not found.");
            }
            for (String key : body.keySet()) {
                location.add(key, key.equals("postal_code") ? Store.number(Store.text(body.get(key))) : body.get(key));
            }
            location.addProperty("updatedAt", Store.now());
            return Reply.ok(location);
        });

        // A new pond of the farmer, with the geo-location made before; the answer's "id" opens Add Pond Culture.
        router.route("POST", "/api/aqu/customerpond/addTank", request -> {
            JsonObject body = request.json();
            JsonObject farmer = store.byId("endusers", Store.text(body.get("enduser_id")));
            if (farmer == null) {
                return Reply.error(404, "Farmer not found.");
            }
            String customerId = Store.text(farmer.get("customer_id"));
            Reply problem = barcodeProblem(store, customerId, Store.text(body.get("pond_code")));
            return problem != null ? problem : Reply.ok(createPond(store, body, customerId));
        });

        // The pond with the body's id gets its name, size and position changed.
        router.route("PUT", "/api/aqu/customerpond/", request -> {
            JsonObject body = request.json();
            JsonObject pond = store.byId("ponds", Store.text(body.get("id")));
            if (pond == null) {
                return Reply.error(404, "Pond not found.");
            }
            pond.add("name", body.get("name"));
            pond.addProperty("pond_size", Double.parseDouble(Store.text(body.get("pond_size"))));
            pond.add("latitude", body.get("latitude"));
            pond.add("longitude", body.get("longitude"));
            pond.addProperty("updatedAt", Store.now());
            return Reply.ok(pond);
        });

        // A new pond of an existing farmer with its geo-location and culture, answered as [{affectedRows, insertId}].
        router.route("POST", "/api/aqu/tank", request -> {
            JsonObject body = request.json();
            String customerId = Store.text(body.get("customer_id"));
            Reply problem = barcodeProblem(store, customerId, Store.text(body.get("pond_code")));
            if (problem != null) {
                return problem;
            }
            JsonObject pond = createPondWithCulture(store, body, customerId);
            JsonObject result = new JsonObject();
            result.addProperty("affectedRows", 1);
            result.add("insertId", pond.get("id"));
            JsonArray results = new JsonArray();
            results.add(result);
            return Reply.ok(results);
        });

        // The vitamin deficiencies a pond can be marked with.
        router.route("GET", "/api/aqu/vitaminDeficiency/", request -> Reply.ok(Store.array(store.all("vitamindeficiencies"))));
    }

    /** 409 when the barcode is not one assigned to the customer, 422 when a pond has used it, else null. */
    static Reply barcodeProblem(Store store, String customerId, String code) {
        JsonObject barcode = store.first("barcodes", "code", code);
        if (barcode == null || !Store.text(barcode.get("customer_id")).equals(customerId)) {
            return Reply.error(409, "Barcode Invalid/Not assigned");
        }
        if (barcode.get("used").getAsBoolean()) {
            return Reply.error(422, "Barcode already used");
        }
        return null;
    }

    /**
     * A new pond of the customer on the customer's first farm site and that site's first section (the app sends neither),
     * so the pond searches find it; a pond without a culture is preparatory. Uses up the barcode.
     */
    static JsonObject createPond(Store store, JsonObject fields, String customerId) {
        JsonObject pond = new JsonObject();
        for (String key : new String[]{"name", "pond_code", "enduser_id", "geo_location_id", "latitude", "longitude"}) {
            pond.add(key, fields.get(key));
        }
        pond.addProperty("pond_size", Double.parseDouble(Store.text(fields.get("pond_size"))));
        pond.add("customer_id", Store.number(customerId));
        JsonElement deficiencies = fields.get("deficiencies");
        if (deficiencies != null && deficiencies.isJsonPrimitive()) {
            deficiencies = JsonParser.parseString(deficiencies.getAsString()); // the app sends the id list as its text
        }
        pond.add("deficiencies", deficiencies);
        JsonObject person = store.byId("persons", customerId);
        String farmSiteId = person == null || person.getAsJsonArray("farmLocations").size() == 0 ? null
                : Store.text(person.getAsJsonArray("farmLocations").get(0).getAsJsonObject().get("farmSiteID"));
        JsonObject section = store.first("pondsections", "farm_site_id", farmSiteId);
        pond.addProperty("farm_site_id", farmSiteId);
        pond.add("section_id", section == null ? null : section.get("id"));
        pond.addProperty("isPreparatory", true);
        store.first("barcodes", "code", Store.text(fields.get("pond_code"))).addProperty("used", true);
        return store.insert("ponds", pond);
    }

    /** The pond of createPond with its "geolocation" and "pondCulture" objects stored too. */
    static JsonObject createPondWithCulture(Store store, JsonObject fields, String customerId) {
        JsonObject location = fields.getAsJsonObject("geolocation");
        location.add("postal_code", Store.number(Store.text(location.get("postal_code"))));
        fields.add("geo_location_id", store.insert("geolocations", location).get("id"));
        JsonObject pond = createPond(store, fields, customerId);
        CultureRoutes.startCulture(store, pond, fields.getAsJsonObject("pondCulture"));
        return pond;
    }
}
