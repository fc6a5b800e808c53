/*
 * Lets a user pick a pond and a water-testing device, checks that the device is online, runs a
 * sensor reading and then a prediction request, and opens TestResults with the merged reading. The
 * pond arrives in one of two ways. For any login type other than "farm tech", it comes in the
 * launching intent and the tank spinner is locked to it. For "farm tech", GetPonds loads the
 * user's ponds and the tank spinner drives the selection. The device list is fetched by
 * deviceDetails and shown by initDevices, and picking a device runs CheckDeviceStatus, whose
 * dialog enables or disables Start Test. A test then runs from the optional colorimeter dialogs
 * through sensorValuesService, mLValuesService and parseShadowResponse, each started from the
 * previous step's success callback and reading the selection kept in instance and static fields.
 */
package com.telvidor.aqu.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.framents.Home;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.listeners.StatusListener;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.FarmSiteData;
import com.telvidor.aqu.models.SearchPondModel.PondCultureDatum;
import com.telvidor.aqu.models.SearchPondModel.SearchPondDatum;
import com.telvidor.aqu.models.SectionDetailsmodel.SectionData;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the current pond, culture and device selection in fields read by both the UI handlers and
 * the network callbacks. Many are static, so their values outlast one instance of the screen and
 * can be used by static helpers such as CheckDeviceStatus and DeviceStatusDialog.
 */
public class ExistingFarmer extends AppCompatActivity {
    LinearLayout pondNameLayout;
    TextView tankNameText;
    ImageView backArrow;
    LinearLayout sectionLayout;

    ImageView history;

    /**
     * True for a pond in preparation rather than in culture. When true, the culture, species, soil
     * and water ids are "NA" or left out of the requests, and the pond's first culture is never
     * looked up.
     */
    boolean isPreparatory;

    /**
     * Set from the selected device's paired_device_id and passed on to TestResults as isTinto;
     * being static, it keeps the last device's value until another device is picked.
     */
    private static boolean isColorimeter;
    /**
     * Spinner labels for devices_list: "Select Device" at 0, then one serial per deviceDataArray
     * entry, so label i belongs to entry i - 1. It is static so the static retry handler in
     * DeviceStatusDialog can read it.
     */
    static ArrayList<String> devicesNames = new ArrayList<>();
    /**
     * Serials appended by initDevices and by sensorValuesService; it is static and nothing in this
     * class clears it, so entries accumulate across screens and can repeat.
     */
    static ArrayList<String> tintoDevicesList = new ArrayList<>();
    /**
     * Public static copies of the chosen pond's village, culture start date, name and code, and of
     * the user's phone, refreshed here as the selection changes.
     */
    public static String Graphvillage;
    public static String GraphStartDate;
    public static String GraphPondName;
    public static String GraphPondBarCode;
    public static String GraphMobile;
    /**
     * Read from the selected device record on each Start Test click; tintoDeviceNumber ends up
     * holding the calorimeterDevice serial, or null when none is found.
     */
    private String pairedDeviceId;
    private String tintoDeviceNumber;
    String firstname;
    String lastname;
    String emailId;
    String mobileNumber;
    public static String pondOrCultureAddOrEditStatus = "none";
    String token;
    String refreshtoken;
    String businessId;
    String personId;
    String selctedPodName;
    String selectedCultureId;
    String selectedTankCultureId;
    String selectedTankId;
    String pondBarcode;
    Toolbar toolbar;
    /**
     * Set true by CheckDeviceStatus on a 200 status reply; nothing in this class sets it back.
     */
    static boolean offlineOrNot = false;
    /**
     * Chooses which dialog DeviceStatusDialog builds: a 504 status reply sets it true (offline,
     * Start Test disabled), a 200 sets it false (online, Start Test enabled), and other replies
     * leave it unchanged.
     */
    public static boolean Sec5ComppletedExist = false;

    TextView heading, stage;
    /**
     * Replaced on every DeviceStatusDialog call; it is static so the click handlers created inside
     * that static method can dismiss it.
     */
    static Dialog dialogCustom;
    public static JSONObject selectedCulture, selectedPond, selectedTankObj;

    /**
     * Used only on the intent-driven path: a placeholder goes first so the passed pond sits at
     * index 1 of the tank spinner.
     */
    ArrayList pondCultureNames = new ArrayList(), pondName = new ArrayList();
    ArrayList pondCultureName = new ArrayList();



    public static String selectedTankCultureTypeId;

    /**
     * On the intent-driven path this becomes the same list object as
     * MainActivity.searchPondDataListSTATIC; the test flow reads the static list directly.
     */
    List<SearchPondDatum> searchPondDataList = new ArrayList<>();
    JSONArray pondCultures;
    /**
     * Devices of the business whose isContinuousMonitoring is false, in reply order; entry i backs
     * devices_list position i + 1. It is filled by deviceDetails.
     */
    JSONArray deviceDataArray = new JSONArray();
    /**
     * Static because the static DeviceStatusDialog reads its selected position for the retry
     * check.
     */
    static Spinner devices_list;
    /**
     * Position 0 is a placeholder; on the farm-tech path position p maps to
     * MainActivity.searchPondDataListSTATIC entry p - 1.
     */
    public static Spinner tanks_list;
    public static TextView customer_name, customer_mobile;
    public static String type;

    String speciesTypeId;
    TextView tank_number;
    Spinner cultures_list;
    /**
     * Static so the static DeviceStatusDialog can enable or disable it when a status reply
     * arrives.
     */
    static Button start_test;
    /**
     * Retrofit service built from APIClient.getClient(this); GetPonds, GetSectionDetails and
     * GetFarmSiteDetails call through it with the stored token and refresh token.
     */
    APIInterface apiInterface;
    APIInterface jsonApiInterface;
    String pondSectionId;
    public static boolean isUserSelectedColorimeter = false;
    RelativeLayout selected_pond_data;
    RelativeLayout tankSpinnerLayout;

    RelativeLayout parent;
    ImageView tank_type;
    LinearLayout stage_layout;
    RelativeLayout culture_start_date_value_parent;

    /**
     * Culture start date; setSelectedTankDetails copies this field, not its own parameter, into
     * GraphStartDate, so it must be set before that call.
     */
    String startDate = "";


