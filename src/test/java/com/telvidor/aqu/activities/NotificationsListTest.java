/*
 * Tests the notifications screen, opened from the bell in MainActivity's toolbar, and the details
 * screen a row opens. mainAfterLogIn logs in and builds MainActivity from the intent the login
 * started. openFromBell checks the bell and clicks it, then builds NotificationsList from the
 * intent that click started. pick opens the date picker through the calendar menu item and
 * delivers a date straight to onDateSet. Rows are read with texts, and the expected messages,
 * counts and ranges come from the TestServer's seed data.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J37 notifications by date and J38 a notification's reading against the farm site's ranges. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {

    private static MainActivity mainAfterLogIn(String username, String password) throws Exception {
        // Takes the intent the login screen started, so MainActivity is built exactly as the login
        // would open it.
        Intent main = shadowOf(TestServer.logIn(username, password)).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static boolean bellShown(MainActivity mainActivity) {
        // Reads the bell's visibility from the Toolbar's own menu, where the item's visibility is
        // checked.
        return ((Toolbar) mainActivity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.notifications).isVisible();
    }

    /** A farmer's toolbar bell opens the list; the list shows the notifications of the day. */
    private NotificationsList openFromBell() throws Exception {
        MainActivity mainActivity = mainAfterLogIn("9876543210", "farmer123");
        assertTrue(bellShown(mainActivity));
        shadowOf(mainActivity).clickMenuItem(R.id.notifications);
        return Robolectric.buildActivity(NotificationsList.class, shadowOf(mainActivity).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Collects only the rows the RecyclerView has laid out as children, not the adapter's whole
     * count, so long lists can be cut short.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void pick(NotificationsList screen, int year, int monthOfYear, int dayOfMonth) {
        // Clicking the calendar item shows the picker fragment tagged "Select Date". Its onDateSet
        // is then called by hand with that fragment, as if a date had been tapped.
        shadowOf(screen).clickMenuItem(R.id.calender);
        screen.onDateSet((DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("Select Date"),
                year, monthOfYear, dayOfMonth);
    }

    /**
     * With no date picked the screen lists the day's notifications; picking a day with no
     * notifications shows an empty-state dialog instead.
     */
    @Test
    public void bellShowsTodayAndCalendarPicksAnotherDay() throws Exception {
        NotificationsList screen = openFromBell();
        RecyclerView list = screen.findViewById(R.id.notifications_list);
        // the two seed notifications the server dated today
        TestServer.waitUntil(() -> texts(list, R.id.notification_msg).containsAll(Arrays.asList(
                "Pond A1: Nitrite is still above range (last reading 10 Jan). Exchange water.",
                "Pond A1: TAN is still above range (last reading 10 Jan). Check aeration and feed.")));

        // monthOfYear is zero-based, as in Calendar: 11 is December, so the rows must read "Dec
        // 20, 2024 ...".
        pick(screen, 2024, 11, 20);
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        // Each row's date text starts with the day and then shows a time, so the prefix check
        // counts the rows of that day.
        assertEquals(3, texts(list, R.id.date).stream().filter(date -> date.startsWith("Dec 20, 2024 ")).count());

        pick(screen, 2024, 11, 21);
        // the empty answer clears the earlier day's rows and then tells so
        TestServer.waitUntil(() -> list.getChildCount() == 0);
        // The empty-state text is read from the message view of the dialog shown last.
        assertEquals("Notifications are not available.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void onlyFarmerHasTheBell() throws Exception {
        MainActivity mainActivity = mainAfterLogIn("9876543211", "farmtech123");
        // A different seeded account logs in here, and its toolbar hides the bell.
        assertFalse(bellShown(mainActivity));
    }

    @Test
    public void rowOpensReadingAgainstFarmSiteRanges() throws Exception {
        NotificationsList screen = openFromBell();
        RecyclerView list = screen.findViewById(R.id.notifications_list);
        // Month 0 is January, so this asks for Jan 10, 2025.
        pick(screen, 2025, 0, 10);
        // Both conditions are needed. The list may still show the earlier rows, so the test waits
        // until the first row's date belongs to the picked day.
        TestServer.waitUntil(() -> list.getChildCount() == 2
                && texts(list, R.id.date).get(0).startsWith("Jan 10, 2025 "));
        list.getChildAt(0).performClick();
        Intent tapped = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationDetails.class.getName(), tapped.getComponent().getClassName());
        // The reading id travels as a String extra, not an int.
        assertEquals("25", tapped.getStringExtra("readingId"));

        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, tapped).setup().get();
        RecyclerView readings = details.findViewById(R.id.water_readings_list);
        TestServer.waitUntil(() -> readings.getChildCount() > 0);
        // The details screen colours a value in this colour when it falls outside its range.
        int red = details.getResources().getColor(R.color.red_color);
        // Row i's sensor name belongs to child i, so indexOf on the names finds the child for a
        // parameter, as long as every row is laid out.
        List<String> names = texts(readings, R.id.sensor_name);
        // reading 25 on Pond A1's site (shrimp): temperature 30 in 26-32, TAN 2 above 0-1
        TextView temperature = readings.getChildAt(names.indexOf("Temperature")).findViewById(R.id.sensor_value);
        assertEquals("30", temperature.getText().toString());
        assertNotEquals(red, temperature.getCurrentTextColor());
        TextView tan = readings.getChildAt(names.indexOf("TAN")).findViewById(R.id.sensor_value);
        assertEquals("2", tan.getText().toString());
        assertEquals(red, tan.getCurrentTextColor());
        // The range bounds print as doubles: TAN's range of 0 to 1 shows as "0.0" and "1.0".
        assertEquals("0.0 1.0", ((TextView) readings.getChildAt(names.indexOf("TAN")).findViewById(R.id.min_value)).getText()
                + " " + ((TextView) readings.getChildAt(names.indexOf("TAN")).findViewById(R.id.max_value)).getText());
    }
}
