/*
 * Covers the three-step chain from Take Sample, registering a farmer, adding a pond for them and
 * starting a culture on it, along with each form's refusals. dialogText reads a view in the latest
 * dialog and gives "" until it exists, so waitForAlert can poll alerts. confirmAndGoOn waits for a
 * confirmation label, presses its goto_next button and returns the intent the form started. Each
 * next form is built from that intent, so ids such as the farmer's travel between steps in extras.
 * choose keeps selecting until a spinner has held the position for more than a second. The last
 * test shows Add refusing while the species of a new tank type are still loading.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.models.SearchPondModel.SearchPondDatum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** J21-J23: a farmer registered from Take Sample, a pond for the farmer, a culture on the pond; their checks. */
@RunWith(RobolectricTestRunner.class)
public class PondOnboardingTest {

    /** The text of a view in the dialog shown last (android.R.id.message for an alert, R.id.dialog_label for a confirmation). */
    private static String dialogText(int id) {
        // There may be no dialog yet, or the latest one may lack the view asked for; both give "",
        // so a caller's poll just keeps waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static void waitForAlert(String message) throws InterruptedException {
        TestServer.waitUntil(() -> dialogText(android.R.id.message).equals(message));
    }

    /** Waits for the confirmation, then presses its second button and gives the screen it starts. */
    private static Intent confirmAndGoOn(Activity activity, String label) throws InterruptedException {
        TestServer.waitUntil(() -> dialogText(R.id.dialog_label).equals(label));
        // goto_next is the button that moves on to the next step; pressing it makes the form start
        // the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_next).performClick();
        // Gives null when the click started nothing; the callers then build the next form from
        // this intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void choose(Activity activity, int id, int position) throws InterruptedException {
        Spinner spinner = activity.findViewById(id);
        // Waits until position is a valid index in the spinner's list, which is filled from a
        // lookup.
        TestServer.waitUntil(() -> spinner.getCount() > position);
        spinner.setSelection(position);
        // a lookup that answers twice fills its spinner again (back on the placeholder): choose until it holds
        long[] heldSince = {System.currentTimeMillis()};
        TestServer.waitUntil(() -> {
            // A lookup that answers twice refills the list, which drops the choice, so this
            // selects the position again and restarts the clock. For example, a refill at 400 ms
            // means the wait ends only after about 1400 ms.
            if (spinner.getSelectedItemPosition() != position) {
                spinner.setSelection(position);
                heldSince[0] = System.currentTimeMillis();
            }
            // Done once the position has held for more than 1000 ms with no reset.
            return System.currentTimeMillis() - heldSince[0] > 1000;
        });
    }

    @Test
    public void registerFarmerAddPondStartCultureInOneChain() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        TakeSample takeSample = Robolectric.buildActivity(TakeSample.class).setup().get();
        // The add-user button on Take Sample starts the farmer form, which is built from that
        // started intent.
        takeSample.findViewById(R.id.add_new_user).performClick();

        // J21: the farmer
        NewFarmerActivty farmerForm = Robolectric.buildActivity(NewFarmerActivty.class, shadowOf(takeSample).getNextStartedActivity()).setup().get();
        type(farmerForm, R.id.first_name, "Suresh");
        type(farmerForm, R.id.last_name, "Varma");
        type(farmerForm, R.id.mobile_number, "9700000061");
        type(farmerForm, R.id.password, "suresh123");
        type(farmerForm, R.id.confirm_password, "suresh123");
        farmerForm.findViewById(R.id.add_farmer).performClick();
        // The intent for the pond form carries the new farmer's id as "farmerId", which is
        // compared with the pond's farmer at the end.
        Intent addPond = confirmAndGoOn(farmerForm, "Farmer Added \n Successfully");
        assertEquals(PondActivity.class.getName(), addPond.getComponent().getClassName());

