// Stands in for the backend's reading-history services: a pond's readings, edited readings, a person's readings of a day, and the water/soil/culture lookups by id.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class HistoryRoutes {
    /** Reading columns the history screens read with getString/isNull: a reading stored without one answers it as null. */
    private static final String[] COLUMNS = {"time", "pH", "salinity", "do2", "conductivity", "temperature", "tds", "sg", "turbidity",
            "orp", "tan", "uam", "nitrite", "ta", "alkalinity_type", "comment", "cust_added_params", "pond_culture_id", "water_type_id",
            "soil_type_id", "isCalorimeter"};
    private static final int PAGE = 15;

    public static void register(Router router, Store store) {
        // {"tankId", "pondCultureId"} -> the pond's readings of that culture, newest first, each joined (readingView).
        router.route("POST", "/api/aqu/readings/pondcultureId/pondId/graph", request -> {
            JsonObject body = request.json();
            String cultureId = Store.text(body.get("pondCultureId"));
            List<JsonObject> readings = store.byField("readings", "tank_id", Store.text(body.get("tankId")));
            readings.removeIf(reading -> !cultureId.equals(Store.text(reading.get("pond_culture_id"))));
            return Reply.ok(readingViews(store, readings));
        });

        // {"tankId"} -> the pond's readings taken without a culture (preparatory pond), newest first.
        router.route("POST", "/api/aqu/readings/pondId/graph", request -> {
            List<JsonObject> readings = store.byField("readings", "tank_id", Store.text(request.json().get("tankId")));
            readings.removeIf(reading -> Store.text(reading.get("pond_culture_id")) != null);
            return Reply.ok(readingViews(store, readings));
        });

        // The edited values of a reading (reading_id): kept as its one edited reading, which the histories nest as editedReadings.
        router.route("POST", "/api/aqu/editedreadings/update", request -> {
            JsonObject body = request.json();
            JsonObject reading = store.byId("readings", Store.text(body.get("reading_id")));
            if (reading == null) {
                return Reply.error(400, "Reading not found.");
            }
            JsonObject edited = store.first("editedreadings", "reading_id", Store.text(reading.get("id")));
            if (edited == null) {
                edited = reading.deepCopy();
                edited.remove("id");
                edited = store.insert("editedreadings", edited);
            }
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                edited.add(field.getKey(), field.getValue());
            }
            edited.add("reading_id", reading.get("id"));
            edited.addProperty("updatedAt", Store.now());
            return Reply.ok(edited);
        });

        // {"person_id", "createdDate": "yyyy-MM-dd" (today when absent), "offset"} -> that person's readings of
        // that day (the server's local date), newest first, 15 from offset.
        router.route("POST", "/api/aqu/readings/person/history", request -> {
            JsonObject body = request.json();
            String date = body.has("createdDate") ? Store.text(body.get("createdDate")) : localDate(Store.now());
            List<JsonObject> readings = store.byField("readings", "person_id", Store.text(body.get("person_id")));
            readings.removeIf(reading -> !date.equals(localDate(reading.get("createdAt").getAsString())));
            JsonArray views = readingViews(store, readings);
            int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(offset + PAGE, views.size()); i++) {
                page.add(views.get(i));
            }
            return Reply.ok(page);
        });

        // Graphs header: one water type, soil type, culture category by id (the app passes a culture-category id to all three).
        lookup(router, store, "/api/aqu/watertype/id/{id}", "watertypes", "Water type not found.");
        lookup(router, store, "/api/aqu/soiltype/id/{id}", "soiltypes", "Soil type not found.");
        lookup(router, store, "/api/aqu/culturecategory/id/{id}", "culturecategories", "Culture category not found.");
    }

    private static void lookup(Router router, Store store, String pattern, String table, String notFound) {
        router.route("GET", pattern, request -> {
            JsonObject row = store.byId(table, request.param("id"));
            return row == null ? Reply.error(404, notFound) : Reply.ok(row);
        });
    }

    /** The readings newest first (by createdAt), each as readingView. */
    static JsonArray readingViews(Store store, List<JsonObject> readings) {
        List<JsonObject> sorted = new ArrayList<>(readings);
        sorted.sort(Comparator.comparing((JsonObject reading) -> reading.get("createdAt").getAsString()).reversed());
        JsonArray views = new JsonArray();
        for (JsonObject reading : sorted) {
            views.add(readingView(store, reading));
        }
        return views;
    }

    /**
     * A reading as the histories answer it: its columns (null when never sent), device, pond (PondRoutes.pondView),
     * pondCulture (with cultureCategory) or null, and editedReadings (the edited reading, or null).
     */
    static JsonObject readingView(Store store, JsonObject reading) {
        JsonObject view = withColumns(reading);
        view.add("device", store.byId("devices", Store.text(reading.get("device_id"))));
        JsonObject pond = store.byId("ponds", Store.text(reading.get("tank_id")));
        view.add("pond", pond == null ? null : PondRoutes.pondView(store, pond));
        JsonObject culture = store.byId("pondcultures", Store.text(reading.get("pond_culture_id")));
        JsonObject pondCulture = null;
        if (culture != null) {
            pondCulture = culture.deepCopy();
            pondCulture.add("cultureCategory", store.byId("culturecategories", Store.text(culture.get("culture_category_id"))));
        }
        view.add("pondCulture", pondCulture);
        JsonObject edited = store.first("editedreadings", "reading_id", Store.text(reading.get("id")));
        view.add("editedReadings", edited == null ? null : withColumns(edited));
        return view;
    }

    private static JsonObject withColumns(JsonObject reading) {
        JsonObject copy = reading.deepCopy();
        for (String column : COLUMNS) {
            if (!copy.has(column)) {
                copy.add(column, null);
            }
        }
        return copy;
    }

    /** The date (yyyy-MM-dd, in the server's time zone, which is the app's) of a time the backend wrote. */
    static String localDate(String iso) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date instant = utc.parse(iso);
            return new SimpleDateFormat("yyyy-MM-dd").format(instant);
        } catch (ParseException notIso) {
            return iso.substring(0, Math.min(10, iso.length()));
        }
    }
}
