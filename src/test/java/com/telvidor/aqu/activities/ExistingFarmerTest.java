/*
 * Exercises the pond details screen end to end against the local server. Its helpers log in, wait
 * for the pond and device lists, pick spinner entries by their text, and capture the dialog or
 * intent each step produces. Every wait goes through TestServer.waitUntil, which runs the main
 * looper so that network answers reach the views. Dialog steps compare ShadowDialog's latest
 * dialog with the one seen before, because that value changes only when the screen shows a new
 * dialog.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** J16-J18: Pond Details: a Farm Tech's assigned ponds, the device check, and the water test up to its results. */
@RunWith(RobolectricTestRunner.class)
public class ExistingFarmerTest {

    /**
     * Casts without checking: a missing id gives a NullPointerException and a non-text view a
     * ClassCastException, and either fails the calling test.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Scans every item and selects each match, so with duplicate labels the last one wins; when
     * nothing matches, the selection stays as it was.
     */
    static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
    }

    /** The Farm Tech's Pond Details (Splash opens it for that role) once the ponds and devices are listed. */
    static ExistingFarmer farmTechPondDetails() throws Exception {
        // Consumes the MainActivity intent from Login's queue, then builds ExistingFarmer directly
        // instead of following that intent.
        shadowOf(TestServer.logIn("9876543211", "farmtech123")).getNextStartedActivity();
        return pondDetails(Robolectric.buildActivity(ExistingFarmer.class).setup().get());
    }

    static ExistingFarmer pondDetails(ExistingFarmer screen) throws InterruptedException {
        Spinner devices = screen.findViewById(R.id.devices_list);
        // Three devices and a filled tank number together mean both the device list and the first
        // pond's details have arrived; checking only one could race the other.
        TestServer.waitUntil(() -> devices.getCount() >= 3 && !text(screen, R.id.tank_number).isEmpty());
        return screen;
    }

    /** Picks the device and gives the status dialog its check shows. */
    static Dialog pickDevice(ExistingFarmer screen, String serial) throws InterruptedException {
        // Recorded before the selection so the wait below can tell the check's new dialog from any
        // dialog already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        select(screen.findViewById(R.id.devices_list), serial);
        return statusDialogAfter(before);
    }

    private static Dialog statusDialogAfter(Dialog before) throws InterruptedException {
        // The identity check together with the heading view ensures the result is a fresh status
        // dialog, not some other dialog the screen raised.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_heading) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Start Test with an online device picked: answers the colorimeter question and gives the Test Results it opens. */
    static Intent startTest(ExistingFarmer screen, boolean withColorimeter) throws InterruptedException {
        screen.findViewById(R.id.start_test).performClick();
        // Answers the colorimeter question; that dialog must already be showing, since
        // getLatestDialog is read right after the click.
        ShadowDialog.getLatestDialog().findViewById(withColorimeter ? R.id.yes : R.id.no).performClick();
        if (withColorimeter) {
            // the instructions, then the colorimeter's own status check
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        // Peeks first so the intent stays queued until it is known to target TestResults;
        // getNextStartedActivity then removes and returns it.
        TestServer.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                && shadowOf(screen).peekNextStartedActivity().getComponent().getClassName().equals(TestResults.class.getName()));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void farmTechChoosesAnAssignedPond() throws Exception {
        ExistingFarmer screen = farmTechPondDetails();
        Spinner ponds = screen.findViewById(R.id.tanks_list);
        // Only the first three entries are checked; the spinner holds more, such as Pond B1
        // selected below.
        assertEquals(Arrays.asList("Select Tank", "Pond A1", "Pond A2"), Arrays.asList(ponds.getItemAtPosition(0), ponds.getItemAtPosition(1), ponds.getItemAtPosition(2)));
        TestServer.waitUntil(() -> text(screen, R.id.customer_name).equals("Kallakuru") && text(screen, R.id.customer_mobile).equals("Section A"));
        assertEquals("AQUPOND0000000001", text(screen, R.id.tank_number));
        // Pond A1 hides the stage row while Pond B1 shows it, so the visibility follows the
        // selected pond's record.
        assertEquals(View.GONE, screen.findViewById(R.id.stage_layout).getVisibility());

        select(ponds, "Pond B1");
        TestServer.waitUntil(() -> text(screen, R.id.customer_mobile).equals("Section B"));
        assertEquals("AQUPOND0000000003", text(screen, R.id.tank_number));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stage_layout).getVisibility());

        // Position 0 is the prompt, which the screen answers with a "Select Tank" snackbar and by
        // hiding the pond data.
        ponds.setSelection(0);
        TestServer.waitUntil(() -> "Select Tank".equals(TestServer.snackbar(screen)));
        assertEquals(View.GONE, screen.findViewById(R.id.selected_pond_data).getVisibility());
    }

    @Test
    public void deviceCheckFollowsTheDeviceRecord() throws Exception {
        ExistingFarmer screen = farmTechPondDetails();
        Dialog offline = pickDevice(screen, "AQU1002");
        assertEquals("Disabled", text(offline.getWindow().getDecorView(), R.id.dialog_heading));
        assertEquals("Device Offline", text(offline.getWindow().getDecorView(), R.id.dialog_label));
        assertEquals(false, screen.findViewById(R.id.start_test).isEnabled());
        // the retry icon checks again; the device is still offline
        offline.findViewById(R.id.loadingBack).performClick();
        // Waits for a dialog other than the first offline one, which proves the retry produced a
        // fresh check.
        assertEquals("Disabled", text(statusDialogAfter(offline).getWindow().getDecorView(), R.id.dialog_heading));

        Dialog online = pickDevice(screen, "AQU1001");
        assertEquals("Enabled", text(online.getWindow().getDecorView(), R.id.dialog_heading));
        assertEquals(true, screen.findViewById(R.id.start_test).isEnabled());
    }

    @Test
    public void waterTestListsEachParameterAgainstItsRangeAndSavesTheReading() throws Exception {
        TakeSample takeSample = TakeSampleTest.takeSampleAs("9876543210", "farmer123");
        TakeSampleTest.scan(takeSample, "AQUPOND0000000001");
        // Opens Pond Details with the intent TakeSample started after the scan, so the screen
        // arrives as it does in the farmer's flow.
        ExistingFarmer screen = pondDetails(Robolectric.buildActivity(ExistingFarmer.class, TakeSampleTest.pondDetailsStartedBy(takeSample)).setup().get());
        // Counted beforehand so the later wait can expect exactly one new stored reading, whatever
        // earlier tests saved.
        int saved = TestResultsTest.readingsOfPondA1().length();
        screen.findViewById(R.id.start_test).performClick();
        // Pressing Start Test before any device is picked only shows a snackbar.
        TestServer.waitUntil(() -> "Select Device.".equals(TestServer.snackbar(screen)));

        pickDevice(screen, "AQU1001").findViewById(R.id.btn_ok).performClick();
        Intent results = startTest(screen, false);
        assertEquals("Pond A1", results.getStringExtra("pondName"));
        TestResults resultsScreen = Robolectric.buildActivity(TestResults.class, results).setup().get();
        // Nine rows without the colorimeter, each laid out as name | measured | range; for
        // example, pH 7.9 lies inside 7.8 - 8.4.
        TestServer.waitUntil(() -> TestResultsTest.rows(resultsScreen).size() == 9);
        List<String> rows = TestResultsTest.rows(resultsScreen);
        assertEquals("ORP (mV) | 285 | 250 - 450", rows.get(0));
        assertEquals("pH  | 7.9 | 7.8 - 8.4", rows.get(1));
        assertEquals("DO (mg/L) | 5.6 | 5.5 - 9", rows.get(3));
        assertEquals("Turbidity  (ntu) | 32.5 | 25 - 40", rows.get(8));

        // the reading is stored with the sensor values and the ML service's predictions
        TestServer.waitUntil(() -> TestResultsTest.readingsOfPondA1().length() == saved + 1);
        JSONObject reading = TestResultsTest.newestReadingOfPondA1();
        assertEquals(7.9, reading.getDouble("pH"), 0);
        assertTrue(reading.getJSONObject("predictedValues").getDouble("tan") > 0);
    }

    @Test
    public void eachStartAsksAboutTheColorimeterAfresh() throws Exception {
        ExistingFarmer screen = farmTechPondDetails();
        pickDevice(screen, "AQU1001").findViewById(R.id.btn_ok).performClick();
        // the colorimeter taken, then its instructions left with Back
        screen.findViewById(R.id.start_test).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Cancelling the instructions dialog abandons the colorimeter run, so the next start must
        // ask again rather than reuse the earlier yes.
        ShadowDialog.getLatestDialog().cancel();
        // started again, this time without it
        Intent results = startTest(screen, false);
        // With a default of true, this passes only when the extra is present and false.
        assertEquals(false, results.getBooleanExtra("isUserSelectedColorimeter", true));
        assertEquals("Shrimp", results.getStringExtra("cultureName"));
    }

    @Test
    public void colorimeterTestChecksTheTintoAndAddsItsValues() throws Exception {
        ExistingFarmer screen = farmTechPondDetails();
        pickDevice(screen, "AQU1001").findViewById(R.id.btn_ok).performClick();
        Intent results = startTest(screen, true);
        assertEquals(true, results.getBooleanExtra("isUserSelectedColorimeter", false));
        ActivityController<TestResults> controller = Robolectric.buildActivity(TestResults.class, results).setup();
        // Twelve rows: the nine sensor rows plus TAN, Nitrite and Unionized Ammonia from the
        // colorimeter.
        TestServer.waitUntil(() -> TestResultsTest.rows(controller.get()).size() == 12);
        List<String> rows = TestResultsTest.rows(controller.get());
        assertEquals("TAN (ppm) | 0.42 | 0 - 1", rows.get(9));
        assertEquals("Nitrite (ppm) | 0.08 | 0 - 0.5", rows.get(10));
        assertEquals("Unionized Ammonia (ppm) | 0.031 | 0 - 0.1", rows.get(11));
        // leaving the results ends the colorimeter choice
        controller.pause().stop().destroy();
        assertEquals(false, ExistingFarmer.isUserSelectedColorimeter);
    }
}
