// Stand-in for MPAndroidChart v2's YAxisValueFormatter (com.github.mikephil.charting.formatter.YAxisValueFormatter): the text of a y-axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
