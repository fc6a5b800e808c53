/*
 * Drives the feed calculator screen through Robolectric against a running test server. Each test
 * logs in, loads Pond A1 and its culture from the server into ExistingFarmer's static
 * selectedTankObj and selectedCulture, and only then builds FeedCalculatorActivity. Because setup
 * reads those shared static fields, they must be set before every build. The tests type counts and
 * hand-entered rates, then check the derived figures on screen. A submission is checked either on
 * the server or in the transaction list, and the blind-feed plan is opened from the same screen.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** U4: the feed calculator for Pond A1's running culture, its feed transactions and its blind-feed plan. */
@RunWith(RobolectricTestRunner.class)
public class FeedCalculatorActivityTest {

    /** The farmer's ponds as the server answers them (pond, geo_location, PondCultureData), as a pond screen holds them. */
    static JSONArray pondsOfFarmer(int farmerId) throws Exception {
        // Takes the first entry of the farmer's answer and its "pond" array; the tests treat index
        // 0 of that array as Pond A1.
        return ((JSONArray) TestServer.serverGet("/api/aqu/customerpond/enduser/id/" + farmerId)).getJSONObject(0).getJSONArray("pond");
    }

    /** A culture as the server answers it (with cultureCategory, speciesType, waterType, soilType). */
    static JSONObject culture(int id) throws Exception {
        return (JSONObject) TestServer.serverGet("/api/aqu/pondculture/id/" + id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, checked to be of that class. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        // Consumes the started intent it returns, so one click can be checked only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String row(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedIsRecordedAndListedBesideTheBlindFeedPlan() throws Exception {
        // Clears the MainActivity start left by logging in, so started() later sees only the
        // intents this test's own clicks produce.
        shadowOf(TestServer.logIn("9876543210", "farmer123")).getNextStartedActivity(); // MainActivity
        // as Pond Details would: Pond A1 and its running culture (shrimp Vannamei, 150000 stocked), from the server
        ExistingFarmer.selectedTankObj = pondsOfFarmer(1).getJSONObject(0);
        ExistingFarmer.selectedCulture = culture(1);
        // Built only after both static fields are set, because setup runs onCreate, which fills
        // the pond and species names checked below.
        FeedCalculatorActivity calculator = Robolectric.buildActivity(FeedCalculatorActivity.class).setup().get();
        assertEquals("POND A1", text(calculator, R.id.pond_name));
        assertEquals("VANNAMEI", text(calculator, R.id.spice_name));
        // the pond's position gives 26.5 °C, rounded to 27: the 26-27 °C scheme applies
        TestServer.waitUntil(() -> text(calculator, R.id.pond_temp).equals("27") && calculator.feedRateList != null);

        // 60 a kg: abw 1000 / 60 = 16, so the rate is the scheme's below abw 20, 2.6; all 150000 alive
        ((EditText) calculator.findViewById(R.id.count)).setText("60");
        // With 60 pieces a kg, abw is 1000 / 60 = 16.666…, shown as 16.67. Biomass is computed
        // from that rounded value: 150000 × 16.67 g = 2500500 g = 2500.50 kg.
        assertEquals("2.6", text(calculator, R.id.feed_rate));
        assertEquals("16.67", text(calculator, R.id.awb));
        assertEquals("2500.50", text(calculator, R.id.tbio));
        assertEquals("100.00", text(calculator, R.id.sr_rate));

        // yesterday's 50 kg at a rate entered by hand, 3 %: biomass 50 / 0.03
        ((EditText) calculator.findViewById(R.id.feed_consumed_last_day)).setText("50");
        calculator.findViewById(R.id.edit_feed_rate).performClick();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        EditText rate = rateDialog.findViewById(R.id.updated_feed_rate);
        // An empty rate is refused with an error set on the dialog's own field, and the same field
        // then takes the valid rate.
        rate.setText("");
        rateDialog.findViewById(R.id.ok).performClick();
        assertEquals("Enter feed rate.", rate.getError().toString());
        rate.setText("3");
        rateDialog.findViewById(R.id.ok).performClick();
        // 50 kg of feed at 3 % gives 50 / 0.03 = 1666.67 kg of biomass. Survival compares it with
        // the count biomass: 1666.67 / 2500.50 = 66.65 %. The requirement at 3 % is 1666.67 × 0.03
        // = 50.00 kg.
        assertEquals("1666.67", text(calculator, R.id.tbio));
        assertEquals("66.65", text(calculator, R.id.sr_rate));
        assertEquals("50.00", text(calculator, R.id.feed_require));

        calculator.findViewById(R.id.ok).performClick();
        // Recording goes through the server, so the test waits for the success dialog rather than
        // asserting at once.
        TestServer.waitUntil(() -> TestServer.dialogMessage().equals("Data recorded successfully ."));

        // the feed transactions end with the calculation just recorded
        calculator.findViewById(R.id.fab_menu_button).performClick();
        // The transactions row belongs to the floating menu, which the menu button click opens
        // first.
        calculator.findViewById(R.id.feed_tans).performClick();
        // Robolectric does not launch a started screen by itself, so the intent is built into a
        // new activity here.
        FeedTansListActivity transactions = Robolectric.buildActivity(FeedTansListActivity.class, started(calculator, FeedTansListActivity.class)).setup().get();
        RecyclerView list = transactions.findViewById(R.id.feed_trans_list);
        TestServer.waitUntil(() -> list.getAdapter() != null);
        // The record just made is expected at the end of the adapter, so the last position is
        // used.
        int last = list.getAdapter().getItemCount() - 1;
        // RecyclerView binds only rows in view, so the list scrolls to the last position and waits
        // until a holder exists there.
        list.scrollToPosition(last);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(last) != null);
        RecyclerView.ViewHolder recorded = list.findViewHolderForAdapterPosition(last);
        // The row shows the recorded figures with units; the rate appears as 3.0 while the feed
        // appears as 50 with no decimals.
        assertEquals("16.67 kgs", row(recorded, R.id.abw));
        assertEquals("60/kg", row(recorded, R.id.seed_count));
        assertEquals("3.0 %", row(recorded, R.id.actual_feed_rate));
        assertEquals("66.65 %", row(recorded, R.id.survival_rate));
        assertEquals("1666.67 kgs", row(recorded, R.id.total_biomass));
        assertEquals("50 kgs", row(recorded, R.id.total_feed_consumed));

        // the culture's blind-feed plan: 30 days from its start, 1.5 lakh x (1500 + 400 x 29) g on the last
        calculator.findViewById(R.id.blind_trans).performClick();
        BlindFeedForSpeciesType plan = Robolectric.buildActivity(BlindFeedForSpeciesType.class, started(calculator, BlindFeedForSpeciesType.class)).setup().get();
        // The end-date text serves as the sign that the plan has loaded; the other fields are
        // checked only after it appears.
        TestServer.waitUntil(() -> text(plan, R.id.blind_end_date_text).equals("2024-11-30"));
        assertEquals("2024-11-01", text(plan, R.id.blind_start_date_text));
        assertEquals("150000 L", text(plan, R.id.blind_stocking_size_text));
        assertEquals("20.0 Kgs", text(plan, R.id.blind_total_feed_text));
        assertEquals("POND A1", text(plan, R.id.blind_pond_name_text));
    }

