/*
 * Drives the NewUser onboarding activity under Robolectric against the TestServer, then checks
 * what the server stored. The first test logs in and fills the farmer fields and the tank part of
 * the form. It marks one deficiency row, submits with a simulated GPS fix, and reads the new
 * farmer and tank back over the API. It then follows the result dialog's negative button into
 * NewUser again, in add-tank mode for the same farmer. The helpers must run in order: type and
 * choose fill fields, fillTank hands the barcode in through onActivityResult, and submit comes
 * last because it clicks, supplies the fix, advances the main looper and waits for the answer. The
 * second test checks the form's refusals.
 */
package com.telvidor.aqu.activities;

import static com.telvidor.aqu.activities.FeedCalculatorActivityTest.pondsOfFarmer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** U8: the one-form onboarding: a farmer with a tank, culture, village and deficiencies, then another tank; its checks. */
@RunWith(RobolectricTestRunner.class)
public class NewUserTest {

    /**
     * setText changes the field in one step, with no keystrokes in between, so every watcher on
     * the field sees only the final text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Uses the same select-then-idle step for every spinner, whether its list is built by the form
     * or filled later from a server answer.
     */
    private static void choose(Activity activity, int id, int position) throws InterruptedException {
        Spinner spinner = activity.findViewById(id);
        // The spinner may still be empty or still loading, so this waits until position is a valid
        // index; position 3, for example, needs at least 4 entries.
        TestServer.waitUntil(() -> spinner.getCount() > position);
        spinner.setSelection(position, false); // one selection event, as a tap gives (Robolectric's setSelection(int) adds one)
        // Running the main looper delivers the selection to the form's listener, along with
        // anything it posts. A dependent lookup, such as the species for the tank type, therefore
        // starts before the next choose begins to wait on its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewUser open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns; the intent's "as" extra picks the form's mode.
        return Robolectric.buildActivity(NewUser.class, intent).setup().get();
    }

    /** The tank, its culture, village and barcode, as the form's lower part takes them. */
    private static void fillTank(NewUser form, String name, int tankType, String zip, int village, String barcode) throws InterruptedException {
        type(form, R.id.tankName, name);
        // The species list depends on the tank type chosen here, so the next choose waits for it
        // to be filled.
        choose(form, R.id.tanks_culture_list, tankType);
        choose(form, R.id.tanks_culture_species_list, 1);
        type(form, R.id.pond_size, "1.8");
        choose(form, R.id.water_type, 3);
        choose(form, R.id.soil_type, 1);
        type(form, R.id.seed_size, "150000");
        type(form, R.id.culture_age, "12");
        // Typing the zip code starts the lookup that fills the villages spinner; the following
        // choose waits for that list.
        type(form, R.id.zip_code, zip);
        choose(form, R.id.zip_code_villages_list, village);
        // Hands the barcode in as a scan result with the request code IntentIntegrator uses and
        // its "SCAN_RESULT" extra, so no scanner is started.
        form.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
    }

    /** Submits, lets the GPS fix arrive and the form's 2 s wait pass, and waits for the answer's dialog. */
    private static void submit(NewUser form, String message) throws InterruptedException {
        form.findViewById(R.id.start_test).performClick();
        // Uses the application's LocationManager, the one the test enabled the GPS provider on, so
        // the simulated fix reaches the form.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.5702);
        fix.setLongitude(81.5101);
        // The fix arrives after the click, so the form must already be waiting for a location; the
        // latitude is checked exactly afterwards.
        shadowOf(locations).simulateLocation(fix);
        // idleFor moves the looper clock 2 seconds forward, so work the form posted with a delay
        // of up to 2 s runs now rather than in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Polls until the latest dialog carries this exact text, because the server's answer comes
        // back asynchronously.
        TestServer.waitUntil(() -> TestServer.dialogMessage().equals(message));
    }

