// Stand-in for MPAndroidChart v2's Legend (com.github.mikephil.charting.components.Legend): the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    /** No legend is drawn either way. */
    public void setEnabled(boolean enabled) {
    }
}
