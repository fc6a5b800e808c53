// Stands in for the backend's continuous-monitoring service and the device behind it: start/stop, the customer device's flags, the device's latest readings.
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * While a device monitors a pond it stores a reading of that pond's recorded water values every testing_interval
 * minutes, the first at once; a device that is offline at its turn stores none. TAN, UAM and nitrite, which the
 * device alone does not measure, are stored as -1 (the app's mark for "not measured").
 */
public class MonitoringRoutes {
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "continuous-monitoring");
        thread.setDaemon(true);
        return thread;
    });
    /** device id -> its running monitoring. */
    private static final Map<String, ScheduledFuture<?>> RUNNING = new HashMap<>();

    public static void register(Router router, Store store) {
        // {serial_number, device_id, tankId, farm_site_id, person_id, testing_interval, [pond_culture_id], isPreparatory}.
        router.route("POST", "/api/aqu/device/continous/monitoring", request -> {
            JsonObject body = request.json();
            JsonObject device = store.first("devices", "serial_number", Store.text(body.get("serial_number")));
            JsonObject customerDevice = device == null ? null : store.first("customerdevices", "device_id", device.get("id").getAsString());
            JsonObject pond = store.byId("ponds", Store.text(body.get("tankId")));
            if (customerDevice == null || pond == null || !body.has("testing_interval") || body.get("testing_interval").getAsInt() <= 0) {
                return Reply.error(400, "Unknown device or pond, or no testing interval.");
            }
            if (!device.get("online").getAsBoolean()) {
                return Reply.error(504, "Device " + device.get("serial_number").getAsString() + " did not answer.");
            }
            stop(device);
            int interval = body.get("testing_interval").getAsInt();
            customerDevice.addProperty("cm_running", true);
            customerDevice.addProperty("test_interval", interval);
            customerDevice.addProperty("updatedAt", Store.now());
            RUNNING.put(device.get("id").getAsString(), CLOCK.scheduleAtFixedRate(() -> {
                synchronized (router) {
                    measure(store, device, pond, body);
                }
            }, 0, interval, TimeUnit.MINUTES));
            return Reply.ok(customerDevice);
        });

        // {serial_number, device_id}: the device stops monitoring.
        router.route("POST", "/api/aqu/device/stop/continous/monitoring", request -> {
            JsonObject device = store.first("devices", "serial_number", Store.text(request.json().get("serial_number")));
            JsonObject customerDevice = device == null ? null : store.first("customerdevices", "device_id", device.get("id").getAsString());
            if (customerDevice == null) {
                return Reply.error(400, "Device not found.");
            }
            stop(device);
            customerDevice.addProperty("cm_running", false);
            customerDevice.addProperty("updatedAt", Store.now());
            return Reply.ok(customerDevice);
        });

        // {id, fields...} updates the customer device; cm_running false also stops its monitoring.
        router.route("PUT", "/api/aqu/customerdevice/", request -> {
            JsonObject body = request.json();
            JsonObject customerDevice = store.byId("customerdevices", Store.text(body.get("id")));
            if (customerDevice == null) {
                return Reply.error(404, "Customer device not found.");
            }
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                customerDevice.add(field.getKey(), field.getValue());
            }
            if (!customerDevice.get("cm_running").getAsBoolean()) {
                stop(store.byId("devices", Store.text(customerDevice.get("device_id"))));
            }
            customerDevice.addProperty("updatedAt", Store.now());
            return Reply.ok(customerDevice);
        });

        // The device's readings (quick tests left out), newest first, each joined as the histories join them.
        router.route("GET", "/api/aqu/readings/deviceId/{deviceId}", request -> {
            List<JsonObject> readings = store.byField("readings", "device_id", request.param("deviceId"));
            readings.removeIf(reading -> reading.get("quick_test").getAsBoolean());
            return Reply.ok(HistoryRoutes.readingViews(store, readings));
        });
    }

    private static void stop(JsonObject device) {
        ScheduledFuture<?> running = device == null ? null : RUNNING.remove(device.get("id").getAsString());
        if (running != null) {
            running.cancel(false);
        }
    }

    /** One monitoring turn: the device, when online, stores a reading of the pond's recorded water values. */
    private static void measure(Store store, JsonObject device, JsonObject pond, JsonObject start) {
        JsonObject water = store.first("pondwatervalues", "pond_id", pond.get("id").getAsString());
        if (!device.get("online").getAsBoolean() || water == null) {
            return;
        }
        JsonObject culture = store.byId("pondcultures", Store.text(start.get("pond_culture_id")));
        JsonObject reading = new JsonObject();
        reading.add("userId", start.get("person_id"));
        reading.add("person_id", start.get("person_id"));
        reading.add("tank_number", pond.get("pond_code"));
        reading.addProperty("tank_id", pond.get("id").getAsString());
        reading.add("device_id", device.get("id"));
        reading.add("device_number", device.get("number"));
        reading.add("serial_number", device.get("serial_number"));
        reading.add("farm_site_id", start.get("farm_site_id"));
        if (culture != null) {
            reading.addProperty("pond_culture_id", culture.get("id").getAsString());
            for (String key : new String[]{"species_type_id", "water_type_id", "soil_type_id"}) {
                reading.add(key, culture.get(key));
            }
        }
        reading.add("isPreparatory", start.get("isPreparatory"));
        reading.addProperty("quick_test", false);
        reading.addProperty("isCalorimeter", false);
        String now = Store.now();
        reading.addProperty("time", now);
        reading.addProperty("createdAt", now);
        for (String key : DeviceRoutes.SENSOR_VALUES) {
            reading.add(key, water.get(key));
        }
        for (String key : new String[]{"tan", "uam", "nitrite"}) {
            reading.addProperty(key, -1);
        }
        reading.addProperty("ta", 0);
        reading.addProperty("alkalinity_type", "AN");
        store.insert("readings", reading);
    }
}
