package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U3: a pond's interested parties, and removing one (pond 1's three seeded parties; no other test reads them). */
@RunWith(RobolectricTestRunner.class)
public class InterestedPartyActivityTest {

    private static RecyclerView openParties(int count) throws Exception {
        InterestedPartyActivity screen = Robolectric.buildActivity(InterestedPartyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InterestedPartyActivity.class).putExtra("pondId", 1)).setup().get();
        RecyclerView parties = screen.findViewById(R.id.intrested_party_list);
        TestServer.waitUntil(() -> parties.getChildCount() == count);
        return parties;
    }

    private static String text(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void removedPartyIsGoneFromThePond() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        RecyclerView parties = openParties(3);
        assertEquals("Venkata Rao", text(parties, 0, R.id.name));
        assertEquals("Consultant", text(parties, 0, R.id.relationship));
        assertEquals("9848022334", text(parties, 0, R.id.phone));
        assertEquals("Coastal Feeds Ltd", text(parties, 1, R.id.name));

        // the first party removed, then the one below it, before the first answer: each answer takes its own party off
        parties.getChildAt(0).findViewById(R.id.remove_party).performClick();
        parties.getChildAt(1).findViewById(R.id.remove_party).performClick();
        TestServer.waitUntil(() -> parties.getChildCount() == 1);
        TextView snackbar = parties.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Interested party deleted successfully.", snackbar.getText().toString());
        assertEquals("Padma Kumari", text(parties, 0, R.id.name));

        // opened again, the pond lists only the party left on the server
        RecyclerView again = openParties(1);
        assertEquals("Padma Kumari", text(again, 0, R.id.name));
    }
}
