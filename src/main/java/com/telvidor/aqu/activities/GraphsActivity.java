package com.telvidor.aqu.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.helpers.VerticalTextView;
import com.telvidor.aqu.helpers.utility;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws a line chart of one parameter for up to ten readings passed as JSON in the intent. Each
 * point is coloured by whether its value lies inside the accepted range for that parameter.
 */
public class GraphsActivity extends AppCompatActivity {

    String graphTitle,Param,jsonArray,paramRangeName;
    LineChart lineChart;
    LineDataSet dataset;
    TextView farmername,tankname,barcode;
    ImageView exitScreen;
    JSONArray readingsarray ;
    ArrayList<Entry> entries;
    ArrayList<String> labels;
    LineData data;
    VerticalTextView yAxisLable;
    Toolbar toolbar;
    ArrayList<String> selectedLabels = new ArrayList<>();
    ArrayList<Entry> selectedEntries = new ArrayList<>();
    ArrayList<Integer> graphColors = new ArrayList<>();

    /**
     * Index 0 marks a reading outside the range, 1 a reading inside it, and 2 is used when no
     * culture is set.
     */
    public static final int[] COLORFUL_COLORS = new int[] {
            Color.rgb(193, 37, 82),
            Color.rgb(0, 128, 0),
            Color.rgb(255, 255, 0)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphs);

        farmername = findViewById(R.id.farmerName);
        tankname = findViewById(R.id.pondName);
        barcode = findViewById(R.id.barcode);
        lineChart = findViewById(R.id.chart);
        yAxisLable = findViewById(R.id.y_axis_label2);
        entries = new ArrayList<>();
        lineChart.getLegend().setEnabled(false);

        labels = new ArrayList<>();
        try {
            intentData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initToolBar();
        exitScreen();

            try {
                setDayGraphData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Expected extras: graphReadings (a JSON array string), graphParam (the key read from each
     * reading), graphTitle (the y-axis label) and paramRangeName (matched against each range's
     * abbreviation).
     */
    public void intentData() throws JSONException {

        Intent intent = getIntent();
        jsonArray = intent.getStringExtra("graphReadings");
        Param = intent.getStringExtra("graphParam");
        graphTitle = intent.getStringExtra("graphTitle");
        paramRangeName = intent.getStringExtra("paramRangeName");
        yAxisLable.setText(graphTitle);

        try {
            readingsarray =  new JSONArray(jsonArray);
            for (int i = 0; i < readingsarray.length(); i++){
                Log.d("graphReading::",readingsarray.get(i).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        utility mUtility = new utility(GraphsActivity.this);
        farmername.setText(mUtility.getData("firstName","userData"));
        barcode.setText(ExistingFarmer.GraphPondBarCode);
        tankname.setText(ExistingFarmer.GraphPondName);
    }

    public void exitScreen(){
        exitScreen = findViewById(R.id.exitscreen);
        exitScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Portrait is restored before finishing, here and on back press, so the screen
                // underneath returns in portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                GraphsActivity.this.finish();
            }
        });
    }

    /**this method is to initilize the toolbar**/
    public void initToolBar(){
        toolbar = findViewById(R.id.graphtoolbar);
        toolbar.setTitle("Graphs");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
    }

    /**this method is to set the graph view**/
    public void setGraph(ArrayList<String> labelList,ArrayList<Entry> entries){
        // creating dataset for Line Chart
        dataset = new LineDataSet(entries, null);

        // creating Line Data from the labels and the dataset
        data = new LineData(labelList,dataset);

        //Associate line chart with data
        lineChart.setData(data);

        //disabling description
        lineChart.setDescription(null);

        //disable chart touch
        lineChart.setTouchEnabled(false);

        XAxis xAxis = lineChart.getXAxis();

        // Keeps the first and last x labels inside the chart bounds instead of clipping them at
        // the edges.
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //customize text size of X Axis
        xAxis.setTextSize(12);
        xAxis.setTextColor(getResources().getColor(R.color.white_color));

        //changing space between the viewpoints
        xAxis.setLabelsToSkip(0);

        //enabling axis line
        xAxis.setDrawAxisLine(true);

        //setting axis colors
        xAxis.setTextColor(getResources().getColor(R.color.white_color));
        xAxis.setGridColor(getResources().getColor(R.color.white_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.white_color));

        YAxis leftAxis =  lineChart.getAxisLeft();

        //enabling Y Axis line
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTextColor(getResources().getColor(R.color.white_color));
        leftAxis.setTextSize(12);

        //changing color of yAxis
        leftAxis.setAxisLineColor(getResources().getColor(R.color.white_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.white_color));
        leftAxis.setGridColor(getResources().getColor(R.color.white_color));


        //disabling right Y Axis
        lineChart.getAxisRight().setEnabled(false);

        //chart background color
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.bg_color));

        //enabling axis on left of chart
        lineChart.getAxisLeft().setEnabled(true);

        //initializing line dataset for different color
        dataset.setCircleColors(graphColors);

        //changing data points value into decimals
        data.setValueFormatter(new MyValueFormatter(Param));
        dataset.setValueFormatter(new MyValueFormatter(Param));

        //no hole in the data set points
        dataset.setDrawCircleHole(false);

        dataset.setDrawCubic(true);

        //changing data point values color
        dataset.setValueTextColor(getResources().getColor(R.color.white_color));
        dataset.setValueTextSize(12);

        lineChart.performClick();

        //redraw the chart
        lineChart.invalidate();

        //formatting Y axis values
        leftAxis.setValueFormatter(new YValueFormatter(Param));

    }

