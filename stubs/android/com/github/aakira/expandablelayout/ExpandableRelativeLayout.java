// Stand-in for ExpandableLayout's ExpandableRelativeLayout (com.github.aakira.expandablelayout.ExpandableRelativeLayout): a RelativeLayout whose content is shown or hidden.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the layout and so its content. */
    public void collapse() {
        setVisibility(GONE);
    }

    /** Shows a hidden layout, hides a shown one. */
    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
