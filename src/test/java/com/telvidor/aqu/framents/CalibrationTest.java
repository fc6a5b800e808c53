/*
 * Walks the calibration screen as a user would. Each test logs in against the test server, opens
 * Settings ▸ Calibration, picks a device in the spinner, clicks sensor radio buttons and answers
 * the resulting dialogs in order, matching them by their text. Outcomes are read from the mark
 * drawable a radio button shows, tick or failed, and from whether a sensor's button is disabled
 * once its run ends. openCalibration sets the shared main field and must run first, since every
 * helper looks views up through it.
 */
package com.telvidor.aqu.framents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J29: Settings ▸ Calibration against the server's rule on AQU1001's drift (pH 6.8 0.5 %, 4 1.5 %, 9.2 6 %;
 * DO 0.4 %; ORP 35 %) and its paired TINTO TNT2001 (TAN 3 %, Nitrite 28 %): within 2 % no calibration is
 * required, up to 20 % the device calibrates, beyond it a human must step in. Each test uses its own sensors,
 * since a calibration stays on the server for the run.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    private MainActivity main;

    private void openCalibration() throws Exception {
        Login login = TestServer.logIn("9876543210", "farmer123");
        // MainActivity is built from the Intent the Login activity itself started, so it opens the
        // way a real login would open it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.settings).performClick();
        main.findViewById(R.id.calibration).performClick();
        // A count above one is taken as the server's devices having reached the spinner; devices()
        // is looked up again on each check.
        TestServer.waitUntil(() -> devices().getCount() > 1);
    }

    private Spinner devices() {
        return main.findViewById(R.id.devices_list);
    }

    private void pickDevice(String serial, String snackbar) throws Exception {
        // Every position is compared, so with duplicate serials the last match stays selected; an
        // unknown serial selects nothing, and the wait below never sees its snackbar.
        for (int i = 0; i < devices().getCount(); i++) {
            if (devices().getItemAtPosition(i).equals(serial)) {
                devices().setSelection(i);
            }
        }
        // Only the selection itself sets off the device check; the snackbar text, such as "Device
        // is enabled.", shows that the check finished.
        TestServer.waitUntil(() -> shows(main.getWindow().getDecorView(), snackbar));
    }

    private static boolean shows(View view, String text) {
        // A TextView matches only if it is shown and contains the text, so hidden views with the
        // same words are ignored; the search goes depth first through every ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the dialog showing the text, then clicks its button (null: only wait). */
    private void answer(String text, Integer button) throws Exception {
        // The latest dialog is read again on every check, because each step of a flow opens a new
        // one; a dialog left from the previous step matches only if it holds the new text.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (button != null) {
            dialog.findViewById(button).performClick();
        } else {
            // With no button given, the dialog is dismissed, which moves past information dialogs
            // such as "Calibration required."
            dialog.dismiss();
        }
    }

    private RadioButton radio(int id) {
        return main.findViewById(id);
    }

    /** The mark (mipmap) a radio button shows. */
    private static int mark(RadioButton button) {
        // The shadow records the resource id the drawable was created from, so marks compare as
        // R.mipmap ids, for example R.mipmap.tick.
        return shadowOf(button.getButtonDrawable()).getCreatedFromResId();
    }

    private int mark(String solution) {
        // Solution buttons are found by tag, such as "6.8" or "mV", not by id; a missing tag gives
        // null, and mark then throws NullPointerException.
        return mark((RadioButton) main.getWindow().getDecorView().findViewWithTag(solution));
    }

    @Test
    public void phValidationAsksForCalibrationThenEachSolutionIsTicked() throws Exception {
        openCalibration();
        pickDevice("AQU1001", "Device is enabled.");

        radio(R.id.ph).performClick();
        // Validation reads all three buffers; a drift of 6 % on 9.2 is past the 2 % bound but
        // within 20 %, so the result is "Calibration required."
        answer("Prepare 6.8, 4 and 9.2 buffers.", R.id.btn_yes);
        answer("Put the pH probe in 6.8", R.id.btn_yes);
        answer("Put the pH probe in 4 buffer solution.", R.id.btn_ok);
        answer("Put the pH probe in 9.2 buffer solution.", R.id.btn_ok);
        answer("Calibration required.", null);

        // Calibrate repeats the buffer sequence, and each buffer is ticked as the flow moves past
        // it, so 6.8 is already ticked before 9.2 is answered.
        main.findViewById(R.id.calibrate).performClick();
        answer("Calibrate 6.8 buffer solution", R.id.btn_yes);
        answer("Put the pH probe in 4 buffer solution.", R.id.btn_ok);
        assertEquals(R.mipmap.tick, mark("6.8"));
        answer("Put the pH probe in 9.2 buffer solution.", R.id.btn_ok);
        // The pH button is disabled only once the whole sequence is done, so the remaining ticks
        // are checked after that.
        TestServer.waitUntil(() -> !radio(R.id.ph).isEnabled());
        assertEquals(R.mipmap.tick, mark("4"));
        assertEquals(R.mipmap.tick, mark("9.2"));
        assertEquals(R.mipmap.tick, mark(radio(R.id.ph)));
    }

    @Test
    public void sensorsAnswerNotRequiredOrHumanIntervention() throws Exception {
        openCalibration();
        radio(R.id.do2).performClick();
        // Picking a sensor before any device only brings up the "Select Device." prompt.
        answer("Select Device.", null);
        pickDevice("AQU1002", "Device is disabled.");
        // A disabled device leaves the sensor buttons disabled; picking AQU1001 enables them
        // again.
        assertFalse(radio(R.id.ph).isEnabled());
        pickDevice("AQU1001", "Device is enabled.");

        main.findViewById(R.id.calibrate).performClick();
        // Calibrate with no sensor chosen is refused with a prompt.
        answer("select sensor to calibrate.", null);

        radio(R.id.do2).performClick();
        answer("Check the sensor and make sure it is completely dry.", R.id.btn_yes);
        answer("Put the probe in open air", R.id.btn_yes);
        // A DO drift of 0.4 % is within 2 %, so no calibration is required, and the DO button is
        // disabled afterwards.
        answer("Calibration not required.", null);
        assertFalse(radio(R.id.do2).isEnabled());

        // the colorimeter's TAN looked at first: ORP still goes out under the AQU's own serial number
        TestServer.waitUntil(() -> radio(R.id.tinto).isShown() && radio(R.id.tinto).isEnabled());
        radio(R.id.tinto).performClick();
        answer("Colorimeter calibration", R.id.btn_ok);
        radio(R.id.orp).performClick();
        answer("Put the probe in standard buffer", R.id.btn_yes);
        answer("Put the ORP probe in", R.id.btn_yes);
        answer("Calibration required.", null);
        main.findViewById(R.id.calibrate).performClick();
        answer("Calibrate mV buffer solution", R.id.btn_yes);
        // An ORP drift of 35 % is past 20 %, so calibrating ends in human intervention and the mV
        // solution is marked failed.
        answer("Human intervention required.", null);
        assertEquals(R.mipmap.failed, mark("mV"));
        assertFalse(radio(R.id.orp).isEnabled());
    }

    @Test
    public void tintoCalibratesTanAndLeavesNitriteToAHuman() throws Exception {
        openCalibration();
        pickDevice("AQU1001", "Device is enabled.");
        TestServer.waitUntil(() -> radio(R.id.tinto).isShown() && radio(R.id.tinto).isEnabled());

        radio(R.id.tinto).performClick();
        answer("Colorimeter calibration", R.id.btn_ok);
        main.findViewById(R.id.calibrate).performClick();
        // A TAN drift of 3 % is above 2 % and within 20 %, so the device calibrates with no dialog
        // to answer; the wait ends when the tinto button is disabled.
        TestServer.waitUntil(() -> !radio(R.id.tinto).isEnabled());
        assertEquals(R.mipmap.tick, mark("TAN"));
        assertEquals(R.mipmap.tick, mark(radio(R.id.tinto)));

        radio(R.id.rb_tinto_nitrite).performClick();
        answer("Colorimeter calibration", R.id.btn_ok);
        main.findViewById(R.id.calibrate).performClick();
        // A Nitrite drift of 28 % is past 20 %, so both the solution and the nitrite button get
        // the failed mark.
        answer("Human intervention required.", null);
        assertEquals(R.mipmap.failed, mark("Nitrite"));
        assertEquals(R.mipmap.failed, mark(radio(R.id.rb_tinto_nitrite)));
    }
}
