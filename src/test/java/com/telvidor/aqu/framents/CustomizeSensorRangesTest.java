/*
 * Drives Settings ▸ Customize Ranges for three logins and checks both the screen and what the test
 * server stores. The editing test switches species to Monodon, types invalid and valid pH bounds,
 * and submits. It then checks that every other parameter's server range kept its bounds, and opens
 * TestResults for a reading on the same site and species to show the new pH bounds. Another test
 * picks two culture categories in quick succession and checks that the species spinner lists one
 * category's species, never a mix. The last test checks the entry's visibility by role and the
 * farm sites a provider sees.
 */
package com.telvidor.aqu.framents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.activities.TestResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J32: Settings ▸ Customize Ranges, per farm site and species; hidden for Farm Tech. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeSensorRangesTest {

    /**
     * This is the farm site id the server uses, sent both in the ranges URL and in the TestResults
     * extras.
     */
    private static final String BHIMAVARAM = "5e19b8ed0f9e9e25c06c7c2a";

    private MainActivity main;

    private void logIn(String username, String password) throws Exception {
        Login login = TestServer.logIn(username, password);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Each call rebuilds main, so a single test can log in twice, as the role test does.
        main.findViewById(R.id.settings).performClick();
    }

    /** Makes the selection and waits until the request it starts is out (its progress dialog shows); returns that dialog. */
    private static Dialog pickAndWaitForRequest(Spinner spinner, int position) throws Exception {
        // The dialog current before the selection is kept so that the new progress dialog is
        // recognized by identity, not by its text.
        Dialog before = ShadowDialog.getLatestDialog();
        spinner.setSelection(position);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private RecyclerView ranges() {
        return main.findViewById(R.id.sensor_ranges_list);
    }

    /** The list's row whose first text is the name, scrolled to as a user would; null when there is none. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the looper idled so the RecyclerView binds it;
            // positions that are still not laid out give a null holder and are skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // The row's first child is cast to TextView and its text compared after trimming.
            if (holder != null && ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).getText().toString().trim().equals(name)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The ranges the server holds for Bhimavaram's Monodon. */
    private static JSONArray monodonRanges() throws Exception {
        return (JSONArray) TestServer.serverGet("/api/aqu/farmsiteparamranges/farmSiteId/" + BHIMAVARAM + "/speciesId/2");
    }

    @Test
    public void editedRangesAreSavedAndJudgeTheNextTest() throws Exception {
        logIn("9876543210", "farmer123");
        main.findViewById(R.id.sensor_ranges).performClick();
        // Waiting on the child count makes sure the first species' rows are on screen before
        // anything is changed.
        TestServer.waitUntil(() -> ranges() != null && ranges().getChildCount() > 0);
        Spinner species = main.findViewById(R.id.species_spinner);
        assertEquals(2, species.getCount());
        assertEquals("Bhimavaram Farm(Kallakuru)", ((Spinner) main.findViewById(R.id.farm_site_spinner)).getSelectedItem());
        // The current adapter is kept so the wait below can see the species change replace it.
        RecyclerView.Adapter<?> vannamei = ranges().getAdapter();
        species.setSelection(1);
        TestServer.waitUntil(() -> ranges().getAdapter() != vannamei && row(ranges(), "pH") != null);
        assertEquals("Monodon", species.getSelectedItem());
        // The server's ranges before the edit are kept to prove that only pH changes.
        JSONArray before = monodonRanges();

        EditText min = row(ranges(), "pH").findViewById(R.id.min_value);
        EditText max = row(ranges(), "pH").findViewById(R.id.max_value);
        min.setText("");
        // Clearing the field makes the screen show the "Provide valid data" toast.
        assertEquals("Provide valid data", ShadowToast.getTextOfLatestToast());
        // on the way to "-.5", "-." is no number yet
        min.setText("-.");
        // 7.1 and 8.9 become pH's new minimum and maximum; the results screen later shows exactly
        // these values.
        min.setText("7.1");
        max.setText("8.9");
        // the list looked over to its end and back: the rows it reuses report no edit, and pH shows what was typed
        assertTrue(row(ranges(), before.getJSONObject(before.length() - 1).getJSONObject("qp").getString("name")) != null);
        assertEquals("7.1", ((EditText) row(ranges(), "pH").findViewById(R.id.min_value)).getText().toString());
        main.findViewById(R.id.submit_btn).performClick();
        TestServer.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message != null && message.getText().toString().equals("Ranges Updated successfully.");
        });
        JSONArray after = monodonRanges();
        assertEquals(before.length(), after.length());
        // Each old range is matched to its saved copy by qp_id, and every range except pH must
        // keep both bounds exactly, with a delta of 0.
        for (int i = 0; i < before.length(); i++) {
            JSONObject range = before.getJSONObject(i);
            for (int j = 0; j < after.length(); j++) {
                JSONObject saved = after.getJSONObject(j);
                if (saved.getInt("qp_id") == range.getInt("qp_id") && !range.getJSONObject("qp").getString("name").equals("pH")) {
                    assertEquals(range.getDouble("min_acc_range"), saved.getDouble("min_acc_range"), 0);
                    assertEquals(range.getDouble("max_acc_range"), saved.getDouble("max_acc_range"), 0);
                }
            }
        }

        // the next water test on this farm site and species: the results screen as the pond screen opens it
        Intent results = new Intent(RuntimeEnvironment.getApplication(), TestResults.class)
                .putExtra("testResults", "{\"state\":{\"desired\":{\"pH\":7.3,\"farm_site_id\":\"" + BHIMAVARAM + "\",\"species_type_id\":2}}}")
                .putExtra("cultureCatId", "1")
                .putExtra("pondName", "Pond M1")
                .putExtra("farm_site_id", BHIMAVARAM)
                .putExtra("species_type_id", "2")
                .putExtra("cultureName", "Shrimp")
                .putExtra("isTinto", false)
                .putExtra("isUserSelectedColorimeter", false)
                .putExtra("isFromWaterTest", true);
        // TestResults is built directly with the extras the pond screen passes; the reading's pH
        // of 7.3 lies inside the new 7.1 to 8.9 range.
        TestResults screen = Robolectric.buildActivity(TestResults.class, results).setup().get();
        RecyclerView rows = screen.findViewById(R.id.test_results_recycler);
        TestServer.waitUntil(() -> rows.getAdapter() != null && row(rows, "pH") != null);
        View ph = row(rows, "pH");
        assertEquals("7.3", ((TextView) ph.findViewById(R.id.parameter_value)).getText().toString());
        assertEquals("7.1", ((TextView) ph.findViewById(R.id.acceptable_min)).getText().toString());
        assertEquals("8.9", ((TextView) ph.findViewById(R.id.acceptable_max)).getText().toString());
    }

    @Test
    public void secondCategoryPickedBeforeTheFirstsSpeciesCameListsOneCategorysSpecies() throws Exception {
        logIn("9876543210", "farmer123");
        main.findViewById(R.id.sensor_ranges).performClick();
        TestServer.waitUntil(() -> ranges() != null && ranges().getChildCount() > 0);
        Spinner cultures = main.findViewById(R.id.cultures_spinner);
        // Fish at position 1 and then shrimp at position 0 are picked, the second before the first
        // request has returned; each call returns its own progress dialog.
        Dialog fish = pickAndWaitForRequest(cultures, 1);
        Dialog shrimp = pickAndWaitForRequest(cultures, 0);
        // Both progress dialogs must close before the spinner is read, so both responses have had
        // their chance to fill it.
        TestServer.waitUntil(() -> !fish.isShowing() && !shrimp.isShowing());
        Spinner species = main.findViewById(R.id.species_spinner);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < species.getCount(); i++) {
            names.add(species.getItemAtPosition(i));
        }
        // Either order of arrival is accepted; a mixed list fails, and its contents appear in the
        // assertion message.
        assertTrue(names.toString(), names.equals(Arrays.asList("Vannamei", "Monodon")) || names.equals(Arrays.asList("Rohu", "Catla")));
    }

    @Test
    public void hiddenForFarmTechAndOfferedToProvidersWithTheirFarmersSites() throws Exception {
        logIn("9876543211", "farmtech123");
        // The Farm Tech login never sees the entry.
        assertEquals(View.GONE, main.findViewById(R.id.sensor_ranges).getVisibility());

        logIn("9876543212", "provider123");
        assertEquals(View.VISIBLE, main.findViewById(R.id.sensor_ranges).getVisibility());
        main.findViewById(R.id.sensor_ranges).performClick();
        TestServer.waitUntil(() -> ranges() != null && ranges().getChildCount() > 0);
        Spinner sites = main.findViewById(R.id.farm_site_spinner);
        // The provider sees three farm sites, the third of them Machilipatnam, and the first
        // site's ranges include pH.
        assertEquals(3, sites.getCount());
        assertEquals("Machilipatnam Farm(Polatitippa)", sites.getItemAtPosition(2));
        assertTrue(row(ranges(), "pH") != null);
    }
}
