/*
 * Robolectric tests of the Test Results screen for a Farm Tech's reading of Pond A1. The screen is
 * reached through ExistingFarmerTest's helpers, which pick the device and start the test. rows()
 * reads the screen's list by binding every adapter position into a new view holder. Server state
 * is read back through the readings graph endpoint. A test counts the saved readings and the
 * "uuid_number" log entries before it starts, then waits for exactly one more of each, so it knows
 * the new reading is saved and its id has reached the screen before it taps Update. One test
 * points the static Constants.getFarmSiteParamRanges at a failing server and at a closed port, and
 * restores it in finally.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.constants.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;


/** J19-J20: Test Results: extra parameters and the update of the saved reading, and the WhatsApp share. */
@RunWith(RobolectricTestRunner.class)
public class TestResultsTest {

    /** The result rows as shown: parameter | value | min - max. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> rows(TestResults results) {
        // Each row is made by creating a holder of view type 0 and binding it, instead of reading
        // laid-out children. Rows that are off screen or not yet drawn are therefore counted too.
        RecyclerView list = results.findViewById(R.id.test_results_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // With no adapter set the loop never runs and the list is empty, so the size waits just
        // keep polling until the adapter is set.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // Each row reads like "Alkalinity (ppm) | 120 | 80 - 200", which is the form the
            // assertions compare against.
            rows.add(ExistingFarmerTest.text(row, R.id.parameter) + " | " + ExistingFarmerTest.text(row, R.id.parameter_value) + " | "
                    + ExistingFarmerTest.text(row, R.id.acceptable_min) + " - " + ExistingFarmerTest.text(row, R.id.acceptable_max));
        }
        return rows;
    }

    /** What the server holds for Pond A1's running culture (pond 1, culture 1), newest first. */
    static JSONArray readingsOfPondA1() {
        try {
            // The endpoint answers with the array of readings for tank 1 and culture 1. Any
            // checked exception becomes an AssertionError, so the test fails with the cause while
            // the method declares nothing.
            return (JSONArray) TestServer.serverSend("POST", "/api/aqu/readings/pondcultureId/pondId/graph", "{\"tankId\": 1, \"pondCultureId\": 1}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the reading with the highest id rather than trusting the array's order. An empty array
     * makes getJSONObject(0) throw JSONException.
     */
    static JSONObject newestReadingOfPondA1() throws Exception {
        JSONArray readings = readingsOfPondA1();
        JSONObject newest = readings.getJSONObject(0);
        for (int i = 1; i < readings.length(); i++) {
            if (readings.getJSONObject(i).getInt("id") > newest.getInt("id")) {
                newest = readings.getJSONObject(i);
            }
        }
        return newest;
    }

    /** The value of the shown row whose parameter's name (before its unit) is that. */
    private static String value(List<String> rows, String name) {
        for (String row : rows) {
            // Matches on the first space-separated token and takes the text between the first two
            // " | " separators. For "DO (mg/L) | 4.8 | ..." the name "DO" matches and "4.8" is
            // returned.
            if (row.split(" ")[0].equals(name)) {
                return row.split(" \\| ")[1];
            }
        }
        // The message lists every row so a failed lookup shows what was there.
        throw new AssertionError(name + " not in " + rows);
    }

    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // Returns "" when there is no dialog or no message view, so callers can compare with
        // equals without a null check.
        return message == null ? "" : message.getText().toString();
    }

    /** A Farm Tech's test of Pond A1 on AQU1001 without the colorimeter: its results once listed and saved. */
    static TestResults resultsOfANewTest() throws Exception {
        ExistingFarmer screen = ExistingFarmerTest.farmTechPondDetails();
        // Counts taken before the test starts, which the wait below compares with to see exactly
        // one new saved reading and one new answer logged under "uuid_number".
        int saved = readingsOfPondA1().length();
        int answered = ShadowLog.getLogsForTag("uuid_number").size();
        ExistingFarmerTest.pickDevice(screen, "AQU1001").findViewById(R.id.btn_ok).performClick();
        // startTest gives the intent that ExistingFarmer would start. setup() runs the screen
        // through resume, so it starts listing and saving at once.
        TestResults results = Robolectric.buildActivity(TestResults.class, ExistingFarmerTest.startTest(screen, false)).setup().get();
        // saved on the server, and its id (which an update sends back) taken in by the screen
        TestServer.waitUntil(() -> rows(results).size() == 9 && readingsOfPondA1().length() == saved + 1
                && ShadowLog.getLogsForTag("uuid_number").size() == answered + 1);
        return results;
    }

    private static void addParameter(TestResults results, String parameter, String value) {
        // Opens the add dialog and chooses the parameter. Idling lets the spinner's selection
        // callbacks run before the value is entered and Add is tapped. An empty value is left in
        // place so the screen's own check can reject it.
        results.findViewById(R.id.add_parameter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExistingFarmerTest.select(dialog.findViewById(R.id.param_spinner), parameter);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.param_value)).setText(value);
        dialog.findViewById(R.id.add).performClick();
    }

    private static void update(TestResults results, String comment) throws InterruptedException {
        ((EditText) results.findViewById(R.id.comments)).setText(comment);
        results.findViewById(R.id.update).performClick();
        TestServer.waitUntil(() -> alert().equals("Parameters updated successfully"));
    }

    @Test
    public void addedParametersAndCommentUpdateTheSavedReading() throws Exception {
        TestResults results = resultsOfANewTest();
        int saved = readingsOfPondA1().length();
        results.findViewById(R.id.add_parameter).performClick();
        // Tapping Add with no parameter chosen must be refused with an alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        assertEquals("Select Parameter.", alert());
        addParameter(results, "Alkalinity (ppm)", "");
        assertEquals("Enter Parameter Value.", alert());
        addParameter(results, "Alkalinity (ppm)", "120");
        // Adding the same parameter again is refused with a toast, and row 9 keeps the first
        // value, 120.
        addParameter(results, "Alkalinity (ppm)", "130");
        assertEquals("This parameter is already in the list. Choose other.", ShadowToast.getTextOfLatestToast());
        addParameter(results, "Bio-Floc (ml/L)", "2");
        List<String> rows = rows(results);
        // The nine device rows take positions 0 to 8, so the added ones land at 9 and 10.
        // Alkalinity shows its range while Bio-Floc has none and shows NA.
        assertEquals("Alkalinity (ppm) | 120 | 80 - 200", rows.get(9));
        assertEquals("Bio-Floc (ml/L) | 2 | NA - NA", rows.get(10));

        // Update with an empty comment is refused. The share button stays hidden until an update
        // succeeds.
        results.findViewById(R.id.update).performClick();
        assertEquals("Enter Comment", alert());
        assertEquals(View.GONE, results.findViewById(R.id.whatsapp_share).getVisibility());
        update(results, "Aerators on since morning");
        assertEquals(View.VISIBLE, results.findViewById(R.id.whatsapp_share).getVisibility());

        // the saved reading itself now has them (no new reading)
        assertEquals(saved, readingsOfPondA1().length());
        JSONObject reading = newestReadingOfPondA1();
        assertEquals("Aerators on since morning", reading.getString("comment"));
        // Alkalinity is written to its own field, while Bio-Floc goes into "cust_added_params" as
        // a JSON string holding an array of key and value pairs.
        assertEquals(120, reading.getDouble("alkalinity"), 0);
        JSONArray added = new JSONArray(reading.getString("cust_added_params"));
        assertEquals(1, added.length());
        assertEquals("Bio-Floc (ml/L)", added.getJSONObject(0).getString("key"));
        assertEquals("2", added.getJSONObject(0).getString("value"));
    }

    @Test
    public void parameterAndUpdateTappedBeforeTheRangesAndTheSaveAreAnswered() throws Exception {
        ExistingFarmer screen = ExistingFarmerTest.farmTechPondDetails();
        int saved = readingsOfPondA1().length();
        int answered = ShadowLog.getLogsForTag("uuid_number").size();
        ExistingFarmerTest.pickDevice(screen, "AQU1001").findViewById(R.id.btn_ok).performClick();
        // Only create() runs, and the taps come straight away, before the ranges and the save have
        // answered. Update is refused because the reading has no saved id yet, but the parameter
        // added this early must still be kept.
        TestResults results = Robolectric.buildActivity(TestResults.class, ExistingFarmerTest.startTest(screen, false)).create().get();
        // tapped as soon as the screen is there
        ((EditText) results.findViewById(R.id.comments)).setText("Checked at once");
        results.findViewById(R.id.update).performClick();
        assertEquals("Readings are not saved yet.", alert());
        addParameter(results, "Bio-Floc (ml/L)", "2");

        // Ten rows are the nine device rows plus the Bio-Floc row added before the answers came
        // back.
        TestServer.waitUntil(() -> rows(results).size() == 10 && readingsOfPondA1().length() == saved + 1
                && ShadowLog.getLogsForTag("uuid_number").size() == answered + 1);
        assertTrue(rows(results).contains("Bio-Floc (ml/L) | 2 | NA - NA"));
        update(results, "Checked at once");
        // The count stays at one more than before, so the update changed the reading saved earlier
        // instead of adding another.
        assertEquals(saved + 1, readingsOfPondA1().length());
        assertEquals("Bio-Floc (ml/L)", new JSONArray(newestReadingOfPondA1().getString("cust_added_params")).getJSONObject(0).getString("key"));
    }

    /** The ranges asked of a server that answers 500, then of a port where none listens. */
    @Test
    public void readingsAreListedAndSavedWhenTheRangesGetA500OrNoReply() throws Exception {
        // The current URL is kept so finally can put it back.
        String ranges = Constants.getFarmSiteParamRanges;
        // Binding port 0 lets the system choose a free port. Every request gets status 500 with
        // the two-byte body "{}", and the length passed to sendResponseHeaders matches those
        // bytes.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        failing.start();
        int closedPort;
        // The socket is closed as soon as its port is read, so nothing is listening there when the
        // screen connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            Constants.getFarmSiteParamRanges = "http://127.0.0.1:" + failing.getAddress().getPort() + "/farmSiteId/";
            // With the ranges failing, every row shows NA - NA for its range, and
            // resultsOfANewTest still sees nine rows and one more saved reading.
            for (String row : rows(resultsOfANewTest())) {
                assertTrue(row, row.endsWith(" | NA - NA"));
            }
            boolean alerted = false;
            // Every dialog shown is searched, not only the latest, because another dialog may have
            // been shown after the error.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(android.R.id.message);
                alerted |= message != null && message.getText().toString().equals("Internal Server Error.");
            }
            assertTrue(alerted);

            // A refused connection must end in the server-down toast rather than an alert.
            Constants.getFarmSiteParamRanges = "https://127.0.0.1:" + closedPort + "/farmSiteId/";
            for (String row : rows(resultsOfANewTest())) {
                assertTrue(row, row.endsWith(" | NA - NA"));
            }
            assertTrue(ShadowToast.showedToast("Server Down, please try again after sometime..."));
        } finally {
            // Restored even when an assertion fails, so later tests talk to the test server's real
            // ranges.
            Constants.getFarmSiteParamRanges = ranges;
            failing.stop(0);
        }
    }

    @Test
    public void readingsWithoutARangeOrAValueKeepTheirOwnRows() throws Exception {
        // Machilipatnam's ranges for Vannamei hold pH only; its test read no ORP, temperature or turbidity
        String machilipatnam = "5e19b8ed0f9e9e25c06c7c2c";
        // The server is started before the PUT. The ranges stored for this site come back as the
        // pH row's 7.5 - 8.5.
        TestServer.start();
        TestServer.serverSend("PUT", "/api/aqu/farmsiteparamranges/update", "{\"ranges\": [{\"business_id\": \"5e19b7a20f9e9e25c06c7b13\", \"farm_site_id\": \""
                + machilipatnam + "\", \"culture_category_id\": 1, \"species_type_id\": 1, \"qp_id\": 3, \"min_acc_range\": 7.5, \"max_acc_range\": 8.5}]}");
        // The intent is built by hand instead of through ExistingFarmer. Its device JSON under
        // state.desired holds only pH, salinity and DO, so the other parameters have neither a
        // value nor a range.
        Intent test = new Intent(RuntimeEnvironment.getApplication(), TestResults.class)
                .putExtra("testResults", "{\"state\":{\"desired\":{\"pH\":7.7,\"salinity\":14,\"do2\":4.8,\"tank_id\":\"6\",\"farm_site_id\":\""
                        + machilipatnam + "\",\"species_type_id\":1}}}")
                .putExtra("cultureCatId", "1")
                .putExtra("tankId", "6")
                .putExtra("pondName", "Pond K1")
                .putExtra("farm_site_id", machilipatnam)
                .putExtra("species_type_id", "1")
                .putExtra("cultureName", "Shrimp")
                .putExtra("isFromWaterTest", true);
        TestResults results = Robolectric.buildActivity(TestResults.class, test).create().get();
        TestServer.waitUntil(() -> rows(results).size() == 9);
        List<String> rows = rows(results);
        // A parameter with no reading and no range still gets its own row, with NA in every field.
        // The labels are matched exactly, spacing included.
        assertEquals("ORP (mV) | NA | NA - NA", rows.get(0));
        assertEquals("pH  | 7.7 | 7.5 - 8.5", rows.get(1));
        assertEquals("Temperature (C) | NA | NA - NA", rows.get(5));
        assertEquals("Turbidity  (ntu) | NA | NA - NA", rows.get(8));
    }

    @Test
    public void resultsGoToWhatsAppWhenItIsInstalled() throws Exception {
        TestResults results = resultsOfANewTest();
        // One successful update first, since the share button only appears after it.
        update(results, "Water exchanged");
        EditText comments = results.findViewById(R.id.comments);
        // A comment of only a space counts as empty for sharing, just as it does for Update.
        comments.setText(" ");
        results.findViewById(R.id.whatsapp_share).performClick();
        assertEquals("Enter Comment", alert());

        comments.setText("Water exchanged");
        // With checkActivities on, Robolectric will not start an intent that no registered
        // activity resolves. With no such package registered, the screen shows its not-installed
        // alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        results.findViewById(R.id.whatsapp_share).performClick();
        assertEquals("Whatsapp have not been installed.", alert());

        // Registers an activity in that package with an ACTION_SEND filter for plain text, so the
        // share intent now resolves and is started.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter sendsText = new IntentFilter(Intent.ACTION_SEND);
        sendsText.addCategory(Intent.CATEGORY_DEFAULT);
        sendsText.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, sendsText);
        results.findViewById(R.id.whatsapp_share).performClick();
        // The share intent is aimed at the package through setPackage, which getPackage checks.
        Intent share = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The message opens with a greeting that names the logged-in user and the test date, then
        // names the pond.
        assertTrue(text, text.startsWith("Dear Suresh Babu, below are the test results conducted on "));
        assertTrue(text, text.contains(" for the tank Pond A1 \n\nTest Values:\n"));
        // every device reading the screen shows goes into the message, pH and DO among them
        String ph = value(rows(results), "pH"), dissolvedOxygen = value(rows(results), "DO");
        assertTrue(text, text.contains("\npH :  " + ph + " \n") && text.contains("\nDO :  " + dissolvedOxygen + " (mg/L)\n"));
        // The comment is followed by a full stop, and the message ends with the tester's name.
        assertTrue(text, text.endsWith("\nComments: Water exchanged.\n\nTested By: Suresh Babu"));
    }
}
