// Stand-in for MPAndroidChart v2's ValueFormatter (com.github.mikephil.charting.formatter.ValueFormatter): the text of a point's value label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
