package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J35: the parameters chosen on the configuration screen are the device readings a shared result carries. */
@RunWith(RobolectricTestRunner.class)
public class PrametersConfigActivityTest {

    private static void tap(RecyclerView tiles, int position) {
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parm).performClick();
    }

    @Test
    public void whatsAppTextCarriesOnlyTheChosenParameters() throws Exception {
        TestServer.start();
        PrametersConfigActivity config = Robolectric.buildActivity(PrametersConfigActivity.class).setup().get();
        RecyclerView tiles = config.findViewById(R.id.params_list);
        shadowOf(Looper.getMainLooper()).idle();
        // the defaults are chosen and fixed; the tiles at positions 2 and 3 are tapped on, 3 off again
        CheckBox fixed = tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parm);
        assertTrue(fixed.isChecked());
        assertFalse(fixed.isEnabled());
        tap(tiles, 2);
        tap(tiles, 3);
        tap(tiles, 3);

        Intent results = new Intent(RuntimeEnvironment.getApplication(), TestResults.class)
                .putExtra("testResults", "{\"state\":{\"desired\":{\"orp\":285,\"pH\":7.9,\"salinity\":15.2,\"do2\":5.6,"
                        + "\"conductivity\":24.8,\"temperature\":29}}}")
                .putExtra("cultureCatId", "1")
                .putExtra("pondName", "Pond M1")
                .putExtra("farm_site_id", "5e19b8ed0f9e9e25c06c7c2a")
                .putExtra("species_type_id", "1")
                .putExtra("cultureName", "Shrimp")
                .putExtra("isFromWaterTest", true);
        TestResults screen = Robolectric.buildActivity(TestResults.class, results).setup().get();
        RecyclerView rows = screen.findViewById(R.id.test_results_recycler);
        TestServer.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        ((EditText) screen.findViewById(R.id.comments)).setText("Water clear");
        screen.findViewById(R.id.update).performClick();
        TestServer.waitUntil(() -> screen.findViewById(R.id.whatsapp_share).isShown());
        Dialog updated = ShadowDialog.getLatestDialog();
        assertEquals("Parameters updated successfully", ((TextView) updated.findViewById(android.R.id.message)).getText().toString());
        updated.dismiss();

        screen.findViewById(R.id.whatsapp_share).performClick();
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // rows 0-2 of the results (ORP, pH, salinity) are chosen, DO, conductivity and temperature are not
        assertTrue(text, text.contains("ORP :  285 (mV)") && text.contains("pH :  7.9") && text.contains("Salinity"));
        assertFalse(text, text.contains("DO") || text.contains("Conductivity") || text.contains("Temperature"));
        assertTrue(text, text.contains("Comments: Water clear."));
    }
}
