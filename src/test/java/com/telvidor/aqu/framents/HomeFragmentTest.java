/*
 * Tests the farm-site path from log-in to dashboard. It logs in as the farmer, starts MainActivity
 * from the intent that Login started, and puts HomeFragment in its container. It waits for the two
 * site rows, then clicks the first row and builds the FarmSiteDetailsActivity that the click
 * launched. Because the screens load in the background, every check first waits on
 * TestServer.waitUntil, or reads target/server.log, until the loaded values or the logged request
 * show up. The second row's click is checked last. It reads the intent after the first one was
 * used up.
 */
package com.telvidor.aqu.framents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.activities.FarmSiteDetailsActivity;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** U1: the farm-site dashboard, HomeFragment hosted in MainActivity's container as setView hosts the drawer's pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Finds the view by id under parent and casts it to TextView. An id not found there gives a
     * NullPointerException, and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so it finds views anywhere in the activity's window and not
     * only in its content layout.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void farmSiteRowOpensTheDashboardWhichFollowsTheFarmSpinner() throws Exception {
        Login login = TestServer.logIn("9876543210", "farmer123");
        // Builds MainActivity from the intent that Login started after a successful log-in, so it
        // gets the same extras a real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.setView(new HomeFragment());
        // The list fills in the background. getChildCount counts laid-out rows, so this waits
        // until both seeded sites are on screen before they are read.
        TestServer.waitUntil(() -> main.findViewById(R.id.recycler_Home2) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_Home2)).getChildCount() == 2);
        RecyclerView sites = main.findViewById(R.id.recycler_Home2);
        assertEquals("(V) Kallakuru ,(M) Akividu", text(sites.getChildAt(0), R.id.VillageMandalName));
        assertEquals("(V) Mahadevapatnam ,(M) Undi", text(sites.getChildAt(1), R.id.VillageMandalName));

        sites.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns. The later call after the second
        // row's click therefore gets that row's intent and not this one.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FarmSiteDetailsActivity.class.getName(), open.getComponent().getClassName());
        FarmSiteDetailsActivity dashboard = Robolectric.buildActivity(FarmSiteDetailsActivity.class, open).setup().get();
        RecyclerView grid = dashboard.findViewById(R.id.recycler_farmsite);
        Spinner farms = dashboard.findViewById(R.id.spinLocation);
        // Waits for every background load the assertions below need: two sections, three farms in
        // the spinner, and non-empty business name, phone and survival rate. Checking any of these
        // earlier could race the loads.
        TestServer.waitUntil(() -> grid.getChildCount() == 2 && farms.getCount() == 3
                && !text(dashboard, R.id.business_name).isEmpty() && !text(dashboard, R.id.personPhone).isEmpty()
                && !text(dashboard, R.id.text_servivalRate).isEmpty());
        // the login farm site's sections with their pond counts
        assertEquals("Section A", text(grid.getChildAt(0), R.id.farmSiteName));
        assertEquals("Section B", text(grid.getChildAt(1), R.id.farmSiteName));
        // Only checks that the counts are whole numbers, because their values depend on the seeded
        // ponds.
        assertTrue(text(grid.getChildAt(0), R.id.farmSiteActive).matches("\\d+"));
        assertTrue(text(grid.getChildAt(1), R.id.farmSiteInActive).matches("\\d+"));
        // the feed-log summary of its running cultures (seeded feed records: kilograms of biomass and feed)
        assertTrue(text(dashboard, R.id.text_biomass).matches("[\\d.]+ kgs"));
        assertTrue(text(dashboard, R.id.text_consumption).matches("[\\d.]+ kgs"));
        // The leading [1-9] rejects a rate that starts with 0. For example "0 %" and "0.5 %" fail,
        // while "92.5 %" passes.
        assertTrue(text(dashboard, R.id.text_servivalRate).matches("[1-9][\\d.]* %"));
        // the business card and the business's farmer
        assertEquals("Godavari Aqua Farms", text(dashboard, R.id.business_name));
        assertEquals("Reg. Office: Bhimavaram", text(dashboard, R.id.business_city));
        assertEquals("office@godavari-aqua.example", text(dashboard, R.id.business_email));
        assertEquals("8812345670", text(dashboard, R.id.business_phone));
        assertEquals("9876543210", text(dashboard, R.id.personPhone));

        // picking another farm asks for its ponds
        assertEquals("Undi Farm", farms.getItemAtPosition(2));
        // The selection change fires the spinner's listener, which sends the pond request. That
        // request is seen only in the server's log line with its method, path and status.
        farms.setSelection(2);
        TestServer.waitUntil(() -> serverLog().contains("POST /api/aqu/customerpond/pondsDetail/farmSiteId 200"));
        // Waits for the progress dialog shown during that request to close before the next row is
        // clicked.
        TestServer.waitUntil(() -> !ProgressSpinnerDialog.progressDialog.isShowing());

        // the second row opens its own site's dashboard
        sites.getChildAt(1).performClick();
        FarmSiteDetailsActivity undi = Robolectric.buildActivity(FarmSiteDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView undiGrid = undi.findViewById(R.id.recycler_farmsite);
        TestServer.waitUntil(() -> undiGrid.getChildCount() == 1);
        assertEquals("North Block", text(undiGrid.getChildAt(0), R.id.farmSiteName));
    }

    /**
     * Reads the whole log relative to the working directory and decodes it with the platform's
     * default charset. The IOException becomes an AssertionError, an unchecked error, so callers
     * need no throws clause.
     */
    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(Paths.get("target/server.log")));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
