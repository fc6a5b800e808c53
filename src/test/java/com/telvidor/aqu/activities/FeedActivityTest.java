/*
 * Drives Feed Info's mobile-number autocomplete against the local server and reads back the
 * suggestions and the tank spinner it fills. The private helpers find the drop-down's ListView by
 * walking the popup windows held by WindowManagerGlobal, because the popup is a separate window
 * outside the activity's view tree. Connectivity is switched off through the ConnectivityManager
 * shadow to check how suggestions narrow without the server, and switched back on before the tanks
 * are loaded.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U5: Feed Info finds a farmer of the customer by mobile number and lists the farmer's tanks. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    /**
     * Depth-first search that returns the first ListView it meets; a view that is not a group ends
     * the loop at once because of the instanceof test in the loop condition.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The list of the drop-down the field shows. */
    private static ListView dropDown(AutoCompleteTextView field) {
        // Shows the popup, then idles so it is laid out and its rows exist as children.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only root views whose class is nested in PopupWindow belong to a popup; other
            // windows, such as the activity's, are skipped.
            ListView list = window.getClass().getEnclosingClass() == PopupWindow.class ? listIn(window) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Taps a row of the drop-down the field shows. */
    private static void tapSuggestion(AutoCompleteTextView field, int position) {
        ListView list = dropDown(field);
        // Uses the child at the same index as the adapter position, which holds only while the
        // list is unscrolled, as these short lists are.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void farmersMobileNumberListsTheirTanks() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        AutoCompleteTextView mobile = feed.findViewById(R.id.customer_autocomplete);
        mobile.setText("98765");
        // Suggestions arrive from the server asynchronously, so the wait needs both an adapter and
        // the single match for the prefix 98765.
        TestServer.waitUntil(() -> mobile.getAdapter() != null && mobile.getAdapter().getCount() == 1);
        assertEquals("9876543210", mobile.getAdapter().getItem(0));
        tapSuggestion(mobile, 0);

        Spinner tanks = feed.findViewById(R.id.ponds_spinner);
        TestServer.waitUntil(() -> tanks.getCount() > 1);
        // Ravi Kumar's seeded ponds come first (a test may have added more after them)
        String[] expected = {"Select Tank", "Pond A1", "Pond A2", "Pond B1", "Pond B2", "Pond N1"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tanks.getItemAtPosition(i));
        }
    }

    @Test
    public void suggestionsNarrowedOnThePhoneShowTheMatchingFarmer() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        AutoCompleteTextView mobile = feed.findViewById(R.id.customer_autocomplete);
        mobile.setText("9");
        // the customer's farmers whose numbers start with 9: Ravi Kumar's 9876543210 before Mohan Rao's 9700000150
        TestServer.waitUntil(() -> mobile.getAdapter() != null && mobile.getAdapter().getCount() >= 2);

        // without a network the list the phone holds narrows to the number typed in full
        ConnectivityManager network = (ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network state can be put back before the tap below.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        mobile.setText("9700000150");
        // Offline, the adapter narrows the suggestions it already holds to the full number:
        // 9876543210 and 9700000150 reduce to 9700000150 alone.
        TestServer.waitUntil(() -> mobile.getAdapter().getCount() == 1);
        assertEquals("9700000150", mobile.getAdapter().getItem(0));
        ListView rows = dropDown(mobile);
        // A single child row confirms the popup shows exactly the narrowed list.
        assertEquals(1, rows.getChildCount());
        assertEquals("Mohan Rao", ((TextView) rows.getChildAt(0).findViewById(R.id.user_name)).getText().toString());

        // tapped, the narrowed row lists that farmer's tanks
        shadowOf(network).setActiveNetworkInfo(online);
        tapSuggestion(mobile, 0);
        Spinner tanks = feed.findViewById(R.id.ponds_spinner);
        TestServer.waitUntil(() -> tanks.getCount() > 1);
        // Index 0 is the "Select Tank" prompt, so Mohan Rao's first tank sits at index 1.
        assertEquals("Pond M1", tanks.getItemAtPosition(1));
    }
}
