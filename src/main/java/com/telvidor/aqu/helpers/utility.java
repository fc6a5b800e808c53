package com.telvidor.aqu.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.telvidor.aqu.constants.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class utility {

    Context context;

    public utility(Context context) {
        this.context = context;
    }

    /**
     * A key never stored, or cleared by clearSession, reads back as "-1".
     */
    public String getData(String key, String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, "-1");
    }

    public void setData(String key, String value, String store) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Ends what the store keeps: the key names the part the caller ends ("loginData" is the whole
     * login session in "userData"), so every value of the store reads back as "-1" afterwards.
     */
    public void clearSession(String key, String store) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().remove(key).clear().apply();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The selected parameter positions are kept under "selectedParams" in "ConfigParams" as one
     * string with a comma before and after each position, for example ",0,1,12,".
     */
    public boolean checkConfigParams(String pos) {
        return getData("selectedParams", "ConfigParams").contains("," + pos + ",");
    }

    public void setConfigParams(String pos) {
        String params = getData("selectedParams", "ConfigParams");
        if (params.equals("-1")) {
            params = ",";
        }
        if (!params.contains("," + pos + ",")) {
            setData("selectedParams", params + pos + ",", "ConfigParams");
        }
    }

    public void removeConfigParam(String pos) {
        setData("selectedParams", getData("selectedParams", "ConfigParams").replace("," + pos + ",", ","), "ConfigParams");
    }

    public void setLocale(String lang, Activity activity) {
        Locale locale = new Locale(lang);
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    /**
     * Dialing codes of the countries the address data holds. Any other country gives "".
     */
    public String getCountryCode(String countryName) {
        if ("India".equalsIgnoreCase(countryName)) {
            return "91";
        }
        return "";
    }

    public static void showAlert(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    public static void showSnak(View parent, String message) {
        Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show();
    }

    public static void logInfo(String tag, String message) {
        if (Constants.isLogging) {
            Log.i(tag, message);
        }
    }

    /**
     * The transport text is {"statusCode":n,"data":"<json text>"}. Gives the array in data, or an
     * empty array when data holds no array.
     */
    public static JSONArray parseResponse(String transportText) {
        try {
            return new JSONArray(new JSONObject(transportText).getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Gives the object in data, or an empty object when data holds no object.
     */
    public static JSONObject parseJsonObj(String transportText) {
        try {
            return new JSONObject(new JSONObject(transportText).getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * The ML service answers {"data":{"predictedValues":{...}, ...}}; gives that inner data object.
     */
    public static JSONObject parseNonProMicroResponse(String transportText) throws JSONException {
        return parseJsonObj(transportText).getJSONObject("data");
    }

    /**
     * All keys of both objects; a key in both takes the value of second.
     */
    public static JSONObject mergeJSONObjects(JSONObject first, JSONObject second) throws JSONException {
        JSONObject merged = new JSONObject(first.toString());
        Iterator<String> keys = second.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            merged.put(key, second.get(key));
        }
        return merged;
    }

    /**
     * The error text is {"statusCode":n,"message":"..."}; the message is shown in a snackbar.
     */
    public static void parseErrorAndShowMessage(View parent, String errorText) {
        try {
            showSnak(parent, new JSONObject(errorText).getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A value that is no number, such as "NA", gives -1, the mark of a missing reading.
     */
    public static double getDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String checkNull(String value) {
        if (value == null || value.equalsIgnoreCase("null") || value.equals("-1") || value.equals("-1.0")) {
            return "NA";
        }
        return value;
    }

    /**
     * "yyyy-MM-dd" (or "dd-MM-yyyy") to "yyyy-MMM-dd", for example "2026-Dec-17". Text that is no
     * such date is given back unchanged.
     */
    public static String getDateWithNames(String date) {
        try {
            Date parsed = new SimpleDateFormat(date.indexOf("-") == 4 ? "yyyy-MM-dd" : "dd-MM-yyyy").parse(date);
            return new SimpleDateFormat("yyyy-MMM-dd").format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The date part of an ISO date-time, "yyyy-MM-dd".
     */
    public static String splitDate(String date) {
        return date.split("T")[0];
    }

    /**
     * Reads an ISO date-time in UTC ("2026-12-17T10:15:30.000Z"), or a local "yyyy-MM-dd hh:mm a"
     * or "yyyy-MM-dd HH:mm[:ss]".
     */
    private static Date parseDateTime(String dateTime) throws ParseException {
        SimpleDateFormat format;
        if (dateTime.contains("T")) {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else if (dateTime.toLowerCase().contains("am") || dateTime.toLowerCase().contains("pm")) {
            format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return format.parse(dateTime);
    }

    /**
     * A date-time as local "yyyy-MM-dd hh:mm a".
     */
    public static String splitDateAndTime(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(parseDateTime(dateTime));
    }

    /**
     * Text that is no date-time gives the start of 1970.
     */
    public static Date returnDateFromString(String dateTime) {
        try {
            return parseDateTime(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(0);
        }
    }

    /**
     * A date shown by getDateWithNames back to "yyyy-MM-dd". Other text is given back unchanged.
     */
    public static String reverseParse(String displayDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MMM-dd").parse(displayDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return displayDate;
        }
    }

    /**
     * Today less days, in the start_date form "yyyy-MM-ddT00:00:00.000Z".
     */
    public static String subDaysFromCurrentdate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + "T00:00:00.000Z";
    }

    public static String returnCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss": date and time split on the space.
     */
    public static String returnCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Whole days from the date dateParts[0] ("yyyy-MM-dd") to the given date.
     */
    public static long getNumberDays(String[] dateParts, Date to) throws ParseException {
        Date from = new SimpleDateFormat("yyyy-MM-dd").parse(dateParts[0]);
        return (to.getTime() - from.getTime()) / (24 * 60 * 60 * 1000);
    }

    /**
     * "HH:mm" (anything after the minutes is ignored) to "hh:mm a".
     */
    public static String _24HrTo12(String time) throws ParseException {
        return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm").parse(time));
    }

    /**
     * "hh:mm a" to "HH:mm".
     */
    public static String _12HrTo24(String time) throws ParseException {
        return new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("hh:mm a").parse(time));
    }

    /**
     * An ISO date-time in UTC to local "yyyy-MM-dd hh:mm a".
     */
    public static String getFormattedDate(String date) throws ParseException {
        return splitDateAndTime(date);
    }

    public static String getFormattedDate1(String date) throws ParseException {
        return splitDateAndTime(date);
    }

    /**
     * True when the address is NOT a valid email address.
     */
    public static boolean emailValidator(String email) {
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Writes data to the app's private file data.txt, replacing what it held.
     */
    public static void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("data.txt", Context.MODE_PRIVATE));
            writer.write(data);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
