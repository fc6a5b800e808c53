// Stand-in for MPAndroidChart v2's LineDataSet (com.github.mikephil.charting.data.LineDataSet): the points of one line and how they look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    private List<Integer> circleColors = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setCircleColors(List<Integer> colors) {
        circleColors = colors;
    }

    public void setCircleColors(int[] colors) {
        circleColors = new ArrayList<>();
        for (int color : colors) {
            circleColors.add(color);
        }
    }

    /** The circle of the entry at this position in the set; the colours repeat when there are fewer of them. */
    public int getCircleColor(int position) {
        if (circleColors.isEmpty()) {
            return Color.GRAY;
        }
        return circleColors.get(position % circleColors.size());
    }

    /** The stand-in always draws filled circles. */
    public void setDrawCircleHole(boolean enabled) {
    }

    /** The stand-in always draws straight lines between the points. */
    public void setDrawCubic(boolean enabled) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
