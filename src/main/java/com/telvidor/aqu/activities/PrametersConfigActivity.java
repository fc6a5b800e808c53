/*
 * Shows the eighteen water-quality parameter names in a two-column list, stores a default
 * selection of six of them and marks parameter configuration as done, all on each creation.
 * onCreate finds the list view, sets a static flag on SplashScreen and builds the toolbar. It then
 * fills paramsArray through setParms and hands that list to initList, which attaches the adapter
 * and calls setDefaultParams. setParms must run before initList because the adapter is built on
 * the same list object.
 */
package com.telvidor.aqu.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.ConfigParamsAdapter;
import com.telvidor.aqu.helpers.utility;

import java.util.ArrayList;

public class PrametersConfigActivity extends AppCompatActivity {

    RecyclerView paramsList;
    ArrayList paramsArray=new ArrayList();
    ConfigParamsAdapter configParamsAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prameters_config);

        paramsList=(RecyclerView)findViewById(R.id.params_list);
        SplashScreen.CheckParamsScreenOpened=true;
        initToolBar();
        setParms();
        initList();

    }


    public void setParms(){

        // Clearing first keeps the list at eighteen names if setParms is called again.
        paramsArray.clear();

        paramsArray.add("pH");
        paramsArray.add("Salinity");
        paramsArray.add("Carbonates");
        paramsArray.add("Bicarbonates");
        paramsArray.add("Total Alkalinity");
        paramsArray.add("Hardness");
        paramsArray.add("Magnesium");
        paramsArray.add("Calcium");
        paramsArray.add("T.Ammonia");
        paramsArray.add("T.Ammonia Nitrogen");
        paramsArray.add("Ammonia");
        paramsArray.add("Nitrite");
        paramsArray.add("DO");
        paramsArray.add("Conductivity");
        paramsArray.add("Temperature");
        paramsArray.add("Turbidity");
        paramsArray.add("TDS");
        paramsArray.add("Specific Gravity");


    }

    /**
     * This is method used to initialize list
     */
    public void initList(){

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(PrametersConfigActivity.this, LinearLayoutManager.VERTICAL, false);
        paramsList.setLayoutManager(linearLayoutManager);

        // The grid manager replaces the linear one set just above, so the list is shown in two
        // columns.
        GridLayoutManager gridLay= new GridLayoutManager(PrametersConfigActivity.this, 2);
        paramsList.setLayoutManager(gridLay);

        configParamsAdapter=new ConfigParamsAdapter(this,paramsArray);
        paramsList.setAdapter(configParamsAdapter);
        configParamsAdapter.notifyDataSetChanged();

        new utility(this).getData("isAppStatus", "parameterConfig");
        setDefaultParams();

    }


    /**
     * This method used to customize toolbar
     */
    public void initToolBar() {

        toolbar=(Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Parameters Configuration");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if(item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     *This method used to set the default parameters, store them and mark the configuration as done
     */

    void setDefaultParams() {
        Log.e("params", "Yes Splash");
        SplashScreen.CheckParamsScreenOpened = true;

        // These are positions in paramsArray: 0 is pH, 1 Salinity, 12 DO, 14 Temperature, 15
        // Turbidity and 16 TDS.
        int paramsArry[] = {0, 1, 12, 14, 15, 16};

        // The bound 5 covers the six entries of paramsArry, and each index is stored as a string,
        // such as "12".
        for (int i = 0; i <= 5; i++) {

            new utility(this).setConfigParams(paramsArry[i] + "");
        }
        // A fresh adapter is attached after the six indices are saved, so the list is bound again
        // once they are stored.
        configParamsAdapter = new ConfigParamsAdapter(this, paramsArray);
        paramsList.setAdapter(configParamsAdapter);
        configParamsAdapter.notifyDataSetChanged();

        // Writing "1" under isAppStatus in the parameterConfig store records that configuration
        // has been done.
        new utility(this).setData("isAppStatus", "1", "parameterConfig");
    }

}
