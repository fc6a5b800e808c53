package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** J24, J25: a pond's reading history opened from Pond Details, and correcting its latest reading. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsHistoryActivityTest {

    /** The seed's ponds as TakeSample hands them to Pond Details: id, name, culture id, culture category id and name, start. */
    private static final String[][] PONDS = {{}, {"1", "Pond A1", "1", "1", "Shrimp", "2024-11-01T00:00:00.000Z"},
            {"2", "Pond A2", "2", "2", "Fish", "2024-10-15T00:00:00.000Z"}, {"3", "Pond B1", "NA", "NA", "NA", "NA"},
            {"4", "Pond B2", "3", "1", "Shrimp", "2024-03-01T00:00:00.000Z"}};

    /**
     * The Farmer's Pond Details for a seed pond, its history icon tapped, and the history screen it opens. On a
     * device the screen and its menu are up long before the server answers; here the first start of a screen takes
     * longer than the answer, so the server is held (its one request thread waits for the rest of a TLS record)
     * until the screen is up.
     */
    static ReadingsHistoryActivity openHistory(int pond) throws Exception {
        String[] seed = PONDS[pond];
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ExistingFarmer.class)
                .putExtra("preparatory", seed[2].equals("NA")).putExtra("pondName", seed[1]).putExtra("pondId", seed[0])
                .putExtra("pondBarcode", "AQUPOND000000000" + seed[0]).putExtra("pondSectionId", "1")
                .putExtra("siteId", "5e19b8ed0f9e9e25c06c7c2a").putExtra("pondCultureId", seed[2])
                .putExtra("pondCulturetypeId", seed[3]).putExtra("pondCultureType", seed[4]).putExtra("startDate", seed[5]);
        ExistingFarmer pondDetails = Robolectric.buildActivity(ExistingFarmer.class, details).setup().get();
        Spinner devices = pondDetails.findViewById(R.id.devices_list);
        TestServer.waitUntil(() -> devices.getCount() > 1);
        pondDetails.findViewById(R.id.history).performClick();
        Intent history = shadowOf(pondDetails).getNextStartedActivity();
        try (Socket hold = new Socket("127.0.0.1", 3012)) {
            OutputStream out = hold.getOutputStream();
            out.write(22);
            out.flush();
            Thread.sleep(200);
            return Robolectric.buildActivity(ReadingsHistoryActivity.class, history).setup().get();
        }
    }

    static RecyclerView cards(ReadingsHistoryActivity history) throws InterruptedException {
        RecyclerView list = history.findViewById(R.id.tank_readings_list);
        TestServer.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The card at a position, scrolled into view. */
    static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pondHistoryShowsEachReadingWithTheCultureAge() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        ReadingsHistoryActivity history = openHistory(1);
        RecyclerView list = cards(history);
        assertEquals("POND A1 Tank History", ((Toolbar) history.findViewById(R.id.toolbar)).getTitle().toString());
        View header = history.getWindow().getDecorView();
        assertEquals("Shrimp", text(header, R.id.name));
        assertEquals("2024-11-01", text(header, R.id.start_Date));
        assertEquals((ChronoUnit.DAYS.between(LocalDate.of(2024, 11, 1), LocalDate.now()) + 1) + " Days", text(header, R.id.culture_age));

        // newest first: the last card is the culture's first reading in the seed
        int count = list.getAdapter().getItemCount();
        assertTrue(count >= 11);
        View oldest = card(list, count - 1);
        assertEquals("20-Nov-2024", text(oldest, R.id.date));
        assertEquals("7.8", text(oldest, R.id.ph));
        assertEquals("28.4", text(oldest, R.id.temp));
        assertEquals("5.4", text(oldest, R.id.do2));
        assertEquals("0.38", text(oldest, R.id.tan));
        assertEquals("NA", text(oldest, R.id.tv_added_params));
        assertEquals(View.GONE, oldest.findViewById(R.id.edit_result).getVisibility());

        // a comment over 30 characters shows its first half; "...More" shows all of it in a tooltip beside it
        TextView comment = oldest.findViewById(R.id.tv_comment);
        String full = "Water colour good; aerators ran through the night.";
        assertEquals(full.substring(0, full.length() / 2) + "...More", comment.getText().toString());
        ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class)[0].onClick(comment);
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        assertEquals(full, ((TextView) tooltip.getContentView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(tooltip.isShowing());
    }

    @Test
    public void preparatoryPondShowsNoCultureAndAPondWithoutReadingsSaysSoAndCloses() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        ReadingsHistoryActivity history = openHistory(3);
        RecyclerView list = cards(history);
        View header = history.getWindow().getDecorView();
        assertEquals("NA", text(header, R.id.name));
        assertEquals("NA", text(header, R.id.culture_age));
        int count = list.getAdapter().getItemCount();
        assertTrue(count >= 8);
        // the seed's second reading of the pond has an added parameter, listed by its View link
        View withAdded = card(list, count - 2);
        assertEquals("8.1", text(withAdded, R.id.ph));
        assertEquals("View", text(withAdded, R.id.tv_added_params));
        withAdded.findViewById(R.id.tv_added_params).performClick();
        RecyclerView added = ShadowDialog.getLatestDialog().findViewById(R.id.added_params_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.getAdapter().getItemCount());

        // Pond B2's ended culture has no readings
        ReadingsHistoryActivity empty = openHistory(4);
        TestServer.waitUntil(() -> TestServer.dialogMessage().equals("Data not available."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void historyIconWithoutAPondAsksForOne() throws Exception {
        TestServer.logIn("9876543211", "farmtech123");
        ExistingFarmer pondDetails = Robolectric.buildActivity(ExistingFarmer.class).setup().get();
        Spinner ponds = pondDetails.findViewById(R.id.tanks_list);
        TestServer.waitUntil(() -> ponds.getCount() > 1);
        // the first pond comes selected; the placeholder picked instead says "Select Tank"
        ponds.setSelection(0);
        TestServer.waitUntil(() -> TestServer.snackbar(pondDetails).equals("Select Tank"));
        Intent startedBefore = shadowOf(pondDetails).peekNextStartedActivity();
        pondDetails.findViewById(R.id.history).performClick();
        // shown once the one before is gone
        TestServer.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return TestServer.snackbar(pondDetails).equals("Select Tank.");
        });
        assertEquals(startedBefore, shadowOf(pondDetails).peekNextStartedActivity());
    }

    @Test
    public void correctingTheLatestReadingSavesItAndReloadsTheList() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        ReadingsHistoryActivity history = openHistory(2);
        RecyclerView list = cards(history);
        RecyclerView.Adapter<?> loaded = list.getAdapter();
        // only the latest card can be edited
        assertEquals(View.GONE, card(list, 1).findViewById(R.id.edit_result).getVisibility());
        View latest = card(list, 0);
        assertEquals(View.VISIBLE, latest.findViewById(R.id.edit_result).getVisibility());
        View edit = latest.findViewById(R.id.rl_edit_result);

        edit.performClick();
        assertEquals("Save", text(latest, R.id.edit_result));
        EditText ph = latest.findViewById(R.id.et_ph);
        assertEquals(View.VISIBLE, ph.getVisibility());
        assertEquals(text(latest, R.id.ph), ph.getText().toString());
        ph.setText("6.2");
        ((EditText) latest.findViewById(R.id.et_do2)).setText("4.1");
        // a value emptied is no reading
        ((EditText) latest.findViewById(R.id.et_tan)).setText("");
        edit.performClick();

        // sent, then the history is loaded again
        TestServer.waitUntil(() -> list.getAdapter() != loaded);
        View reloaded = card(list, 0);
        assertEquals("Edit", text(reloaded, R.id.edit_result));
        assertEquals("6.2", text(reloaded, R.id.ph));
        assertEquals("4.1", text(reloaded, R.id.do2));
        assertEquals("NA", text(reloaded, R.id.tan));

        // corrected again: the field showing NA tapped, nothing typed, saved: still no reading, not 0
        RecyclerView.Adapter<?> corrected = list.getAdapter();
        View editAgain = reloaded.findViewById(R.id.rl_edit_result);
        editAgain.performClick();
        EditText tan = reloaded.findViewById(R.id.et_tan);
        assertEquals("NA", tan.getText().toString());
        tan.requestFocus();
        editAgain.performClick();
        TestServer.waitUntil(() -> list.getAdapter() != corrected);
        assertEquals("NA", text(card(list, 0), R.id.tan));
        assertEquals("6.2", text(card(list, 0), R.id.ph));

        // the server keeps it: the history opened again shows it
        View again = card(cards(openHistory(2)), 0);
        assertEquals("6.2", text(again, R.id.ph));
        assertEquals("4.1", text(again, R.id.do2));
    }
}
