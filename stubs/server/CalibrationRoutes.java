// Stands in for the backend's calibration service and the test device behind it: validating and calibrating a sensor in one solution.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rule: a device's record holds calibration_drift, per solution the error (percent) of its reading of that
 * solution (0 when absent). Validating: within 2 % calibration is not required, beyond it it is. Calibrating: up to
 * 20 % the device calibrates (its drift for that solution becomes 0); beyond 20 % it cannot (human intervention).
 * The AQU sensors are on a device that is no colorimeter, TINTO on a colorimeter; any other sensor or solution is 400.
 */
public class CalibrationRoutes {
    private static final double TOLERANCE = 2;
    private static final double CALIBRATABLE = 20;
    /** Each sensor's solutions, in the order the app runs them. */
    private static final Map<String, List<String>> SOLUTIONS = Map.of(
            "pH", Arrays.asList("6.8", "4", "9.2"),
            "EC", Arrays.asList("12800", "80000"),
            "DO", Arrays.asList("D"),
            "ORP", Arrays.asList("mV"),
            "TINTO", Arrays.asList("TAN", "Nitrite"));

    public static void register(Router router, Store store) {
        // {sensor, solution, serial_number, calib_id ("0" starts a run), set_id (0 starts a set)} ->
        // {calib_id, set_id, sensor, solution, calibrationRequired}; each answer is kept in its run's set.
        router.route("POST", "/api/aqu/device/calibration/validate", request -> {
            JsonObject body = request.json();
            JsonObject device = store.first("devices", "serial_number", Store.text(body.get("serial_number")));
            Reply refused = refused(body, device);
            if (refused != null) {
                return refused;
            }
            JsonObject run = store.byId("calibrations", Store.text(body.get("calib_id")));
            if (run == null || !run.get("serial_number").equals(device.get("serial_number"))) {
                run = new JsonObject();
                run.add("serial_number", device.get("serial_number"));
                run.add("sets", new JsonArray());
                run = store.insert("calibrations", run);
                run.addProperty("id", run.get("id").getAsString());
            }
            JsonArray sets = run.getAsJsonArray("sets");
            JsonObject set = null;
            for (JsonElement element : sets) {
                JsonObject existing = element.getAsJsonObject();
                if (existing.get("set_id").getAsString().equals(Store.text(body.get("set_id")))
                        && existing.get("sensor").equals(body.get("sensor"))) {
                    set = existing;
                }
            }
            if (set == null) {
                set = new JsonObject();
                set.addProperty("set_id", sets.size() + 1);
                set.add("sensor", body.get("sensor"));
                set.add("results", new JsonArray());
                sets.add(set);
            }
            boolean required = Math.abs(drift(device, body)) > TOLERANCE;
            JsonObject result = new JsonObject();
            result.add("solution", body.get("solution"));
            result.addProperty("calibrationRequired", required);
            result.addProperty("time", Store.now());
            set.getAsJsonArray("results").add(result);
            JsonObject answer = new JsonObject();
            answer.add("calib_id", run.get("id"));
            answer.add("set_id", set.get("set_id"));
            answer.add("sensor", body.get("sensor"));
            answer.add("solution", body.get("solution"));
            answer.addProperty("calibrationRequired", required);
            return Reply.ok(answer);
        });

        // {sensor, solution, serial_number} -> {serial_number, sensor, solution, calibrated}.
        router.route("POST", "/api/aqu/device/calibration/calibrate", request -> {
            JsonObject body = request.json();
            JsonObject device = store.first("devices", "serial_number", Store.text(body.get("serial_number")));
            Reply refused = refused(body, device);
            if (refused != null) {
                return refused;
            }
            boolean calibrated = Math.abs(drift(device, body)) <= CALIBRATABLE;
            if (calibrated) {
                if (!device.has("calibration_drift")) {
                    device.add("calibration_drift", new JsonObject());
                }
                device.getAsJsonObject("calibration_drift").addProperty(body.get("solution").getAsString(), 0);
                device.addProperty("updatedAt", Store.now());
            }
            JsonObject answer = new JsonObject();
            answer.add("serial_number", device.get("serial_number"));
            answer.add("sensor", body.get("sensor"));
            answer.add("solution", body.get("solution"));
            answer.addProperty("calibrated", calibrated);
            return Reply.ok(answer);
        });
    }

    /** 400 for an unknown device, or a sensor or solution this device has not; 504 when the device is offline; else null. */
    private static Reply refused(JsonObject body, JsonObject device) {
        String sensor = Store.text(body.get("sensor"));
        if (device == null) {
            return Reply.error(400, "Device not found.");
        }
        if (!SOLUTIONS.containsKey(sensor) || !SOLUTIONS.get(sensor).contains(Store.text(body.get("solution")))
                || sensor.equals("TINTO") != device.get("isCalorimeter").getAsBoolean()) {
            return Reply.error(400, "Invalid sensor or solution.");
        }
        if (!device.get("online").getAsBoolean()) {
            return Reply.error(504, "Device " + device.get("serial_number").getAsString() + " did not answer.");
        }
        return null;
    }

    private static double drift(JsonObject device, JsonObject body) {
        JsonObject drifts = device.getAsJsonObject("calibration_drift");
        JsonElement drift = drifts == null ? null : drifts.get(body.get("solution").getAsString());
        return drift == null ? 0 : drift.getAsDouble();
    }
}