    @Test
    public void nothingIsSubmittedWithoutACalculation() throws Exception {
        shadowOf(TestServer.logIn("9876543210", "farmer123")).getNextStartedActivity(); // MainActivity
        ExistingFarmer.selectedTankObj = pondsOfFarmer(1).getJSONObject(0);
        ExistingFarmer.selectedCulture = culture(1);
        // Counts the culture's records on the server before any click, so the final assertion can
        // show that nothing was added.
        int recorded = ((JSONArray) TestServer.serverGet("/api/aqu/feedcalculator/pondCulture/1")).length();
        FeedCalculatorActivity calculator = Robolectric.buildActivity(FeedCalculatorActivity.class).setup().get();
        // Waits for the rate scheme, so a later refusal comes from the missing count and not from
        // a missing scheme.
        TestServer.waitUntil(() -> calculator.feedRateList != null);

        // submit before any count is typed
        calculator.findViewById(R.id.ok).performClick();
        assertEquals("Enter count and feed rate.", TestServer.snackbar(calculator));

        // a rate entered by hand while the count is still empty
        calculator.findViewById(R.id.edit_feed_rate).performClick();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        ((EditText) rateDialog.findViewById(R.id.updated_feed_rate)).setText("3");
        rateDialog.findViewById(R.id.ok).performClick();
        // A hand-entered rate appears at once, but with no count nothing is calculated and the
        // results stay hidden.
        assertEquals("3", text(calculator, R.id.feed_rate));
        assertEquals(View.GONE, calculator.findViewById(R.id.results_layout).getVisibility());

        // a count that was calculated, then cleared
        ((EditText) calculator.findViewById(R.id.count)).setText("60");
        // Shows that the count did calculate before it is cleared, so the refusal below comes from
        // clearing it.
        assertEquals("16.67", text(calculator, R.id.awb));
        ((EditText) calculator.findViewById(R.id.count)).setText("");
        calculator.findViewById(R.id.ok).performClick();
        assertEquals("Enter count and feed rate.", TestServer.snackbar(calculator));
        // The server holds the same number of records as before, so neither refused submission
        // reached it.
        assertEquals(recorded, ((JSONArray) TestServer.serverGet("/api/aqu/feedcalculator/pondCulture/1")).length());
    }

    /**
     * The de-rDE qualifier sets a German locale, whose decimal separator is a comma.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalLocaleCalculatesAndRecordsPointDecimals() throws Exception {
        shadowOf(TestServer.logIn("9876543210", "farmer123")).getNextStartedActivity(); // MainActivity
        ExistingFarmer.selectedTankObj = pondsOfFarmer(1).getJSONObject(0);
        ExistingFarmer.selectedCulture = culture(1);
        FeedCalculatorActivity calculator = Robolectric.buildActivity(FeedCalculatorActivity.class).setup().get();
        TestServer.waitUntil(() -> calculator.feedRateList != null);

        // the same count as above, on a device that writes 16,67
        ((EditText) calculator.findViewById(R.id.count)).setText("60");
        // abw keeps a point while biomass follows the locale's comma, so the two fields are
        // formatted differently.
        assertEquals("16.67", text(calculator, R.id.awb));
        assertEquals("2500,50", text(calculator, R.id.tbio));
        calculator.findViewById(R.id.ok).performClick();
        TestServer.waitUntil(() -> TestServer.dialogMessage().equals("Data recorded successfully ."));
        JSONArray records = (JSONArray) TestServer.serverGet("/api/aqu/feedcalculator/pondCulture/1");
        JSONObject last = records.getJSONObject(records.length() - 1);
        // The stored record has point decimals regardless of how the screen displayed them.
        assertEquals("2500.50", last.getString("general_bio_mass"));
        assertEquals("100.00", last.getString("survival_rate"));
    }
}
