// Stand-in for MPAndroidChart v2's LineData (com.github.mikephil.charting.data.LineData): the x labels and the line drawn over them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    /** Sets the formatter on the data set. */
    public void setValueFormatter(ValueFormatter formatter) {
        dataSet.setValueFormatter(formatter);
    }
}