    /**
     * Sent as farm_site_id in the test request; on the farm-tech path it stays null until a tank
     * is picked.
     */
    String farmSiteId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Resets the shared static selectedPond before the layout and data are set up.
        selectedPond = null;
        setContentView(R.layout.activity_pond_and_user);
        // Needs the content view set first, since initAll starts by looking up views in it.
        initAll();
    }

    /**
     * Sets up views and toolbar, starts the device fetch, then loads the pond either from intent
     * extras or, for "farm tech", from the server. The device fetch and the pond loading run
     * separately and may complete in either order.
     */
    public void initAll() {
        // Must run first: every later step uses the views and the tokens read there.
        initViews();
        initToolBar();
        deviceDetails();
        Log.e("loginPersonType", Login.loginPersonType.toLowerCase());
        // The comparison ignores case, so any casing of "farm tech" takes the GetPonds branch.
        if (!Login.loginPersonType.toLowerCase().equalsIgnoreCase("farm tech")) {
            // Placeholders at index 0 so the real pond lands at index 1, which setSelection(1)
            // below picks.
            pondName.add("select Tank");
            pondCultureNames.add("select Culture");

            searchPondDataList = MainActivity.searchPondDataListSTATIC;

            Log.e("list",""+MainActivity.searchPondDataListSTATIC.size()+"--->");
            Log.e("pondID",""+searchPondDataList.size());


            pondName.add(getIntent().getStringExtra("pondName"));


            // This also wires the history and Start Test buttons; getAllRelations is called again
            // at the end of this branch, and each setOnClickListener call replaces the earlier
            // one, so one handler per button remains.
            initTanksSpinner(pondName, "Provider Technician");
            pondNameLayout.setVisibility(View.VISIBLE);

            // Defaults to false when the extra is absent, which takes the culture branch below.
            isPreparatory = getIntent().getBooleanExtra("preparatory",false);


            tankNameText.setText(""+getIntent().getStringExtra("pondName"));

            culture_start_date_value_parent.setVisibility(View.INVISIBLE);

            pondBarcode = getIntent().getStringExtra("pondBarcode");
            selectedTankId = getIntent().getStringExtra("pondId");
            pondSectionId = getIntent().getStringExtra("pondSectionId");



            // Selecting the passed pond and locking the spinner lets Start Test's check for
            // position 0 pass while the tank cannot be changed here.
            tanks_list.setSelection(1);
            tanks_list.setEnabled(false);
            tankSpinnerLayout.setVisibility(View.GONE);

            tank_number.setText(pondBarcode);
            GraphPondBarCode = "" + pondBarcode;


            // Preparatory defaults; the culture branch below overwrites them from the intent.
            selectedTankCultureId = "NA";
            selectedTankCultureTypeId = "NA";

            // This field feeds the test request, while GetFarmSiteDetails reads the stored
            // farmSiteId instead.
            farmSiteId = getIntent().getStringExtra("siteId");

            if (!isPreparatory) {



                stage_layout.setVisibility(View.GONE);
                culture_start_date_value_parent.setVisibility(View.VISIBLE);

                // No placeholder here: the single culture sits at position 0, the culture
                // spinner's default selection.
                pondCultureName.add(getIntent().getStringExtra("pondCultureType"));
                // Assigned before setSelectedTankDetails because that method reads this field.
                startDate = getIntent().getStringExtra("startDate");
                // The passed culture fills cultures_list, whose selection goes to TestResults.
                setSelectedTankDetails(pondCultureName, startDate);
                speciesTypeId = getIntent().getStringExtra("species_type_id");
                GraphStartDate = startDate;
                 // String concatenation turns a missing extra into the text "null" rather than a
                 // null reference.
                 selectedTankCultureId = ""+getIntent().getStringExtra("pondCultureId");
                 selectedCultureId =  ""+getIntent().getStringExtra("pondCultureId");

                 selectedTankCultureTypeId = ""+getIntent().getStringExtra("pondCulturetypeId");
                Log.e("checkPondCulId",""+selectedTankCultureId);


                Log.e("existID3", "  " + selectedTankCultureId);
                GraphStartDate = startDate;

            } else {
                // Preparatory ponds show the stage row; the "NA" ids set here are replaced by
                // nulls, and so dropped, when the requests are built.
                stage_layout.setVisibility(View.VISIBLE);
                selectedTankCultureId = "NA";
                selectedTankCultureTypeId = "NA";
                speciesTypeId = "NA";
            }


            // Sets both the static GraphPondName and the name that the history button sends on.
            GraphPondName = selctedPodName = "" + getIntent().getStringExtra("pondName");

            // The section id comes from the intent; the reply fills the section label.
            GetSectionDetails(pondSectionId);

            getAllRelations();
        } else {
            startDate = "";

            // For this path the culture, farm site and section load once a tank is picked in the
            // listener that GetPonds installs.
            GetPonds();
        }
        // Runs on both paths with whatever farmSiteId the userData store holds now; on the
        // farm-tech path it runs again when a tank with a farm site is picked.
        GetFarmSiteDetails();
    }

    /**
     * Sets the title and makes the back arrow close this screen.
     */
    public void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        heading = (TextView) findViewById(R.id.heading);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        heading.setText("Pond Details");

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Looks up the views, reads the logged-in user's details and tokens from the userData store,
     * and builds the API interfaces; later network calls depend on token and refreshtoken set
     * here.
     */
    public void initViews() {
        start_test = (Button) findViewById(R.id.start_test);
        customer_name = (TextView) findViewById(R.id.customer_name);
        customer_mobile = (TextView) findViewById(R.id.customer_mobile);
        tank_number = (TextView) findViewById(R.id.tank_number);
        tanks_list = (Spinner) findViewById(R.id.tanks_list);
        selected_pond_data = (RelativeLayout) findViewById(R.id.selected_pond_data);
        parent = (RelativeLayout) findViewById(R.id.parent);
        tank_type = (ImageView) findViewById(R.id.tank_type);
        stage_layout = (LinearLayout) findViewById(R.id.stage_layout);
        stage = (TextView) findViewById(R.id.stage);
        devices_list = (Spinner) findViewById(R.id.devices_list);
        culture_start_date_value_parent = (RelativeLayout) findViewById(R.id.culture_start_date_value_parent);
        history = (ImageView) findViewById(R.id.history);
        sectionLayout = (LinearLayout) findViewById(R.id.sectionLayout);

        cultures_list = (Spinner) findViewById(R.id.cultures_list);
        // Kept hidden; the culture spinner only carries the chosen culture name for TestResults.
        cultures_list.setVisibility(View.GONE);

        tankSpinnerLayout = (RelativeLayout) findViewById(R.id.tankSpinnerLayout);

        pondNameLayout = (LinearLayout) findViewById(R.id.pondNameLayout);
        tankNameText = (TextView) findViewById(R.id.tankNameText);


        firstname = new utility(this).getData("firstName", "userData");
        lastname = new utility(this).getData("lastName", "userData");
        emailId = new utility(this).getData("email", "userData");
        mobileNumber = new utility(this).getData("phone", "userData");
        GraphMobile = new utility(this).getData("phone", "userData");
        new ProgressSpinnerDialog(this, "Loading..", false);



        businessId = new utility(this).getData("businessId", "userData");

        personId = new utility(this).getData("personId", "userData");

        token = new utility(this).getData("token", "userData");

        refreshtoken = new utility(this).getData("refreshtoken", "userData");

        apiInterface = APIClient.getClient(this).create(APIInterface.class);

        jsonApiInterface = APIClient.getJSONClient().create(APIInterface.class);

    }

    /**
     * Rebuilds devicesNames from deviceDataArray, binds them to devices_list and reacts to a
     * device choice by setting isColorimeter and asking the server whether that device is online.
     * Example: with devices A and B the spinner shows "Select Device", A, B, and picking B
     * (position 2) reads deviceDataArray entry 1.
     */
    public void initDevices() {

        try {
            // A new list each time; as the field is static, this replaces any list left by an
            // earlier instance.
            devicesNames = new ArrayList<>();
            devicesNames.add("Select Device");
            for (int i = 0; i < deviceDataArray.length(); i++) {
                devicesNames.add(deviceDataArray.getJSONObject(i).getJSONObject("device").getString("serial_number"));
                // If a record lacks device, serial_number or paired_device_id, the JSON getter
                // throws, and the outer catch then skips the adapter setup for every device.
                if (deviceDataArray.getJSONObject(i).getString("paired_device_id") != null) {
                    tintoDevicesList.add(deviceDataArray.getJSONObject(i).getJSONObject("device").getString("serial_number"));
                }
            }


            utility.logInfo("DeviceDataArray:", deviceDataArray.toString());
            ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, devicesNames);
            arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            devices_list.setAdapter(arrayAdapter1);
            devices_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the placeholder and triggers no status check.
                    if (i != 0) {
                        try {
                            String paired_device_id = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("paired_device_id");
                            // Null, empty and the text "null" all mean no colorimeter; any other
                            // id means one is paired.
                            if (paired_device_id == null || paired_device_id.equalsIgnoreCase("") || paired_device_id.equalsIgnoreCase("null")) {
                                isColorimeter = false;
                            } else {
                                isColorimeter = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String devicestatus = devicesNames.get(i);
                        // With isTinto false the reply opens DeviceStatusDialog, which also
                        // toggles Start Test, so no listener is passed.
                        CheckDeviceStatus(false, devicestatus, ExistingFarmer.this, ExistingFarmer.this, null);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recomputes isColorimeter for the current device. Here only null or "null" mean no
     * colorimeter, so an empty id counts as paired. With the placeholder selected the index is -1,
     * getJSONObject throws, and isColorimeter keeps its old value.
     */
    void checkIsDeviceTinto() {
        try {
            String paired_device_id = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("paired_device_id");
            if (paired_device_id == null || paired_device_id.equalsIgnoreCase("null")) {
                isColorimeter = false;
            } else {
                isColorimeter = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the given names to tanks_list, then calls getAllRelations so the history and Start
     * Test handlers are in place.
     */
    public void initTanksSpinner(ArrayList tanksList, String type) {

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, tanksList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        tanks_list.setAdapter(arrayAdapter);
        getAllRelations();

    }

    /**
     * Binds the culture names to cultures_list and shows the pond code; GraphStartDate comes from
     * the startDate field, so callers set that field before calling.
     */
    public void setSelectedTankDetails(ArrayList Cultures, String startDate) {

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Cultures);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cultures_list.setAdapter(arrayAdapter);
        tank_number.setText(pondBarcode);
        GraphPondBarCode = "" + pondBarcode;


        GraphStartDate = this.startDate;
    }

    /**
     * Wires the history and Start Test buttons. Both handlers read the spinners and fields at
     * click time, so they follow later selection changes without being wired again.
     */
    public void getAllRelations() {

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                // ArrayAdapter item ids equal positions, so id 0 is the tank placeholder.
                if (tanks_list.getSelectedItemId() != 0) {
                    Intent intent = new Intent(ExistingFarmer.this, ReadingsHistoryActivity.class);
                    // The "" + prefix sends a null id as the text "null" rather than leaving the
                    // extra out.
                    intent.putExtra("selectedPond", "" + selectedTankId);
                    intent.putExtra("selectedPondName", "" + selctedPodName);
                    GraphPondName = selctedPodName;
                    intent.putExtra("selectPondCultureId", "" + selectedTankCultureId);
                    Log.e("pondname1",""+selctedPodName);
                    Log.e("pondname1",""+selectedTankCultureId);

                    startActivity(intent);
                } else {
                    utility.showSnak(parent, "Select Tank.");
                }}catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both spinners must be past their placeholders, since device position p reads
                // deviceDataArray entry p - 1 below.
                if(tanks_list.getSelectedItemPosition() == 0){
                    utility.showSnak(parent, "Select Tank.");
                }else if(devices_list.getSelectedItemPosition() == 0){
                    utility.showSnak(parent, "Select Device.");
                }else{
                    try {
                        // Each start asks afresh: no colorimeter serial or choice is kept from an
                        // earlier click or device.
                        tintoDeviceNumber = null;
                        isUserSelectedColorimeter = false;

                        Log.d("deviceObj::", "" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1));
                        pairedDeviceId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("paired_device_id");

                        // A colorimeter serial is looked up only when the device has a paired id.
                        if(pairedDeviceId != null &&
                                !pairedDeviceId.equalsIgnoreCase("null")){
                            // The serial shown to the user comes from the nested calorimeterDevice
                            // object, not from paired_device_id itself.
                            if(deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("calorimeterDevice") != null){
                                tintoDeviceNumber = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("calorimeterDevice").getString("serial_number");
                            }
                            Log.d("paireddevId", pairedDeviceId);
                        }

                        // With a colorimeter serial the user is first asked whether to use it;
                        // otherwise the sensor test starts at once.
                        if(tintoDeviceNumber != null &&
                                !tintoDeviceNumber.equalsIgnoreCase("null"))
                        {
                            showOptionForColorimeterDialog();
                        }else {
                            sensorValuesService();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the test request from the current tank, device and culture and posts it to
     * Constants.sensorValues. A 200 reply hands the parsed data and the same request to
     * mLValuesService. Error replies with 408, 504 or 400 show an alert, and other codes show
     * nothing. An exception while building the request, such as a non-numeric tank or species id,
     * is only logged by the outer catch, and nothing is sent.
     */
    public void sensorValuesService() throws Exception {
        try {



            Log.e("cultData", "" + tanks_list.getSelectedItemPosition());
            Log.e("cultData", "" + deviceDataArray);
            // The nested device object supplies the id, number and serial_number used in the
            // request.
            JSONObject deviceObj = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("device");
            deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("paired_device_id");
            Log.d("checkTintoObj-->", "" + deviceObj);

            Log.e("culsize", "" + MainActivity.searchPondDataListSTATIC.size());
            PondCultureDatum pondCultureDatum = null;
            if(!isPreparatory){
                // Takes the first culture of the pond whose id matches selectedTankId; if several
                // match the last wins, and if none match pondCultureDatum stays null, building the
                // request throws, and no test is sent.
                for (int i = 0; i < MainActivity.searchPondDataListSTATIC.size(); i++) {
                    Log.e("IDS", "" + Integer.parseInt(selectedTankId) + "   " + MainActivity.searchPondDataListSTATIC.get(tanks_list.getSelectedItemPosition() - 1).getId());
                    if (Integer.parseInt(selectedTankId) == (MainActivity.searchPondDataListSTATIC.get(i).getId())) {
                        pondCultureDatum = MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0);
                    }
                }
            }


            // Android's JSONObject removes a key when put gets null, so a preparatory test carries
            // no pond_culture_id, species_type_id, water_type_id or soil_type_id at all, and
            // farm_site_id is dropped the same way when farmSiteId is null.
            JSONObject testReqObj = new JSONObject()
                    .put("userId", new utility(ExistingFarmer.this).getData("userId", "userData"))
                    .put("tank_number", tank_number.getText().toString())
                    .put("tank_id", selectedTankId)
                    .put("device_id", deviceObj.getString("id"))
                    .put("person_id", new utility(ExistingFarmer.this).getData("personId", "userData"))
                    .put("farm_site_id", farmSiteId)
                    .put("pond_culture_id", isPreparatory? null : selectedCultureId)
                    .put("species_type_id", isPreparatory? null : Integer.parseInt(speciesTypeId))
                    .put("device_number", deviceObj.getString("number"))
                    .put("isPreparatory", isPreparatory)
                    .put("water_type_id", isPreparatory? null :  pondCultureDatum.getWaterTypeId())
                    .put("time", utility.returnCurrentDateTime())
                    .put("soil_type_id", isPreparatory? null : pondCultureDatum.getSoilTypeId())
                    .put("serial_number", deviceObj.getString("serial_number"));


            // Only after the user chose the colorimeter: adds its serial and isTinto as the text
            // "true", and records the main device serial in tintoDevicesList.
            if (isUserSelectedColorimeter) {
                if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("paired_device_id") != null
                        && deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("calorimeterDevice") != null) {
                    testReqObj.put("tinto_serial_number", "" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("calorimeterDevice")
                            .getString("serial_number"));
                    testReqObj.put("isTinto", "true");
                    tintoDevicesList.add(deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("device").getString("serial_number"));
                }
            }

            Log.e("testReqObj", testReqObj.toString());



            // In both callbacks the statusCode field inside the reply body decides the branch.
            CommonRestService.getData(ExistingFarmer.this, this, new DataTranspoter() {
                @Override
                public void transport(String object) {
                    JSONObject obj;

                    try {
                        obj = new JSONObject(object);

                        if (obj.getInt("statusCode") == 200) {
                            Log.e("data", object);
                            Log.e("code", "200");

                            JSONObject dataItemObj = utility.parseJsonObj(object);
                            try {
                                // The original request goes along so its fields can be merged into
                                // the final reading.
                                mLValuesService(dataItemObj, testReqObj);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String object) {
                    Log.e("error data", object);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(object);
                        // 408 and 504 show the server's own message; 400 shows a fixed text.
                        if (obj.getInt("statusCode") == 408) {
                            Log.e("code", "408");
                            utility.showAlert(ExistingFarmer.this, obj.getString("message"));
                        } else if (obj.getInt("statusCode") == 504) {
                            Log.e("code", "504");
                            utility.showAlert(ExistingFarmer.this, obj.getString("message"));
                        } else if (obj.getInt("statusCode") == 400) {
                            Log.e("code", "400");
                            utility.showAlert(ExistingFarmer.this, "Error on device");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, testReqObj, Constants.sensorValues);
        } catch (Exception e) {
            Log.e("existingFarmerCatch","  "+e.getMessage());
        }
    }


    /**
     * Sends the sensor reply to Constants.mlValues for predicted values, with ta and calcium fixed
     * at 0 and alkalinity type "AN", plus the pond's soil and water type ids when not preparatory.
     * On a 200 reply it combines sensor reply, prediction and original request into one reading
     * for parseShadowResponse.
     */
    public void mLValuesService(JSONObject sensorResObject, JSONObject testReqObj) throws Exception {

        JSONObject mlValuesDate = new JSONObject();
        PondCultureDatum pondCultureDatum = null;
        if(!isPreparatory) {
            // Same lookup as in sensorValuesService; a preparatory pond skips it and sends no
            // soilType or waterType.
            for (int i = 0; i < MainActivity.searchPondDataListSTATIC.size(); i++) {
                Log.e("IDS", "" + Integer.parseInt(selectedTankId) + "   " + MainActivity.searchPondDataListSTATIC.get(tanks_list.getSelectedItemPosition() - 1).getId());
                if (Integer.parseInt(selectedTankId) == (MainActivity.searchPondDataListSTATIC.get(i).getId())) {
                    pondCultureDatum = MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0);
                }
            }
        }

            mlValuesDate.put("sensorValues", sensorResObject)
                    .put("inputValues", new JSONObject()
                            .put("ta", 0)
                            .put("calcium", 0)
                            .put("Alk_Type", "AN"));

            if(!isPreparatory){
                mlValuesDate.put("soilType", pondCultureDatum.getSoilTypeId());
                mlValuesDate.put("waterType", pondCultureDatum.getWaterTypeId());
            }

            Log.e("mlReqObj", "" + mlValuesDate);

            CommonRestService.getData(ExistingFarmer.this, this, new DataTranspoter() {
                @Override
                public void transport(String object) {
                    JSONObject obj;

                    try {
                        obj = new JSONObject(object);

                        if (obj.getInt("statusCode") == 200) {
                            JSONObject pondResultObj = utility.parseNonProMicroResponse(object);

                            if (pondResultObj.getJSONObject("predictedValues").has("tan")) {
                                pondResultObj.remove("tan");
                            }
                            if (pondResultObj.getJSONObject("predictedValues").has("uam")) {
                                pondResultObj.remove("uam");
                            }
                            // Merged in two steps, sensor reply with prediction and then that
                            // result with the test request, so the reading also carries the tank,
                            // device, farm site and culture ids that parseShadowResponse reads.
                            JSONObject response = utility.mergeJSONObjects(sensorResObject, pondResultObj);
                            Log.e("mergedOBJ1", "" + response);

                            JSONObject readingObj = utility.mergeJSONObjects(response, testReqObj);
                            // ta and alkalinity_type repeat the fixed inputs sent with the
                            // prediction request.
                            readingObj.put("ta", 0);
                            readingObj.put("alkalinity_type", "AN");

                            parseShadowResponse(readingObj);
                        }

                    } catch (JSONException e) {
                        Log.e("catchMl", "" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String object) {

                    JSONObject obj;
                    try {
                        obj = new JSONObject(object);
                        // Unlike sensorValuesService, each alert here uses fixed text rather than
                        // the server's message.
                        if (obj.getInt("statusCode") == 408) {
                            utility.showAlert(ExistingFarmer.this, "MQTT Timeout");
                        } else if (obj.getInt("statusCode") == 504) {
                            utility.showAlert(ExistingFarmer.this, "Device Timeout");
                        } else if (obj.getInt("statusCode") == 400) {
                            utility.showAlert(ExistingFarmer.this, "Error on device");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, mlValuesDate, Constants.mlValues);

    }


    /**
     * Opens TestResults with the reading wrapped as {"state":{"desired": reading}} plus the
     * selection details, then finishes this screen so Back does not return to it. The reading must
     * hold farm_site_id; if it is absent getString throws, the catch logs it, and no screen opens.
     */
    public void parseShadowResponse(JSONObject obj) throws JSONException {
        try {
            Log.e("readingResponse", obj.toString());
            PondCultureDatum pondCultureDatum = null;

            if(!isPreparatory) {
                for (int i = 0; i < MainActivity.searchPondDataListSTATIC.size(); i++) {
                    Log.e("IDS", "" + Integer.parseInt(selectedTankId) + "   " + MainActivity.searchPondDataListSTATIC.get(tanks_list.getSelectedItemPosition() - 1).getId());
                    if (Integer.parseInt(selectedTankId) == (MainActivity.searchPondDataListSTATIC.get(i).getId())) {
                        pondCultureDatum = MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0);
                    }
                }
            }



            // species_type_id is present only for a culture test, so a preparatory test passes
            // "NA"; cultureName is likewise read from cultures_list only when not preparatory.
            startActivity(new Intent(ExistingFarmer.this, TestResults.class)
                    .putExtra("testResults", new JSONObject().put("state", new JSONObject().put("desired", obj)).toString())
                    .putExtra("cultureCatId", isPreparatory? null : "" + (selectedTankCultureTypeId))
                    .putExtra("tankId", selectedTankId)
                    .putExtra("pondName", tanks_list.getSelectedItem().toString())
                    .putExtra("farm_site_id", obj.getString("farm_site_id"))
                    .putExtra("species_type_id", obj.has("species_type_id") ? ""+obj.getInt("species_type_id") : "NA")
                    .putExtra("cultureName", !isPreparatory?cultures_list.getSelectedItem().toString() : "NA")
                    .putExtra("isTinto", isColorimeter)
                    .putExtra("isUserSelectedColorimeter", isUserSelectedColorimeter)
                     .putExtra("isFromWaterTest",true));
            finish();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Farm-tech path: fetches the ponds for personId, replaces
     * MainActivity.searchPondDataListSTATIC with the reply, fills tanks_list with a placeholder
     * plus pond names in reply order, and selects the first pond. Picking a tank copies that
     * pond's ids and first culture into the shared fields and loads its culture, farm site and
     * section. Without a connection, a dialog's OK closes this screen and the ones below it
     * through finishAffinity.
     */
    private void GetPonds() {
        if (new utility(this).isNetworkConnected()) {
            Log.e("ponddetails", "" + personId);

            Call<List<SearchPondDatum>> call = apiInterface.doGetFarmTechPonds("" + personId, token, refreshtoken);
            call.enqueue(new Callback<List<SearchPondDatum>>() {
                @Override
                public void onResponse(Call<List<SearchPondDatum>> call, Response<List<SearchPondDatum>> response) {

                    // 401 and 403 replies are ignored without any message.
                    // An error reply has no body and leaves the ponds as they were.
                    if (response.code() != 401 && response.code() != 403 && response.body() != null) {


                        Log.e("ponddetails", "" + response.message());
                        if (MainActivity.searchPondDataListSTATIC.size() > 0) {
                            MainActivity.searchPondDataListSTATIC.clear();
                        }
                        MainActivity.searchPondDataListSTATIC = response.body();
                        // An empty pond list leaves tanks_list without names or a selection
                        // listener.
                        if (MainActivity.searchPondDataListSTATIC.size() > 0) {
                            Log.e("ponddetailssize", "" + MainActivity.searchPondDataListSTATIC.size());

                            ArrayList tanksList = new ArrayList();
                            tanksList.add("Select Tank");
                            Log.e("pondName", "" + MainActivity.searchPondDataListSTATIC.get(0).getName());
                            for (int i = 0; i < MainActivity.searchPondDataListSTATIC.size(); i++) {
                                String pondName = (MainActivity.searchPondDataListSTATIC.get(i).getName());
                                MainActivity.searchPondDataListSTATIC.get(i).isPreparatory();
                                tanksList.add(""+pondName);
                            }
                            Log.e("pondnamesize", "" + tanksList.size());


                            initTanksSpinner(tanksList, "Farm Tech");
                            // Position 1 is the first pond, so a farm tech starts with it chosen
                            // rather than the placeholder.
                            tanks_list.setSelection(1);


                            tanks_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Position i maps to pond i - 1; picking the third name (i =
                                    // 3) reads list entry 2.
                                    if (i != 0) {
                                        selected_pond_data.setVisibility(View.VISIBLE);
                                        SearchPondDatum searchPodDataObj = null;

                                        searchPodDataObj = MainActivity.searchPondDataListSTATIC.get(i - 1);
                                        // Read per pond, so switching tanks can switch between the
                                        // culture and preparatory flows.
                                        isPreparatory = searchPodDataObj.isPreparatory();
                                        selectedTankId = "" + searchPodDataObj.getId();
                                        selctedPodName = searchPodDataObj.getName();
                                        farmSiteId = searchPodDataObj.getFarmSiteId();
                                        GraphPondName = selctedPodName;
                                        pondBarcode = "" + MainActivity.searchPondDataListSTATIC.get(i-1).getPondCode();
                                        tank_number.setText(pondBarcode);
                                        GraphPondBarCode = "" + pondBarcode;
                                        if (!isPreparatory) {
                                            stage_layout.setVisibility(View.GONE);
                                            GetPondCulture(searchPodDataObj.getId(),i-1);
                                            culture_start_date_value_parent.setVisibility(View.VISIBLE);
                                        } else {
                                            stage_layout.setVisibility(View.VISIBLE);
                                            speciesTypeId = "NA";
                                            culture_start_date_value_parent.setVisibility(View.INVISIBLE);

                                        }

                                        // These read the pond's first culture; a culture pond is
                                        // expected to have at least one, or get(0) throws.
                                        selectedTankCultureId = !isPreparatory ? searchPodDataObj.getPondCultureData().get(0).getId().toString() : "NA";
                                        selectedCultureId = !isPreparatory ? searchPodDataObj.getPondCultureData().get(0).getId().toString() : "NA";
                                        selectedTankCultureTypeId = !isPreparatory ? searchPodDataObj.getPondCultureData().get(0).getCultureCategory().getId().toString() : "NA";
                                        speciesTypeId = !isPreparatory ? searchPodDataObj.getPondCultureData().get(0).getSpeciesTypeId().toString() : "NA";


                                        // The id is stored before GetFarmSiteDetails runs because
                                        // that method reads the stored value, not the field; a
                                        // pond without a site stores "0" and the village label
                                        // keeps its previous text.
                                        if (searchPodDataObj.getFarmSiteId() != null) {
                                            new utility(ExistingFarmer.this).setData("farmSiteId",  "" + searchPodDataObj.getFarmSiteId(), "userData");
                                            GetFarmSiteDetails();
                                            Log.e("farmSiteId", "" + MainActivity.searchPondDataListSTATIC.get(i-1).getFarmSiteId());
                                        } else {
                                            new utility(ExistingFarmer.this).setData("farmSiteId",  "" + "0", "userData");
                                        }

                                        // A section id of 0 is still requested, as "0".
                                        if (searchPodDataObj.getSectionId() != 0) {
                                            GetSectionDetails("" + searchPodDataObj.getSectionId());
                                        } else {
                                            GetSectionDetails("" + "0");
                                        }
                                    } else {
                                        // Placeholder picked: the pond details are hidden and the
                                        // labels blanked, while the ids of the last picked pond
                                        // stay in the fields.
                                        customer_name.setText("NA");
                                        selected_pond_data.setVisibility(View.GONE);
                                        sectionLayout.setVisibility(View.GONE);

                                        utility.showSnak(parent, "Select Tank");
                                        customer_mobile.setText("");

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                    }
                }

                // Network failure: logs, cancels the call and dismisses the shared progress
                // dialog; the tank spinner gets no pond names.
                @Override
                public void onFailure(Call<List<SearchPondDatum>> call, Throwable t) {
                    Log.e("error1", t.getMessage());
                    call.cancel();

                    ProgressSpinnerDialog.progressDismiss();
                }
            });

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("No internet connection.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }


    /**
     * Posts a serial to Constants.checkDeviceStattus and records the result in static flags. With
     * isTinto false the reply is shown by DeviceStatusDialog, which also toggles Start Test; with
     * isTinto true no dialog appears and the caller learns the result only through statusListener,
     * which may be null.
     */
    private static void CheckDeviceStatus(boolean isTinto, String deviceId, Activity activity, Context context, StatusListener statusListener) {
        try {
            JSONObject object = new JSONObject();
            object.put("serial_number", deviceId);
            Log.e("srCreate", object.toString());

            Home.Sec5ComppletedScreen = "Existing";
            CommonRestService.nonGETDeviceService(activity, 1, context, new DataTranspoter() {
                @Override
                public void transport(String object) {
                    try {
                        JSONObject obj = new JSONObject(object);

                        // Only a 200 statusCode counts as online; any other code in a normal reply
                        // changes nothing and calls no listener.
                        if (obj.getInt("statusCode") == 200) {
                            offlineOrNot = true;
                            Sec5ComppletedExist = false;
                            Log.e("responseObject", obj.toString());
                            if (!isTinto) {
                                DeviceStatusDialog(context, activity);
                            }
                            if(statusListener != null){
                                statusListener.onSuccess();
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void transportError(String object) {
                    Log.e("responseObjectError", object);
                    // Every error reply reports failure to the listener whatever its code; only
                    // 504 also marks the device offline and shows the dialog.
                    if(statusListener != null){
                        statusListener.onFail();
                    }
                    try {
                        JSONObject obj = new JSONObject(object);
                        if (obj.getInt("statusCode") == 504) {
                            Sec5ComppletedExist = true;
                            if (!isTinto) {
                                DeviceStatusDialog(context, activity);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }, object, Constants.checkDeviceStattus, "Loading");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the colorimeter dialog layout with its own message. Yes runs the sensor-only test,
     * because onFail has already cleared isUserSelectedColorimeter, and No just closes it; as it
     * cannot be cancelled, one button must be pressed.
     */
    private void showTintoOfflineDialog(){
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_colorimeter_dialog);

        TextView dialogue_text = (TextView) dialog.findViewById(R.id.tvMessage);
        dialogue_text.setText("TINTO Device Offline. Continue with AQU Test?");

        Button yes_button = (Button) dialog.findViewById(R.id.yes);
        Button no_btn = (Button) dialog.findViewById(R.id.no);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    sensorValuesService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks whether to include the paired colorimeter. Yes sets isUserSelectedColorimeter and moves
     * on to the instruction dialog; No starts the sensor test without it. The dialog cannot be
     * cancelled, so the flow waits for a choice.
     */
    private void showOptionForColorimeterDialog(){

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_colorimeter_dialog);

        Button yes_button = (Button) dialog.findViewById(R.id.yes);
        Button no_btn = (Button) dialog.findViewById(R.id.no);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isUserSelectedColorimeter = true;
                showInstructionsDialogAndDoTest();
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    sensorValuesService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Its OK checks the colorimeter's own status with isTinto true, so no status dialog appears,
     * then runs the test with the colorimeter when it is online, or offers the sensor-only test
     * when it is not. Back dismisses it without a test, and isUserSelectedColorimeter stays true
     * until the next Start Test click resets it.
     */
    private void showInstructionsDialogAndDoTest(){
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_pond_details_popup_dialog);
        dialog.setCancelable(true);

        Button yes_button = (Button) dialog.findViewById(R.id.btn_ok);

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                try {
                    // The serial was read by the Start Test click that began this chain.
                    if(tintoDeviceNumber != null){
                        CheckDeviceStatus(true, tintoDeviceNumber, ExistingFarmer.this, ExistingFarmer.this, new StatusListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    sensorValuesService();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail() {
                                utility.showSnak(parent, "Device is offline");
                                try {
                                    // Cleared before the offline dialog so a sensor-only test
                                    // sends no colorimeter fields.
                                    isUserSelectedColorimeter = false;
                                    showTintoOfflineDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }


    /**
     * Shows the device status held in Sec5ComppletedExist and sets Start Test to match. Offline
     * gives a cancellable "Disabled" dialog with a retry icon and a disabled grey button; online
     * gives a non-cancellable "Enabled" dialog closed only by OK, and an enabled button. As it
     * uses static views, it acts on the views of the most recently created screen, and any
     * exception is only logged.
     */
    public static void DeviceStatusDialog(Context context, Activity activity) {
        try {

            dialogCustom = new Dialog(context);
            Button btn_ok;
            final TextView dialog_heading, dialog_label;
            final RelativeLayout loadingLayout;
            final ImageView loadingBack, loadingFront;
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCustom.setContentView(R.layout.feed_types_frsdialog);
            if (Sec5ComppletedExist) {
                dialogCustom.setCancelable(true);
                dialog_heading = (TextView) dialogCustom.findViewById(R.id.dialog_heading);
                btn_ok = (Button) dialogCustom.findViewById(R.id.btn_ok);
                dialog_label = (TextView) dialogCustom.findViewById(R.id.dialog_label);
                loadingLayout = (RelativeLayout) dialogCustom.findViewById(R.id.loadingLayout);
                loadingBack = (ImageView) dialogCustom.findViewById(R.id.loadingBack);
                loadingFront = (ImageView) dialogCustom.findViewById(R.id.loadingFront);

                dialog_heading.setText("Disabled");
                dialog_label.setText("Device Offline");

                dialog_label.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBack.setVisibility(View.VISIBLE);
                loadingFront.setVisibility(View.VISIBLE);
                loadingBack.setImageDrawable(context.getResources().getDrawable(R.drawable.green_circle));
                loadingFront.setImageDrawable(context.getResources().getDrawable(R.drawable.retry_icon));
                // Retry icon re-checks the status of the selected device
                loadingBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closed first; the status reply from the retry opens a fresh dialog in
                        // dialogCustom.
                        dialogCustom.dismiss();
                        CheckDeviceStatus(false, devicesNames.get(devices_list.getSelectedItemPosition()), activity, context, null);
                    }
                });
                // Offline there is no OK button; the dialog closes by Back or through the retry
                // icon.
                btn_ok.setVisibility(View.GONE);

                start_test.setEnabled(false);
                start_test.setBackgroundResource(R.drawable.rectangle_disabled);
                start_test.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                // Not cancellable: only OK closes the online dialog.
                dialogCustom.setCancelable(false);
                dialog_heading = (TextView) dialogCustom.findViewById(R.id.dialog_heading);
                dialog_label = (TextView) dialogCustom.findViewById(R.id.dialog_label);
                loadingLayout = (RelativeLayout) dialogCustom.findViewById(R.id.loadingLayout);
                loadingBack = (ImageView) dialogCustom.findViewById(R.id.loadingBack);
                loadingFront = (ImageView) dialogCustom.findViewById(R.id.loadingFront);
                btn_ok = (Button) dialogCustom.findViewById(R.id.btn_ok);


                dialog_heading.setText("Enabled");
                dialog_label.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBack.setVisibility(View.VISIBLE);
                loadingFront.setVisibility(View.VISIBLE);
                loadingBack.setImageDrawable(context.getResources().getDrawable(R.drawable.green_circle));
                loadingFront.setImageDrawable(context.getResources().getDrawable(R.drawable.tick_mark));
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCustom.dismiss();
                    }
                });

                start_test.setEnabled(true);
                start_test.setBackgroundResource(R.drawable.rectangle_btn);
                start_test.setTextColor(context.getResources().getColor(R.color.white_color));
            }
            dialogCustom.show();
        } catch (Exception e) {
            Log.e("catchDialog", "" + e.getMessage());
        }
    }

    /**
     * position is the index in searchPondDataListSTATIC (spinner position - 1); the culture list
     * holds a placeholder plus the first culture's category name, which is selected.
     */
    private void GetPondCulture(int pondId, int position) {
        ArrayList pondCultureNames = new ArrayList();
        // Uses the first culture's category name; a pond with no culture data throws here.
        String cultureType = MainActivity.searchPondDataListSTATIC.get(position).getPondCultureData().get(0).getCultureCategory().getName();

        pondCultureNames.add("Select Culture");
        pondCultureNames.add(cultureType);

        // Only "Shrimp" and "Fish", in any case, change the icon; other categories keep the icon
        // already shown.
        if (cultureType.equalsIgnoreCase("Shrimp")) {
            tank_type.setImageResource(R.mipmap.prawn);
        } else if (cultureType.equalsIgnoreCase("Fish")) {
            tank_type.setImageResource(R.mipmap.fish);
        }

        if (MainActivity.searchPondDataListSTATIC.size() > 0) {

            // A missing start date becomes "NA" in both startDate and GraphStartDate.
            if (MainActivity.searchPondDataListSTATIC.get(position).getPondCultureData().get(0).getStartDate() != null) {
                Log.e("dateexis", "" + MainActivity.searchPondDataListSTATIC.get(position).getPondCultureData().get(0).getStartDate());
                startDate = MainActivity.searchPondDataListSTATIC.get(position).getPondCultureData().get(0).getStartDate();
                GraphStartDate = startDate;
            } else {
                startDate = "NA";
                GraphStartDate = "NA";
            }
            String splitedDate = utility.splitDate(startDate);
            // startDate is assigned above because setSelectedTankDetails copies that field into
            // GraphStartDate.
            setSelectedTankDetails(pondCultureNames, splitedDate);
            // Position 1 is the culture name after the placeholder, and TestResults later reads
            // cultureName from it.
            cultures_list.setSelection(1);
            GraphStartDate = startDate;
        }
    }

    /**
     * Fetches the business's devices from Constants.getDevicesList plus businessId, keeps those
     * with isContinuousMonitoring false in deviceDataArray, and then builds the device spinner
     * through initDevices. Error replies are ignored, so the device spinner then gets no entries.
     */
    public void deviceDetails() {
        businessId = new utility(ExistingFarmer.this).getData("businessId", "userData");
        Log.e("businessId ", businessId + "---");

        // Called from onCreate on the main thread, where Activity.runOnUiThread runs the block at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonRestService.sendData(ExistingFarmer.this, ExistingFarmer.this, new DataTranspoter() {
                        @Override
                        public void transport(String object) {

                            try {
                                JSONObject obj = new JSONObject(object);

                                int statusCode = obj.getInt("statusCode");
                                Log.e("status", statusCode + "--");
                                // getString turns the data value into text, which is parsed again
                                // as a JSON array.
                                JSONArray deviceData = new JSONArray(obj.getString("data"));

                                // Appends to deviceDataArray without clearing it; a record lacking
                                // isContinuousMonitoring throws, ends the loop, and initDevices is
                                // then skipped.
                                for (int i = 0; i <= deviceData.length() - 1; i++) {
                                    if (!(deviceData.getJSONObject(i).getBoolean("isContinuousMonitoring"))) {
                                        deviceDataArray.put(deviceData.getJSONObject(i));
                                    }
                                }
                                initDevices();
                            } catch (Exception e) {
                                Log.e("catch", "" + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void transportError(String object) {
                        }
                    }, Constants.getDevicesList + businessId);

                } catch (JSONException e) {
                    Log.e("catch", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * GetSectionDetails
     **/
    private void GetSectionDetails(String sectionId) {
        if (new utility(this).isNetworkConnected()) {

            Log.e("sectiondetails", "" + sectionId);

            Call<SectionData> call = apiInterface.doGetSectionDetails(sectionId, token, refreshtoken);
            call.enqueue(new Callback<SectionData>() {
                @Override
                public void onResponse(Call<SectionData> call, Response<SectionData> response) {

                    // 401 and 403 are ignored without a message; any other non-200 reply shows
                    // "NA".
                    if (response.code() != 401 && response.code() != 403) {
                        Log.e("sectiondetails", "" + response.message());
                        if (response.code() == 200) {

                            SectionData data = response.body();
                            // On this screen customer_mobile is the label that carries the section
                            // name.
                            customer_mobile.setText(data.getSectionName());
                            sectionLayout.setVisibility(View.VISIBLE);

                        } else {
                            customer_mobile.setText("NA");
                        }
                    }
                }

                @Override
                public void onFailure(Call<SectionData> call, Throwable t) {
                    Log.e("error2", t.getMessage());
                    call.cancel();

                    ProgressSpinnerDialog.progressDismiss();
                }
            });

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("No internet connection.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * GetFarmSiteDetails
     **/
    private void GetFarmSiteDetails() {
        if (new utility(this).isNetworkConnected()) {
            // Reads the stored farmSiteId, not the field of the same name, so the tank listener
            // stores the id before calling here.
            String farmSiteId = new utility(this).getData("farmSiteId", "userData");

            Log.e("farmsitedetails", "" + farmSiteId);

            Call<FarmSiteData> call = apiInterface.doGetFarmSiteBasedonPondDetails(farmSiteId, token, refreshtoken);
            call.enqueue(new Callback<FarmSiteData>() {
                @Override
                public void onResponse(Call<FarmSiteData> call, Response<FarmSiteData> response) {

                    if (response.code() != 401 && response.code() != 403) {
                        Log.e("farmsitedetails", "" + response.message());
                        if (response.code() == 200) {
                            FarmSiteData data = response.body();
                            // The site's village becomes both the label text and Graphvillage.
                            customer_name.setText(data.getAddress().getVillage());
                            Graphvillage = customer_name.getText().toString();

                        } else {
                            customer_name.setText("NA");
                        }
                    }
                }

                @Override
                public void onFailure(Call<FarmSiteData> call, Throwable t) {
                    Log.e("error3", t.getMessage());
                    call.cancel();

                    ProgressSpinnerDialog.progressDismiss();
                }
            });

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("No internet connection.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Posts one reading to Constants.addReading built from fixed sample values, a fixed device id
     * and a fixed time, with only the farm site, species, tank and culture ids taken from the
     * current selection. speciesTypeId must be numeric, so a preparatory pond's "NA" makes it
     * throw before sending; the reply is only logged.
     */
    void addWaterReadingWithoutDevice() throws Exception {
        JSONObject object = new JSONObject();
        object.put("farm_site_id", farmSiteId);
        object.put("species_type_id", Integer.parseInt(speciesTypeId));
        object.put("pH", 7);
        object.put("salinity", 10);
        object.put("do2", 5);
        object.put("conductivity", 6);
        object.put("temperature", 9);
        object.put("tds", 100);
        object.put("sg", 20);
        object.put("device_id", "86e17837-4c0c-46c9-b86d-88927dbcbc28");
        object.put("alkalinity_type", "AN");
        object.put("tank_id", selectedTankId);
        object.put("pond_culture_id", selectedCultureId);
        object.put("water_type_id", 4);
        object.put("soil_type_id", 22);
        object.put("isPreparatory", false);
        object.put("time","2020-06-09 22:34:42");
        Log.e("jsonObject", object.toString());


        CommonRestService.getData(ExistingFarmer.this, this, new DataTranspoter() {

            @Override
            public void transport(String object) {
                Log.e("data", object);
            }

            @Override
            public void transportError(String object) {
            }
        }, object, Constants.addReading);
    }


}
