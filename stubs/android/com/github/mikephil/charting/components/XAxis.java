// Stand-in for MPAndroidChart v2's XAxis (com.github.mikephil.charting.components.XAxis): how the chart draws its x axis and labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean avoidFirstLastClipping;
    private int labelsToSkip;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;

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

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }
}
