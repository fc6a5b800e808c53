package com.telvidor.aqu.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J35: the parameters chosen on the configuration screen are stored, and the screen shows them chosen when opened again. */
@RunWith(RobolectricTestRunner.class)
public class PrametersConfigActivityTest {

    private static CheckBox tile(PrametersConfigActivity config, int position) {
        RecyclerView tiles = config.findViewById(R.id.params_list);
        shadowOf(Looper.getMainLooper()).idle();
        return tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parm);
    }

    @Test
    public void chosenParametersStayChosenWhenTheScreenIsOpenedAgain() {
        PrametersConfigActivity config = Robolectric.buildActivity(PrametersConfigActivity.class).setup().get();
        // the defaults are chosen and fixed; the tiles at positions 2 and 3 are tapped on, 3 off again
        assertTrue(tile(config, 0).isChecked());
        assertFalse(tile(config, 0).isEnabled());
        assertFalse(tile(config, 2).isChecked());
        tile(config, 2).performClick();
        tile(config, 3).performClick();
        tile(config, 3).performClick();
        config.finish();

        PrametersConfigActivity again = Robolectric.buildActivity(PrametersConfigActivity.class).setup().get();
        assertTrue(tile(again, 0).isChecked());
        assertTrue(tile(again, 2).isChecked());
        assertFalse(tile(again, 3).isChecked());
        assertTrue(tile(again, 2).isEnabled());

        // a tile shown chosen, tapped off and on again, stays chosen
        tile(again, 2).performClick();
        tile(again, 2).performClick();
        again.finish();
        assertTrue(tile(Robolectric.buildActivity(PrametersConfigActivity.class).setup().get(), 2).isChecked());
    }
}
