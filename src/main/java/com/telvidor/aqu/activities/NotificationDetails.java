/*
 * Shows one water reading from a notification as a list of parameter values next to their
 * acceptable ranges. Starting from the readingId intent extra, three requests run in a chain, and
 * each one starts from the previous reply because it needs a field that reply filled: the reading,
 * then its pond culture, then the farm site's parameter ranges for that species. The last reply is
 * merged with the reading into waterReadings, which backs the RecyclerView adapter. Every
 * transportError handler is empty, so a failed step stops the chain and the list is never filled.
 */
package com.telvidor.aqu.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.NotificationDetailsAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.Notifications.NotificationDetail;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetails extends AppCompatActivity {
    Toolbar toolbar;
    String readingId;
    /**
     * Maps each sensor qp_id to the label shown in the list, e.g. 5 to DO.
     */
    HashMap<Integer, String> qpParamsMap = new HashMap<>();
    /**
     * Maps the same qp_ids to the field name in the reading JSON, e.g. 5 to do2. It must hold
     * every key in qpParamsMap, because a successful label lookup is followed by a column lookup.
     */
    HashMap<Integer, String> qpColoumnsMap = new HashMap<>();
    RecyclerView waterReadingsList;
    NotificationDetailsAdapter notificationDetailsAdapter;
    /**
     * Collects one object per displayed parameter with name, qp_id, min and max range and value;
     * entries are only appended, apart from the qp_id 44 pass.
     */
    JSONArray waterReadings = new JSONArray();
    JSONObject waterReadingObj;
    JSONObject pondCultureObj;
    NotificationDetail notificationDetail;
    /**
     * True when the reading's calorimeter flag is a non-zero Integer or a true Boolean; any other
     * type leaves it at its previous value, false at start.
     */
    boolean isCalorimeter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // Must be set before initView, which starts the request chain and appends it to the
        // reading URL; a missing extra puts the text null into the URL.
        readingId = getIntent().getStringExtra("readingId");
        // The maps are filled first so they are ready when the range reply is merged.
        setQpParamsMap();
        initView();
    }

    void setQpParamsMap(){
        qpParamsMap.put(3, "pH");
        qpParamsMap.put(7, "Salinity");
        qpParamsMap.put(5, "DO");
        qpParamsMap.put(4, "Conductivity");
        qpParamsMap.put(2, "Temperature");
        qpParamsMap.put(6, "TDS");
        qpParamsMap.put(10, "Specific gravity");
        qpParamsMap.put(11, "TAN");
        qpParamsMap.put(12, "Ammonia");
        qpParamsMap.put(14, "ORP");
        qpParamsMap.put(16, "Nitrite");

        qpColoumnsMap.put(3, "pH");
        qpColoumnsMap.put(7, "salinity");
        qpColoumnsMap.put(5, "do2");
        qpColoumnsMap.put(4, "conductivity");
        qpColoumnsMap.put(2, "temperature");
        qpColoumnsMap.put(6, "tds");
        qpColoumnsMap.put(10, "sg");
        qpColoumnsMap.put(11, "tan");
        qpColoumnsMap.put(12, "uam");
        qpColoumnsMap.put(14, "orp");
        qpColoumnsMap.put(16, "nitrite");
    }

    void getReading() throws JSONException {
        CommonRestService.sendDataById(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                try{
                    // The envelope's data field holds the reading as a JSON string, which is
                    // parsed again into waterReadingObj; later steps read farm_site_id and the
                    // column values from it.
                    waterReadingObj = new JSONObject(new JSONObject(data).getString("data"));
                    Gson gson = new GsonBuilder().create();

                    Type notificationDetailType = new TypeToken<NotificationDetail>() {}.getType();
                    notificationDetail = gson.fromJson(waterReadingObj.toString(), notificationDetailType);
                    if(notificationDetail != null){
                        // The flag may arrive as a number or a boolean, so both forms are handled;
                        // for an Integer, 0 means false and any other value true.
                        if(notificationDetail.getIsCalorimeter() instanceof Integer){
                            if(((int) notificationDetail.getIsCalorimeter()) != 0){
                                isCalorimeter = true;
                            }else {
                                isCalorimeter = false;
                            }
                        }

                        if(notificationDetail.getIsCalorimeter() instanceof Boolean){
                            isCalorimeter = (boolean) notificationDetail.getIsCalorimeter();
                        }
                    }

                    Log.e("water readings",""+waterReadingObj.toString());
                    // Started only after notificationDetail is set, because the next URL needs its
                    // pond culture id.
                    getPondCultureById();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String errorData) {

            }
        }, Constants.getReadingsById + readingId);
    }

    void getPondCultureById() throws JSONException {
        CommonRestService.sendDataById(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                try{
                    // Kept for its species_type_id, which selects the range set requested next.
                    pondCultureObj = new JSONObject(new JSONObject(data).getString("data"));
                    Log.e("pondCultureObj",""+pondCultureObj.toString());

                    getPramRanges();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String errorData) {

            }
        }, Constants.getPondCultureById + notificationDetail.getPondCultureId());
    }

    /**
     * Fetches ranges for the reading's farm site and the culture's species, then builds
     * waterReadings from the sensor columns followed by matching custom parameters.
     */
    void getPramRanges() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("businessId", new utility(this).getData("businessId", "userData"));
        jsonObject.put("farmSiteId", waterReadingObj.getString("farm_site_id"));
        jsonObject.put("speciesId", pondCultureObj.getInt("species_type_id"));

        CommonRestService.sendData(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    JSONArray dataObj = new JSONArray(obj.getString("data"));
                    Log.e("dataObj", "" + dataObj.toString());
                    utility.logInfo("SensorConfigData",dataObj.toString());

                    //Get sensor parameters
                    ArrayList<Integer> qpIdsList = new ArrayList<>();
                    // Only the first range row for each qp_id is used, and ids with no label in
                    // qpParamsMap are skipped. Example: a row with qp_id 5, min 4 and max 8, plus
                    // a reading with do2 6.2, yields name DO, qp_id 5, range 4.0 to 8.0 and value
                    // 6.2; a stored -1 yields NA.
                    for(int k=0;k<=dataObj.length()-1;k++){
                        if(!qpIdsList.contains(dataObj.getJSONObject(k).getInt("qp_id"))){
                            qpIdsList.add(dataObj.getJSONObject(k).getInt("qp_id"));

                            if(qpParamsMap.containsKey(dataObj.getJSONObject(k).getInt("qp_id"))){
                                Log.e("valuesOfPAramsa", "" + qpParamsMap.get(dataObj.getJSONObject(k).getInt("qp_id")) +
                                        waterReadingObj.get(qpColoumnsMap.get(dataObj.getJSONObject(k).getInt("qp_id"))));

                                String paramValue = waterReadingObj.get(qpColoumnsMap.get(dataObj.getJSONObject(k).getInt("qp_id"))).toString();

                                if(paramValue.equalsIgnoreCase("-1")){
                                    paramValue = "NA";
                                }

                                JSONObject paramObj = new JSONObject().put("name", ""+qpParamsMap.get(dataObj.getJSONObject(k).getInt("qp_id")))
                                        .put("qp_id", dataObj.getJSONObject(k).getInt("qp_id"))
                                        .put("min_acc_range", dataObj.getJSONObject(k).getDouble("min_acc_range"))
                                        .put("max_acc_range", dataObj.getJSONObject(k).getDouble("max_acc_range"))
                                        .put("value", ""+paramValue);
                                waterReadings.put(paramObj);
                            }
                        }
                    }

                    //Get Custom parameters
                    if (waterReadingObj.has("cust_added_params") && !waterReadingObj.getString("cust_added_params").equalsIgnoreCase("null")) {
                        JSONArray jsonArray = new JSONArray(waterReadingObj.getString("cust_added_params"));
                        Log.d("customParamsList::", jsonArray.toString());
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                            String fullKey = jsonObject1.getString("key");
                            // A value that is empty, no number or -1 is shown as NA.
                            String value = jsonObject1.getString("value");
                            // The key is split on the encoded space %20 and any token containing a
                            // parenthesis is dropped, so Total%20Hardness%20(ppm) becomes Total
                            // Hardness after trimming.
                            String[] nameSplit = fullKey.split("%20");
                            String customParamName = "";
                            for(int i=0; i<=nameSplit.length-1; i++){
                                if(!nameSplit[i].contains("(") && !nameSplit[i].contains(")")){
                                    customParamName = customParamName + nameSplit[i] + " ";
                                }
                            }
                            // The name is matched case-insensitively against each range row's qp
                            // name, and every matching row adds an entry, so two matching rows
                            // give two entries.
                            for (int l = 0; l < dataObj.length(); l++) {
                                if (dataObj.getJSONObject(l).has("qp")) {
                                    if (dataObj.getJSONObject(l).getJSONObject("qp").getString("name").equalsIgnoreCase(customParamName.trim())) {
                                        Log.d("minmaxparams", customParamName.trim() + " min-max:" + dataObj.getJSONObject(l).getDouble("min_acc_range") + ", " + dataObj.getJSONObject(l).getDouble("max_acc_range"));

                                        // Unlike sensor values, a usable custom value is stored as
                                        // a Double rather than text; the text null or a value of
                                        // -1 gives NA.
                                        JSONObject paramObj = new JSONObject().put("name", "" + customParamName.trim())
                                                .put("qp_id", dataObj.getJSONObject(l).get("qp_id"))
                                                .put("min_acc_range", dataObj.getJSONObject(l).getDouble("min_acc_range"))
                                                .put("max_acc_range", dataObj.getJSONObject(l).getDouble("max_acc_range"))
                                                .put("value", value.equalsIgnoreCase("null") || utility.getDouble(value) == -1 ? "NA" : Double.valueOf(value));
                                        waterReadings.put(paramObj);
                                    }
                                }
                            }
                        }
                    }

                    // Drop readings with qp_id 44
                    for(int h =0; h< waterReadings.length() ; h++){
                        if(waterReadings.getJSONObject(h).getInt("qp_id") == 44){
                            waterReadings.remove(h);
                            // Stepping back re-checks the entry that shifted into this slot; for
                            // ids 44, 44, 5 both 44 entries are removed.
                            h--;
                        }
                    }
                    // The list is built only after both merges, so the adapter receives the
                    // finished array.
                    initWaterReadingsList();
                    Log.e("waterReadings", "" + waterReadings.toString());
                } catch (JSONException e) {
                    Log.e("paramRanges", "" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String errorData) {

            }
        }, Constants.getFarmSiteParamRanges + waterReadingObj.getString("farm_site_id") + "/speciesId/" + pondCultureObj.getInt("species_type_id"));
    }

    void initView(){
        toolbar = findViewById(R.id.toolbar);
        waterReadingsList = findViewById(R.id.water_readings_list);

        initToolBar();
        try {
            getReading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void initWaterReadingsList() throws JSONException {
        // Each run creates a new adapter over waterReadings and replaces any previous one.
        waterReadingsList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        notificationDetailsAdapter = new NotificationDetailsAdapter(this, waterReadings);
        waterReadingsList.setAdapter(notificationDetailsAdapter);
        notificationDetailsAdapter.notifyDataSetChanged();
    }

    public void initToolBar(){
        //Set toolbar label
        toolbar.setTitle("Notification Reading");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);

        // getSupportActionBar is only non-null after setSupportActionBar, which is why the up
        // arrow is enabled afterwards.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    //Add back button to toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes this screen; the super call still runs for every item.
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }
}
