/*
 * Robolectric tests drive the Take Sample screen after a real login to the test server and check
 * how it finds a pond. Each test chooses a farm, a site or a pond name, or supplies a barcode by
 * typing it or through onActivityResult. It then checks either the snackbar text or the intent
 * that opens ExistingFarmer. Started activities go into one app-wide queue, so takeSampleAs first
 * removes the login's MainActivity start, and pondDetailsStartedBy drains the queue until it finds
 * the ExistingFarmer intent. pickSuggestion waits until the field's adapter holds the wanted text
 * before it opens the drop-down, selects the row and completes it.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J13-J15: Take Sample finds a pond by name, by a scanned barcode and by a typed barcode, and opens its Pond Details. */
@RunWith(RobolectricTestRunner.class)
public class TakeSampleTest {

    /** Waits for the screen to start Pond Details and gives its intent. */
    static Intent pondDetailsStartedBy(Activity activity) throws InterruptedException {
        // the started-activity list is the whole app's (the login's MainActivity, the scanner): skip to Pond Details
        Intent[] started = {null};
        // waitUntil polls this condition until it is true. The one-element array carries the match
        // out of the lambda, which can only capture effectively final locals. Each poll removes
        // intents from the queue and throws away any that are not ExistingFarmer. Once a match is
        // stored, the loop condition stops reading further intents.
        TestServer.waitUntil(() -> {
            for (Intent next; started[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // An implicit intent, such as one that names only an action, has no component, so
                // the null check is needed before the class name is compared.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ExistingFarmer.class.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Picks the suggestion showing that text from the field's drop-down, as a tap on it does. */
    private static void pickSuggestion(AutoCompleteTextView field, String item) throws InterruptedException {
        // Suggestions come back from the server asynchronously. Waiting for both the adapter and
        // the item keeps the pick from running against an empty list or one not yet answered.
        TestServer.waitUntil(() -> field.getAdapter() != null && indexOf(field, item) >= 0);
        // Idling after the drop-down is shown runs the main-looper tasks it queued, so the popup's
        // list exists when the selection is set.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(indexOf(field, item));
        shadowOf(Looper.getMainLooper()).idle();
        // performCompletion takes the popup's selected row, puts it in the field and calls the
        // field's item-click listener. That is the same path a tap takes, and it is what starts
        // Pond Details.
        field.performCompletion();
    }

    /**
     * Compares each adapter item's toString with the text. It returns -1 when none matches, and
     * the wait in pickSuggestion treats that as not ready yet.
     */
    private static int indexOf(AutoCompleteTextView field, String item) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (field.getAdapter().getItem(i).toString().equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Logs in and opens Take Sample; the MainActivity start of the login is taken off the started list first. */
    static TakeSample takeSampleAs(String username, String password) throws Exception {
        shadowOf(TestServer.logIn(username, password)).getNextStartedActivity();
        // setup() runs create, start and resume, so the screen starts loading its farms and sites
        // as soon as it is returned.
        return Robolectric.buildActivity(TakeSample.class).setup().get();
    }

    /** Hands a scanned barcode back the way the scanner does. */
    static void scan(TakeSample takeSample, String barcode) {
        // Calling onActivityResult directly skips the external scanner app. The scanned text goes
        // under "SCAN_RESULT", the extra that the zxing integration reads its result from.
        takeSample.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
    }

    @Test
    public void providerTechnicianFindsPondByFarmSiteAndName() throws Exception {
        TakeSample takeSample = takeSampleAs("9876543212", "provider123");
        Spinner farms = takeSample.findViewById(R.id.farmSpinner);
        Spinner farmSites = takeSample.findViewById(R.id.farmSiteSpinner);
        AutoCompleteTextView pondName = takeSample.findViewById(R.id.customer_autocomplete);
        // Three entries means the farm list has arrived. Typing a pond name while no farm is
        // chosen must then raise the farm snackbar.
        TestServer.waitUntil(() -> farms.getCount() == 3);
        assertEquals("Godavari Aqua Farms", farms.getItemAtPosition(1));
        pondName.setText("Pond");
        TestServer.waitUntil(() -> "Please select a farm".equals(TestServer.snackbar(takeSample)));

        farms.setSelection(1);
        // Choosing a farm loads its sites, and this waits for the two-entry list before a site is
        // selected.
        TestServer.waitUntil(() -> farmSites.getCount() == 2);
        assertEquals("Undi Farm", farmSites.getItemAtPosition(1));
        farmSites.setSelection(1);
        // A lone "." is refused as a pond name, and the screen also empties the field, which the
        // next assertion checks.
        pondName.setText(".");
        TestServer.waitUntil(() -> "Enter valid pond name".equals(TestServer.snackbar(takeSample)));
        assertEquals("", pondName.getText().toString());

        // A partial "n1" is enough to bring up the "Pond N1" suggestion, which belongs to pond id
        // 5.
        pondName.setText("n1");
        pickSuggestion(pondName, "Pond N1");
        Intent pondDetails = pondDetailsStartedBy(takeSample);
        assertEquals("5", pondDetails.getStringExtra("pondId"));

        // Pond Details shows the pond, its village and its section
        ExistingFarmer pond = Robolectric.buildActivity(ExistingFarmer.class, pondDetails).setup().get();
        TextView village = pond.findViewById(R.id.customer_name);
        TextView section = pond.findViewById(R.id.customer_mobile);
        // The village and the section are waited for together, since the screen fills them after
        // its own request returns.
        TestServer.waitUntil(() -> village.getText().toString().equals("Mahadevapatnam") && section.getText().toString().equals("North Block"));
        assertEquals("Pond N1", ((TextView) pond.findViewById(R.id.tankNameText)).getText().toString());
        // The tank number shown is pond 5's barcode, the same text the typed-barcode test enters
        // and opens with Next.
        assertEquals("AQUPOND0000000005", ((TextView) pond.findViewById(R.id.tank_number)).getText().toString());
    }

    @Test
    public void pondNameTypedWhileABarcodeIsLookedUpStillPicksThePond() throws Exception {
        TakeSample takeSample = takeSampleAs("9876543210", "farmer123");
        Spinner farmSites = takeSample.findViewById(R.id.farmSiteSpinner);
        // Waiting until the site spinner shows a selected row, and then idling, lets the farmer's
        // site be in place before anything is typed.
        TestServer.waitUntil(() -> farmSites.getSelectedView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView barcode = takeSample.findViewById(R.id.type_barcode);
        AutoCompleteTextView pondName = takeSample.findViewById(R.id.customer_autocomplete);
        // This barcode prefix matches several ponds. It is typed just before the name, so the
        // barcode lookup and the name lookup are in flight together.
        barcode.setText("AQUPOND000000000");
        pondName.setText("A2");
        // both answered: the barcode's suggestions stay with the barcode field
        TestServer.waitUntil(() -> barcode.getAdapter() != null && pondName.getAdapter() != null && indexOf(pondName, "Pond A2") >= 0);
        pickSuggestion(pondName, "Pond A2");
        assertEquals("2", pondDetailsStartedBy(takeSample).getStringExtra("pondId"));
    }

    @Test
    public void scannedBarcodeOpensItsRunningPond() throws Exception {
        TakeSample takeSample = takeSampleAs("9876543210", "farmer123");
        // Tapping the scan row must start the zxing SCAN action for a result with
        // IntentIntegrator's request code. Nothing answers it here, and the result is handed back
        // by scan().
        takeSample.findViewById(R.id.scan_barcode_layout).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(takeSample).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
        assertEquals(IntentIntegrator.REQUEST_CODE, scanner.requestCode);

        scan(takeSample, "AQUPOND0000000001");
        Intent pondDetails = pondDetailsStartedBy(takeSample);
        assertEquals("Pond A1", pondDetails.getStringExtra("pondName"));
        assertEquals("1", pondDetails.getStringExtra("pondId"));
        assertEquals("Shrimp", pondDetails.getStringExtra("pondCultureType"));
        // The default passed is true, so reading false shows the screen really put the
        // "preparatory" extra.
        assertEquals(false, pondDetails.getBooleanExtra("preparatory", true));
    }

    @Test
    public void scanMessagesForEndedCultureUnknownBarcodeAndCancel() throws Exception {
        TakeSample takeSample = takeSampleAs("9876543210", "farmer123");
        // Pond 4's culture has ended and the second barcode belongs to no pond. Each case gets its
        // own snackbar, and neither starts another screen, which peekNextStartedActivity checks
        // without removing anything.
        scan(takeSample, "AQUPOND0000000004");
        TestServer.waitUntil(() -> "No culture is running for scanned pond.".equals(TestServer.snackbar(takeSample)));
        scan(takeSample, "AQUPOND0000009999");
        TestServer.waitUntil(() -> "No pond data available for this barcode".equals(TestServer.snackbar(takeSample)));
        assertEquals(null, shadowOf(takeSample).peekNextStartedActivity());
        // A cancelled scan has no data intent. It is reported with a toast rather than a snackbar.
        takeSample.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("Barcode Scan Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedBarcodeSuggestionAndNextOpenTheirPonds() throws Exception {
        TakeSample takeSample = takeSampleAs("9876543210", "farmer123");
        AutoCompleteTextView barcode = takeSample.findViewById(R.id.type_barcode);
        // "XY" matches no barcode, so the screen asks for an existing one.
        barcode.setText("XY");
        TestServer.waitUntil(() -> "Barcode not found.Use existing barcode.".equals(TestServer.snackbar(takeSample)));

        barcode.setText("AQUPOND000000000");
        pickSuggestion(barcode, "AQUPOND0000000002");
        Intent pondDetails = pondDetailsStartedBy(takeSample);
        assertEquals("Pond A2", pondDetails.getStringExtra("pondName"));
        assertEquals("2", pondDetails.getStringExtra("pondId"));
        assertEquals("Fish", pondDetails.getStringExtra("pondCultureType"));

        // A complete barcode needs no suggestion: tapping Next looks it up and opens pond 5.
        barcode.setText("AQUPOND0000000005");
        takeSample.findViewById(R.id.next).performClick();
        pondDetails = pondDetailsStartedBy(takeSample);
        assertEquals("Pond N1", pondDetails.getStringExtra("pondName"));
        assertEquals("5", pondDetails.getStringExtra("pondId"));
    }
}
