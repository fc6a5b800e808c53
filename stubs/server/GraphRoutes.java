// Stands in for the backend's reading graphs of the older chart screens: a pond's readings by page, and by days.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

public class GraphRoutes {
    private static final int PAGE = 10;

    public static void register(Router router, Store store) {
        // {"tankId", "offset"} -> the pond's readings, newest first, 10 from offset, with the temperature also as "temp".
        router.route("POST", "/api/aqu/readings/tank", request -> {
            JsonObject body = request.json();
            JsonArray views = HistoryRoutes.readingViews(store, store.byField("readings", "tank_id", Store.text(body.get("tankId"))));
            JsonArray page = new JsonArray();
            for (int i = offset(body); i < Math.min(offset(body) + PAGE, views.size()); i++) {
                JsonObject view = views.get(i).getAsJsonObject();
                view.add("temp", view.get("temperature"));
                page.add(view);
            }
            return Reply.ok(page);
        });

        // {"tank_id", "dayCount", "offset"} -> the pond's readings of the dayCount days up to its latest reading, newest
        // first from offset, also under the chart's names: temp, ph, do, ammonia (the ammonia value, else TAN).
        router.route("POST", "/api/aqu/readings/date", request -> {
            JsonObject body = request.json();
            List<JsonObject> readings = store.byField("readings", "tank_id", Store.text(body.get("tank_id")));
            JsonArray views = HistoryRoutes.readingViews(store, readings);
            JsonArray answer = new JsonArray();
            if (views.size() > 0) {
                LocalDate latest = LocalDate.parse(views.get(0).getAsJsonObject().get("createdAt").getAsString().substring(0, 10));
                LocalDate first = latest.minusDays(body.get("dayCount").getAsInt() - 1);
                for (int i = offset(body); i < views.size(); i++) {
                    JsonObject view = views.get(i).getAsJsonObject();
                    if (LocalDate.parse(view.get("createdAt").getAsString().substring(0, 10)).isBefore(first)) {
                        break;
                    }
                    JsonElement ammonia = view.get("ammonia");
                    view.add("temp", view.get("temperature"));
                    view.add("ph", view.get("pH"));
                    view.add("do", view.get("do2"));
                    view.add("ammonia", ammonia == null || ammonia.isJsonNull() ? view.get("tan") : ammonia);
                    answer.add(view);
                }
            }
            return Reply.ok(answer);
        });
    }

    private static int offset(JsonObject body) {
        return body.has("offset") ? body.get("offset").getAsInt() : 0;
    }
}
