// Stands in for the backend's trading-community service: person records (read, update) and business entities.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class PersonRoutes {
    public static void register(Router router, Store store) {
        // Login reads personType[0].name, names, phone, e-mail, id, farmLocations[0].farmSiteID, address[0].
        router.route("GET", "/api/tradingcommunity/persons/id/{personId}", request -> {
            JsonObject person = store.byId("persons", request.param("personId"));
            return person == null ? Reply.error(404, "Person not found.") : Reply.ok(person);
        });

        // A partial update: names, e-mail, or one "address" object that replaces the parts of the first address.
        router.route("PUT", "/api/tradingcommunity/persons/id/{personId}", request -> {
            JsonObject person = store.byId("persons", request.param("personId"));
            if (person == null) {
                return Reply.error(404, "Person not found.");
            }
            for (Map.Entry<String, JsonElement> field : request.json().entrySet()) {
                if (field.getKey().equals("address")) {
                    JsonArray addresses = person.getAsJsonArray("address");
                    if (addresses.size() == 0) {
                        addresses.add(new JsonObject());
                    }
                    JsonObject address = addresses.get(0).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> part : field.getValue().getAsJsonObject().entrySet()) {
                        address.add(part.getKey(), part.getKey().equals("pincode") ? Store.number(part.getValue().getAsString()) : part.getValue());
                    }
                } else if (!field.getKey().equals("id")) {
                    person.add(field.getKey(), field.getValue());
                }
            }
            person.addProperty("updatedAt", Store.now());
            return Reply.ok(person);
        });

        // Login and the farm dashboard read businessName, startDate, email, mobileNumber, address[0].city.
        router.route("GET", "/api/tradingcommunity/businessentity/id/{businessId}", request -> {
            JsonObject business = store.byId("businessentities", request.param("businessId"));
            return business == null ? Reply.error(404, "Business not found.") : Reply.ok(business);
        });
    }
}
