// Stands in for the backend's device-command service and the device behind it: shutdown and reboot by serial number.
import com.google.gson.JsonObject;

public class DeviceCommandRoutes {
    public static void register(Router router, Store store) {
        // {"serial_number"}: an online device takes the command (kept as last_command; after a shutdown it is offline);
        // an offline device does not answer (504); an unknown serial is 400.
        for (String command : new String[]{"shutdown", "reboot"}) {
            router.route("POST", "/api/aqu/device/" + command, request -> {
                JsonObject device = store.first("devices", "serial_number", Store.text(request.json().get("serial_number")));
                if (device == null) {
                    return Reply.error(400, "Device not found.");
                }
                if (!device.get("online").getAsBoolean()) {
                    return Reply.error(504, "Device " + device.get("serial_number").getAsString() + " is offline.");
                }
                device.addProperty("last_command", command);
                device.addProperty("online", !command.equals("shutdown"));
                device.addProperty("updatedAt", Store.now());
                JsonObject answer = new JsonObject();
                answer.add("serial_number", device.get("serial_number"));
                answer.addProperty("command", command);
                answer.add("online", device.get("online"));
                answer.addProperty("message", "Device " + device.get("serial_number").getAsString() + " " + command + " sent.");
                return Reply.ok(answer);
            });
        }
    }
}
