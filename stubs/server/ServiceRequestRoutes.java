// Stands in for the backend's service requests: issue types (topics), new requests, a customer's requests with their status.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ServiceRequestRoutes {
    public static void register(Router router, Store store) {
        // The issue types.
        router.route("GET", "/api/aqu/srtopics/", request -> Reply.ok(Store.array(store.all("srtopics"))));

        // A new service request; 200, the only success the app's POST wrapper hands on to the screen.
        router.route("POST", "/api/aqu/servicerequest/", request -> Reply.ok(store.insert("servicerequests", request.json())));

        // The customer's requests with customer {first_name, last_name}, device {number}, srTopics and ssCode (status).
        router.route("GET", "/api/aqu/servicerequest/list/{customerId}", request -> {
            JsonObject person = store.byId("persons", request.param("customerId"));
            JsonObject customer = new JsonObject();
            customer.addProperty("id", request.param("customerId"));
            customer.add("first_name", person == null ? null : person.get("firstName"));
            customer.add("last_name", person == null ? null : person.get("lastName"));
            JsonArray requests = new JsonArray();
            for (JsonObject serviceRequest : store.byField("servicerequests", "customer_id", request.param("customerId"))) {
                JsonObject view = serviceRequest.deepCopy();
                view.add("customer", customer);
                view.add("device", store.byId("devices", Store.text(serviceRequest.get("device_id"))));
                view.add("srTopics", store.byId("srtopics", Store.text(serviceRequest.get("topic_id"))));
                view.add("ssCode", store.byId("sscodes", Store.text(serviceRequest.get("ss_code_id"))));
                requests.add(view);
            }
            return Reply.ok(requests);
        });
    }
}
