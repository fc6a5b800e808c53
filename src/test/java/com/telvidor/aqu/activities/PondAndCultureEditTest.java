/*
 * Edits an existing pond in PondActivity and an existing culture in PondCultureActivity, then
 * reads both back from the server. Each test first fills static fields of ExistingFarmer with the
 * farmer name, the pond and the culture, as fetched from the server, because the forms open in
 * edit mode and take the record from those fields. confirmation and selected answer "" when there
 * is no dialog, no label or no selection yet, so waitUntil can poll before the screens catch up.
 * Each save ends when the form's confirmation label shows the expected text.
 */
package com.telvidor.aqu.activities;

import static com.telvidor.aqu.activities.FeedCalculatorActivityTest.culture;
import static com.telvidor.aqu.activities.FeedCalculatorActivityTest.pondsOfFarmer;
import static com.telvidor.aqu.activities.FeedCalculatorActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** U7: editing Mohan Rao's pond (Pond M1, pond 7) and its culture (culture 6); no other test reads them. */
@RunWith(RobolectricTestRunner.class)
public class PondAndCultureEditTest {

    /**
     * Gives "" both when no dialog has been shown and when the latest dialog has no label view,
     * for example one showing only progress.
     */
    private static String confirmation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView label = dialog == null ? null : dialog.findViewById(R.id.dialog_label);
        return label == null ? "" : label.getText().toString();
    }

    private static String selected(Spinner spinner) {
        // getSelectedItem stays null until the spinner's adapter has items, which here come from
        // asynchronous lookups.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    @Test
    public void editedPondChangesOnTheServer() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // as Pond Details would: its farmer name and the pond, from the server
        ExistingFarmer.customer_name = new TextView(RuntimeEnvironment.getApplication());
        ExistingFarmer.customer_name.setText("Mohan Rao");
        // The first pond of farmer 3 is the one being edited; the check reads back the same index
        // after saving.
        ExistingFarmer.selectedPond = pondsOfFarmer(3).getJSONObject(0);
        // The permission and the GPS provider are set before the form is built, so it can ask for
        // the location while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PondActivity form = Robolectric.buildActivity(PondActivity.class, new Intent(RuntimeEnvironment.getApplication(), PondActivity.class)
                .putExtra("is", "editPond").putExtra("for", "existingFarmer")).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.5604);
        fix.setLongitude(81.5406);
        // The fix arrives after setup, and the checks below expect exactly these coordinates
        // stored with the edited pond.
        shadowOf(locations).simulateLocation(fix);

        // the form holds the pond, with its village picked from its pincode's post offices
        assertEquals("Farmer: Mohan Rao", text(form, R.id.farmer_name));
        assertEquals("Pond M1", text(form, R.id.tankName));
        assertEquals("2.0", text(form, R.id.pond_size));
        assertEquals("AQUPOND0000000019", text(form, R.id.scan_barcode_bs));
        Spinner villages = form.findViewById(R.id.zip_code_villages_list);
        // The village is selected only after the pincode lookup answers, so the test waits for the
        // stored village before changing anything.
        TestServer.waitUntil(() -> selected(villages).equals("Kallakuru"));

        ((EditText) form.findViewById(R.id.tankName)).setText("Pond M1 East");
        ((EditText) form.findViewById(R.id.pond_size)).setText("2.5");
        // Index 3 of this pincode's village list is the village checked below, and its geo
        // location id is 1.
        villages.setSelection(3);
        form.findViewById(R.id.add_pond).performClick();
        // The label keeps the form's own spacing and line break, so the match must be exact.
        TestServer.waitUntil(() -> confirmation().equals("Pond Updated \n Successfully"));

        JSONObject pond = pondsOfFarmer(3).getJSONObject(0);
        assertEquals("Pond M1 East", pond.getString("name"));
        assertEquals(2.5, pond.getDouble("pond_size"), 0);
        assertEquals(16.5604, pond.getDouble("latitude"), 0);
        assertEquals(81.5406, pond.getDouble("longitude"), 0);
        assertEquals("Dumpagadapa", pond.getJSONObject("geo_location").getString("village"));
        assertEquals(1, pond.getInt("geo_location_id"));
    }

    @Test
    public void editedCultureChangesOnTheServer() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // as Pond Details would: the pond and its running culture (fish, Rohu, canal water, black soil), from the server
        ExistingFarmer.selectedPond = pondsOfFarmer(3).getJSONObject(0);
        // The culture is fetched with the helper shared with FeedCalculatorActivityTest, as Pond
        // Details would supply it.
        ExistingFarmer.selectedCulture = culture(6);
        PondCultureActivity form = Robolectric.buildActivity(PondCultureActivity.class, new Intent(RuntimeEnvironment.getApplication(), PondCultureActivity.class)
                .putExtra("is", "editCulture").putExtra("pondId", 7)).setup().get();
        Spinner species = form.findViewById(R.id.tanks_culture_species_list);
        // All four spinners fill asynchronously, and the species list also depends on the tank
        // type, so the test waits until each shows the stored value.
        TestServer.waitUntil(() -> selected(form.findViewById(R.id.tanks_culture_list)).equals("Fish") && selected(species).equals("Rohu")
                && selected(form.findViewById(R.id.water_type)).equals("Canal/Fresh Water") && selected(form.findViewById(R.id.soil_type)).equals("Black Soil"));
        assertEquals("120000", text(form, R.id.seed_size));
        // The form shows the start date as year, short month name and day. After the edit the
        // server still stores the same day as a midnight UTC timestamp.
        assertEquals("2024-Dec-05", text(form, R.id.culture_start_date));

        // Index 2 of the Fish species list is the species checked after the save.
        species.setSelection(2);
        ((EditText) form.findViewById(R.id.seed_size)).setText("130000");
        form.findViewById(R.id.add_tank_culture_btn).performClick();
        TestServer.waitUntil(() -> confirmation().equals("Pond Culture Updated\n Successfully"));

        JSONObject changed = culture(6);
        assertEquals("Catla", changed.getJSONObject("speciesType").getString("name"));
        assertEquals(130000, changed.getInt("stocking_count"));
        assertEquals(7, changed.getInt("pond_id"));
        assertEquals("2024-12-05T00:00:00.000Z", changed.getString("start_date"));
    }
}
