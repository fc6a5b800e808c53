// Stand-in for MPAndroidChart v2's ViewPortHandler (com.github.mikephil.charting.utils.ViewPortHandler): only the type handed to a ValueFormatter.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
