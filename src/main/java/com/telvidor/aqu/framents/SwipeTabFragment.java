/*
 * Draws a small line chart of up to the first five readings of one parameter and opens a
 * full-screen graph screen when its image is tapped. newInstance packs the title, parameter key,
 * readings JSON and range name into arguments, and onCreate unpacks them. onCreateView parses the
 * readings, then setDayGraphData builds labels, points and per-point colours and hands them to
 * setGraph, which styles the chart. Colours come from the accepted range found in
 * SwipeTabsActivity.paramsRanges and from the culture state held in SwipeTabsActivity and
 * ReadingsHistoryActivity. The host activity must implement OnFragmentInteractionListener or
 * onAttach throws.
 */
package com.telvidor.aqu.framents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.GraphsActivity;
import com.telvidor.aqu.activities.ReadingsHistoryActivity;
import com.telvidor.aqu.activities.SwipeTabsActivity;
import com.telvidor.aqu.helpers.VerticalTextView;
import com.telvidor.aqu.models.Params;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SwipeTabFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SwipeTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SwipeTabFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM1 to ARG_PARAM4 carry the graph title, the reading key, the readings JSON text and
     * the range abbreviation, in that order.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Static, so each newInstance call overwrites it for every instance of this class.
     */
    public static int fragmentPos;
    ImageView fullScreen;
    /**
     * Parsed from graphReading in onCreateView; stays null if parsing fails, so the chart is not
     * drawn and the full-screen tap fails inside its catch.
     */
    JSONArray graphReadingList;

    public String paramRangeName;
    private Context context;

    Random r;

    public SwipeTabFragment() {
    }

    TextView next, prev;
    String selectedTab;
    int cursorPos;
    private String graphTitile, graphPram, graphReading;
    private OnFragmentInteractionListener mListener;

    private static final int[] condition_colors = new int[]{
    };
    /**
     * Index 0 marks out-of-range values, index 1 values in range, and index 2 values with no range
     * or culture to judge against.
     */
    public static final int[] COLORFUL_COLORS = new int[]{
            Color.rgb(193, 37, 82), Color.rgb(0, 128, 0), Color.rgb(255, 255, 0)
    };
    /**
     * One circle colour per plotted point, kept in the same order as entries.
     */
    ArrayList<Integer> graphColors = new ArrayList<Integer>();
    ArrayList<String> labels;
    LineChart lineChart;
    VerticalTextView yAxisLable;
    LineDataSet dataset;
    LineData data;
    ArrayList<String> selectedLabels = new ArrayList<String>();
    ArrayList<Entry> entries;
    ArrayList<Entry> selectedEntries = new ArrayList<Entry>();
    int k = 5;
    int count = 0;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param context     Parameter 1.
     * @param graphTitile Parameter 2.
     * @return A new instance of fragment SwipeTabFragment.
     */

    public static SwipeTabFragment newInstance(Context context, String graphTitile, String graphPram, String graphReading, int position, String paramRangeName) {
        // The context is stored on the field and not in the Bundle, so it is not among the
        // arguments the framework keeps.
        SwipeTabFragment fragment = new SwipeTabFragment();
        fragment.context = context;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, graphTitile);
        args.putString(ARG_PARAM2, graphPram);
        args.putString(ARG_PARAM3, graphReading);
        args.putString(ARG_PARAM4, paramRangeName);
        fragmentPos = position;
        fragment.setArguments(args);
        return fragment;
    }

    ArrayList dayXaxisValues = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read back under the same keys that newInstance used.
        if (getArguments() != null) {
            graphTitile = getArguments().getString(ARG_PARAM1);
            graphPram = getArguments().getString(ARG_PARAM2);
            graphReading = getArguments().getString(ARG_PARAM3);
            paramRangeName = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_swipe_tab, container, false);
        lineChart = (LineChart) v.findViewById(R.id.chart);
        yAxisLable = (VerticalTextView) v.findViewById(R.id.y_axis_label1);
        fullScreen = (ImageView) v.findViewById(R.id.image);


        // Passes the whole parsed list, not just the first five points, to the full-screen screen
        // along with the same key, title and range name.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    Intent intent = new Intent(getActivity(), GraphsActivity.class);
                    intent.putExtra("graphReadings", graphReadingList.toString());
                    intent.putExtra("graphParam", graphPram);
                    intent.putExtra("graphTitle", graphTitile);
                    intent.putExtra("paramRangeName", paramRangeName);
                    startActivity(intent);

                } catch (Exception e) {
                    Log.d("catchGraph:", "" + e.getMessage());
                    e.printStackTrace();
                }


            }
        });


        // The vertical label on the y axis shows the graph title.
        yAxisLable.setText(graphTitile);
        entries = new ArrayList<>();
        lineChart.getLegend().setEnabled(false);
        // entries and labels are created before setDayGraphData, which clears and fills them.
        labels = new ArrayList<String>();


        try {
            // Readings arrive as JSON text in the arguments and are parsed once per view creation.
            graphReadingList = new JSONArray(graphReading);
            for (int i = 0; i < graphReadingList.length(); i++) {
                Log.d("readingList::", graphReadingList.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failure while building the data, such as a null paramsRanges, is caught here so the
        // view is still returned without a chart.
        try {
            setDayGraphData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host precondition: attaching to an activity that does not implement the listener throws
        // at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    Params params = null;

    /**
     * Applies data and styling in one pass: white text, axes and grid on the bg_color background,
     * no right axis, and touch turned off so the chart cannot be panned or zoomed.
     */
    public void setGraph(ArrayList<String> xVals, ArrayList<Entry> yVals) {

        // A null label is given to the data set because the legend is already turned off in
        // onCreateView.
        dataset = new LineDataSet(yVals, null);
        // This LineData constructor pairs x labels with entries by index: each Entry's x index
        // selects its label in xVals.
        data = new LineData(xVals, dataset);
        lineChart.setData(data);
        lineChart.setDescription(null);
        lineChart.setTouchEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(getResources().getColor(R.color.white_color));
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(getResources().getColor(R.color.white_color));
        xAxis.setGridColor(getResources().getColor(R.color.white_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.white_color));
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTextColor(getResources().getColor(R.color.white_color));
        leftAxis.setTextSize(12f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.white_color));

        xAxis.setAxisLineColor(getResources().getColor(R.color.white_color));
        leftAxis.setGridColor(getResources().getColor(R.color.white_color));


        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.bg_color));
        lineChart.getAxisLeft().setEnabled(true);


        // graphColors was filled in the same order as entries, so each point gets its own colour.
        dataset.setCircleColors(graphColors);
        // Point labels and y-axis labels use the same rule, chosen by the parameter key.
        data.setValueFormatter(new MyValueFormatter(graphPram));
        dataset.setValueFormatter(new MyValueFormatter(graphPram));
        dataset.setDrawCircleHole(false);
        dataset.setDrawCubic(true);
        dataset.setValueTextColor(getResources().getColor(R.color.white_color));
        dataset.setValueTextSize(12);
        lineChart.performClick();
        lineChart.invalidate();

        leftAxis.setValueFormatter(new YValueFormatter(graphPram));
    }


    /**
     * Builds points, labels and colours for readings 0 to 4 and draws them. cursorPos is always 0
     * here, so the loop index i equals the label's position and serves as the point's x index.
     */
    public void setDayGraphData() throws JSONException {

        int cursorPos = 0;
        // A shared static list of accepted ranges; a null value makes the loop below throw, which
        // the caller catches.
        JSONArray parmasRange = SwipeTabsActivity.paramsRanges;

        Log.e("parmasRange",""+parmasRange);

        String minAccRange = null, maxAccRange = null;

        for (int i = 0; i <= parmasRange.length() - 1; i++) {
            JSONObject jsonOb = parmasRange.getJSONObject(i);
            // The first range whose abbreviation matches paramRangeName, case-insensitively,
            // supplies both bounds; if none matches, both stay null.
            if (paramRangeName.equalsIgnoreCase(jsonOb.getString("abbreviation"))) {
                minAccRange = jsonOb.getString("min_acc_range");
                maxAccRange = jsonOb.getString("max_acc_range");
                break;
            }
        }
        // Clearing first means repeated calls replace the data instead of adding to it.
        entries.clear();
        labels.clear();
        graphColors.clear();
        try {
            for (int i = cursorPos; i <= graphReadingList.length() - 1; i++) {
                JSONObject readingObject = graphReadingList.getJSONObject(i);

                // getDouble returns a double, so the text is "-1.0" for a -1 reading, the form the
                // checks below compare against. A reading without this key throws and the catch
                // leaves the chart undrawn.
                String param = "" + readingObject.getDouble(graphPram);

                Log.d("Debug@Graph::", "param --> " + param);
                if (!param.equalsIgnoreCase("-1") || Float.parseFloat(param) != -1 || Float.parseFloat(param) > 0) {
                    Log.d("Graphreadings::", "param --> " + param);
                    // -1 readings get a label but no plotted point, and so no colour
                    if (!param.equalsIgnoreCase("-1.0"))
                        entries.add(new Entry(Float.parseFloat(param), (i)));

                    // The label joins the first two '-' separated parts of "time"; for example
                    // "a-b-c" gives "a-b". A time with no '-' throws and the catch below skips
                    // drawing.
                    labels.add((readingObject.getString("time").split("-")[0] + "-" + readingObject.getString("time").split("-")[1]));

                    if (param.equalsIgnoreCase("-1.0"))
                        ;
                    else if (SwipeTabsActivity.culture_type.getText().toString().equalsIgnoreCase("NA"))
                        graphColors.add(COLORFUL_COLORS[2]);
                    else if (ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA"))
                        graphColors.add(COLORFUL_COLORS[2]);
                    else {

                        // No matching range gives yellow, as no culture does. Otherwise both
                        // bounds are inclusive: with min 6.5 and max 8.5, 8.5 is green and 8.6 is
                        // red.
                        if (maxAccRange == null && minAccRange == null)
                            graphColors.add(COLORFUL_COLORS[2]);
                        else if (Float.parseFloat(param) <= Float.parseFloat(maxAccRange) && Float.parseFloat(param) >= Float.parseFloat(minAccRange))
                            graphColors.add(COLORFUL_COLORS[1]);
                        else
                            graphColors.add(COLORFUL_COLORS[0]);
                    }
                }
                // only the first five readings are plotted
                if (i == 4) {
                    break;
                }
            }
            // Reached only when every reading in the window was processed without error.
            setGraph(labels, entries);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("labels", labels.toString());
        Log.e("entries", entries.toString());
    }

    /**
     * Formats the number printed beside each point: whole numbers for temp, tds and turbidity, one
     * decimal place otherwise. For example 1234.6 gives "1,235" and 7.26 gives "7.3".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter(String graphPram) {
            if (graphPram.equalsIgnoreCase("temp") || graphPram.equalsIgnoreCase("tds") || graphPram.equalsIgnoreCase("turbidity"))
                mFormat = new DecimalFormat("###,###,##0");
            else
                mFormat = new DecimalFormat("###,###,##0.0"); // one decimal place
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "";
        }
    }


    /**
     * Applies the same rounding rule to the left y-axis labels so they match the point values.
     */
    public class YValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public YValueFormatter(String graphPram) {
            if (graphPram.equalsIgnoreCase("temp") || graphPram.equalsIgnoreCase("tds") || graphPram.equalsIgnoreCase("turbidity"))
                mFormat = new DecimalFormat("###,###,##0");
            else
                mFormat = new DecimalFormat("###,###,##0.0"); // one decimal place
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value) + "";
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
