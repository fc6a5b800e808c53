/*
 * Shows a pond's water readings as one chart tab per measured quantity. initViews reads the pond
 * id and fills two lists in step: API field keys and display labels. It then adds tabs labelled
 * with the first word of each label and requests the history. When the response arrives,
 * addDynamicFragments builds one SwipeTabFragment per quantity from the same JSON array and
 * attaches them to the ViewPager. It then links the pager with the TabLayout, and only after that
 * installs the tab selection listener.
 */
package com.telvidor.aqu.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.SwipeTabAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.framents.SwipeTabFragment;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabbedGraphsActivity extends AppCompatActivity implements SwipeTabFragment.OnFragmentInteractionListener {
    TabLayout tabLayout;
    ViewPager viewpager;
    Toolbar toolbar;
    /**
     * Short tab texts, one for each entry of params.
     */
    ArrayList tabLabels = new ArrayList<>();
    ArrayList<SwipeTabFragment> fragmentsList = new ArrayList<>();
    /**
     * Response field keys. Index i here matches index i of params, so both lists must keep the
     * same order and the same length of seven.
     */
    ArrayList paramsList = new ArrayList();
    ArrayList params = new ArrayList();
    /**
     * Pond id from the intent, or -1 when absent; it is sent as tankId.
     */
    int pondId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_graphs);
        initViews();

    }


    public void initViews() {
        pondId = getIntent().getIntExtra("pondId", -1);
        viewpager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        toolbar = findViewById(R.id.toolbar);

        paramsList.add("temp");
        paramsList.add("pH");
        paramsList.add("conductivity");
        paramsList.add("do2");
        paramsList.add("tds");
        paramsList.add("salinity");
        paramsList.add("sg");

        // Display labels; the text before the first space becomes the tab label.
        params.add("Temparature (°C)");
        params.add("Ph (mol/L)");
        params.add("Conductivity (ms/cm)");
        params.add("Do (mg/l)");
        params.add("Tds (ppm)");
        params.add("Salinity (mg/L)");
        params.add("SpecificGravity (mg/L)");


        initToolBar();
        setTabLabels();

        try {
            // A failure while building the request is logged, and the screen keeps its tabs with
            // no pages.
            getGraphsData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initToolBar() {
        toolbar.setTitle(getIntent().getStringExtra("pondName") + " Charts");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void setTabLabels() {
        tabLabels.clear();
        for (int i = 0; i <= params.size() - 1; i++) {
            // Example: "Conductivity (ms/cm)" splits on spaces and gives the tab text
            // "Conductivity".
            tabLabels.add(params.get(i).toString().split(" ")[0].toString());
        }
        //Initialize Tab Layout
        initTabs();

    }

    public void initTabs() {
        for (int i = 0; i <= tabLabels.size() - 1; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabLabels.get(i).toString()));
        }
    }

    public void setEvents() {
        // Selecting a tab moves the ViewPager to the same index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void addDynamicFragments(String str) {

        // The response is parsed once and handed as a string to every fragment, each of which is
        // told the field key and index it charts.
        JSONArray jsonArray = utility.parseResponse(str);

        fragmentsList.clear();
        for (int i = 0; i <= params.size() - 1; i++) {

            fragmentsList.add(SwipeTabFragment.newInstance(TabbedGraphsActivity.this, params.get(i).toString(), paramsList.get(i).toString(), jsonArray.toString(), i, paramsList.get(i).toString()));
        }
        // The pager must have its adapter before setEvents lets tab clicks call setCurrentItem.
        initViewPagers();
        setEvents();
    }

    public void initViewPagers() {
        SwipeTabAdapter adapter = new SwipeTabAdapter(getSupportFragmentManager(), fragmentsList.size(), fragmentsList);
        viewpager.setAdapter(adapter);

        // Swiping between pages moves the selected tab to match.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Posted so it runs after the current layout pass. setupWithViewPager removes the existing
        // tabs and recreates them from the adapter, so the short labels are written back
        // afterwards by index.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                tabLayout.setupWithViewPager(viewpager);
                for (int i = 0; i <= tabLabels.size() - 1; i++) {
                    tabLayout.getTabAt(i).setText(tabLabels.get(i).toString());
                }
            }
        });
    }


    /**
     * Required by SwipeTabFragment.OnFragmentInteractionListener; there is nothing to handle.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the screen.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Sends the pond id as tankId with offset 0 to Constants.getHistory; with pondId 7 the body is
     * {"tankId":7,"offset":0}. Fragments are built only from a successful response; errors are
     * ignored, leaving the first tabs without pages.
     */
    public void getGraphsData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tankId", pondId);
        jsonObject.put("offset", 0);

        Log.e("jsonObject", jsonObject.toString());
        CommonRestService.getData(TabbedGraphsActivity.this, TabbedGraphsActivity.this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                Log.e("jsonObject", data);
                addDynamicFragments(data);
            }

            @Override
            public void transportError(String data) {

            }
        }, jsonObject, Constants.getHistory);
    }
}