    @Test
    public void farmerWithTankThenAnotherTank() throws Exception {
        shadowOf(TestServer.logIn("9876543210", "farmer123")).getNextStartedActivity(); // MainActivity
        // The permission and the enabled GPS provider must be in place before submit, which is
        // when the form asks for the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // "addFarmer" opens the full form for a farmer and a first tank; the add-tank mode checked
        // below arrives with "addPond" instead.
        NewUser form = open(new Intent(RuntimeEnvironment.getApplication(), NewUser.class).putExtra("as", "addFarmer"));
        type(form, R.id.first_name, "Prasad");
        type(form, R.id.last_name, "Reddy");
        type(form, R.id.mobile_number, "9700000151");
        type(form, R.id.password, "prasad123");
        // shrimp (Vannamei), Chinamiram of 534201, marked short of Vitamin C
        fillTank(form, "Prasad R1", 1, "534201", 2, "AQUPOND0000000021");
        RecyclerView deficiencies = form.findViewById(R.id.vitamin_deficiency_list);
        // Waits until all six deficiency rows are laid out. Clicking row index 2 is stored as
        // deficiency id 3, which is the "[3]" checked after submit.
        TestServer.waitUntil(() -> deficiencies.getChildCount() == 6);
        deficiencies.getChildAt(2).findViewById(R.id.vitamin_deficiency_name).performClick();
        submit(form, "Farmer added successfully");

        // The lookup by mobile number answers with an object whose "data" array holds the matching
        // farmers; the first is taken.
        JSONObject farmer = ((JSONObject) TestServer.serverGet("/api/aqu/enduser/mobileNumber/9700000151")).getJSONArray("data").getJSONObject(0);
        assertEquals("Prasad", farmer.getString("first_name"));
        assertEquals(101, farmer.getInt("customer_id"));
        // The farmer's server id links the farmer to the tanks; the tanks are fetched with the
        // helper shared with FeedCalculatorActivityTest.
        JSONObject tank = pondsOfFarmer(farmer.getInt("id")).getJSONObject(0);
        assertEquals("Prasad R1", tank.getString("name"));
        assertEquals("AQUPOND0000000021", tank.getString("pond_code"));
        // A delta of 0 demands the exact latitude of the simulated fix.
        assertEquals(16.5702, tank.getDouble("latitude"), 0);
        assertEquals("[3]", tank.getJSONArray("deficiencies").toString());
        assertEquals("Chinamiram", tank.getJSONObject("geo_location").getString("village"));
        assertEquals(534201, tank.getJSONObject("geo_location").getInt("postal_code"));
        JSONObject culture = tank.getJSONArray("PondCultureData").getJSONObject(0);
        assertEquals("Vannamei", culture.getJSONObject("speciesType").getString("name"));
        assertEquals(12, culture.getInt("pond_culture_age"));

        // "Add New Tank" opens the form in its add-tank mode for this farmer
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the looper lets the button's handler start the next activity, so its intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent addTank = FeedCalculatorActivityTest.started(form, NewUser.class);
        assertEquals("addPond", addTank.getStringExtra("as"));
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(farmer.getInt("id"), addTank.getIntExtra("endUserId", -1));
        NewUser tankForm = open(addTank);
        assertEquals("Add Tank", tankForm.getSupportActionBar().getTitle().toString());
        // A second tank type, zip code and village; the checks below expect the matching species
        // and village.
        fillTank(tankForm, "Prasad R2", 2, "534235", 1, "AQUPOND0000000022");
        submit(tankForm, "Tank Added Successfully.");
        JSONArray tanks = pondsOfFarmer(farmer.getInt("id"));
        // The new tank comes second in the server's list, after the one made with the farmer.
        assertEquals(2, tanks.length());
        assertEquals("Prasad R2", tanks.getJSONObject(1).getString("name"));
        assertEquals("Rohu", tanks.getJSONObject(1).getJSONArray("PondCultureData").getJSONObject(0).getJSONObject("speciesType").getString("name"));
        assertEquals("Akividu", tanks.getJSONObject(1).getJSONObject("geo_location").getString("village"));
    }

    @Test
    public void formRefusesMissingNameUsedMobileAndUnknownPincode() throws Exception {
        // No location is set up here, because none of these refusals gets as far as submitting.
        TestServer.logIn("9876543210", "farmer123");
        NewUser form = open(new Intent(RuntimeEnvironment.getApplication(), NewUser.class).putExtra("as", "addFarmer"));
        // Submitting the empty form: the first field checked is the first name.
        form.findViewById(R.id.start_test).performClick();
        assertEquals("Enter First Name.", TestServer.snackbar(form));

        type(form, R.id.first_name, "Ravi");
        type(form, R.id.last_name, "Kumar");
        type(form, R.id.mobile_number, "9876543210");
        // Typing a number that is already registered shows a snackbar from the mobile check with
        // no click needed, so the test waits for it.
        TestServer.waitUntil(() -> TestServer.snackbar(form).equals("Mobile number already in use."));
        form.findViewById(R.id.start_test).performClick();
        // Submitting with that number gives the submit path's own message, with its own wording.
        assertEquals("Mobile number already in used.", TestServer.snackbar(form));

        type(form, R.id.zip_code, "999999");
        // An unknown zip code makes the lookup answer with a dialog rather than a list of
        // villages.
        TestServer.waitUntil(() -> TestServer.dialogMessage().equals("Data not available with this zip code."));
    }
}
