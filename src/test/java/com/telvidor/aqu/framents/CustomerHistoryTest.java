package com.telvidor.aqu.framents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.helpers.utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;

/** J28: the readings the logged-in person took on a day, 15 at a time, for today or a day picked in the calendar. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHistoryTest {

    /** The toolbar's calendar, and the day picked in its date picker (months from 0, as the picker gives them). */
    private static void pickDay(MainActivity main, int year, int month, int day) {
        shadowOf(main).clickMenuItem(R.id.calender);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Select Date");
        main.onDateSet(picker, year, month, day);
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day's list once its first page is shown, scrolled to its last card, which asks for the next page. */
    private static RecyclerView pagedTo(MainActivity main, int count) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.readings_list);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void historyShowsTheDaysReadingsFifteenAtATime() throws Exception {
        Login login = TestServer.logIn("9876543210", "farmer123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("History", toolbar.getTitle().toString());
        assertEquals(new SimpleDateFormat("yyyy-MMM-dd").format(new Date()), toolbar.getMenu().findItem(R.id.selected_date).getTitle().toString());

        // the seed's 10 January: 20 readings by the Farmer, newest first
        pickDay(main, 2025, 0, 10);
        assertEquals("2025-Jan-10", toolbar.getMenu().findItem(R.id.selected_date).getTitle().toString());
        RecyclerView list = pagedTo(main, 20);
        // the last card asks for a third page, which the day has not
        Dialog beforeEnd = ShadowDialog.getLatestDialog();
        list.scrollToPosition(19);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != beforeEnd && TestServer.dialogMessage().equals("Data not available"));
        Dialog end = ShadowDialog.getLatestDialog();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pond A1", ((TextView) newest.findViewById(R.id.pondName)).getText().toString());
        assertEquals("8.0", ((TextView) newest.findViewById(R.id.ph)).getText().toString());
        assertEquals(new SimpleDateFormat("hh:mm a").format(Date.from(Instant.parse("2025-01-10T13:36:00Z"))),
                ((TextView) newest.findViewById(R.id.time_stamp)).getText().toString());

        // scrolled back to the last card, which the list binds again, nothing more is asked for
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(end, ShadowDialog.getLatestDialog());
        assertEquals(20, list.getAdapter().getItemCount());

        // a day without readings
        Dialog before = ShadowDialog.getLatestDialog();
        pickDay(main, 2025, 0, 11);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before && TestServer.dialogMessage().equals("Data not available"));

        // the same day again pages from its start once more
        pickDay(main, 2025, 0, 10);
        pagedTo(main, 20);

        // a day whose newest reading is of a pond without a culture: it shows, and so does the day's other reading
        String personId = new utility(main).getData("personId", "userData");
        String reading = "{\"person_id\":\"%s\",\"tank_id\":\"1\",\"device_id\":\"6f1c2a9e-1b2c-4d3e-8f40-000000000001\",\"isPreparatory\":false,"
                + "\"quick_test\":false,\"pH\":7.6,\"do2\":5.5,\"temperature\":28,\"createdAt\":\"2025-01-12T%s:00:00.000Z\"%s}";
        TestServer.serverSend("POST", "/api/aqu/readings/", String.format(reading, personId, "09", ",\"pond_culture_id\":\"1\""));
        TestServer.serverSend("POST", "/api/aqu/readings/", String.format(reading, personId, "10", ""));
        pickDay(main, 2025, 0, 12);
        RecyclerView day = main.findViewById(R.id.readings_list);
        TestServer.waitUntil(() -> day.getAdapter() != null && day.getAdapter().getItemCount() == 2);
    }
}
