// Stand-in for MPAndroidChart v2's XAxis (com.github.mikephil.charting.components.XAxis): how the chart draws its x axis and labels.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean avoidFirstLastClipping;
    private int labelsToSkip;

    /** The x axis is drawn at the bottom either way. */
    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** Labels drawn after each label; 0 draws every label. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
