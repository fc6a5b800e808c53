// Stands in for the backend's interested parties of a pond (customerpondip): list them, remove one.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PartyRoutes {
    public static void register(Router router, Store store) {
        // The pond's interested parties, each with aqu_ip {name, phone, aqu_ip_relationship {name}}.
        router.route("GET", "/api/aqu/customerpondip/pondId/{pondId}", request -> {
            JsonArray parties = new JsonArray();
            for (JsonObject link : store.byField("customerpondips", "pond_id", request.param("pondId"))) {
                JsonObject party = store.byId("interestedparties", Store.text(link.get("aqu_ip_id"))).deepCopy();
                party.add("aqu_ip_relationship", store.byId("interestpartyrelations", Store.text(party.get("relationship_id"))));
                JsonObject view = link.deepCopy();
                view.add("aqu_ip", party);
                parties.add(view);
            }
            return Reply.ok(parties);
        });

        // Removes the party from its pond; answers the removed link.
        router.route("DELETE", "/api/aqu/customerpondip/{id}", request -> {
            JsonObject link = store.byId("customerpondips", request.param("id"));
            if (link == null) {
                return Reply.error(404, "Interested party not found.");
            }
            store.all("customerpondips").remove(link);
            return Reply.ok(link);
        });
    }
}