    /**this method is to set the data for graph**/
    public void setDayGraphData() throws JSONException {
        // The range comes from SwipeTabsActivity.paramsRanges. The first entry whose abbreviation
        // matches paramRangeName, ignoring case, is used. If none matches, minRange and maxRange
        // stay null and the points are drawn without a range.
        JSONArray jsonArray = SwipeTabsActivity.paramsRanges;
        String minRange = null,maxRange = null;
        for (int i = 0; i <= jsonArray.length()-1;i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (paramRangeName.equalsIgnoreCase(jsonObject.getString("abbreviation"))) {
                minRange = jsonObject.getString("min_acc_range");
                maxRange = jsonObject.getString("max_acc_range");
                break;
            }
        }

        entries.clear();
        labels.clear();
        for(int i =0;i<= readingsarray.length()-1;i++){
            try {
                JSONObject jsonObject = readingsarray.getJSONObject(i);
                Log.d("readingsObj::",jsonObject.toString());

                // The value is read as a double and then turned into text, so -1 arrives here as
                // "-1.0".
                String data = ""+jsonObject.getDouble(Param);
            if (!data.equalsIgnoreCase("-1") || Float.parseFloat(data)!= -1 || Integer.parseInt(data)!= -1){
                Log.d("GraphReading::",""+Float.parseFloat(data));
                // The label keeps the first two "-" separated parts of "time"; for example,
                // "10-30-45" becomes "10-30".
                labels.add(jsonObject.getString("time").split("-")[0] + "-" + jsonObject.getString("time").split("-")[1]);
                if(Float.parseFloat(data)!=-1){
                    // The x position is the reading's index i. A reading of -1 gets a label but no
                    // point, and so no colour.
                    entries.add(new Entry(Float.parseFloat(data), i));
                }
                // Colour rule: with no culture type, no selected culture or no range for the
                // parameter, use index 2. A value inside [min, max], both ends inclusive, uses 1,
                // and anything else uses 0. Colours are taken in order as point circle colours.
                if (Float.parseFloat(data) == -1) {
                } else if(SwipeTabsActivity.culture_type.getText().toString().equalsIgnoreCase("NA")) {
                    graphColors.add(COLORFUL_COLORS[2]);
                }
                else if (ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA") || minRange == null) {
                    graphColors.add(COLORFUL_COLORS[2]);
                } else if (Float.parseFloat(data) <= Float.parseFloat(maxRange) && Float.parseFloat(data) >= Float.parseFloat(minRange)) {
                    graphColors.add(COLORFUL_COLORS[1]);
                } else {
                    graphColors.add(COLORFUL_COLORS[0]);
                }
            }
                // show at most ten readings
                if (i == 9){
                    // Index 9 is the tenth array item, so the loop stops there whether or not that
                    // reading was plotted.
                    break;
                }

            } catch (JSONException e) {
               e.printStackTrace();
            }
        }

        setGraph(labels,entries);
    }

    /**
     * Y-axis labels for temp, tds and turbidity are whole numbers, and other parameters get one
     * decimal. For example, 1234.56 shows as "1,235" or as "1,234.6".
     */
    public class YValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public YValueFormatter(String paramName) {
            if(paramName.equalsIgnoreCase("temp") || paramName.equalsIgnoreCase("tds") || paramName.equalsIgnoreCase("turbidity")) {
                mFormat = new DecimalFormat("###,###,##0"); // no decimals

            } else {
                mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
            }

        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value) + "";
        }
    }

    /**
     * Point value labels follow the same rule as the y axis, so a point's text matches the scale
     * beside it.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter(String paramName) {
            if(paramName.equalsIgnoreCase("temp") || paramName.equalsIgnoreCase("tds") || paramName.equalsIgnoreCase("turbidity")) {
                mFormat = new DecimalFormat("###,###,##0"); // no decimals

            } else {
                mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
            }
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "";
        }
    }

}
