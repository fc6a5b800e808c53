/*
 * Shows the stored water-quality readings of one pond (tank) and lets edited readings be sent back
 * to the server. onCreate reads the pond id, pond name and culture id from the launching intent,
 * then getHistory posts to one of two endpoints depending on whether the culture id is "NA". Its
 * callback turns each returned reading into a HistoryModel, preferring an attached edited version,
 * fills the culture header and hands the list to HistoryAdapter in a horizontal RecyclerView.
 * While the activity is started, edited readings arrive as HistoryModel events over EventBus;
 * sendUpdatedValuesToServer posts them, and on success clears the list and loads the history
 * again.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.Adapter2;
import com.telvidor.aqu.adapters.HistoryAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.HistoryModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadingsHistoryActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView culture, start_Date, culture_age;
    RecyclerView readingsList, recyclerViewDates;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Filled by the getHistory callback, which appends rather than replaces, so any reload must
     * clear it first, as the edit callback does.
     */
    ArrayList<HistoryModel> historyModels = new ArrayList<>();
    public static JSONArray pondIntresetedParties;
    RelativeLayout pond_details_layout;
    int selectedPond;
    /**
     * Static, so it holds the parsed array of the latest history response beyond this instance and
     * is overwritten on each load.
     */
    public static JSONArray readingArray;
    HistoryAdapter historyAdapter;
    Adapter2 adapter2;
    LinearLayoutManager recylerViewLayoutManager;
    /**
     * Set in onCreateOptionsMenu; the history callback shows it when readings exist and hides it
     * when the response is empty.
     */
    MenuItem graphMenuItem;
    /**
     * Static values overwritten by every onCreate, so they always reflect the most recently opened
     * pond.
     */
    public static String selectedPondName, selectPondCultureId;
    public static int farmerId;
    public static String farmerMobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readings_history);
        try {
            initView();
            // The pond id arrives as a string extra; a missing or non-numeric value throws, the
            // catch below swallows it, and getHistory is never called.
            selectedPond = Integer.parseInt(getIntent().getStringExtra("selectedPond"));
            selectedPondName = getIntent().getStringExtra("selectedPondName");
            // Read under the key famerId; -1 when the extra is absent.
            farmerId = getIntent().getIntExtra("famerId", -1);
            // The stored phone number is only passed on to the graph screen.
            farmerMobileNumber = new utility(this).getData("phone", "userData");
            selectPondCultureId = getIntent().getStringExtra("selectPondCultureId");
            Log.e("pondId", selectedPond + "\t" + selectPondCultureId+"\t"+farmerMobileNumber);
            getHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the toolbar is set up even when reading extras or
        // starting the load fails.
        initToolBar();
    }

    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        culture = findViewById(R.id.name);
        start_Date = findViewById(R.id.start_Date);
        culture_age = findViewById(R.id.culture_age);
        readingsList = findViewById(R.id.tank_readings_list);
        pond_details_layout = findViewById(R.id.pond_details_layout);
        recyclerViewDates = findViewById(R.id.recycle2);
    }

    public void initToolBar() {
        Log.e("pondname", "" + selectedPondName);
        // For a pond named "p1" the title becomes "P1 Tank History".
        toolbar.setTitle(selectedPondName.toUpperCase() + " Tank History");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent and the call still falls through to the superclass for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.graph) {
            // The pond id goes out as an int extra under selectedPondId, while this screen
            // received it as a string.
            startActivity(new Intent(this, SwipeTabsActivity.class)
                    .putExtra("selectedPondId", selectedPond)
                    .putExtra("pondName", selectedPondName)
                    .putExtra("farmerMobileNumber",farmerMobileNumber));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus subscriber; it only receives events posted between onStart's register and onStop's
     * unregister.
     */
    @Subscribe
    public void getEditedTestResults(HistoryModel updatedModel){
        Log.d("updatedModel-->histObj",updatedModel.getHistoryObj().toString());
        sendUpdatedValuesToServer(updatedModel);
    }

    /**
     * Measured values are taken from the model's strings through utility.getDouble, while
     * identifiers and flags come from the reading's original JSON kept inside the model.
     */
    private void sendUpdatedValuesToServer(HistoryModel updatedModel) {
        try {
            JSONObject body = new JSONObject();
            JSONObject histObj = updatedModel.getHistoryObj();
            body.put("pH",utility.getDouble(updatedModel.getPh()));
            body.put("salinity",utility.getDouble(updatedModel.getSalinity()));
            body.put("do2",utility.getDouble(updatedModel.getDo2()));
            body.put("turbidity",utility.getDouble(updatedModel.getTurbidity()));
            body.put("conductivity",utility.getDouble(updatedModel.getConductivity()));
            body.put("tds",utility.getDouble(updatedModel.getTds()));
            body.put("temperature",utility.getDouble(updatedModel.getTemp()));
            body.put("sg",utility.getDouble(updatedModel.getSg()));
            body.put("tan",utility.getDouble(updatedModel.getTan()));
            body.put("uam",utility.getDouble(updatedModel.getUam()));
            body.put("orp",utility.getDouble(updatedModel.getOrp()));
            body.put("nitrite",utility.getDouble(updatedModel.getNitrite()));
            Log.d("check-->","cust_added_params--"+updatedModel.getAddedParamsList().toString());
            Log.d("check-->","comment--"+updatedModel.getComment());

            // Sent as the text of the JSON array, not as a nested array.
            body.put("cust_added_params",updatedModel.getAddedParamsList().toString());
            // True unless the model's marker is "-", the value getHistory stores when quick_test
            // is false.
            body.put("quick_test",!updatedModel.getQuickTest().equalsIgnoreCase("-"));

            // Prefers reading_id when the reading has one, falling back to its own id.
            if(histObj.has("reading_id")){
                body.put("reading_id",histObj.getString("reading_id"));
            }else {
                body.put("reading_id",histObj.getString("id"));
            }
            body.put("userId",histObj.getString("person_id"));
            body.put("tank_number",histObj.getString("tank_number"));
            // Read from the nested pond object; getHistory copies pond into edited readings, so it
            // is present in both kinds of reading.
            body.put("tank_id",histObj.getJSONObject("pond").getInt("id"));
            body.put("device_id",histObj.getString("device_id"));
            body.put("person_id",histObj.getString("person_id"));
            body.put("farm_site_id",histObj.getString("farm_site_id"));
            // Putting null removes the key from a JSONObject, so these nullable fields are left
            // out of the body rather than sent as null.
            body.put("pond_culture_id",(histObj.isNull("pond_culture_id")) ? null : histObj.getInt("pond_culture_id"));
            // Readings without a pond culture are sent with species type 0.
            if(!histObj.isNull("pondCulture"))
                body.put("species_type_id",histObj.getJSONObject("pondCulture").getInt("species_type_id"));
            else
                body.put("species_type_id",0);
            body.put("device_number",histObj.getString("device_number"));
            body.put("isPreparatory",histObj.getBoolean("isPreparatory"));
            body.put("isCalorimeter",(histObj.isNull("isCalorimeter")) ? null : histObj.getBoolean("isCalorimeter"));
            body.put("water_type_id",(histObj.isNull("water_type_id")) ? null : histObj.getInt("water_type_id"));
            // Three time formats are handled: with AM/PM, the first token is kept and the second
            // and third are joined and passed to utility._12HrTo24, so "d 03:45 PM" becomes "d "
            // plus _12HrTo24("03:45 PM"); a value containing "T" is first reformatted by
            // getFormattedDate1, converted the same way and given ":00"; anything else is sent
            // unchanged.
            if((histObj.getString("time").toLowerCase().contains("am"))||(histObj.getString("time").toLowerCase().contains("pm"))){
                body.put("time",histObj.getString("time").split(" ")[0]+" "+utility._12HrTo24(histObj.getString("time").split(" ")[1]+" "+histObj.getString("time").split(" ")[2]));
            }else if (histObj.getString("time").contains("T")){
                String zonedTime = utility.getFormattedDate1(histObj.getString("time"));
                body.put("time",zonedTime.split(" ")[0]+" "+utility._12HrTo24(zonedTime.split(" ")[1]+" "+zonedTime.split(" ")[2])+":00");
            }else {
                body.put("time",histObj.getString("time"));
            }
            body.put("soil_type_id",(histObj.isNull("soil_type_id")) ? null : histObj.getInt("soil_type_id"));
            String serialNo = null;
            // getHistory puts null for a missing device, which removes the key, so has() is false
            // here and serial_number is left out of the body.
            if(histObj.has("device")){
                serialNo =  histObj.getJSONObject("device").getString("serial_number");
            }
            body.put("serial_number",serialNo);
            // Unlike the nullable fields above, these are sent as the string "-1" when null.
            body.put("ta",histObj.isNull("ta") ? "-1" : histObj.getInt("ta"));
            body.put("alkalinity_type",histObj.isNull("alkalinity_type") ? "-1" : histObj.getString("alkalinity_type"));

            Log.e("historyRequestEditAct", "" + body);
            // On success the list is cleared and reloaded from the server; errors are ignored,
            // leaving the current list on screen.
            CommonRestService.getData(this, this,new DataTranspoter() {
                @Override
                public void transport(String response) throws JSONException {
                    Log.e("resultsdata", response);
                    historyModels.clear();
                    getHistory();
                }

                @Override
                public void transportError(String result) {

                }
            }, body, Constants.updateEditedTestResults);
        } catch (JSONException e) {
            Log.e("catch", "" + e.getMessage());
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place by date ascending, parsing each date with
     * utility.returnDateFromString; a pair where either date is null compares equal. The logged
     * first entry is therefore the earliest-dated one.
     */
    private void getLatestItem(ArrayList<HistoryModel> historyModels) {
        if (historyModels.size() > 0) {
            Collections.sort(historyModels, new Comparator<HistoryModel>() {
                @Override
                public int compare(HistoryModel o1, HistoryModel o2) {
                    if (o1.getDate() != null && o2.getDate() != null) {
                        return utility.returnDateFromString(o1.getDate()).compareTo(utility.returnDateFromString(o2.getDate()));
                    } else {
                        return 0;
                    }
                }
            });
            Log.d("latestItem = ", historyModels.get(0).getDate() + "");
        }
    }

    /**
     * Builds the request from the pond and culture ids set in onCreate, then fills historyModels
     * and the list from the response asynchronously.
     */
    public void getHistory() throws JSONException {
        JSONObject body = new JSONObject();
        String url = null;
        Log.e("swipe", selectedPond + "\t" + selectPondCultureId);
        url = Constants.getPondHistory;
        try {
            body.put("tankId",selectedPond);
            // A culture id of "NA" switches to the preparatory-history endpoint and sends only
            // tankId; otherwise the id is parsed and sent as an int.
            if (!selectPondCultureId.equalsIgnoreCase("NA")) {
                body.put("pondCultureId",Integer.parseInt(selectPondCultureId));
            }else {
                url = Constants.getPrepPondHistory;
            }
            Log.e("body", body.toString() + "      New");
            Log.e("url", url);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            CommonRestService.getData(this, this,new DataTranspoter() {
                @Override
                public void transport(String response) {
                    JSONArray bodyRes = utility.parseResponse(response);
                    readingArray = utility.parseResponse(response);
                    utility.logInfo("bodyResHistory", bodyRes.toString());
                    Log.e("bodyreslength", "" + bodyRes.length());
                    try {
                            // A non-empty response shows the details header and graph item; an
                            // empty one triggers the dialog below.
                            if (bodyRes.length() > 0) {
                                pond_details_layout.setVisibility(View.VISIBLE);
                                graphMenuItem.setVisible(true);
                            for (int i = 0; i <= bodyRes.length() - 1; i++) {
                                // An edited reading replaces the original one, keeping the original's device, pond and culture
                                JSONObject historyObj = (!bodyRes.getJSONObject(i).isNull("editedReadings")) ? bodyRes.getJSONObject(i).getJSONObject("editedReadings") : bodyRes.getJSONObject(i);
                                // The device (null when missing, which removes the key), pond and
                                // culture are copied into the edited object, so the header code
                                // below and sendUpdatedValuesToServer find them on either kind of
                                // reading.
                                if(!bodyRes.getJSONObject(i).isNull("editedReadings")){
                                    Log.d("comingInEdited","editedReadingsPresent");
                                    historyObj.put("device",bodyRes.getJSONObject(i).isNull("device") ? null : bodyRes.getJSONObject(i).getJSONObject("device"));
                                    historyObj.put("pond",bodyRes.getJSONObject(i).getJSONObject("pond"));
                                    if(!bodyRes.getJSONObject(i).isNull("pondCulture")){
                                        historyObj.put("pondCulture",bodyRes.getJSONObject(i).getJSONObject("pondCulture"));
                                    }
                                    Log.d("editedObj",historyObj.toString());
                                    bodyRes.getJSONObject(i);
                                }
                                String tan, uam, ta, magnesium2, calcium2, bicarb;
                                // getString returns the text "null" for a JSON null, so a null
                                // comment is shown as "NA".
                                String comments = (!historyObj.getString("comment").equalsIgnoreCase(null)&&!historyObj.getString("comment").equalsIgnoreCase("null"))?
                                        historyObj.getString("comment"):"NA";
                                // The custom parameters arrive as the text of a JSON array and are
                                // parsed here; a null value gives an empty array.
                                JSONArray added_params = (!historyObj.getString("cust_added_params").equalsIgnoreCase(null)&&
                                        !historyObj.getString("cust_added_params").equalsIgnoreCase("null"))?new JSONArray(historyObj.getString("cust_added_params")):new JSONArray();
                                // getInt truncates decimals, so an alkalinity of 7.8 is stored as
                                // "7"; null becomes "NA".
                                String alkalinity = (!historyObj.isNull("alkalinity")) ? historyObj.getInt("alkalinity") + "" : "NA";
                                String hardness = (!historyObj.isNull("hardness")) ? historyObj.getInt("hardness") + "" : "NA";
                                String calcium = (!historyObj.isNull("calcium")) ? historyObj.getInt("calcium") + "" : "NA";
                                String magnesium = (!historyObj.isNull("magnesium")) ? historyObj.getInt("magnesium") + "" : "NA";

                                // These parameters use "-1" for null and keep decimals, so a tan
                                // of 5 becomes "5.0".
                                if (historyObj.isNull("tan")) {
                                    tan = "-1";
                                } else {
                                    tan = historyObj.getDouble("tan") + "";
                                }
                                if (historyObj.isNull("uam")) {
                                    uam = "-1";
                                } else {
                                    uam = historyObj.getDouble("uam") + "";
                                }

                                if (historyObj.isNull("ta")) {
                                    ta = "-1";
                                } else {
                                    ta = historyObj.getDouble("ta") + "";
                                }

                                if (historyObj.isNull("magnesium2")) {
                                    magnesium2 = "-1";
                                } else {
                                    magnesium2 = historyObj.getDouble("magnesium2") + "";
                                }

                                if (historyObj.isNull("calcium2")) {
                                    calcium2 = "-1";
                                } else {
                                    calcium2 = historyObj.getDouble("calcium2") + "";
                                }
                                String dateCulture;
                                String userculture;
                                String cultureDays;
                                String startDateCulture = "";
                                // The header is rewritten for every reading, so it ends up showing
                                // the culture of the last reading in the response.
                                if (!selectPondCultureId.equalsIgnoreCase("NA")) {
                                    startDateCulture = historyObj.getJSONObject("pondCulture").getString("start_date");
                                    // The day count comes from utility.getNumberDays on the start
                                    // date split at "T" and today; the header shows one more, so a
                                    // count of 0 reads "1 Days", while the model keeps the
                                    // unadjusted count.
                                    cultureDays = ((utility.getNumberDays(startDateCulture.split("T"), new Date()) + ""));
                                    // Only the text before "culture" is shown, so "Prawn culture"
                                    // displays as "Prawn ".
                                    culture.setText(historyObj.getJSONObject("pondCulture").getJSONObject("cultureCategory").getString("name").split("culture")[0]);
                                    start_Date.setText(utility.splitDate(startDateCulture));
                                    culture_age.setText((Integer.parseInt(cultureDays) + 1) + " Days");
                                    dateCulture = utility.splitDate(startDateCulture);
                                    userculture = historyObj.getJSONObject("pondCulture").getJSONObject("cultureCategory").getString("name");

                                } else {
                                    dateCulture = "NA";
                                    cultureDays = "NA";
                                    userculture = "NA";
                                    culture.setText("NA");
                                    start_Date.setText("NA");
                                    culture_age.setText("NA");
                                }
                                Log.d("HistoryActivity::", "TanUAMValues--> tan: "+tan+", uam: "+uam);
                                // The original JSON is passed in last so an edit can later rebuild
                                // identifiers from it. Nitrite is passed twice, and carbonates and
                                // bicarbonates become "NA" only when the key is absent, not when
                                // it holds null.
                                HistoryModel model = new HistoryModel(historyObj.getString("time"),
                                        historyObj.getString("temperature"),
                                        dateCulture,
                                        cultureDays,
                                        userculture,
                                        historyObj.getString("orp"),
                                        historyObj.getString("pH"),
                                        historyObj.getString("turbidity"),
                                        historyObj.getString("do2"),
                                        historyObj.getString("conductivity"),
                                        historyObj.getString("salinity"),
                                        historyObj.getString("tds"),
                                        historyObj.getString("nitrite"),
                                        historyObj.getString("sg"),
                                        comments,
                                        added_params,
                                        alkalinity,
                                        hardness,
                                        calcium,
                                        magnesium,
                                        (historyObj.has("carbonates")==true) ? historyObj.getString("carbonates") : "NA",
                                        (historyObj.has("bicarbonates")==true) ? historyObj.getString("bicarbonates") : "NA",
                                        tan,
                                        uam,
                                        ta,
                                        calcium2,
                                        magnesium2,
                                        historyObj.getString("nitrite"),
                                        (historyObj.getBoolean("quick_test")) ? "Y" : "-",
                                        historyObj);
                                historyModels.add(model);
                                Log.d("historyModel-->", historyObj.getString("time") + ", " +
                                        historyObj.getString("temperature") + ", " +
                                        dateCulture + ", " +
                                        cultureDays + ", " +
                                        userculture + ", " +
                                        historyObj.getString("orp") + ", " +
                                        historyObj.getString("pH") + ", " +
                                        historyObj.getString("turbidity") + ", " +
                                        historyObj.getString("do2") + ", " +
                                        historyObj.getString("conductivity") + ", " +
                                        historyObj.getString("salinity") + ", " +
                                        historyObj.getString("tds") + ", " +
                                        historyObj.getString("nitrite") + ", " +
                                        historyObj.getString("sg") + ", " +
                                        tan + ", " +
                                        uam + ", " +
                                        historyObj.getString("nitrite") + ", " +
                                        (historyObj.getBoolean("quick_test")?"Y":"-")+""
                                );
                            }
                            // Runs once, after every reading has been added.
                            initHistoryList();
                        } else {
                            // With no readings, a non-cancelable dialog is shown whose OK button
                            // closes the screen.
                            pond_details_layout.setVisibility(View.GONE);
                            graphMenuItem.setVisible(false);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReadingsHistoryActivity.this);
                            builder.setMessage("Data not available.");
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String result) {
                    Log.e("bodyres", "" + result);
                }
            }, body, url);

        } catch (Exception e) {
            Log.e("catch", "" + e.getMessage());
        }
    }

    /**
     * Each call attaches a new adapter over historyModels and clears the recycled view pool, so
     * views bound to an earlier load are not reused.
     */
    public void initHistoryList() {
        try {
            Log.e("historysize", "" + historyModels.size());
            recylerViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            readingsList.setLayoutManager(recylerViewLayoutManager);
            historyAdapter = new HistoryAdapter(this, historyModels);
            readingsList.setAdapter(historyAdapter);
            readingsList.getRecycledViewPool().clear();
            historyAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reading_graph, menu);
        // Kept so the history callback can toggle the graph item once the response shows whether
        // readings exist.
        graphMenuItem = menu.findItem(R.id.graph);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so edit events are only handled while the screen is
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
