// Stands in for the backend's view of one HTTP request: method, path and query parameters, headers, body.
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> query;
    public final Headers headers;
    public final String text;

    public Request(String method, String path, Map<String, String> params, Map<String, String> query, Headers headers, String text) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.text = text;
    }

    /** A path parameter, named as in the route pattern's {name}. */
    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The body parsed as JSON; JsonNull when there is none. */
    public JsonElement body() {
        return text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    /** The body as a JSON object; an empty object when there is none. */
    public JsonObject json() {
        JsonElement body = body();
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }
}