        // J22: the pond, with the village of its pincode, a scanned barcode and the GPS fix
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PondActivity pondForm = Robolectric.buildActivity(PondActivity.class, addPond).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.5512);
        fix.setLongitude(81.5298);
        shadowOf(locations).simulateLocation(fix);
        type(pondForm, R.id.tankName, "Suresh P1");
        type(pondForm, R.id.pond_size, "1.5");
        type(pondForm, R.id.zip_code, "534235");
        choose(pondForm, R.id.zip_code_villages_list, 2);
        // The pincode lookup found villages, so the layout for typing an address by hand stays
        // hidden; compare the unknown pincode below.
        assertEquals(View.GONE, pondForm.findViewById(R.id.add_address_layout).getVisibility());
        // Hands the barcode in as the scanner's result, with IntentIntegrator's request code and
        // the "SCAN_RESULT" extra.
        pondForm.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "AQUPOND0000000007"));
        pondForm.findViewById(R.id.add_pond).performClick();
        Intent addCulture = confirmAndGoOn(pondForm, "Pond Added \n Successfully");
        assertEquals(PondCultureActivity.class.getName(), addCulture.getComponent().getClassName());

        // J23: the culture, shrimp Vannamei (which also makes the blind-feed plan) from a picked start date
        PondCultureActivity cultureForm = Robolectric.buildActivity(PondCultureActivity.class, addCulture).setup().get();
        choose(cultureForm, R.id.tanks_culture_list, 1);
        choose(cultureForm, R.id.tanks_culture_species_list, 1);
        choose(cultureForm, R.id.water_type, 3);
        choose(cultureForm, R.id.soil_type, 2);
        type(cultureForm, R.id.seed_size, "200000");
        // Tapping the start-date field creates the form's datePickerDialog, which is then passed
        // to onDateSet with a day ten days back. Calendar.MONTH is zero-based, the same as the
        // picker's month.
        cultureForm.findViewById(R.id.culture_start_date_layout).performClick();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -10);
        cultureForm.onDateSet(cultureForm.datePickerDialog, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        cultureForm.findViewById(R.id.add_tank_culture_btn).performClick();
        // Here the test only waits for the confirmation and does not move on, since Take Sample is
        // checked next.
        TestServer.waitUntil(() -> dialogText(R.id.dialog_label).equals("Pond Culture Added\n Successfully"));

        // Take Sample now finds the pond by its barcode, with its farmer, position and running culture
        takeSample.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "AQUPOND0000000007"));
        // Peeking does not take the intent off the queue, so the test can wait until the screen
        // started is ExistingFarmer and then take it.
        TestServer.waitUntil(() -> shadowOf(takeSample).peekNextStartedActivity().getComponent().getClassName().equals(ExistingFarmer.class.getName()));
        Intent pondDetails = shadowOf(takeSample).getNextStartedActivity();
        assertEquals("Suresh P1", pondDetails.getStringExtra("pondName"));
        // The species id arrives as a String extra.
        assertEquals("1", pondDetails.getStringExtra("species_type_id"));
        // The lookup leaves its results in MainActivity's static list; the first entry is the
        // scanned pond.
        SearchPondDatum pond = MainActivity.searchPondDataListSTATIC.get(0);
        assertEquals(addPond.getIntExtra("farmerId", -1), (int) pond.getEnduserId());
        assertEquals(16.5512, pond.getLatitude(), 0);
        assertEquals(81.5298, pond.getLongitude(), 0);
    }

    @Test
    public void farmerFormRefusesShortPasswordAndUsedMobile() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // Built with no intent, since these checks need no farmer or pond id.
        NewFarmerActivty farmerForm = Robolectric.buildActivity(NewFarmerActivty.class).setup().get();
        type(farmerForm, R.id.first_name, "Ramesh");
        type(farmerForm, R.id.last_name, "Babu");
        type(farmerForm, R.id.mobile_number, "9700000062");
        type(farmerForm, R.id.password, "12345");
        type(farmerForm, R.id.confirm_password, "12345");
        farmerForm.findViewById(R.id.add_farmer).performClick();
        // A password of 5 characters is one short of the minimum of 6.
        waitForAlert("Password should be minimum 6 characters.");

        type(farmerForm, R.id.mobile_number, "9876543210");
        // The mobile check runs as soon as a used number is typed, before Add is pressed.
        waitForAlert("Mobile number already in use.");
        type(farmerForm, R.id.password, "ramesh123");
        type(farmerForm, R.id.confirm_password, "ramesh123");
        farmerForm.findViewById(R.id.add_farmer).performClick();
        // Pressing Add with the used number gives the submit path's own message, with its own
        // wording.
        waitForAlert("Mobile number already in used.");
    }

    @Test
    public void pondByTypedAddressAndBarcodeThenCultureByAge() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        Intent addPond = new Intent(RuntimeEnvironment.getApplication(), PondActivity.class)
                .putExtra("farmerId", 1).putExtra("for", "newFarmer").putExtra("is", "addPond");
        PondActivity pondForm = Robolectric.buildActivity(PondActivity.class, addPond).setup().get();
        type(pondForm, R.id.tankName, "Ravi P9");
        type(pondForm, R.id.pond_size, "2");
        // A pincode the lookup does not know brings up an alert, then the layout for typing an
        // address by hand.
        type(pondForm, R.id.zip_code, "999999");
        waitForAlert("Data not available with this zip code.");
        assertEquals(View.VISIBLE, pondForm.findViewById(R.id.add_address_layout).getVisibility());
        type(pondForm, R.id.village, "Siddapuram");
        type(pondForm, R.id.city, "Akividu");
        type(pondForm, R.id.state, "Andhra Pradesh");
        pondForm.findViewById(R.id.add_pond).performClick();
        // The typed address is accepted, so the next thing refused is the missing barcode.
        waitForAlert("Scan Bar Code Or Enter Bar Code.");
        type(pondForm, R.id.barcode, "AQUPOND0000000001");
        // Each barcode typed is checked against the server. One already on a pond is refused as
        // used, and one that was never assigned is refused and cleared from the field.
        waitForAlert("Barcode already used");
        type(pondForm, R.id.barcode, "AQUPOND0000000006");
        waitForAlert("Barcode Invalid/Not assigned");
        assertEquals("", ((TextView) pondForm.findViewById(R.id.barcode)).getText().toString());
        type(pondForm, R.id.barcode, "AQUPOND0000000008");
        // as a user would, wait for the barcode check to answer before adding: else the pond may be added first
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The form is pressed only after the check's dialog has gone, so the pond is saved with
        // this barcode.
        pondForm.findViewById(R.id.add_pond).performClick();
        Intent addCulture = confirmAndGoOn(pondForm, "Pond Added \n Successfully");

        PondCultureActivity cultureForm = Robolectric.buildActivity(PondCultureActivity.class, addCulture).setup().get();
        // the tank types are listed (the placeholder chosen) before the first tap
        TestServer.waitUntil(() -> ((Spinner) cultureForm.findViewById(R.id.tanks_culture_list)).getCount() > 1);
        // Pressing Add while the placeholder tank type is still selected.
        cultureForm.findViewById(R.id.add_tank_culture_btn).performClick();
        waitForAlert("Select Tank Type.");
        choose(cultureForm, R.id.tanks_culture_list, 2);
        choose(cultureForm, R.id.tanks_culture_species_list, 1);
        choose(cultureForm, R.id.water_type, 2);
        choose(cultureForm, R.id.soil_type, 1);
        // One short of the one-lakh minimum of 100000 seeds; 100000 itself passes below.
        type(cultureForm, R.id.seed_size, "99999");
        cultureForm.findViewById(R.id.add_tank_culture_btn).performClick();
        waitForAlert("Enter Minimum Seed Size one lakh..");
        // fish (no blind-feed plan) started 20 days ago
        type(cultureForm, R.id.seed_size, "100000");
        // The culture's age in days is given in place of a picked start date.
        type(cultureForm, R.id.culture_age, "20");
        cultureForm.findViewById(R.id.add_tank_culture_btn).performClick();
        TestServer.waitUntil(() -> dialogText(R.id.dialog_label).equals("Pond Culture Added\n Successfully"));
    }

    @Test
    public void cultureFormWaitsForTheSpeciesOfTheChosenTankType() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // Built straight from an intent naming pond 3, skipping the farmer and pond steps.
        PondCultureActivity cultureForm = Robolectric.buildActivity(PondCultureActivity.class, new Intent(RuntimeEnvironment.getApplication(), PondCultureActivity.class)
                .putExtra("pondId", 3).putExtra("for", "newFarmer").putExtra("is", "addCulture")).setup().get();
        choose(cultureForm, R.id.water_type, 2);
        choose(cultureForm, R.id.soil_type, 1);
        type(cultureForm, R.id.seed_size, "100000");
        type(cultureForm, R.id.culture_age, "20");
        // the tank type is chosen last and Add tapped at once, before its species are listed
        Spinner tankTypes = cultureForm.findViewById(R.id.tanks_culture_list);
        TestServer.waitUntil(() -> tankTypes.getCount() > 1);
        tankTypes.setSelection(1);
        // Running the looper delivers the tank type, which starts the species lookup. Add is
        // pressed before that lookup answers.
        shadowOf(Looper.getMainLooper()).idle();
        cultureForm.findViewById(R.id.add_tank_culture_btn).performClick();
        // The refusal is read at once with no polling, so pressing Add must show it before any
        // species arrive.
        assertEquals("Select Species Type.", dialogText(android.R.id.message));
    }
}
