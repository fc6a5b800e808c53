// Stands in for the backend's device service and the test device behind it: a business's devices, device status, the water-quality test.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DeviceRoutes {
    /** What a test measures; the colorimeter (TINTO) adds the last three. */
    static final String[] SENSOR_VALUES = {"pH", "salinity", "do2", "conductivity", "temperature", "tds", "sg", "turbidity", "orp"};
    private static final String[] COLORIMETER_VALUES = {"tan", "nitrite", "uam"};

    public static void register(Router router, Store store) {
        // The business's devices, each with its device, its paired colorimeter (or null) and its pond (or null).
        router.route("GET", "/api/aqu/customerdevice/businessID/{businessId}", request -> {
            JsonArray devices = new JsonArray();
            for (JsonObject customerDevice : store.byField("customerdevices", "business_id", request.param("businessId"))) {
                JsonObject view = customerDevice.deepCopy();
                view.add("device", store.byId("devices", Store.text(customerDevice.get("device_id"))));
                view.add("calorimeterDevice", store.byId("devices", Store.text(customerDevice.get("paired_device_id"))));
                JsonObject pond = store.byId("ponds", Store.text(customerDevice.get("pond_id")));
                view.add("pond", pond == null ? null : PondRoutes.pondView(store, pond));
                devices.add(view);
            }
            return Reply.ok(devices);
        });

        // 200 when the device's record says online, 504 when it says offline.
        router.route("POST", "/api/aqu/device/device/status", request -> {
            JsonObject device = store.first("devices", "serial_number", Store.text(request.json().get("serial_number")));
            if (device == null) {
                return Reply.error(404, "Device not found.");
            }
            if (!device.get("online").getAsBoolean()) {
                return Reply.error(504, "Device " + device.get("serial_number").getAsString() + " is offline.");
            }
            JsonObject answer = new JsonObject();
            answer.add("serial_number", device.get("serial_number"));
            answer.addProperty("status", "online");
            return Reply.ok(answer);
        });

        // The device "measures" the water values recorded for the pond (tank_id); with "isTinto" the
        // paired colorimeter (tinto_serial_number) measures TAN, nitrite and UAM as well.
        router.route("POST", "/api/aqu/device/waterQualityTest", request -> {
            JsonObject body = request.json();
            JsonObject device = store.first("devices", "serial_number", Store.text(body.get("serial_number")));
            boolean tinto = "true".equals(Store.text(body.get("isTinto")));
            JsonObject colorimeter = tinto ? store.first("devices", "serial_number", Store.text(body.get("tinto_serial_number"))) : null;
            JsonObject water = store.first("pondwatervalues", "pond_id", Store.text(body.get("tank_id")));
            if (device == null || (tinto && colorimeter == null) || water == null) {
                return Reply.error(400, "Error on device");
            }
            for (JsonObject measuring : tinto ? new JsonObject[]{device, colorimeter} : new JsonObject[]{device}) {
                if (!measuring.get("online").getAsBoolean()) {
                    return Reply.error(504, "Device " + measuring.get("serial_number").getAsString() + " did not answer.");
                }
            }
            JsonObject values = new JsonObject();
            for (String key : SENSOR_VALUES) {
                values.add(key, water.get(key));
            }
            if (tinto) {
                for (String key : COLORIMETER_VALUES) {
                    values.add(key, water.get(key));
                }
            }
            return Reply.ok(values);
        });
    }
}
