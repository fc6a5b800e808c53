// Stand-in for AndroidToggleSwitch 1.x's ToggleSwitch (belka.us.androidtoggleswitch.widgets.ToggleSwitch): the two-position switch inflated from a layout.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
