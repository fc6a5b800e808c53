/*
 * Shows the interested parties of one pond in a list. The pond id comes from the intent extra and
 * is appended to the request path. The callback turns each record into an InterestedPartyModel and
 * refills a static list, then builds the adapter. The list, adapter and parent layout are static,
 * so the static removeItem can drop an entry and show a snackbar without a reference to the
 * activity. It needs the response to have arrived first, since the adapter exists only after that.
 */
package com.telvidor.aqu.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.IntrestedPartiesAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.InterestedPartyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestedPartyActivity extends AppCompatActivity {
    /**
     * Static so removeItem can anchor its snackbar without an activity reference.
     */
    public static LinearLayout parent;
    /**
     * Shared by every instance of this activity and kept between visits; each response clears and
     * refills it.
     */
    public static ArrayList<InterestedPartyModel> intrestedPartiesList = new ArrayList<>();
    RecyclerView intrested_party_list;
    public static IntrestedPartiesAdapter intrestedPartiesAdapter;
    SwipeController swipeController;
    Toolbar toolbar;
    int pondId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested_party);
        // Gives -1 when the extra is missing, and that value is still appended to the request
        // path.
        pondId = getIntent().getIntExtra("pondId", -1);
        initViews();
        // Must follow initViews, which assigns the toolbar field this method reads.
        initToolBar();
    }

    public void initViews() {
        intrested_party_list = (RecyclerView) findViewById(R.id.intrested_party_list);
        parent = (LinearLayout) findViewById(R.id.parent);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            getIntrestedParties(pondId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void initToolBar() {
        toolbar.setTitle("Interested Parties");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * A new adapter is built on each response over the same static list, which removeItem later
     * edits.
     */
    public void initRecyclerView(ArrayList<InterestedPartyModel> intrestedPartiesList) {
        intrestedPartiesAdapter = new IntrestedPartiesAdapter(this, intrestedPartiesList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        intrested_party_list.setLayoutManager(mLayoutManager);
        intrested_party_list.setItemAnimator(new DefaultItemAnimator());
        intrested_party_list.setAdapter(intrestedPartiesAdapter);
        intrestedPartiesAdapter.notifyDataSetChanged();
    }

    public void getIntrestedParties(int pondId) throws JSONException {
        DataTranspoter dataTranspoter = new DataTranspoter() {
            @Override
            public void transport(String response) {
                JSONArray dataArray = utility.parseResponse(response);
                // Clearing first keeps a repeated response or a second visit from duplicating
                // entries.
                intrestedPartiesList.clear();
                for (int i = 0; i <= dataArray.length() - 1; i++) {
                    try {
                        JSONObject object = dataArray.getJSONObject(i);
                        // Name, phone and relationship name all come from the nested aqu_ip
                        // object. A record missing any of these keys is skipped alone, and the
                        // loop goes on with the next.
                        intrestedPartiesList.add(new InterestedPartyModel(object.getInt("id"), object.getJSONObject("aqu_ip").getString("name"), object.getJSONObject("aqu_ip").getJSONObject("aqu_ip_relationship").getString("name"), object.getJSONObject("aqu_ip").getString("phone")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
// Runs even when every record failed or the array is empty, showing an empty list.
initRecyclerView(intrestedPartiesList);

            }

            @Override
            public void transportError(String error) {

            }
        };
        // The id is concatenated as text, so pondId 7 requests getAllPondParties followed by 7.
        CommonRestService.sendData(this, this, dataTranspoter, Constants.getAllPondParties + pondId);

    }
    /**
     * Edits only the local list and adapter, and no request is sent here. The position must be a
     * valid index and the adapter must already exist, or the call throws.
     */
    public static void removeItem(int position){
        intrestedPartiesList.remove(position);

        intrestedPartiesAdapter.notifyDataSetChanged();
        // Sets a status value in ExistingFarmer to "ip" after each deletion.
        ExistingFarmer.pondOrCultureAddOrEditStatus ="ip";
        utility.showSnak(parent, "Interested party deleted successfully.");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
