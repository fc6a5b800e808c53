/*
 * Shows the feed transaction records for the culture held in ExistingFarmer.selectedCulture.
 * onCreate fills a header from ExistingFarmer.selectedTankObj and selectedCulture, then
 * getFeedTransList requests the records by culture id through CommonRestService.sendData. The
 * callback turns each record of the response's data array into a FeedTransModel with units
 * appended, and only then binds the RecyclerView. An empty array shows a dialog that closes the
 * screen, and a parse failure shows an alert. Both the header and the request read that shared
 * static state, so it must be set before this activity starts.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.FeedTransListAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.FeedTransModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedTansListActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView feed_trans_list;
    TextView pond_name, culture_name, culture_start_date, spice_name;
    /**
     * Filled by the response callback and then handed to the adapter. Records are appended, and
     * nothing in this class clears the list.
     */
    ArrayList<FeedTransModel> feedTransModels = new ArrayList<>();
    JSONArray feedTransList;
    FeedTransListAdapter feedTransListAdapter;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_tans_list);

        // The two calls sit in separate try blocks so that a missing header field still lets the
        // list request go out. initViews has already found feed_trans_list before its first
        // getString, but a throw there skips initToolBar.
        try {
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            getFeedTransList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initViews() throws JSONException {
        toolbar = findViewById(R.id.toolbar);
        feed_trans_list = findViewById(R.id.feed_trans_list);
        pond_name = findViewById(R.id.pond_name);
        pond_name.setText(ExistingFarmer.selectedTankObj.getString("name").toUpperCase());
        culture_name = findViewById(R.id.culture_name);
        culture_start_date = findViewById(R.id.culture_start_date);
        // Only the text before the first T is passed on, which for an ISO-style timestamp is the
        // date part. Each record's createdAt below is split the same way.
        culture_start_date.setText(utility.getDateWithNames(ExistingFarmer.selectedCulture.getString("start_date").split("T")[0]));
        culture_name.setText(ExistingFarmer.selectedCulture.getJSONObject("cultureCategory").getString("name").toUpperCase());
        spice_name = findViewById(R.id.spice_name);
        spice_name.setText(ExistingFarmer.selectedCulture.getJSONObject("speciesType").getString("name").toUpperCase());

        initToolBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public void initFeedTransList(){
        linearLayoutManager = new LinearLayoutManager(FeedTansListActivity.this);
        feed_trans_list.setLayoutManager(linearLayoutManager);
        feedTransListAdapter = new FeedTransListAdapter(FeedTansListActivity.this,feedTransModels);
        feed_trans_list.setAdapter(feedTransListAdapter);
        // Drops cached item views so that the new adapter builds its rows fresh instead of reusing
        // ones from an earlier binding.
        feed_trans_list.getRecycledViewPool().clear();
        feedTransListAdapter.notifyDataSetChanged();
    }

    public void initToolBar() {
        toolbar.setTitle("Feed Transactions");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void getFeedTransList() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The culture id is read while the request URL is built. A selectedCulture without an
        // integer id therefore throws JSONException here, before any request is made, and onCreate
        // catches it.
        CommonRestService.sendData(FeedTansListActivity.this, FeedTansListActivity.this, new DataTranspoter() {
            @Override
            public void transport(String output) {
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    // data is read as text and parsed again, which works whether the server sends
                    // an array or the array's JSON text.
                    feedTransList = new JSONArray(jsonObject.getString("data"));

                    if (feedTransList.length()>0){
                        for (int i = 0; i <= feedTransList.length() - 1; i++) {
                            JSONObject jsonObject1 = feedTransList.getJSONObject(i);
                            // Each numeric field is taken as text with a unit suffix for display.
                            // For example, an abw of 2.5 becomes "2.5 kgs" and a species_count of
                            // 120 becomes "120/kg". A missing key throws and jumps to the catch
                            // below.
                            feedTransModels.add(new FeedTransModel(jsonObject1.getInt("id"),
                                    utility.getDateWithNames(jsonObject1.getString("createdAt").split("T")[0]),
                                    jsonObject1.getString("abw") + " kgs",
                                    jsonObject1.getString("species_count") + "/kg",
                                    jsonObject1.getString("feed_rate") + " %",
                                    jsonObject1.getString("survival_rate") + " %",
                                    jsonObject1.getString("bio_mass") + " kgs",
                                    jsonObject1.getString("feed_recommended") + " kgs",
                                    jsonObject1.getString("feed_consumed") + " kgs",jsonObject1.getString("general_bio_mass") + " kgs"));
                        }
                        // The adapter is attached only after every record has parsed. A record
                        // that throws skips this, and the list stays empty with a message.
                        initFeedTransList();

                    } else {
                        // With zero records the only way out is to leave the screen: the dialog
                        // cannot be cancelled, and its button finishes the activity.
                        new AlertDialog.Builder(FeedTansListActivity.this)
                                .setMessage("Feed transaction data not available.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for malformed response JSON or a missing key in any record. Unlike
                    // the empty case, the screen stays open.
                    utility.showAlert(FeedTansListActivity.this, "Feed transaction data not available.");
                }
            }

            @Override
            public void transportError(String error) {

            }
            },Constants.getfeedCalculator+ExistingFarmer.selectedCulture.getInt("id"));
    }
}
