// Stands in for the backend's end-user (farmer) service: farmers by mobile number, new farmers (alone or with a pond), a farmer's ponds.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FarmerRoutes {
    public static void register(Router router, Store store) {
        // The farmers registered with this mobile number, as {"data": [...]}; any entry means the number is in use.
        router.route("GET", "/api/aqu/enduser/mobileNumber/{mobile}", request ->
                Reply.ok(data(Store.array(store.byField("endusers", "phone1", request.param("mobile"))))));

        // The customer's farmers whose mobile number starts with the typed digits, as {"data": [{"enduser": {...}}]}.
        router.route("GET", "/api/aqu/enduser/customerId/{userId}/mobileNumber/{mobile}", request -> {
            JsonArray farmers = new JsonArray();
            for (JsonObject farmer : store.byField("endusers", "customer_id", request.param("userId"))) {
                if (farmer.get("phone1").getAsString().startsWith(request.param("mobile"))) {
                    JsonObject item = new JsonObject();
                    item.add("enduser", farmer);
                    farmers.add(item);
                }
            }
            return Reply.ok(data(farmers));
        });

        // A new farmer of the customer; the answer's "id" opens Add Pond.
        router.route("POST", "/api/aqu/endUser", request -> {
            Reply problem = mobileInUse(store, request.json());
            return problem != null ? problem : Reply.ok(store.insert("endusers", farmer(request.json())));
        });

        // The farmer with the ponds the farmer owns, as [{..., "pond": [...]}] ([] for an unknown farmer).
        router.route("GET", "/api/aqu/customerpond/enduser/id/{endUserId}", request -> {
            JsonArray answer = new JsonArray();
            JsonObject farmer = store.byId("endusers", request.param("endUserId"));
            if (farmer != null) {
                JsonArray ponds = new JsonArray();
                for (JsonObject pond : store.byField("ponds", "enduser_id", request.param("endUserId"))) {
                    ponds.add(PondRoutes.pondView(store, pond));
                }
                JsonObject item = farmer.deepCopy();
                item.add("pond", ponds);
                answer.add(item);
            }
            return Reply.ok(answer);
        });

        // A new farmer ("enduser") with a pond, its geo-location and culture; answered as {"data": [pond]} (the app reads enduser_id).
        router.route("POST", "/api/aqu/enduser/tank", request -> {
            JsonObject body = request.json();
            JsonObject farmer = body.getAsJsonObject("enduser");
            String customerId = Store.text(farmer.get("customer_id"));
            Reply problem = mobileInUse(store, farmer);
            if (problem == null) {
                problem = TankRoutes.barcodeProblem(store, customerId, Store.text(body.get("pond_code")));
            }
            if (problem != null) {
                return problem;
            }
            body.add("enduser_id", store.insert("endusers", farmer(farmer)).get("id"));
            JsonArray ponds = new JsonArray();
            ponds.add(TankRoutes.createPondWithCulture(store, body, customerId));
            return Reply.ok(data(ponds));
        });
    }

    /** 422 when a farmer is registered with the mobile number sent, else null. */
    private static Reply mobileInUse(Store store, JsonObject farmer) {
        return store.byField("endusers", "phone1", Store.text(farmer.get("phone1"))).isEmpty() ? null
                : Reply.error(422, "Mobile number already in use.");
    }

    /** The farmer record as stored: what was sent, less the password (the pond and farmer lookups answer whole records). */
    private static JsonObject farmer(JsonObject fields) {
        JsonObject farmer = fields.deepCopy();
        farmer.remove("password");
        return farmer;
    }

    private static JsonObject data(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("data", items);
        return answer;
    }
}
