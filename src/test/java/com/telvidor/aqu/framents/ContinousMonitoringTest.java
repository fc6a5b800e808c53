/*
 * Exercises Settings ▸ Continuous Monitoring against the test server. openMonitoring logs in,
 * opens the screen and waits for the device spinner to fill; the tests then pick devices and watch
 * labels, visibility and alert dialogs change. One test starts monitoring with an interval and
 * reads the latest reading. It then reopens the screen to find Stop offered, stops monitoring and
 * finds Start offered again. Another test checks the guards for a missing device and a missing
 * pond, and the third runs a quick test and confirms through the person's reading history that the
 * server saved it.
 */
package com.telvidor.aqu.framents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.helpers.utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/**
 * J30, J31: Settings ▸ Continuous Monitoring. AQU1003 monitors Pond A1 (whose water reads pH 7.9, DO 5.6,
 * 29 °C); AQU1005 has no pond.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinousMonitoringTest {

    private MainActivity main;

    private void openMonitoring() throws Exception {
        Login login = TestServer.logIn("9876543210", "farmer123");
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.settings).performClick();
        main.findViewById(R.id.continuous_monitoring).performClick();
        // devices() can be null until the screen's view exists, so it is checked before counting.
        TestServer.waitUntil(() -> devices() != null && devices().getCount() > 1);
    }

    private Spinner devices() {
        return main.findViewById(R.id.devices_list);
    }

    /**
     * No wait happens here; callers wait on whatever view the selection changes, such as the pond
     * name.
     */
    private void pickDevice(String serial) {
        for (int i = 0; i < devices().getCount(); i++) {
            if (devices().getItemAtPosition(i).equals(serial)) {
                devices().setSelection(i);
            }
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Waits for the alert with this message and closes it. */
    private static void alert(String message) throws Exception {
        // Only the platform message view is compared, and it must equal the text exactly; a
        // missing or hidden latest dialog keeps the wait going.
        TestServer.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return shown != null && shown.getText().toString().equals(message);
        });
        // Dismissing the alert stops it showing, so the next alert wait cannot be satisfied by it.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void startShowsTheLatestReadingAndStopStopsTheDevice() throws Exception {
        openMonitoring();
        pickDevice("AQU1003");
        TestServer.waitUntil(() -> text(R.id.pondNAme).equals("Pond A1") && main.findViewById(R.id.interval_layout).isShown());
        EditText interval = main.findViewById(R.id.test_interval);
        // An interval of 0 is refused with the alert below; 15 is accepted afterwards.
        interval.setText("0");
        main.findViewById(R.id.startCMProcess).performClick();
        alert("Provide valid test Interval.");

        interval.setText("15");
        main.findViewById(R.id.startCMProcess).performClick();
        TestServer.waitUntil(() -> text(R.id.stoppedRetryTriggeredText).equals("CMS Triggered"));
        TestServer.waitUntil(() -> main.findViewById(R.id.last_water_reading).isShown());
        // The labels format the seeded reading: pH unchanged, DO with " ppm", and temperature 29
        // as "29.0 °C".
        assertEquals("7.9", text(R.id.ph_value));
        assertEquals("5.6 ppm", text(R.id.do_value));
        assertEquals("29.0 °C", text(R.id.temp_value));

        // opened again while it runs on Pond A1's running culture: Stop is offered, not Start or the interval
        main.findViewById(R.id.continuous_monitoring).performClick();
        // The count is awaited again so the reopened screen's devices are in the spinner before
        // the pick.
        TestServer.waitUntil(() -> devices().getCount() > 1);
        pickDevice("AQU1003");
        TestServer.waitUntil(() -> text(R.id.pondNAme).equals("Pond A1") && main.findViewById(R.id.stopCMProcess).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.startCMProcess).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.interval_layout).getVisibility());

        main.findViewById(R.id.stopCMProcess).performClick();
        TestServer.waitUntil(() -> text(R.id.stoppedRetryTriggeredText).equals("CMS Stopped"));
        // opened again, the device's record says it no longer runs: Start is offered, not Stop
        main.findViewById(R.id.continuous_monitoring).performClick();
        TestServer.waitUntil(() -> devices().getCount() > 1);
        pickDevice("AQU1003");
        TestServer.waitUntil(() -> main.findViewById(R.id.interval_layout).isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.startCMProcess).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stopCMProcess).getVisibility());
    }

    @Test
    public void aDeviceMustBePickedAndHaveAPond() throws Exception {
        openMonitoring();
        // Quick Test with no device picked only raises an alert.
        main.findViewById(R.id.quickTest).performClick();
        alert("Please select a device");
        pickDevice("AQU1005");
        alert("Pond data not available for selected device");
        // AQU1005 has no pond, so the name falls back to "NA".
        assertEquals("NA", text(R.id.pondNAme));
    }

    @Test
    public void quickTestShowsAndSavesTheReading() throws Exception {
        openMonitoring();
        // personId comes from the app's stored user data and is the id the history request sends
        // as person_id.
        String personId = new utility(main).getData("personId", "userData");
        // The newest reading from before the test, which may be null, lets the wait below tell a
        // fresh save from an older one.
        JsonObject before = newestReading(personId);
        pickDevice("AQU1003");
        TestServer.waitUntil(() -> main.findViewById(R.id.quickTest).isEnabled() && text(R.id.pondNAme).equals("Pond A1"));
        main.findViewById(R.id.quickTest).performClick();
        TestServer.waitUntil(() -> main.findViewById(R.id.last_quick_water_reading).isShown());
        assertEquals("7.9", text(R.id.quick_ph_value));
        assertEquals("5.6 ppm", text(R.id.quick_do_value));
        assertEquals("29.0 °C", text(R.id.quick_temp_value));
        // Each check queries the server twice; the newest reading must be present and unequal to
        // the one taken before.
        TestServer.waitUntil(() -> newestReading(personId) != null && !newestReading(personId).equals(before));
        JsonObject saved = newestReading(personId);
        assertEquals(true, saved.get("quick_test").getAsBoolean());
        assertEquals("AQU1003", saved.getAsJsonObject("device").get("serial_number").getAsString());
        // A delta of 0 demands the exact double 7.9.
        assertEquals(7.9, saved.get("pH").getAsDouble(), 0);
    }

    /** The person's newest reading of today as the server holds it (history, newest first), or null. */
    private static JsonObject newestReading(String personId) {
        try {
            Object history = TestServer.serverSend("POST", "/api/aqu/readings/person/history", "{\"person_id\":\"" + personId + "\"}");
            JsonArray readings = JsonParser.parseString(history.toString()).getAsJsonArray();
            // The history is newest first, so index 0 is the newest reading; an empty array gives
            // null.
            return readings.size() == 0 ? null : readings.get(0).getAsJsonObject();
        } catch (Exception e) {
            // Any failure becomes an unchecked AssertionError, so the waitUntil lambdas that call
            // this method need no checked-exception handling.
            throw new AssertionError(e);
        }
    }
}
