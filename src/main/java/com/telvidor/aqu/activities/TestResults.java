/*
 * Shows one water test's readings for a pond, lets the user add extra parameters, and saves,
 * updates and shares the results. onCreate requests acceptable ranges for the culture. The reply,
 * or an empty list on error, goes to jsonParser, which indexes the ranges by abbreviation, reads
 * the readings from the launching intent and passes them to initTestResultsData. That method turns
 * each reading into a TestResultsModel row in testResults, shows the list and posts the readings
 * to the insert endpoint, whose reply supplies the id the update button needs. Rows added through
 * the parameter dialog go into both testResults and extraParameters; update sends extraParameters
 * back with the comment, and the two message builders turn testResults into an SMS gateway request
 * or a share intent.
 */
package com.telvidor.aqu.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.TestResultsAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.TestResultsModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed to CommonRestService as a DataTranspoter, but its own transport methods
 * are empty. Each request made here also passes an anonymous DataTranspoter, and that callback
 * holds the reply handling.
 */
public class TestResults extends AppCompatActivity implements DataTranspoter {

    private Toolbar toolbar;
    /**
     * parent is the context for alerts raised inside request callbacks; add_parameter is the
     * on-screen control that opens the add-parameter dialog.
     */
    private RelativeLayout parent,add_parameter;
    private RecyclerView test_results_recycler;
    private TestResultsAdapter finalTestResultAdapter;
    /**
     * Every row shown in the list and read by both message builders. Device readings (status true)
     * are added first by initTestResultsData, and rows the user adds (status false) are appended
     * after them.
     */
    private ArrayList<TestResultsModel> testResults = new ArrayList<>();
    /**
     * Holds only the user-added rows, named from initExtraParmsList. The update button sends
     * these, so a row that is only in testResults is never part of an update.
     */
    private ArrayList<TestResultsModel> extraParameters = new ArrayList<>();
    /**
     * Display names offered for adding, with a placeholder at index 0; each index must match the
     * same index in initExtraParmsListLKEYDB and in the spinner's resource array.
     */
    private ArrayList<String> initExtraParmsList = new ArrayList<>();
    private ArrayList<String> initExtraParmsListLKEYDB = new ArrayList<>();//Database keys, by position matching initExtraParmsList
    /**
     * Names from initExtraParmsList that have already been added; a second add of the same name is
     * refused with a toast.
     */
    private List<String> alreadyAddedParams = new ArrayList<>();
    private EditText parameterValue,comments;
    /**
     * Index of the current spinner choice; the add handler uses it to read both name lists, so all
     * three lists must stay in step.
     */
    private int paramSpinnerPos;
    /**
     * addParamDialog is replaced by a new Dialog after each successful add; smsStatusDialog is
     * built once in initViews and cannot be cancelled.
     */
    private Dialog addParamDialog,smsStatusDialog,smsConfirmationDialog;
    /**
     * dialogLabel belongs to the add-parameter dialog and dialog_label to the SMS status dialog;
     * the SMS sender writes the same text into both.
     */
    private TextView dialogLabel,error_msg,dialog_label;
    /**
     * Static, so it is shared by every instance; the value "NA" selects the generic range URL and
     * the shorter reading list. onDestroy sets it back to null.
     */
    public static String cultureName;
    private String selectedPondName;
    private String[] paramsList;
    private Spinner paramSpinner;
    private Button addParams,new_test;
    /**
     * True only when both isTinto and isUserSelectedColorimeter are set; it removes the four
     * ammonia and nitrite entries from the add-parameter name lists.
     */
    private boolean isListForCalorimeter = false;
    /**
     * customParametersObj maps an abbreviation to its range entry. resultsObj is the "desired"
     * readings object from the intent; it is posted on insert and is later reused and changed in
     * place as the update payload.
     */
    private JSONObject customParametersObj,resultsObj;
    /**
     * Each entry is read as aqu_ip.name and aqu_ip.phone when the SMS goes to the farmer.
     */
    private JSONArray pondIntresetedParties;
    /**
     * Read for first_name, last_name and phone1 in the SMS paths.
     */
    private JSONObject endUserData;
    private Button sendMsg, send,submit,update,whatsapp_share;
    /**
     * uuid_number is the id returned by the insert request; it stays null until that reply
     * arrives, and the update button refuses to run while it is null.
     */
    private String serviceCall, barcode, uuid, uuid_number;
    boolean isTinto;
    private boolean isUserSelectedColorimeter;//if user selected the colorimeter
    private boolean isFromWaterTest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in initViews and
        // initExtraParamsDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_results);
        // Reading the extras and starting the range request share one try block. A missing
        // cultureName, or a missing cultureCatId when the culture is not "NA", throws before the
        // flag below is set; the exception is logged, isListForCalorimeter stays false, and the
        // rest of setup still runs.
        try {
            selectedPondName = getIntent().getStringExtra("pondName");
            cultureName = getIntent().getStringExtra("cultureName");
            isTinto = getIntent().getBooleanExtra("isTinto",false);
            isUserSelectedColorimeter = getIntent().getBooleanExtra("isUserSelectedColorimeter",false);
            isFromWaterTest = getIntent().getBooleanExtra("isFromWaterTest",false);
            Log.d("TestResults::", " isTinto = " + isTinto);
            // Only the URL depends on this boolean; the readings list is built later, from the
            // range request's callback.
            getParametersRanges(cultureName.equalsIgnoreCase("NA"));
            if(isTinto && isUserSelectedColorimeter){
                isListForCalorimeter = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both name lists are built with the same flag, so the same spinner index points to
        // matching entries in each.
        initExtraParmsList(isListForCalorimeter);
        initExtraParmsListLKEYDB(isListForCalorimeter);
        try {
            // initViews finds the toolbar and buttons that initToolBar and initEvents use, so it
            // must run before them.
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initToolBar();
        initEvents();
    }

    /**
     * Sets the toolbar as the action bar with an up arrow; onOptionsItemSelected handles that
     * arrow by finishing the activity.
     */
    public void initToolBar(){
        toolbar.setTitle("Test Results");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Rebuilds the names offered in the add dialog; clear() makes repeated calls start from an
     * empty list. With the colorimeter flag the entries at indices 6 to 9 are left out, so every
     * later entry moves up four places: "Water Color (NA)" is index 10 normally and index 6 with
     * the flag.
     */
    public void initExtraParmsList(boolean isListForCalorimeter){
        Log.d("isTinto::", ""+isTinto);
        Log.d("isUserSelectedTinto::", ""+isUserSelectedColorimeter);
        initExtraParmsList.clear();
        initExtraParmsList.add("Select Parameter");
        initExtraParmsList.add("Bio-Floc (ml/L)");//biofloc
        initExtraParmsList.add("Carbonates (ppm)");//CO3
        initExtraParmsList.add("Bicarbonates (ppm)");//HCO3
        initExtraParmsList.add("Alkalinity (ppm)");//TA
        initExtraParmsList.add("Hardness (ppm)");//HA
        if(!isListForCalorimeter){
            initExtraParmsList.add("Ammonia (ppm)");//Ammonia
            initExtraParmsList.add("TAN (ppm)");//TAN
            initExtraParmsList.add("Unionized Ammonia (ppm)");//UAM
            initExtraParmsList.add("Nitrite (ppm)");//Nitrite
        }
        initExtraParmsList.add("Water Color (NA)");//WC
        initExtraParmsList.add("BOD (mg/L)");//bod
        initExtraParmsList.add("CO2 (ppm)");//CO2
        initExtraParmsList.add("Calcium (ppm)");//Ca
        initExtraParmsList.add("Phosphorus (mg/L)");//Pho
        initExtraParmsList.add("H2S (mg/L)");//H2S
        initExtraParmsList.add("Plankton (No/L)");//pla
        initExtraParmsList.add("Magnesium (ppm)");//Mg
        initExtraParmsList.add("Iron (ppm)");//Fe
        initExtraParmsList.add("Potassium (ppm)");//K
        initExtraParmsList.add("Sodium (ppm)");//Na
        initExtraParmsList.add("Green Colonies (CFU/ml)");//GC
        initExtraParmsList.add("Yellow Colonies (CFU/ml)");//YB
        initExtraParmsList.add("L.Bacteria");//LB
        initExtraParmsList.add("Green Algae Plankton (%)");//GAP
        initExtraParmsList.add("Bluegreen Algae Plankton (%)");//BAP
        initExtraParmsList.add("Diatom Plankton (%)");//DP
        initExtraParmsList.add("Protozoa Plankton (%)");//PP
        initExtraParmsList.add("Zooplankton (%)");//ZP
        initExtraParmsList.add("D.A (%)");//DA
    }

    /**
     * It must add and leave out entries in exactly the same places as initExtraParmsList. For
     * example, index 6 gives "Ammonia (ppm)" and "Ammonia" normally, and "Water Color (NA)" and
     * "WC" when the flag is set.
     */
    public void initExtraParmsListLKEYDB(boolean isListForCalorimeter){//Database keys, by position matching initExtraParmsList
        initExtraParmsListLKEYDB.clear();
        initExtraParmsListLKEYDB.add("Select Parameter");
        initExtraParmsListLKEYDB.add("biofloc");
        initExtraParmsListLKEYDB.add("CO3");
        initExtraParmsListLKEYDB.add("HCO3");
        initExtraParmsListLKEYDB.add("TA");
        initExtraParmsListLKEYDB.add("HA");
        if(!isListForCalorimeter){
            initExtraParmsListLKEYDB.add("Ammonia");
            initExtraParmsListLKEYDB.add("TAN");
            initExtraParmsListLKEYDB.add("UAM");
            initExtraParmsListLKEYDB.add("Nitrite");
        }
        initExtraParmsListLKEYDB.add("WC");
        initExtraParmsListLKEYDB.add("bod");
        initExtraParmsListLKEYDB.add("CO2");
        initExtraParmsListLKEYDB.add("Ca");
        initExtraParmsListLKEYDB.add("Pho");
        initExtraParmsListLKEYDB.add("H2S");
        initExtraParmsListLKEYDB.add("pla");
        initExtraParmsListLKEYDB.add("Mg");
        initExtraParmsListLKEYDB.add("Fe");
        initExtraParmsListLKEYDB.add("K");
        initExtraParmsListLKEYDB.add("Na");
        initExtraParmsListLKEYDB.add("GC");
        initExtraParmsListLKEYDB.add("YB");
        initExtraParmsListLKEYDB.add("LB");
        initExtraParmsListLKEYDB.add("GAP");
        initExtraParmsListLKEYDB.add("BAP");
        initExtraParmsListLKEYDB.add("DP");
        initExtraParmsListLKEYDB.add("PP");
        initExtraParmsListLKEYDB.add("ZP");
        initExtraParmsListLKEYDB.add("DA");
    }

    /**
     * Finds the activity's views and builds the SMS status dialog. The dialog is not cancelable,
     * so it closes only through its new_test button or through onPause.
     */
    public void initViews() throws JSONException {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        parent = (RelativeLayout) findViewById(R.id.parent);
        sendMsg = (Button) findViewById(R.id.send);
        update= (Button) findViewById(R.id.update);
        whatsapp_share= (Button) findViewById(R.id.whatsapp_share);
        smsStatusDialog = new Dialog(this, R.style.Theme_Dialog);
        smsStatusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        smsStatusDialog.setContentView(R.layout.sms_status_dialog);
        dialog_label = (TextView) smsStatusDialog.findViewById(R.id.dialog_label);
        error_msg = (TextView) smsStatusDialog.findViewById(R.id.error_msg);
        smsStatusDialog.setCancelable(false);
        new_test = (Button) smsStatusDialog.findViewById(R.id.new_test);
        // This call also looks up add_parameter and comments, which initEvents uses, so it has to
        // run here before initEvents is called from onCreate.
        initExtraParamsDialog();
        try {
            getPondParties();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable prompt with two choices. Farmer sends to endUserData's phone1
     * (together with the pond's parties), and Customer sends to the phone stored under "userData".
     * A failure is logged, and the prompt is dismissed in both cases.
     */
    public void initSmsConfirmationAlert(){
        new AlertDialog.Builder(TestResults.this)
                .setMessage("Send Test Results To.")
                .setPositiveButton("Farmer", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // getString throws when endUserData has no phone1; the catch below
                            // logs it and no SMS is sent.
                            String farmerPhone = TestResults.this.endUserData.getString("phone1").toString();
                            sendWaterTestResultsInSMS(farmerPhone, "farmer");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Customer", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String customerPhone = new utility(TestResults.this).getData("phone", "userData");
                            sendWaterTestResultsInSMS(customerPhone, "customer");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Wires the add, share, update and new-test buttons. It relies on initViews and
     * initExtraParamsDialog having found every view it touches.
     */
    public void initEvents(){

        add_parameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addParamDialog.show();
            }
        });
        // Sharing needs a non-blank comment, because the comment text goes into the shared
        // message.
        whatsapp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(comments.getText().toString().trim().length() == 0){
                    utility.showAlert(TestResults.this,"Enter Comment");
                    return;
                }
                try {
                    shareWaterTestResultsToWhatsApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }});
        // Update needs a non-blank comment and a finished insert: resultsObj must hold the
        // readings and uuid_number the id from the insert reply.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(comments.getText().toString().trim().length() == 0){
                    utility.showAlert(TestResults.this,"Enter Comment");
                    return;
                }
                if(resultsObj == null || uuid_number == null){
                    utility.showAlert(TestResults.this,"Readings are not saved yet.");
                    return;
                }
                JSONArray paramsArray = new JSONArray();
                try{
                    // resultsObj is changed in place, so a repeated update sends the same object
                    // with its keys overwritten and cust_added_params rebuilt from every
                    // user-added row.
                    TestResults.this.resultsObj.put("id",TestResults.this.uuid_number);
                    TestResults.this.resultsObj.put("comment",TestResults.this.comments.getText().toString());
                    // Each user-added row becomes a {key, value} object in cust_added_params,
                    // except the five names below, which are sent as top-level numeric fields
                    // instead.
                    for(int i = 0; i <= (extraParameters.size() - 1); i++){
                        if(!extraParameters.get(i).getPrameter().equalsIgnoreCase("Turbidity (ntu)") &&  !extraParameters.get(i).getPrameter().equalsIgnoreCase("TAN (ppm)") && !extraParameters.get(i).getPrameter().equalsIgnoreCase("Unionized Ammonia (ppm)") &&!extraParameters.get(i).getPrameter().equalsIgnoreCase("Nitrite (ppm)") && !extraParameters.get(i).getPrameter().equalsIgnoreCase("Alkalinity (ppm)")){
                            JSONObject paramObj = new JSONObject();
                            if(extraParameters.get(i).getPrameter().equalsIgnoreCase("ORP (mV)")){
                                paramObj.put("key","ORP (mV)");
                            }else {
                                paramObj.put("key",extraParameters.get(i).getPrameter());
                            }
                            paramObj.put("value",extraParameters.get(i).getPrameterValue());
                            paramsArray.put(paramObj);
                        }

                    }
                    //formulae
                    for(int i = 0; i <= (extraParameters.size() - 1); i++){
                        if(extraParameters.get(i).getPrameter().equalsIgnoreCase("Turbidity (ntu)")){
                            resultsObj.put("turbidity", Double.parseDouble("" +extraParameters.get(i).getPrameterValue()));
                        }else if(extraParameters.get(i).getPrameter().equalsIgnoreCase("TAN (ppm)")){
                            if(extraParameters.get(i).getPrameterValue() != null || !extraParameters.get(i).getPrameterValue().equalsIgnoreCase("-1")) {
                                resultsObj.put("tan",Double.parseDouble("" +extraParameters.get(i).getPrameterValue()));
                            }
                        }else if(extraParameters.get(i).getPrameter().equalsIgnoreCase("Unionized Ammonia (ppm)")){
                            if(extraParameters.get(i).getPrameterValue() != null || !extraParameters.get(i).getPrameterValue().equalsIgnoreCase("-1")) {
                                resultsObj.put("uam", Double.parseDouble("" +extraParameters.get(i).getPrameterValue()));
                            }
                        }else if(extraParameters.get(i).getPrameter().equalsIgnoreCase("Nitrite (ppm)")){
                            if(extraParameters.get(i).getPrameterValue() != null || !extraParameters.get(i).getPrameterValue().equalsIgnoreCase("-1")) {
                                resultsObj.put("nitrite",Double.parseDouble("" +extraParameters.get(i).getPrameterValue()));
                            }
                        }else if(extraParameters.get(i).getPrameter().equalsIgnoreCase("Alkalinity (ppm)")){
                            if(extraParameters.get(i).getPrameterValue() != null || !extraParameters.get(i).getPrameterValue().equalsIgnoreCase("-1")) {
                                resultsObj.put("alkalinity",Double.parseDouble("" +extraParameters.get(i).getPrameterValue()));
                            }
                        }
                    }
                    // org.json writes "/" as "\/" in toString, so "Bio-Floc (ml/L)" appears as
                    // "Bio-Floc (ml\/L)"; removing every backslash gives back "(ml/L)" before the
                    // array text is stored as a string field.
                    String val = paramsArray.toString().replaceAll("\\\\","");
                    String test = val.replaceAll("\\\\","");
                    TestResults.this.resultsObj.put("cust_added_params",test);
                    Log.e("uppdateReadings",TestResults.this.resultsObj.toString());
                    // On success the share button becomes visible. An error reply is expected to
                    // be JSON with a "message" field, and that message is shown; if it is not, the
                    // parse error is logged.
                    CommonRestService.getData(TestResults.this, TestResults.this, new DataTranspoter() {
                        @Override
                        public void transport(String s) {
                            utility.showAlert(parent.getContext(),"Parameters updated successfully");
                            whatsapp_share.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void transportError(String s) {
                            try {
                                utility.showAlert(parent.getContext(),new JSONObject(s).getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, TestResults.this.resultsObj, Constants.addOrUpdateReadings);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        // Closes the status dialog, stores "open" under openSampleScreen in the "sampleScreen"
        // store, and starts MainActivity in a new task with the current task cleared.
        new_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsStatusDialog.dismiss();
                new utility(TestResults.this).setData("openSampleScreen","open","sampleScreen");
                Intent intent = new Intent(TestResults.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void transport(String result) {

    }

    @Override
    public void transportError(String result) {

    }

    /**
     * Builds a new adapter over the same testResults list on every call, so the list shows every
     * row added so far, including ones appended since the last call.
     */
    public void initTestResultsList(){
        Log.e("testResults", testResults.size() + "--");
        test_results_recycler = (RecyclerView) findViewById(R.id.test_results_recycler);
        finalTestResultAdapter = new TestResultsAdapter(this,testResults);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        test_results_recycler.setLayoutManager(linearLayoutManager);
        test_results_recycler.setItemAnimator(new DefaultItemAnimator());
        test_results_recycler.setAdapter(finalTestResultAdapter);
        finalTestResultAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh add-parameter dialog each time it is called, so after an add the spinner is
     * back on its placeholder and the value field is empty.
     */
    public void initExtraParamsDialog(){
        addParamDialog = new Dialog(this, R.style.Theme_Dialog);
        addParamDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_parameter = (RelativeLayout) findViewById(R.id.add_parameter);
        addParamDialog.setContentView(R.layout.add_params_dialog);
        parameterValue = (EditText) addParamDialog.findViewById(R.id.param_value);
        paramSpinner = (Spinner) addParamDialog.findViewById(R.id.param_spinner);
        addParams = (Button) addParamDialog.findViewById(R.id.add);
        send = (Button) addParamDialog.findViewById(R.id.send);
        dialogLabel = (TextView) addParamDialog.findViewById(R.id.dialog_label);
        comments = (EditText)findViewById(R.id.comments);
        // The spinner shows a resource array chosen by the same condition as isListForCalorimeter.
        // The add handler reads the row name and key from initExtraParmsList and
        // initExtraParmsListLKEYDB at the spinner's index, so all three lists must line up
        // position by position.
        String[] paramsList;
        if(isTinto && isUserSelectedColorimeter){
            paramsList = getResources().getStringArray(R.array.parameters_list_tinto);
        }else{
            paramsList = getResources().getStringArray(R.array.parameters_list);
        }
        ArrayAdapter paramAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paramsList);
        paramAdapter.notifyDataSetChanged();
        paramAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paramSpinner.setAdapter(paramAdapter);

        // Records the index whenever the selection changes; setting the adapter normally selects
        // index 0, the placeholder.
        paramSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                paramSpinnerPos = paramSpinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addParams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 is the placeholder entry, so it is rejected, and so is a blank value.
                if (paramSpinner.getSelectedItemPosition() == 0) {
                    utility.showAlert(TestResults.this, "Select Parameter.");
                    return;
                } else if (parameterValue.getText().toString().trim().length() == 0) {
                    utility.showAlert(TestResults.this, "Enter Parameter Value.");
                    return;
                } else {
                    Log.e("initExtraParmsList", "" + initExtraParmsList.size());
                    Log.e("customParametersObj", "" + customParametersObj);
                    Log.e("paramSpinner", "" + paramSpinner.toString());

                    // Duplicates are checked by the initExtraParmsList name at the selected index,
                    // not by the text shown in the spinner.
                    if (!alreadyAddedParams.contains(initExtraParmsList.get(paramSpinnerPos).toString())) {
                        try {
                            Log.d("spinPos::", ""+paramSpinnerPos);
                            Log.d("spinPosListLKEYDB::", ""+initExtraParmsListLKEYDB.get(paramSpinnerPos));
                            // customParametersObj is keyed by abbreviation. When the selected key
                            // has an entry, its min/max acceptable range is copied into the row;
                            // otherwise, or while the ranges have not arrived, the row gets "NA"
                            // bounds.
                            if (customParametersObj != null && customParametersObj.has(initExtraParmsListLKEYDB.get(paramSpinnerPos))) { //Database key of the selected item has configured ranges
                                // For the "Turb" key the value is written into the existing
                                // turbidity row instead of adding a new row. The match uses the
                                // label built in initTestResultsData, which has two spaces before
                                // "(ntu)".
                                if(initExtraParmsListLKEYDB.get(paramSpinnerPos).equalsIgnoreCase("Turb")){
                                    for(int i = 0; i < testResults.size(); i++) {
                                        Log.d("selectResult-->", "" + testResults.get(i).getPrameter() + " val:"+testResults.get(i).getPrameterValue());
                                        if (testResults.get(i).getPrameter().equalsIgnoreCase("Turbidity  (ntu)")) {
                                            testResults.get(i).setPrameterValue(parameterValue.getText().toString());
                                            Log.d("selectResultReplaced-->", "" + testResults.get(i).getPrameter() + " val:"+testResults.get(i).getPrameterValue());
                                        }
                                    }
                                }
                                else {
                                    // extraParameters gets the initExtraParmsList name and
                                    // testResults gets the spinner's shown text, each with runs of
                                    // whitespace collapsed to one space, so "Bio-Floc  (ml/L)"
                                    // becomes "Bio-Floc (ml/L)". Status false marks the rows as
                                    // user-added. A range entry without min_acc_range or
                                    // max_acc_range throws before either row is added.
                                    extraParameters.add(new TestResultsModel(initExtraParmsList.get(paramSpinnerPos).toString().replaceAll("\\s+", " "), parameterValue.getText().toString(),
                                            customParametersObj.getJSONObject(initExtraParmsListLKEYDB.get(paramSpinnerPos)).getString("min_acc_range"), customParametersObj.getJSONObject(initExtraParmsListLKEYDB.get(paramSpinnerPos)).
                                            getString("max_acc_range"), false));
                                    testResults.add(new TestResultsModel(paramSpinner.getSelectedItem().toString().replaceAll("\\s+", " "), parameterValue.getText().toString(),
                                            customParametersObj.getJSONObject(initExtraParmsListLKEYDB.get(paramSpinnerPos)).getString("min_acc_range"), customParametersObj.getJSONObject(initExtraParmsListLKEYDB.get(paramSpinnerPos)).
                                            getString("max_acc_range"), false));
                                }
                            } else {
                                // With no range for this key, or no ranges loaded yet, both bounds
                                // are "NA".
                                extraParameters.add(new TestResultsModel(initExtraParmsList.get(paramSpinnerPos).toString().replaceAll("\\s+", " "), parameterValue.getText().toString(), "NA", "NA",false));
                                testResults.add(new TestResultsModel(paramSpinner.getSelectedItem().toString().replaceAll("\\s+", " "), parameterValue.getText().toString(),"NA", "NA",false));
                            }
                            Log.e("testResults", "" + testResults.size());
                            // The name is recorded only after the rows are added, so a failed add
                            // can be retried.
                            alreadyAddedParams.add(initExtraParmsList.get(paramSpinnerPos).toString());
                            initTestResultsList();
                            addParamDialog.dismiss();
                            // The old dialog is dismissed and a new one replaces it;
                            // add_parameter's listener reads addParamDialog when clicked, so it
                            // opens the new dialog.
                            initExtraParamsDialog();
                        } catch (Exception e) {
                            // Any failure during the add is logged and nothing else happens: no
                            // alert, and the dialog stays open.
                            Log.e("catchMinMax", "" + e.getMessage());
                        }
                    } else {
                        Toast.makeText(TestResults.this, "This parameter is already in the list. Choose other.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Adds one row per reading to testResults, then shows the list and posts the readings for
     * insert. A reading that is missing from results still gets a row, with the value "-1", which
     * both message builders print as "Nil".
     */
    public void initTestResultsData(JSONObject results) throws JSONException{
        try{
            // For a named culture there are nine rows: ORP, pH, salinity, DO2, conductivity,
            // temperature, TDS, specific gravity and turbidity. Each row takes its bounds from
            // customParametersObj under ORP, PH, SAL, DO2, EC, TEMP, TDS, SG or Turb, or gets "NA"
            // when that key is absent.
            if (!cultureName.equalsIgnoreCase("NA")) {
                Log.d("custParObj::", "" + customParametersObj);
                if(results.has("orp")){
                    if(customParametersObj.has("ORP")){
                        // The ORP unit in the label comes from the range entry's qp.unit_code, so
                        // an ORP entry without qp throws here and the outer catch stops the whole
                        // method before the list is shown or the readings are posted.
                        testResults.add(new TestResultsModel(getResources().getString(R.string.orp) + " (" +
                                customParametersObj.getJSONObject("ORP").getJSONObject("qp").getString("unit_code") + ")",
                                results.getString("orp"),customParametersObj.getJSONObject("ORP").getString("min_acc_range"),
                                customParametersObj.getJSONObject("ORP").getString("max_acc_range"),true));
                    }else{
                        // Without an ORP range there is no unit_code to read; ORP is in mV.
                        testResults.add(new TestResultsModel(getResources().getString(R.string.orp) + " (mV)",
                                results.getString("orp"),"NA", "NA",true));
                    }
                }else {
                    // The range is still shown for a missing ORP reading; only the value becomes
                    // the "-1" placeholder.
                    if (customParametersObj.has("ORP")) {
                        testResults.add(new TestResultsModel(getResources().getString(R.string.orp) + " (" + customParametersObj.getJSONObject("ORP").getJSONObject("qp").getString("unit_code") +
                                ")", "-1", customParametersObj.getJSONObject("ORP").getString("min_acc_range"),
                                customParametersObj.getJSONObject("ORP").getString("max_acc_range"),true));
                    } else {
                        testResults.add(new TestResultsModel(getResources().getString(R.string.orp) + " (mV)", "-1", "NA", "NA",true));
                    }
                }
                // The reading key is "pH" in results but the range key is "PH" in
                // customParametersObj.
                if(results.has("pH")){
                    Log.d("resObj::",""+results);
                    if(customParametersObj.has("PH")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.ph) + " " +
                                getResources().getString(R.string.ph_unit),results.getString("pH"),
                                customParametersObj.getJSONObject("PH").getString("min_acc_range"),
                                customParametersObj.getJSONObject("PH").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.ph) + " " +
                                getResources().getString(R.string.ph_unit),results.getString("pH"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("PH")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.ph) + " " +
                                getResources().getString(R.string.ph_unit),"-1",
                                customParametersObj.getJSONObject("PH").getString("min_acc_range"),
                                customParametersObj.getJSONObject("PH").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.ph) + " " +
                                getResources().getString(R.string.ph_unit),"-1",
                                "NA", "NA",true));
                    }
                }
                // The same pattern is used for each remaining reading: value or "-1", then bounds
                // from the matching range key or "NA".
                if(results.has("salinity")){
                    Log.d("resObj::",""+results);
                    if(customParametersObj.has("SAL")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.salinity) + " " +
                                getResources().getString(R.string.sal_unit),results.getString("salinity"),
                                customParametersObj.getJSONObject("SAL").getString("min_acc_range"),
                                customParametersObj.getJSONObject("SAL").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.salinity) + " " +
                                getResources().getString(R.string.sal_unit),results.getString("salinity"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("SAL")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.salinity) + " " +
                                getResources().getString(R.string.sal_unit),"-1",
                                customParametersObj.getJSONObject("SAL").getString("min_acc_range"),
                                customParametersObj.getJSONObject("SAL").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.salinity) + " " +
                                getResources().getString(R.string.sal_unit),"-1",
                                "NA", "NA",true));
                    }
                }
                if(results.has("do2")){
                    if(customParametersObj.has("DO2")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.do2) + " " +
                                getResources().getString(R.string.do2_unit),results.getString("do2"),
                                customParametersObj.getJSONObject("DO2").getString("min_acc_range"),
                                customParametersObj.getJSONObject("DO2").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.do2) + " " +
                                getResources().getString(R.string.do2_unit),results.getString("do2"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("DO2")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.do2) + " " +
                                getResources().getString(R.string.do2_unit),"-1",
                                customParametersObj.getJSONObject("DO2").getString("min_acc_range"),
                                customParametersObj.getJSONObject("DO2").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.do2) + " " +
                                getResources().getString(R.string.do2_unit),"-1",
                                "NA", "NA",true));
                    }
                }
                if(results.has("conductivity")){
                    if(customParametersObj.has("EC")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.conductivity) + " " +
                                getResources().getString(R.string.EC_unit),results.getString("conductivity"),
                                customParametersObj.getJSONObject("EC").getString("min_acc_range"),
                                customParametersObj.getJSONObject("EC").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.conductivity) + " " +
                                getResources().getString(R.string.EC_unit),results.getString("conductivity"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("EC")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.conductivity) + " " +
                                getResources().getString(R.string.EC_unit),"-1",
                                customParametersObj.getJSONObject("EC").getString("min_acc_range"),
                                customParametersObj.getJSONObject("EC").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.conductivity) + " " +
                                getResources().getString(R.string.EC_unit),"-1",
                                "NA", "NA",true));
                    }
                }
                if(results.has("temperature")){
                    if(customParametersObj.has("TEMP")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.temperature) + " " +
                                getResources().getString(R.string.temp_unit),results.getString("temperature"),
                                customParametersObj.getJSONObject("TEMP").getString("min_acc_range"),
                                customParametersObj.getJSONObject("TEMP").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.temperature) + " " +
                                getResources().getString(R.string.temp_unit),results.getString("temperature"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("TEMP")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.temperature) + " " +
                                getResources().getString(R.string.temp_unit),"-1",
                                customParametersObj.getJSONObject("TEMP").getString("min_acc_range"),
                                customParametersObj.getJSONObject("TEMP").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.temperature) + " " +
                                getResources().getString(R.string.temp_unit),"-1",
                                "NA", "NA",true));
                    }
                }
                if(results.has("tds")){
                    if(customParametersObj.has("TDS")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tds) + " " +
                                getResources().getString(R.string.tds_unit),results.getString("tds"),
                                customParametersObj.getJSONObject("TDS").getString("min_acc_range"),
                                customParametersObj.getJSONObject("TDS").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tds) + " " +
                                getResources().getString(R.string.tds_unit),results.getString("tds"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("TDS")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tds) + " " +
                                getResources().getString(R.string.tds_unit),"-1",
                                customParametersObj.getJSONObject("TDS").getString("min_acc_range"),
                                customParametersObj.getJSONObject("TDS").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tds) + " " +
                                getResources().getString(R.string.tds_unit),"-1",
                                "NA", "NA",true));
                    }
                }
                // The specific gravity label is the resource string plus one space, with no unit;
                // the message builders keep labels like this whole instead of splitting off a
                // unit.
                if(results.has("sg")){
                    if(customParametersObj.has("SG")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.sg) + " ",results.getString("sg"),
                                customParametersObj.getJSONObject("SG").getString("min_acc_range"),
                                customParametersObj.getJSONObject("SG").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.sg) + " ",results.getString("sg"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("SG")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.sg) + " ","-1",
                                customParametersObj.getJSONObject("SG").getString("min_acc_range"),
                                customParametersObj.getJSONObject("SG").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.sg) + " ","-1",
                                "NA", "NA",true));
                    }

                }
                // The turbidity label is built with two spaces before "(ntu)". The add handler's
                // "Turb" branch matches on this exact label.
                if(results.has("turbidity")){
                    if(customParametersObj.has("Turb")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.turbudity)+"  (ntu)",results.getString("turbidity"),
                                customParametersObj.getJSONObject("Turb").getString("min_acc_range"),
                                customParametersObj.getJSONObject("Turb").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.turbudity)+"  (ntu)",results.getString("turbidity"),
                                "NA", "NA",true));
                    }
                }else{
                    if(customParametersObj.has("Turb")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.turbudity)+"  (ntu)","-1",
                                customParametersObj.getJSONObject("Turb").getString("min_acc_range"),
                                customParametersObj.getJSONObject("Turb").getString("max_acc_range"),true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.turbudity)+"  (ntu)","-1",
                                "NA", "NA",true));
                    }
                }
                // With the colorimeter flag three more rows follow: TAN, nitrite and unionized
                // ammonia. When one of these readings is missing, its bounds are "NA" even if a
                // range exists for it.
                if(isTinto && isUserSelectedColorimeter){
                    if(results.has("tan")){
                        if(customParametersObj.has("TAN")){
                            testResults.add(new TestResultsModel(getResources().getString(R.string.tan) + " " +
                                    getResources().getString(R.string.tds_unit),results.getString("tan"),
                                    customParametersObj.getJSONObject("TAN").getString("min_acc_range"),
                                    customParametersObj.getJSONObject("TAN").getString("max_acc_range"),true));
                        }else{
                            testResults.add(new TestResultsModel(getResources().getString(R.string.tan) + " " +
                                    getResources().getString(R.string.tds_unit),results.getString("tan"),
                                    "NA","NA",true));
                        }
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tan) + " " +
                                getResources().getString(R.string.tds_unit),"-1",
                                "NA","NA",true));
                    }
                    if(results.has("nitrite")){
                        if(customParametersObj.has("Nitrite")){
                            testResults.add(new TestResultsModel(getResources().getString(R.string.nitrite) + " " +
                                    getResources().getString(R.string.tds_unit),results.getString("nitrite"),
                                    customParametersObj.getJSONObject("Nitrite").getString("min_acc_range"),
                                    customParametersObj.getJSONObject("Nitrite").getString("max_acc_range"),true));
                        }else{
                            testResults.add(new TestResultsModel(getResources().getString(R.string.nitrite) + " " +
                                    getResources().getString(R.string.tds_unit),results.getString("nitrite"),
                                    "NA", "NA",true));
                        }
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.nitrite) + " " +
                                getResources().getString(R.string.tds_unit),"-1",
                                "NA", "NA",true));
                    }
                    if(results.has("uam")){
                        if(customParametersObj.has("UAM")){
                            testResults.add(new TestResultsModel(getResources().getString(R.string.uam) + " " +
                                    getResources().getString(R.string.uam_units),results.getString("uam"),
                                    customParametersObj.getJSONObject("UAM").getString("min_acc_range"),
                                    customParametersObj.getJSONObject("UAM").getString("max_acc_range"),true));
                        }else{
                            testResults.add(new TestResultsModel(getResources().getString(R.string.uam) + " " +
                                    getResources().getString(R.string.uam_units),results.getString("uam"),
                                    "NA","NA", true));
                        }

                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.uam) + " " +
                                getResources().getString(R.string.uam_units),"-1",
                                "NA","NA", true));
                    }
                }
            }else if(cultureName.equalsIgnoreCase("NA")){
                if(results.has("pH")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.ph) + " " +
                            getResources().getString(R.string.ph_unit),results.getString("pH"),
                            "NA", "NA",true));
                }else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.ph) + " " +
                            getResources().getString(R.string.ph_unit),"-1",
                            "NA", "NA",true));

                }
                if(results.has("salinity")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.salinity) + " " +
                            getResources().getString(R.string.sal_unit),results.getString("salinity"),
                            "NA", "NA",true));
                }else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.salinity) + " " +
                            getResources().getString(R.string.sal_unit),"-1",
                            "NA", "NA",true));
                }
                if(results.has("do2")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.do2) + " " +
                            getResources().getString(R.string.do2_unit),results.getString("do2"),
                            "NA", "NA",true));}
                else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.do2) + " " +
                            getResources().getString(R.string.do2_unit),"-1",
                            "NA", "NA",true));
                }
                if(results.has("conductivity")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.conductivity) + " " +
                            getResources().getString(R.string.EC_unit),results.getString("conductivity"),
                            "NA", "NA",true));}
                else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.conductivity) + " " +
                            getResources().getString(R.string.EC_unit),"-1",
                            "NA", "NA",true));
                }
                if(results.has("temperature")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.temperature) + " " +
                            getResources().getString(R.string.temp_unit),results.getString("temperature"),
                            "NA", "NA",true));}
                else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.temperature) + " " +
                            getResources().getString(R.string.temp_unit),"-1",
                            "NA", "NA",true));
                }
                if(results.has("tds")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.tds) + " " +
                            getResources().getString(R.string.tds_unit),results.getString("tds"),
                            "NA", "NA",true));
                }else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.tds) + " " +
                            getResources().getString(R.string.tds_unit),"-1",
                            "NA", "NA",true));
                }
                if(results.has("sg")) {
                    testResults.add(new TestResultsModel(getResources().getString(R.string.sg)+ " ", results.getString("sg"),
                            "NA", "NA",true));
                }else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.sg)+ " ", "-1",
                            "NA", "NA",true));
                }
                if(results.has("turbidity")){
                    testResults.add(new TestResultsModel(getResources().getString(R.string.turbudity)+"  (ntu)", results.getString("turbidity"),
                            "NA", "NA",true));
                }else{
                    testResults.add(new TestResultsModel(getResources().getString(R.string.turbudity)+"  (ntu)", "-1",
                            "NA", "NA",true));
                }
                if(isTinto && isUserSelectedColorimeter){
                    if(results.has("tan")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tan) + " " +
                                getResources().getString(R.string.tds_unit), results.getString("tan"),
                                "NA", "NA",true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.tan) + " " +
                                getResources().getString(R.string.tds_unit), "-1", "NA",
                                "NA",true));
                    }
                    // The nitrite label here is the literal "Nitrite " plus the unit, not the
                    // nitrite resource string used in the named-culture branch.
                    if(results.has("nitrite")){
                        testResults.add(new TestResultsModel("Nitrite " +
                                getResources().getString(R.string.tds_unit), results.getString("nitrite"),
                                "NA", "NA",true));
                    }else{
                        testResults.add(new TestResultsModel("Nitrite " +
                                getResources().getString(R.string.tds_unit), "-1","NA",
                                "NA",true));
                    }
                    if(results.has("uam")){
                        testResults.add(new TestResultsModel(getResources().getString(R.string.uam) + " " +
                                getResources().getString(R.string.uam_units),
                                results.getString("uam"),"NA", "NA",true));
                    }else{
                        testResults.add(new TestResultsModel(getResources().getString(R.string.uam) + " " +
                                getResources().getString(R.string.uam_units),"-1",
                                "NA", "NA",true));
                    }
                }
            }
            // The list is shown before the insert request is sent, so readings are visible even if
            // saving fails.
            initTestResultsList();

            try{
                // The payload is marked as a colorimeter reading only when both flags are set;
                // otherwise it is sent without the key.
                if(isTinto && isUserSelectedColorimeter){
                    results.put("isCalorimeter", true);
                }
                Log.e("resultsObjfinal",""+results);
                CommonRestService.getData(this, this, new DataTranspoter(){
                    @Override
                    public void transport(String result) throws JSONException {
                        Log.e("resultsdata",result);
                        // optString gives the JSON text of "data" whether it is a nested object or
                        // a string, so parsing that text again works in both cases. The id read
                        // from it is what the update button checks for.
                        String resultsString = new JSONObject(result).optString("data");
                        JSONObject resultObj = new JSONObject(resultsString);
                        TestResults.this.uuid_number = resultObj.getString("id");
                        Log.e("uuid_number",TestResults.this.uuid_number);

                    }

                    @Override
                    public void transportError(String error) {
                        // An insert error leaves uuid_number null, so a later update shows
                        // "Readings are not saved yet."
                        utility.parseErrorAndShowMessage(parent, error);
                    }
                },results,Constants.insertReadings);
            }catch (JSONException e){
                Log.e("catch",""+e.getMessage());
                e.printStackTrace();
            }
        }catch (Exception e){
            // Any exception here, for example a missing range key, ends the method: rows added up
            // to that point stay in testResults but are not shown and not posted.
            Log.e("catchTestResults",""+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // cultureName is static, so it is cleared here to keep a later instance from seeing this
        // test's culture.
        super.onDestroy();
        cultureName = null;
        // Clears the colorimeter choice kept in ExistingFarmer's static field, so the next test
        // starts without it.
        ExistingFarmer.isUserSelectedColorimeter = false;//Reset the colorimeter selection
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(smsStatusDialog!= null) {
                smsStatusDialog.dismiss();
            }
        }catch (Exception e){
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity, which is the exit path here because
        // onBackPressed only shows an alert.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a URL-encoded text ("%0A" is a line break) from testResults and sends it through the
     * SMS gateway URL. For "farmer" it also prefixes the pond's party phones, and then it shows
     * the status dialog describing who was sent the message.
     */
    public void sendWaterTestResultsInSMS(String recipientPhone, String recepientType) throws Exception{
        // Formats the send time as day-month-year with a 12-hour clock and an AM/PM marker.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date date = new Date();
        String currentDate = dateFormat.format(date);
        // The greeting uses endUserData's names and the pond name; both are required, and the
        // caller catches the exception if either is missing.
        String innerMsg = "Dear "+endUserData.getString("first_name").trim() + " " + endUserData.getString("last_name").trim()+","+" below are the test results conducted on "+currentDate+" for the tank "+selectedPondName.replaceAll(" "," ")+" %0A"+"%0A"+"Test Values:%0A";
        for(int i = 0; i <= (testResults.size() - 1); i++){
            String param = "";
            String paramUnit = "";
            // The config check is made per row index, so a device row is left out when its index
            // is not configured for display.
            boolean isDisplayParam = new utility(TestResults.this).checkConfigParams(""+i);
            // Device rows (status true) pass through the display check and have their unit split
            // off; user-added rows (status false) are always included with their full label and no
            // separate unit.
            if(testResults.get(i).getStatus()) {
                Log.e("status", testResults.get(i).getStatus() + "true");
                if (isDisplayParam) {
                    String finalParam;
                    // Parameters without a unit suffix are shown as they are
                    if (testResults.get(i).getPrameter().equalsIgnoreCase("\u00e0\u00b0\u00aa\u00e0\u00b1\u20ac\u00e0\u00b0\u00b9\u00e0\u00b1\u2020\u00e0\u00b0\u0161\u00e0\u00b1\u008d ") || testResults.get(i).getPrameter().startsWith("\u00e0\u00b0\u00b8\u00e0\u00b1\u008d\u00e0\u00b0\u00aa\u00e0\u00b1\u2020\u00e0\u00b0\u00b8\u00e0\u00b0\u00bf\u00e0\u00b0\u00ab\u00e0\u00b0\u00bf\u00e0\u00b0\u2022\u00e0\u00b1\u008d") || testResults.get(i).getPrameter().equalsIgnoreCase("pH ") || testResults.get(i).getPrameter().equalsIgnoreCase("SpecificGravity ") || testResults.get(i).getPrameter().equalsIgnoreCase("\u0c2a\u0c40\u0c39\u0c46\u0c1a\u0c4d ") || testResults.get(i).getPrameter().equalsIgnoreCase("\u0c38\u0c4d\u0c2a\u0c46\u0c38\u0c3f\u0c2b\u0c3f\u0c15\u0c4d\u200c\u0c17\u0c4d\u0c30\u0c3e\u0c35\u0c3f\u0c1f\u0c3f ") || (testResults.get(i).getPrameterValue().equalsIgnoreCase("Yes")) || (testResults.get(i).getPrameterValue().equalsIgnoreCase("No"))) {
                        // Labels on this list, and rows whose value is "Yes" or "No", are printed
                        // whole with no unit part.
                        finalParam = testResults.get(i).getPrameter();
                    } else {
                        // Splits off the last space-separated word as the unit: "Bio-Floc (ml/L)"
                        // gives name "Bio-Floc " and unit "(ml/L)", and with value 12 the line
                        // becomes "Bio-Floc :  12 (ml/L)%0A".
                        String[] listParts = testResults.get(i).getPrameter().split(" ");
                        String actualParam = "";
                        for (int j = 0; j < listParts.length - 1; j++) {
                            actualParam = actualParam + listParts[j].toString() + " ";
                        }
                        finalParam = actualParam;
                        paramUnit = listParts[listParts.length - 1];
                    }
                    param = finalParam + ": ";

                    String value;
                    // "-1" is the placeholder for a missing reading, and its decimal forms are
                    // matched too, so all of them print as "Nil".
                    if (testResults.get(i).getPrameterValue().equalsIgnoreCase("-1") || testResults.get(i).getPrameterValue().equalsIgnoreCase("-1.0") || testResults.get(i).getPrameterValue().equalsIgnoreCase("-1.00")) {
                        value = "Nil";
                    } else {
                        value = testResults.get(i).getPrameterValue();
                    }
                    innerMsg = innerMsg + param + " " + value + " " + paramUnit + "%0A";
                }
            }else if(!testResults.get(i).getStatus()){
                String value;
                param = testResults.get(i).getPrameter();

                Log.e("status",testResults.get(i).getStatus()+"false");
                if(testResults.get(i).getPrameterValue().equalsIgnoreCase("-1") || testResults.get(i).getPrameterValue().equalsIgnoreCase("-1.0") || testResults.get(i).getPrameterValue().equalsIgnoreCase("-1.00")){
                    value = "Nil";
                } else {
                    value = testResults.get(i).getPrameterValue();
                }
                innerMsg = innerMsg + param + ": " + " " + value + " " + "%0A";
            }
        }
        // The sender name comes from the stored customer object's business_name and the city from
        // the stored address; invalid JSON in either throws to the caller.
        JSONObject customerObj = new JSONObject(new utility(this).getData("customerobj", "userData"));
        String customerName = customerObj.getString("business_name");
        JSONObject farmerCity = new JSONObject(new utility(this).getData("address", "userData"));
        innerMsg = innerMsg+ "%0A"+"Comments: "+comments.getText().toString().replace(" "," ")+".";
        // A city stored as the text "null" is printed as "NA"; any other city is printed followed
        // by a period.
        innerMsg = innerMsg+"%0A"+"%0A"+"Tested By: "+customerName.replace(" "," ")+","+(farmerCity.getString("city").toString().replace(" "," ").equalsIgnoreCase("null") ? "NA" : farmerCity.getString("city").toString().replace(" "," ")+".");
        innerMsg.replaceAll("nill","Nil");
        String partyPhoneNumbers = "";
        // Only the farmer path adds the pond's parties. With parties A and B the list becomes
        // "A,B,<recipient>"; without parties it is just the recipient.
        if(recepientType.equalsIgnoreCase("farmer")){
            for (int i = 0; i <= pondIntresetedParties.length() - 1; i++) {
                partyPhoneNumbers = partyPhoneNumbers + pondIntresetedParties.getJSONObject(i).getJSONObject("aqu_ip").getString("phone") + ",";
            }
        }
        String finalPhonesList = (partyPhoneNumbers.equalsIgnoreCase("")) ? recipientPhone : partyPhoneNumbers+recipientPhone;
        // The phone list and the message text are appended straight into the gateway query string,
        // after the configured gateway URL.
        String url = Constants.smsGatewayUrl+finalPhonesList.trim()+"&message="+innerMsg+"&sid=SENDER_ID&mtype=LNG&DR=Y";
        try {
            // Both callbacks are empty, so the result of the send is never reported, and the
            // status dialog below is shown whether or not the request succeeded.
            CommonRestService.sendSMS(this, new DataTranspoter() {
                @Override
                public void transport(String result) {
                }

                @Override
                public void transportError(String error) {
                }
            },url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The parties block lists each party as "name : phone" on its own line, and is used
            // only when there is at least one party.
            String partiesMsg = "\n"+"&"+"\n"+"\n";

            if(recepientType.equalsIgnoreCase("farmer")) {
                for(int i = 0; i <= (pondIntresetedParties.length() - 1); i++){
                    partiesMsg = partiesMsg
                            + pondIntresetedParties.getJSONObject(i).getJSONObject("aqu_ip").getString("name") + " : "
                            + pondIntresetedParties.getJSONObject(i).getJSONObject("aqu_ip").getString("phone") + "\n";
                }
                String finalPartiesMsg2 = ((pondIntresetedParties.length()  > 0) ? partiesMsg : "");

                String fullName = endUserData.getString("first_name")+" "+endUserData.getString("last_name");
                String phone = endUserData.getString("phone1");

                String businessMessage = "An SMS sent to  " + fullName + "\n"+ " on " + phone + "\n" + finalPartiesMsg2;
                dialogLabel.setText(businessMessage);
                dialog_label.setText(businessMessage);
            }else{
                String fullName = new utility(this).getData("firstName", "userData")+" "+new utility(this).getData("lastName", "userData");
                String businessMessage = "An SMS sent to  " + fullName + " " + "\n"+ " on " + recipientPhone;
                dialogLabel.setText(businessMessage);
                dialog_label.setText(businessMessage);
            }

            smsStatusDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the same kind of text as the SMS from the stored user name and every row, then passes
     * it to a plain-text share intent limited to the package set below. It does not filter rows by
     * the display config, and it splits a unit from every row whatever its status.
     */
    public void shareWaterTestResultsToWhatsApp() throws Exception{
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date date = new Date();
        String currentDate = dateFormat.format(date);
        String innerMsg = "Dear "+new utility(this).getData("firstName", "userData")+" "+new utility(this).getData("lastName", "userData")+","+" below are the test results conducted on "+currentDate+" for the tank "+selectedPondName.replaceAll(" "," ")+" %0A"+"%0A"+"Test Values:%0A";
        Log.e("testResults size",testResults.size()+"---");
        // All rows go through the same label split, so a user-added "Bio-Floc (ml/L)" row becomes
        // "Bio-Floc :  12 (ml/L)".
        for(int i = 0; i <= (testResults.size() - 1); i++){
            String param = "";
            String paramUnit = "";
            new utility(this).checkConfigParams("" + i);
            Log.e("status",testResults.get(i).getStatus()+"true");

            String finalParam;
            // Parameters without a unit suffix are shown as they are
            if (testResults.get(i).getPrameter().equalsIgnoreCase("\u00e0\u00b0\u00aa\u00e0\u00b1\u20ac\u00e0\u00b0\u00b9\u00e0\u00b1\u2020\u00e0\u00b0\u0161\u00e0\u00b1\u008d ") || testResults.get(i).getPrameter().startsWith("\u00e0\u00b0\u00b8\u00e0\u00b1\u008d\u00e0\u00b0\u00aa\u00e0\u00b1\u2020\u00e0\u00b0\u00b8\u00e0\u00b0\u00bf\u00e0\u00b0\u00ab\u00e0\u00b0\u00bf\u00e0\u00b0\u2022\u00e0\u00b1\u008d") || testResults.get(i).getPrameter().equalsIgnoreCase("pH ") || testResults.get(i).getPrameter().equalsIgnoreCase("SpecificGravity ") || testResults.get(i).getPrameter().equalsIgnoreCase("\u0c2a\u0c40\u0c39\u0c46\u0c1a\u0c4d ") || testResults.get(i).getPrameter().equalsIgnoreCase("\u0c38\u0c4d\u0c2a\u0c46\u0c38\u0c3f\u0c2b\u0c3f\u0c15\u0c4d\u200c\u0c17\u0c4d\u0c30\u0c3e\u0c35\u0c3f\u0c1f\u0c3f ") || (testResults.get(i).getPrameterValue().equalsIgnoreCase("Yes")) || (testResults.get(i).getPrameterValue().equalsIgnoreCase("No"))) {
                finalParam = testResults.get(i).getPrameter();
            } else {
                String[] listParts = testResults.get(i).getPrameter().split(" ");
                String actualParam = "";
                for (int j = 0; j < listParts.length - 1; j++) {
                    actualParam = actualParam + listParts[j].toString() + " ";
                }
                finalParam = actualParam;
                paramUnit = listParts[listParts.length - 1];
            }
            param = finalParam + ": ";

            String value;
            if (testResults.get(i).getPrameterValue().equalsIgnoreCase("-1") || testResults.get(i).getPrameterValue().equalsIgnoreCase("-1.0") || testResults.get(i).getPrameterValue().equalsIgnoreCase("-1.00")) {
                value = "Nil";
            } else {
                value = testResults.get(i).getPrameterValue();
            }
            innerMsg = innerMsg + param + " " + value + " " + paramUnit + "%0A";
        }

        String customerName = new utility(this).getData("business_name", "userData");

         // "Tested By" shows the stored first and last name.
         customerName = new utility(this).getData("firstName", "userData")+" "+new utility(this).getData("lastName", "userData");


        innerMsg = innerMsg+ "%0AComments: "+comments.getText().toString().replace(" "," ")+".";
        innerMsg = innerMsg+"%0A"+"%0A"+"Tested By: "+customerName.replace(" "," ");
        innerMsg.replaceAll("nill","Nil");
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        // The share text is not a URL, so each "%0A" is turned back into a real line break here.
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, innerMsg.replace(" "," ").replace("%0A","\n"));
        Log.d("finalWhatsAppMsg::", innerMsg.replaceAll(" ", " ").replaceAll("%0A", "\n"));
        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            utility.showAlert(this,"Whatsapp have not been installed.");
        }

    }

    /**
     * Picks the range URL and sends the request; everything else on the screen is built from its
     * callbacks. With culture "NA" it uses parametersRangesUrl with the suffix "1"; otherwise
     * farm_site_id "12" and species_type_id "3" give getFarmSiteParamRanges + "12/speciesId/3".
     */
    public void getParametersRanges(boolean isNA) throws Exception{
        String url;
        Log.e("farm_site_id",getIntent().getStringExtra("farm_site_id")+"---");
        Log.e("species_type_id",getIntent().getStringExtra("species_type_id")+"---");
        // For a named culture the cultureCatId extra must be present: calling toString on a
        // missing extra throws, the throw reaches onCreate's catch, and no request is sent.
        if(!isNA) {
            getIntent().getStringExtra("cultureCatId").toString();
        }

        if(isNA){
            url = Constants.parametersRangesUrl+"1";
        }else{
            url = Constants.getFarmSiteParamRanges+getIntent().getStringExtra("farm_site_id")+"/speciesId/"+getIntent().getStringExtra("species_type_id");
        }
        Log.e("rangesService",url);
        // The readings list and the insert request are built from the success callback. On a
        // failure (an error reply, a 500 or no reply) its message is shown and the readings are
        // listed and saved without ranges.
        CommonRestService.sendData(this, this, new DataTranspoter() {
            @Override
            public void transport(String result) {
                try {
                    Log.e("data",result);
                    // A parse error from jsonParser is logged, and in that case no readings are
                    // shown.
                    jsonParser(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void transportError(String error) {
                utility.parseErrorAndShowMessage(parent, error);
                try {
                    // An empty data array still runs the full path: customParametersObj ends up
                    // empty, every bound is "NA", and the readings are still listed and posted for
                    // insert.
                    jsonParser("{\"data\": []}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },url);
    }

    /**
     * Indexes the range entries by abbreviation, then reads the readings from the "testResults"
     * intent extra at state.desired and builds the list from them. Any failure, including a
     * missing extra, is logged and leaves the list empty.
     */
    public void jsonParser(String result) throws JSONException{
        try {
            // A new object is made on each call, so ranges from an earlier reply never stay
            // behind.
            customParametersObj = new JSONObject();
            // "data" is read as text and parsed again as an array.
            JSONArray cropParametersarray = new JSONArray(new JSONObject(result).getString("data"));
            Log.e("customParametersObj", "" + cropParametersarray);
            for (int i = 0; i <= (cropParametersarray.length() - 1); i++) {
                JSONObject tempParameterObj = cropParametersarray.getJSONObject(i);
                // Entries with a qp object are keyed by qp.abbreviation and the others by their
                // own abbreviation. The whole entry is stored, which keeps min_acc_range,
                // max_acc_range and, for ORP, qp.unit_code. A later entry with the same key
                // replaces an earlier one.
                if (tempParameterObj.has("qp")) {
                    customParametersObj.put(tempParameterObj.getJSONObject("qp").getString("abbreviation"), tempParameterObj);
                } else {
                    Log.e("qp_id", tempParameterObj.toString());
                    customParametersObj.put(tempParameterObj.getString("abbreviation"), tempParameterObj);
                }
            }
            Log.e("customParametersObj", customParametersObj.toString());
            utility.logInfo("customParametersObj",customParametersObj.toString());
            // resultsObj is set before the list is built, so the update button can use it once the
            // insert reply has supplied uuid_number.
            resultsObj =  new JSONObject(getIntent().getStringExtra("testResults")).getJSONObject("state").getJSONObject("desired");
            initTestResultsData(resultsObj);
            Log.e("resultsObj",resultsObj.toString());
        }catch (Exception e){
            Log.e("catch",""+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so the back key only shows this alert and the activity stays open;
     * leaving goes through the toolbar arrow or the status dialog's new_test button.
     */
    @Override
    public void onBackPressed() {
        utility.showAlert(this,"Enter comment and send readings.");
    }
    public void getPondParties() throws JSONException{

    }

}
