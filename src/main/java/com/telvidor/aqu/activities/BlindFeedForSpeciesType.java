/*
 * Shows the blind-feed schedule for the culture picked in ExistingFarmer. It reads the culture id,
 * species name, stocking count and tank name from the static selectedCulture and selectedTankObj
 * objects, then asks the server for that culture's feed list through CommonRestService.sendData.
 * The reply fills two parallel lists, one of dates and one of sizes. Only a reply with at least
 * one entry leads to initEvents, which fills the summary views and binds a three-column grid to
 * those lists. initViews builds the toolbar before it starts the request, so pon_culture_id is
 * already loaded when the request URL is formed.
 */
package com.telvidor.aqu.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.BlindFeedAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlindFeedForSpeciesType extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout linearLayout;
    RecyclerView recyclerView;
    /**
     * feedDates and feedsizes are parallel: index i of each comes from the same reply entry, and
     * the adapter receives both lists together.
     */
    ArrayList<String> feedDates = new ArrayList<>();
    ArrayList<String> feedsizes = new ArrayList<>();
    TextView blind_feed_days, startdate, enddate, stockingsize, feedsize, pondname;
    String speciesType, stcocking_size, name;
    /**
     * feed_Sizes holds the entry being parsed; feed_size holds the last entry's size, which
     * initEvents shows as the total.
     */
    Double feed_Sizes, feed_size;
    int pon_culture_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_feed_for_species_type);
        initViews();
    }

    public void initViews() {

        toolbar = (Toolbar) findViewById(R.id.blindFeedtoolbar);
        recyclerView = (RecyclerView) findViewById(R.id.gridview);
        blind_feed_days = (TextView) findViewById(R.id.blindFeedDuration_text);
        startdate = (TextView) findViewById(R.id.blind_start_date_text);
        enddate = (TextView) findViewById(R.id.blind_end_date_text);
        stockingsize = (TextView) findViewById(R.id.blind_stocking_size_text);
        feedsize = (TextView) findViewById(R.id.blind_total_feed_text);
        pondname = (TextView) findViewById(R.id.blind_pond_name_text);
        initToolBar();
        getBlindFeedDetails();

    }

    public void getSpeciesName() {
        // The reads run in order (id, species name, tank name), so a missing key stops the ones
        // after it and leaves them null; string concatenation would then put "null" in the toolbar
        // title.
        try {
            pon_culture_id = ExistingFarmer.selectedCulture.getInt("id");
            speciesType = ExistingFarmer.selectedCulture.getJSONObject("speciesType").getString("name");
            name = ExistingFarmer.selectedTankObj.getString("name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initToolBar() {
        getSpeciesName();
        toolbar.setTitle("Blind Feed" + " For " + speciesType);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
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

    public void initEvents() {
        // The last entry's size is divided by 1000 and rounded up, and Math.ceil returns a double:
        // 2500.0 gives 2.5, then 3.0, shown as "3.0 Kgs".
        feed_size = Double.parseDouble(feedsizes.get(feedsizes.size()-1));
        pondname.setText(name.toUpperCase());
        // totalDays is the last index, not a count: with 5 dates it is 4, so enddate shows the
        // final date. initEvents runs only for a non-empty reply, so index 0 is valid.
        int totalDays = feedDates.size()-1;
        startdate.setText(feedDates.get(0));
        enddate.setText(feedDates.get(totalDays));
        stockingsize.setText(stcocking_size+" L");
        feedsize.setText(Math.ceil((feed_size)/1000) +" Kgs");
        recyclerView.setLayoutManager(new GridLayoutManager(BlindFeedForSpeciesType.this,3));
        BlindFeedAdapter blindFeedAdapter = new BlindFeedAdapter(BlindFeedForSpeciesType.this, feedDates,feedsizes);
        recyclerView.setAdapter(blindFeedAdapter);
    }

    public void getBlindFeedDetails() {
        try {
            // A missing stocking_count throws here and skips the whole request, leaving the screen
            // unfilled.
            stcocking_size = ExistingFarmer.selectedCulture.getString("stocking_count");

            // The URL is Constants.getBlindFeed followed by the culture id; transportError does
            // nothing, so a failed call leaves the views empty.
            CommonRestService.sendData(this, this, new DataTranspoter() {
                @Override
                public void transport(String res) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // Any parse failure in this block is caught below, and then neither the
                        // lists' display nor initEvents happens.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i <= jsonArray.length() - 1; i++) {
                                String date = jsonArray.getJSONObject(i).getString("feed_date");
                                // A feed_size that reads as the text "null" is stored as 0.0, so
                                // every date still gets a size and the two lists stay the same
                                // length.
                                if (jsonArray.getJSONObject(i).getString("feed_size").equalsIgnoreCase("null")) {
                                    feed_Sizes = 0.00;
                                } else {
                                    feed_Sizes = Double.parseDouble(jsonArray.getJSONObject(i).getString("feed_size"));
                                }
                                feedDates.add(utility.splitDate(date));
                                // Sizes are stored as the text of a Double, so 12 becomes "12.0";
                                // initEvents parses the last one back into a number.
                                feedsizes.add(feed_Sizes + "");
                            }
                            initEvents();
                        } else {
                            // An empty data array shows an alert and leaves the summary views and
                            // grid unset.
                            utility.showAlert(BlindFeedForSpeciesType.this, "Data not avilable");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String error) {
                }
            }, Constants.getBlindFeed + pon_culture_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
