/*
 * Drives a feed-entry screen where the user finds a customer by typing a mobile number, picks a
 * match from a suggestion list, and then picks one of that customer's tanks. Each text change in
 * the autocomplete field sends a filter request, and its response refills three index-aligned
 * lists and rebuilds the suggestion adapter. Tapping a suggestion finds the stored customer JSON,
 * reads the end user id and requests that user's tanks. The tank names fill the spinner behind a
 * "Select Tank" placeholder. A checkbox shows or hides the supplement section.
 */
package com.telvidor.aqu.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.CustomListAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedActivity extends AppCompatActivity {
    CheckBox suppliment_checkbox;
    LinearLayout supliment_layout;
    AutoCompleteTextView customer_autocomplete;
    CustomListAdapter customListAdapter;
    List<String> mobileNumbers = new ArrayList<>();
    Toolbar toolbar;
    ArrayList<String> customerNames = new ArrayList<>();
    /**
     * Holds each matched customer as a raw JSON string so the click handler can reparse the full
     * record later, not just the number and name shown in the dropdown.
     */
    ArrayList customerInfo = new ArrayList();
    String selectedCustomer = null;
    ArrayList<String> customerPondNames = new ArrayList<>();
    /**
     * Tank JSON strings in response order; spinner position p maps to index p - 1 here, because
     * the placeholder takes position 0 in customerPondNames.
     */
    ArrayList customerTanks= new ArrayList();
    Spinner ponds_spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        initViews();

    }
    /**
     * Must run after setContentView, since findViewById only resolves ids in the inflated layout;
     * the toolbar and listener setup come last because they use the fields assigned here.
     */
    public void initViews() {
        supliment_layout = (LinearLayout) findViewById(R.id.supliment_layout);
        suppliment_checkbox = (CheckBox) findViewById(R.id.suppliment_checkbox);
        customer_autocomplete = (AutoCompleteTextView) findViewById(R.id.customer_autocomplete);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ponds_spinner = (Spinner) findViewById(R.id.ponds_spinner);
        initToolBar();
        initEvents();
    }
    /**
     * A fresh adapter is built on every filter response, so the dropdown reflects the lists just
     * refilled by mobileNumberFilterServiceCall.
     */
    public void initListAdapter( AutoCompleteTextView editText){
        customListAdapter = new CustomListAdapter(this, R.layout.auto_complete_list_item, mobileNumbers, customerNames);
        editText.setAdapter(customListAdapter);
        customListAdapter.notifyDataSetChanged();
        editText.setOnItemClickListener(onItemClickListener);
    }
    public void initToolBar() {
        toolbar.setTitle("Feed Info");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        // Guarded because the support action bar can be null; the up arrow enabled here is handled
        // as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
    }

    public void initEvents() {
        suppliment_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    supliment_layout.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden supplement section also gives up
                    // its space in the layout.
                    supliment_layout.setVisibility(View.GONE);
                }
            }
        });
        customer_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This sends one request on every text change, with the typed text encoded into
                // the URL path.
                mobileNumberFilterServiceCall(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * The URL is the filter base URL, then the userId stored under "userData", then
     * "/mobileNumber/", then the typed text passed through Uri.encode so spaces or slashes stay
     * inside one path segment; typing "98 7" ends the URL with "/mobileNumber/98%207". An empty
     * transportError means a failed request leaves the previous suggestions in place.
     */
    public void mobileNumberFilterServiceCall(String mobileNumber) {
        try {
            CommonRestService.autoCompGet(this, this, new DataTranspoter() {
                @Override
                public void transport(String data) {
                    try {
                        // The payload is wrapped twice: the outer "data" field is itself a JSON
                        // string, which is parsed again to reach the inner "data" array of
                        // matches.
                        JSONObject responseObject = new JSONObject(data);
                        String dataObject = responseObject.getString("data");
                        JSONObject innerDatObject = new JSONObject(dataObject);
                        JSONArray jsonArray = innerDatObject.getJSONArray("data");
                        // All three lists are cleared together before the refill, so results from
                        // an earlier keystroke do not mix with the new ones; if parsing throws,
                        // the adapter is not rebuilt.
                        mobileNumbers.clear();
                        customerNames.clear();
                        customerInfo.clear();
                        // The three lists are filled in step so that index i in customerInfo,
                        // mobileNumbers and customerNames describes the same customer; the item
                        // click handler looks up customerInfo by the tapped number's index and relies on this.
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            JSONObject customerInfoObject = jsonArray.getJSONObject(i);
                            JSONObject innerCustomerInfo = customerInfoObject.getJSONObject("enduser");
                            customerInfo.add(jsonArray.getJSONObject(i).toString());
                            mobileNumbers.add(innerCustomerInfo.getString("phone1"));
                            customerNames.add(innerCustomerInfo.getString("first_name") + " " + innerCustomerInfo.getString("last_name"));
                        }
                        initListAdapter(customer_autocomplete);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void transportError(String errorMsg) {

                }
            }, Constants.userMobileFilterUrl + new utility(this).getData("userId", "userData") + "/mobileNumber/" + Uri.encode(mobileNumber));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*Auto complete selected item*/
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item is a mobile number, and indexOf maps it back to its position in
            // mobileNumbers, which is also the customer's position in customerInfo. If two
            // customers share a number, indexOf returns the first, so that customer is chosen.
            selectedCustomer = customerInfo.get(mobileNumbers.indexOf(parent.getItemAtPosition(position))).toString();
            JSONObject customerJsonObj = null;
            try {
                customerJsonObj = new JSONObject(selectedCustomer);
                JSONObject enduserObj = customerJsonObj.getJSONObject("enduser");
                Integer endUserId = enduserObj.getInt("id");
                getFarmerPonds(endUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The tanks endpoint is the base URL with the numeric end user id appended; the response's
     * "data" field holds a JSON array given as a string, which is parsed and handed to
     * initTanksSpinner.
     */
    public void getFarmerPonds(int endUserId) throws JSONException {
        CommonRestService.sendData(this, this, new DataTranspoter() {

            @Override
            public void transport(String data) {


                try {
                    JSONObject obj = new JSONObject(data);
                    JSONArray array = new JSONArray(obj.getString("data"));
                    initTanksSpinner(array);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String errorMsg) {


            }

        }, Constants.getAllEnduserTanksUrl+endUserId);
    }
    /**
     * Only the first element's "pond" array is read. With two ponds "A" and "B", the spinner shows
     * ["Select Tank", "A", "B"] and customerTanks holds two entries. If jsonArray is empty,
     * getJSONObject(0) throws, the exception is caught, and the spinner keeps its old adapter even
     * though both lists were already cleared.
     */
    public void initTanksSpinner(JSONArray jsonArray) {
        try {
            customerPondNames.clear();
            customerTanks.clear();
            customerPondNames.add("Select Tank");
            JSONObject obj = jsonArray.getJSONObject(0);
            JSONArray pondArray = obj.getJSONArray("pond");
            for (int i = 0; i <= pondArray.length() - 1; i++) {
                JSONObject tankObj = pondArray.getJSONObject(i);
                customerPondNames.add(tankObj.getString("name"));
                customerTanks.add(tankObj.toString());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, customerPondNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ponds_spinner.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and finishes the activity, returning
        // to the previous screen; super still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
