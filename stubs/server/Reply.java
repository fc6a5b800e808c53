// Stands in for the backend's HTTP answers: a status and a JSON body (errors are objects with "message").
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
    public final int status;
    public final JsonElement body;

    public Reply(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** A 200 answer that only carries a message. */
    public static Reply message(String message) {
        return error(200, message);
    }

    public static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(status, body);
    }
}
