// Stands in for the backend's database: the seed's tables as in-memory lists of JSON records, plus the login sessions.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    /** token -> {token, refreshtoken, userId, createdAt}. */
    private final Map<String, JsonObject> sessions = new HashMap<>();

    /** Reads the seed: a JSON object whose array members are tables of records. */
    public Store(InputStream seed) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                if (!table.getValue().isJsonArray()) {
                    continue; // the "//" note at the top
                }
                List<JsonObject> records = all(table.getKey());
                for (JsonElement record : table.getValue().getAsJsonArray()) {
                    records.add(record.getAsJsonObject());
                }
            }
        }
    }

    /** The live list of a table's records (an empty table is made on first use). */
    public List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    /** The record whose "id" reads as the given text, or null. */
    public JsonObject byId(String table, String id) {
        return first(table, "id", id);
    }

    /** The records whose field reads as the given text (numbers and strings compare by their text). */
    public List<JsonObject> byField(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(table)) {
            if (value != null && value.equals(text(record.get(field)))) {
                found.add(record);
            }
        }
        return found;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> found = byField(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The next integer id of a table: one more than the largest integer id it has held. */
    public int nextId(String table) {
        int next = nextIds.computeIfAbsent(table, name -> {
            int max = 0;
            for (JsonObject record : all(name)) {
                try {
                    max = Math.max(max, Integer.parseInt(text(record.get("id"))));
                } catch (NumberFormatException notAnInteger) {
                    // string ids (farm sites, businesses, devices) take no part
                }
            }
            return max + 1;
        });
        nextIds.put(table, next + 1);
        return next;
    }

    /** Adds the record to the table, giving it the next integer id and createdAt/updatedAt when it has none. */
    public JsonObject insert(String table, JsonObject record) {
        if (text(record.get("id")) == null) {
            record.addProperty("id", nextId(table));
        } else if (record.get("id").getAsString().matches("\\d+")) {
            nextIds.put(table, Math.max(nextId(table), record.get("id").getAsInt() + 1));
        }
        if (!record.has("createdAt")) {
            record.addProperty("createdAt", now());
        }
        record.addProperty("updatedAt", now());
        all(table).add(record);
        return record;
    }

    /** Starts a session for a user account; returns {token, refreshtoken, userId, createdAt}. */
    public JsonObject newSession(String userId) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("refreshtoken", UUID.randomUUID().toString());
        session.addProperty("userId", userId);
        session.addProperty("createdAt", now());
        sessions.put(session.get("token").getAsString(), session);
        return session;
    }

    /** The session a token belongs to, or null when it never existed or has ended. */
    public JsonObject session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Ends every session of a user account; returns how many there were. */
    public int endSessions(String userId) {
        int before = sessions.size();
        sessions.values().removeIf(session -> session.get("userId").getAsString().equals(userId));
        return before - sessions.size();
    }

    /** A scalar's text (null for a missing value or JSON null); objects and arrays give their JSON text. */
    public static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The current time as the backend writes it, e.g. 2024-11-01T09:30:00.000Z. */
    public static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The records as a JSON array (the records themselves, not copies). */
    public static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }

    /** A number or, for text that is not one, the text itself (the app sends numbers as text in places). */
    public static JsonPrimitive number(String text) {
        try {
            return new JsonPrimitive(Integer.parseInt(text));
        } catch (NumberFormatException notAnInteger) {
            return new JsonPrimitive(text);
        }
    }
}
