// Stand-in for AndroidToggleSwitch 1.x's BaseToggleSwitch (belka.us.androidtoggleswitch.widgets.BaseToggleSwitch): a row of two toggle buttons, one checked at a time.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class BaseToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private final ToggleButton[] toggles = new ToggleButton[2];
    private OnToggleSwitchChangeListener onToggleSwitchChangeListener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The layout labels the positions: android:textOff the left one (0), android:textOn the right one (1).
        TypedArray labels = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        String[] texts = {labels.getString(1), labels.getString(0)};
        labels.recycle();
        for (int position = 0; position < toggles.length; position++) {
            final int togglePosition = position;
            ToggleButton toggle = new ToggleButton(context);
            toggle.setTextOn(texts[position]);
            toggle.setTextOff(texts[position]);
            toggle.setChecked(false);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int other = 0; other < toggles.length; other++) {
                        toggles[other].setChecked(other == togglePosition);
                    }
                    if (onToggleSwitchChangeListener != null) {
                        onToggleSwitchChangeListener.onToggleSwitchChangeListener(togglePosition, true);
                    }
                }
            });
            toggles[position] = toggle;
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener onToggleSwitchChangeListener) {
        this.onToggleSwitchChangeListener = onToggleSwitchChangeListener;
    }
}
