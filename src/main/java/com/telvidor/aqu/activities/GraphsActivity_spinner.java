/*
 * Fetches readings for one fixed tank and plots a single water parameter, chosen in a spinner, as
 * a line chart. onCreate calls initViews, which fills the parameter key list and sends the
 * request; the callback stores the parsed array in graphsData and only then attaches the spinner
 * listener. Each selection maps the spinner position to a key, and setGraphsData rebuilds the
 * shared labels and entries lists from the first records before setGraph redraws the chart. Errors
 * from the request are ignored, leaving the chart without data.
 */
package com.telvidor.aqu.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphsActivity_spinner extends AppCompatActivity {
    LineChart lineChart;
    LineDataSet dataset;
    LineData data;
    Random r;
    ArrayList<Entry> entries;
    ArrayList<String> labels;
    JSONArray graphsData;
    /**
     * Parameter keys read from each record; the spinner position is used as an index into this
     * list, so the spinner's items must follow the same order.
     */
    ArrayList paramsList = new ArrayList();
    ArrayList paramsListUnits = new ArrayList();
    Spinner param_spinner;
    Toolbar toolbar;
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphs_old);
        initViews();

    }
    /**
     * Must run after setContentView, since every view lookup here reads the inflated layout; the
     * request goes out last because its callback relies on the lists created above.
     */
    public void initViews(){
      lineChart = (LineChart)findViewById(R.id.chart);
        param_spinner= (Spinner) findViewById(R.id.param_spinner);
        paramsList.add("temp");
        paramsList.add("ammonia");
        paramsList.add("ph");
        paramsList.add("nitrate");
        paramsList.add("conductivity");
        paramsList.add("salinity");
        paramsList.add("do");
        paramsList.add("tds");
        paramsList.add("sg");
        paramsList.add("turbidity");
        entries = new ArrayList<>();
        lineChart.getLegend().setEnabled(false);
        labels = new ArrayList<String>();
        initToolBar();

        try {
            getGraphsData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initToolBar(){

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Graphs");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


  public void getGraphsData() throws JSONException {
      JSONObject tankDetails=new JSONObject();
      // The request body is fixed to tank 2, covering 10 days from offset 0, so this screen always
      // shows the same tank.
      tankDetails.put("tank_id",2);
      tankDetails.put("dayCount",10);
      tankDetails.put("offset",0);
        DataTranspoter dataTranspoter=new DataTranspoter() {
            @Override
            public void transport(String response) {
         setDayGraphData(response);
            }

            @Override
            public void transportError(String error) {

            }
        };
      // The response text reaches setDayGraphData through transport; transportError is empty, so a
      // failed request leaves the spinner without a listener and the chart blank.
      CommonRestService.getData(this,this,dataTranspoter,tankDetails, Constants.getGraphsData);

    }

    /**
     * Labels are strings and each entry's second argument is an index into them, the older chart
     * API form. Touch is turned off, so the chart is a static picture redrawn by invalidate.
     */
    public void setGraph(ArrayList<String> xVals, final ArrayList<Entry> yVals) {
        dataset= new LineDataSet(yVals, null);
        data= new LineData(xVals,dataset);
        lineChart.setData(data);
        lineChart.setDescription(null);
        lineChart.setTouchEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(false);
        lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.colorPrimary));
        xAxis.setGridColor(getResources().getColor(R.color.colorPrimary));
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(true);
        dataset.setCircleColors(ColorTemplate.COLORFUL_COLORS);
        dataset.setDrawCircleHole(false);
       dataset.setDrawCubic(true);
        lineChart.performClick();
        lineChart.invalidate();



    }
    public void setDayGraphData( String response){
              graphsData=utility.parseResponse(response);
        Log.e("graphResponse",graphsData.toString());

        // The listener is attached only after data has arrived, and setGraphsData is called only
        // from it, so graphsData is set before any plot; spinner choices made earlier do nothing.
        param_spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        setGraphsData(paramsList.get(position).toString());
                        selectedPosition = position;
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }
    public void setGraphsData(String paramName){
        // Both lists are fields reused on every selection, so clearing them keeps points of the
        // previous parameter out of the new chart.
        entries.clear();
        labels.clear();
        // Reads at most the first four records, indexes 0 to 3; with two records the loop stops
        // after index 1, and with none setGraph gets empty lists.
        for(int i=0; i<=graphsData.length()-1 && i<=3; i++){
            try {
                JSONObject object=graphsData.getJSONObject(i);
                // Keeps the part before the T, so a time such as YYYY-MM-DDThh:mm becomes
                // YYYY-MM-DD.
                labels.add(object.getString("time").split("T")[0]);
                // A record missing this key throws here after its label was added, so that index
                // gets a label but no point. The double passes through its string form into a
                // float, so 7.25 becomes 7.25f.
                String s=""+object.getDouble(paramName);
                entries.add(new Entry(Float.parseFloat(s), i));
                // only the first four readings are plotted, also when the fourth fails
                if (i==3){
                    break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setGraph(labels, entries);
    }

    /**
     * Formats a value with one decimal place and digit grouping, so 1234.56 becomes 1,234.6; the
     * separators follow the default locale.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return ""+ mFormat.format(value);
        }
    }
}
