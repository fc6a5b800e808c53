// Stands in for the ML service on port 4001: predicts TAN, UAM and nitrite from the sensor values it is sent.
import com.google.gson.JsonObject;

/**
 * The rule: TAN (mg/L) = 0.2 + 0.15 x (7 - DO), never below 0.2 (less oxygen, less nitrification);
 * UAM = TAN x 1 / (1 + 10^(pKa - pH)) with pKa = 0.09018 + 2729.92 / (T + 273.15) (T in degrees C);
 * nitrite = 0.25 x TAN. Values are rounded to 3 decimals.
 */
public class MlRoutes {
    public static void register(Router router, Store store) {
        // {"sensorValues": {pH, do2, temperature, ...}, "inputValues": ..., "soilType", "waterType"} -> {"data": {"predictedValues": {tan, uam, nitrite}}}.
        router.route("POST", "/aqu/ml/predictValues", request -> {
            JsonObject sensorValues = request.json().getAsJsonObject("sensorValues");
            if (sensorValues == null || !sensorValues.has("pH") || !sensorValues.has("do2") || !sensorValues.has("temperature")) {
                return Reply.error(400, "sensorValues needs pH, do2 and temperature.");
            }
            double pH = sensorValues.get("pH").getAsDouble();
            double dissolvedOxygen = sensorValues.get("do2").getAsDouble();
            double temperature = sensorValues.get("temperature").getAsDouble();
            double tan = 0.2 + 0.15 * Math.max(0, 7 - dissolvedOxygen);
            double pKa = 0.09018 + 2729.92 / (temperature + 273.15);
            double uam = tan / (1 + Math.pow(10, pKa - pH));
            JsonObject predictedValues = new JsonObject();
            predictedValues.addProperty("tan", round(tan));
            predictedValues.addProperty("uam", round(uam));
            predictedValues.addProperty("nitrite", round(0.25 * tan));
            JsonObject data = new JsonObject();
            data.add("predictedValues", predictedValues);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return Reply.ok(answer);
        });
    }

    private static double round(double value) {
        return Math.round(value * 1000) / 1000.0;
    }
}
