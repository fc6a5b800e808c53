// Stand-in for MPAndroidChart v2's LineChart (com.github.mikephil.charting.charts.LineChart): a View that draws plain axes, the points as circles and straight lines between them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    private static final int LINE_COLOR = Color.rgb(140, 234, 255);
    /** Number of labelled steps on a y axis. */
    private static final int Y_LABEL_STEPS = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend is handed out for setup but never drawn in this stub, whereas MPAndroidChart
     * draws a legend under the chart by default.
     */
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("0.0");
    private LineData data;
    private int gridBackgroundColor;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    /** No description is drawn either way. */
    public void setDescription(String description) {
    }

    /** The stand-in does not react to touches either way. */
    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Fills the area inside the axes. */
    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null) {
            return;
        }
        LineDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        List<String> xVals = data.getXVals();
        float density = getResources().getDisplayMetrics().density;

        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            yMin = Math.min(yMin, entry.getVal());
            yMax = Math.max(yMax, entry.getVal());
        }
        if (entries.isEmpty()) {
            yMin = 0;
            yMax = 1;
        } else if (yMin == yMax) {
            yMin -= 1;
            yMax += 1;
        }
        // room above the highest and below the lowest point for the circles and value labels
        float ySpace = (yMax - yMin) / 10;
        yMin -= ySpace;
        yMax += ySpace;

        float yTextSize = axisLeft.getTextSize() * density;
        float leftLabelsWidth = axisLeft.isEnabled() ? yLabelsWidth(axisLeft, yMin, yMax, yTextSize) : 0;
        float rightLabelsWidth = axisRight.isEnabled() ? yLabelsWidth(axisRight, yMin, yMax, axisRight.getTextSize() * density) : 0;
        float margin = 8 * density;
        float left = getPaddingLeft() + leftLabelsWidth + margin;
        float right = getWidth() - getPaddingRight() - rightLabelsWidth - 2 * margin;
        float top = getPaddingTop() + dataSet.getValueTextSize() * density + margin;
        float bottom = getHeight() - getPaddingBottom() - xAxis.getTextSize() * density - margin;
        if (right <= left || bottom <= top) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);

        int xCount = Math.max(xVals.size(), 1);
        drawYAxis(canvas, axisLeft, left, left, right, top, bottom, yMin, yMax, true, density);
        drawYAxis(canvas, axisRight, right, left, right, top, bottom, yMin, yMax, false, density);

        // x axis: grid lines and labels at the x indexes, the axis line at the bottom
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(density);
        for (int i = 0; i < xVals.size(); i += xAxis.getLabelsToSkip() + 1) {
            float x = xPosition(i, xCount, left, right);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            String label = xVals.get(i);
            float labelWidth = paint.measureText(label);
            float labelX = x - labelWidth / 2;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                labelX = Math.max(0, Math.min(labelX, getWidth() - labelWidth));
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label, labelX, bottom + margin / 2 - paint.ascent(), paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        // the line, then the circles, then the value labels
        paint.setStrokeWidth(2 * density);
        // The line always takes this fixed colour in this stub, whereas MPAndroidChart draws it in
        // the data set's own colour.
        paint.setColor(LINE_COLOR);
        for (int i = 1; i < entries.size(); i++) {
            Entry from = entries.get(i - 1);
            Entry to = entries.get(i);
            canvas.drawLine(xPosition(from.getXIndex(), xCount, left, right), yPosition(from.getVal(), yMin, yMax, top, bottom),
                    xPosition(to.getXIndex(), xCount, left, right), yPosition(to.getVal(), yMin, yMax, top, bottom), paint);
        }
        paint.setTextSize(dataSet.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = xPosition(entry.getXIndex(), xCount, left, right);
            float y = yPosition(entry.getVal(), yMin, yMax, top, bottom);
            paint.setColor(dataSet.getCircleColor(i));
            canvas.drawCircle(x, y, 4 * density, paint);
            String value = dataSet.getValueFormatter() != null
                    ? dataSet.getValueFormatter().getFormattedValue(entry.getVal(), entry, 0, viewPortHandler)
                    : defaultFormat.format(entry.getVal());
            paint.setColor(dataSet.getValueTextColor());
            canvas.drawText(value, x, y - 6 * density, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float axisX, float left, float right, float top, float bottom,
                           float yMin, float yMax, boolean labelsOnLeft, float density) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(labelsOnLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setStrokeWidth(density);
        float labelX = labelsOnLeft ? axisX - 4 * density : axisX + 4 * density;
        for (int step = 0; step <= Y_LABEL_STEPS; step++) {
            float value = yMin + (yMax - yMin) * step / Y_LABEL_STEPS;
            float y = yPosition(value, yMin, yMax, top, bottom);
            paint.setColor(axis.getGridColor());
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(axis.getTextColor());
            canvas.drawText(yLabel(axis, value), labelX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(axisX, top, axisX, bottom, paint);
        }
    }

    private float yLabelsWidth(YAxis axis, float yMin, float yMax, float textSize) {
        paint.setTextSize(textSize);
        float width = 0;
        for (int step = 0; step <= Y_LABEL_STEPS; step++) {
            width = Math.max(width, paint.measureText(yLabel(axis, yMin + (yMax - yMin) * step / Y_LABEL_STEPS)));
        }
        return width;
    }

    private String yLabel(YAxis axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : defaultFormat.format(value);
    }

    private static float xPosition(int xIndex, int xCount, float left, float right) {
        return xCount == 1 ? (left + right) / 2 : left + (right - left) * xIndex / (xCount - 1);
    }

    private static float yPosition(float value, float yMin, float yMax, float top, float bottom) {
        return bottom - (bottom - top) * (value - yMin) / (yMax - yMin);
    }
}
