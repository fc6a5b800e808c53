/*
 * Collects a farmer's details and one tank's culture, species, soil, water, size, date, village
 * and barcode data, then submits it in one of two ways chosen by the "as" intent extra: as a new
 * farmer with a first tank, or as another tank for an existing farmer. Lookup lists are fetched at
 * start through CommonRestService and shown in spinners that each begin with a placeholder, so a
 * selection at position p maps to response index p - 1. Responses to the culture, zip-code and
 * create-farmer requests come back to this activity's own transport method, which routes them by
 * the shared serviceType field; the other requests use their own callbacks. Submission validates
 * the form, waits two seconds for a GPS fix, builds a nested pond JSON and posts it. A separate
 * device-test path writes a desired state to a device shadow and waits over MQTT for the first
 * shadow update, which it opens in TestResults; a one-minute timer shows a retry alert.
 */
package com.telvidor.aqu.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.VitaminDeficiencyAdapter;
import com.telvidor.aqu.awsConfig.AWSCognitoConfiguration;
import com.telvidor.aqu.awsConfig.AWSShadowState;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.GPS;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.interfaces.MyInterface;
import com.telvidor.aqu.interfaces.ShadowStateInterface;
import com.telvidor.aqu.models.VitaminDeficiencyModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import net.kjulio.rxlocation.RxLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataTranspoter so the activity can be passed as the response callback for requests
 * routed by serviceType. ShadowStateInterface receives AWSShadowState results, and
 * DatePickerDialog.OnDateSetListener receives the culture start date. The Google API client and
 * LocationListener callbacks have empty bodies, because location is taken from RxLocation inside
 * validation.
 */
public class NewUser extends AppCompatActivity implements DataTranspoter, ShadowStateInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, DatePickerDialog.OnDateSetListener {
    static final String LOG_TAG = "data";
    /**
     * Culture objects in response order. Entry i backs item i + 1 of tanks_culture_list, because
     * cultureNames holds the "Select Tank Type" placeholder at index 0.
     */
    ArrayList<JSONObject> cultureObjs = new ArrayList<>();
    EditText first_name, last_name, mobile_number, password,
            pond_size, seed_size, hatchery;
    CoordinatorLayout coordinatorLayout;
    /**
     * Routing key that transport reads to pick a parser: "getZipCodeVillages", "getAllCultures" or
     * "addUser". It holds whatever the most recent request set, so only one routed request should
     * be outstanding at a time. Otherwise an earlier response would be parsed by the branch of a
     * later request.
     */
    String serviceType = null;
    EditText tankName, zip_code, culture_age;
    Spinner tanks_list, zip_code_villages_list, water_type, soil_type,
            species_Type;
    Button add_user, start_test, close_add_tank;
    Spinner tanks_culture_list;
    TextView label, harvest_date, culture_start_date;
    RelativeLayout barcode_scan_layout, parent, zip_code_villages_list_parent,
            culture_start_date_layout, harvest_date_layout;
    /**
     * villageNames carries the "Select Village" placeholder at index 0 and postalList does not. A
     * village spinner position p therefore reads villageNames.get(p) and postalList.get(p - 1).
     */
    ArrayList cultureNames = new ArrayList();
    ArrayList villageNames = new ArrayList();
    ArrayList<JSONObject> postalList = new ArrayList<>();
    Toolbar toolbar;
    ImageView tank_type, add_tank;
    TextView scan_barcode_bs;
    BottomSheetBehavior sheetBehavior;
    LinearLayout layoutBottomSheet, farmer_details_layout;
    AWSIotDataClient iotDataClient;
    CognitoCachingCredentialsProvider credentialsProvider;
    LambdaInvokerFactory factory;
    MyInterface myInterface;
    AWSIotMqttManager mqttManager;
    String clientId;
    /**
     * Farmer name, phone and password rebuilt when a device is chosen in the snackbar's device
     * dialog, and passed to TestResults as "endUserData" once the shadow update arrives.
     */
    JSONObject userData;
    Dialog customProgressDialog;
    /**
     * Progress dialog shown while waiting for the device's shadow update. It is dismissed by the
     * first MQTT message or by the one-minute timer.
     */
    AlertDialog dialog;
    /**
     * Set to "yes" or "no" by the barcode lookup in callBarcodeSevice.
     */
    String validBarCode = "no";
    Snackbar snackbar;
    /**
     * endUserId starts from the "endUserId" intent extra (-1 when absent) and is replaced by
     * enduser_id from a successful create-farmer response. In add-tank mode it is sent as the
     * pond's enduser_id.
     */
    int endUserId, culture_Category_id;
    Spinner devices_list;
    /**
     * Set by each mobile-number lookup response; validation refuses to submit while it is true.
     */
    Boolean isUsedMobileNumber = false;
    /**
     * Parsed from the cached "devices" data in initDevices. Index devices_list position - 1
     * selects a device's cloud settings.
     */
    JSONArray devicesArray;

    ArrayList soilTypeList = new ArrayList();
    ArrayList speciesTypeList = new ArrayList();
    ArrayList waterTypeList = new ArrayList();
    LocationManager locationManager;

    /**
     * Raw lookup responses, null until each request answers. Validation indexes them with spinner
     * position - 1, so their order must match the spinner lists built from them.
     */
    JSONArray soilTypeResList = null, waterTypeResList = null,
            seedsTypeResLIst = null, relationsResLIst = null,
            speciesTypeResList = null;
    /**
     * Marks which lookup was started last, either "mobile" or "barcode". The barcode callback
     * checks it so that a response arriving after a newer mobile lookup is ignored.
     */
    String currentServiceCall;
    DatePickerDialog datePickerDialog;
    Calendar now;
    /**
     * selectedDateType is "csd" for the culture start date, "hd" for a harvest date and "-1" for
     * neither; onDateSet writes the picked yyyy-MM-dd string to startDate or harvestDate based on
     * it.
     */
    String startDate, harvestDate, selectedDate = null, selectedDateType = "-1";

    /**
     * Overwritten by the first RxLocation fix during submission. They stay 0.0, or keep the
     * previous fix, if no fix arrives before the two-second delay ends.
     */
    double lati = 0.0, longi = 0.0;
    /**
     * High-accuracy request handed to RxLocation.locationUpdates when the form is submitted.
     */
    public LocationRequest defaultLocationRequest = LocationRequest.create()
      .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    /**
     * Filled by initVitaminDeficiencyList from the deficiencies endpoint and shown through
     * VitaminDeficiencyAdapter.
     */
    ArrayList<VitaminDeficiencyModel> vitaminDeficiencyArrayList = new ArrayList<>();
    RecyclerView vitamin_deficiency_list;
    CheckBox lowCalsium;

    /**
     * The layout must be set before initViews, because initViews looks up views and starts every
     * lookup request.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pond_and_new_user);
        /* Clear previously selected deficiencies */
        try {
            // TakeSample.selectedDeficienciesIds is a static list that submission sends as the
            // pond's "deficiencies", so it is emptied here and each form starts with no
            // deficiencies selected. Any exception is only printed.
            TakeSample.selectedDeficienciesIds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        initViews();
        // Read after initViews has started the lookups; the value is needed only at submission or
        // after a create-farmer response.
        endUserId = getIntent().getIntExtra("endUserId", -1);
    }

    /**
     * The title set here also acts as the mode flag: submission checks whether it equals "Add
     * Tank" to choose between the add-tank and create-farmer requests.
     */
    public void initToolBar (String pageName) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(pageName);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * initEvents runs before setForAddTank, so the placeholder mobile number written in add-tank
     * mode already reaches the mobile-number watcher. The four lookups are started here and their
     * spinners fill as responses arrive.
     */
    public void initViews () {
        tank_type = findViewById(R.id.tank_type);
        add_tank = findViewById(R.id.add_tank);
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        mobile_number = findViewById(R.id.mobile_number);
        password = findViewById(R.id.password);
        close_add_tank = findViewById(R.id.close_add_tank);
        tanks_list = findViewById(R.id.tanks_list);
        tanks_list.setEnabled(false);
        layoutBottomSheet = findViewById(R.id.bottom_sheet_parent);
        tankName = findViewById(R.id.tankName);
        zip_code = findViewById(R.id.zip_code);
        zip_code_villages_list_parent = findViewById(R.id.zip_code_villages_list_parent);
        tanks_culture_list = findViewById(R.id.tanks_culture_list);
        zip_code_villages_list = findViewById(R.id.zip_code_villages_list);
        scan_barcode_bs = findViewById(R.id.scan_barcode_bs);
        add_user = findViewById(R.id.add_user);
        start_test = findViewById(R.id.start_test);
        barcode_scan_layout = findViewById(R.id.barcode_scan_layout);
        parent = findViewById(R.id.parent);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        water_type = findViewById(R.id.water_type);
        soil_type = findViewById(R.id.soil_type);
        species_Type = findViewById(R.id.tanks_culture_species_list);
        pond_size = findViewById(R.id.pond_size);
        seed_size = findViewById(R.id.seed_size);
        culture_start_date_layout = findViewById(R.id.culture_start_date_layout);
        harvest_date_layout = findViewById(R.id.harvest_date_layout);
        culture_start_date = findViewById(R.id.culture_start_date);
        culture_age = findViewById(R.id.culture_age);
        harvest_date = findViewById(R.id.harvest_date);
        hatchery = findViewById(R.id.hatchery);
        farmer_details_layout = findViewById(R.id.farmer_details_layout);
        label = findViewById(R.id.label);

        vitamin_deficiency_list = findViewById(R.id.vitamin_deficiency_list);
        initEvents();
        getAllCultures();
        getSoilTypes();
        getWaterTypes();
        try {
            initVitaminDeficiencyList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "as" extra must be present, since equalsIgnoreCase is called on it directly.
        // "addFarmer" opens the full farmer form and any other value opens add-tank mode.
        if (getIntent().getStringExtra("as").equalsIgnoreCase("addFarmer"))
            initToolBar("Add Farmer");
        else
            setForAddTank();

    }

    /**
     * Builds an indefinite snackbar from R.layout.my_snackbar with two actions, using a
     * create-farmer response for the first action. The snackbar is stored in the snackbar field
     * and is not shown by this method.
     */
    public void myCustomSnackbar (JSONObject loginResponse) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
        // The default snackbar text is hidden and the padding removed so that the inflated custom
        // view fills the bar.
        snackbar = Snackbar.make(coordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);

        TextView snackText = snackbarLayout.findViewById(R.id.snackbar_text);
        snackText.setVisibility(View.INVISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View add_farmer_peResult = getLayoutInflater().inflate(R.layout.my_snackbar, null);

        TextView first_text_view = add_farmer_peResult.findViewById(R.id.first_text_view);
        first_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Log.i("One", "First one is clicked");
                try {

                    // The response's "data" value is a JSON string holding another object, whose
                    // "data" array has the insert result at index 0, so it is parsed twice to
                    // reach affectedRows.
                    JSONObject myResJSONObj = new JSONObject(loginResponse.getString("data"));
                    JSONArray dataArray = myResJSONObj.getJSONArray("data");
                    int affectedRows = dataArray.getJSONObject(0).getInt("affectedRows");

                    // The device dialog opens only when exactly one row was affected; any other
                    // count does nothing.
                    if (affectedRows == 1) {
                        Dialog dialog = new Dialog(NewUser.this, R.style.Theme_Dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.select_device_dialog);
                        devices_list = (Spinner) dialog.findViewById(R.id.devices_list);
                        Button start_test = (Button) dialog.findViewById(R.id.start_test);
                        Button close_dialog = (Button) dialog.findViewById(R.id.close_dialog);

                        start_test.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick (View view) {
                                // Position 0 is the "Select Device" placeholder.
                                if (devices_list.getSelectedItemPosition() == 0)
                                    utility.showAlert(NewUser.this, "Select Device");
                                else {
                                    try {
                                        dialog.dismiss();
                                        // userData is rebuilt on every confirmed start so that the
                                        // TestResults screen gets the farmer details current at
                                        // that moment.
                                        userData = new JSONObject();
                                        userData.put("first_name", first_name.getText().toString());
                                        userData.put("last_name", last_name.getText().toString());
                                        userData.put("phone1", mobile_number.getText().toString());
                                        userData.put("password", password.getText().toString());
                                        // insertId from the response is used as the pond id and
                                        // endUserId as the end-user id; both ints are turned into
                                        // strings for the shadow state.
                                        sendDataToShadow("" + myResJSONObj.getJSONArray("data").getJSONObject(0).getInt("insertId"),
                                          "" + myResJSONObj.getJSONArray("data").getJSONObject(0).getInt("endUserId"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        close_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick (View view) {
                                dialog.dismiss();
                            }
                        });
                        // Not cancelable, so only the start and close buttons dismiss it.
                        dialog.setCancelable(false);
                        // initDevices fills devices_list, which now points at this dialog's
                        // spinner, so it must run after the findViewById calls above.
                        initDevices();
                        dialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        TextView second_text_view = add_farmer_peResult.findViewById(R.id.second_text_view);
        second_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                snackbar.dismiss();
                // Starts a fresh instance of this screen and finishes the current one.
                startActivity(new Intent(NewUser.this, NewUser.class));
                finish();
            }
        });
        snackbarLayout.addView(add_farmer_peResult, params);
    }

    /**
     * Reached only when the GPS provider is off, in which case nothing is submitted. Constructing
     * the GPS helper with this activity is its whole action, and any exception is printed.
     */
    private void buildAlertMessageNoGps () {
        try {
            GPS gps = new GPS(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller sets selectedDateType first, because onDateSet uses it to decide which date the
     * result belongs to.
     */
    public void showDatePicker () {
        selectedDate = null;
        now = Calendar.getInstance();
        // The picker opens on today's date; Calendar.MONTH is zero-based and is passed through
        // unchanged.
        datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getSupportFragmentManager(), "Calendar");
    }

    /**
     * Wires the date picker, the live mobile-number and zip-code lookups, the rule that a culture
     * age excludes a start date, barcode scanning and the submit button.
     */
    public void initEvents () {
        culture_start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                selectedDateType = "csd";
                showDatePicker();
            }
        });

        /**To Get Mobile Existed Or Not*/
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every text change, so a request goes out each time the trimmed number
                // becomes exactly 10 characters, including after edits that bring it back to 10.
                if (mobile_number.getText().toString().trim().length() == 10)
                    mobileNumberFilterServiceCall(mobile_number.getText().toString());
            }

            @Override
            public void afterTextChanged (Editable editable) {
            }
        };

        mobile_number.addTextChangedListener(textWatcher);

        barcode_scan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // Starts a ZXing scan; the result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(NewUser.this);
                integrator.initiateScan();
            }
        });

        zip_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {
                // A 6-character zip code triggers the village lookup, whose response is routed by
                // serviceType.
                if (zip_code.getText().toString().trim().length() == 6)
                    getZipCodeVillages();
            }

            @Override
            public void afterTextChanged (Editable editable) {
            }
        });

        culture_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Typing an age clears the start date, mirroring onDateSet, which clears the age,
                // so only one of the two is set when the form is submitted.
                if (culture_age.getText().toString().trim().length() > 0)
                    culture_start_date.setText("");
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });

        start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                validation();
            }
        });

    }

    /**
     * Reads the cached devices JSON and shows each element's device.number after a "Select Device"
     * placeholder, so devicesArray index = spinner position - 1. Any parse failure is printed and
     * leaves devices_list without a new adapter.
     */
    public void initDevices () {
        try {
            String devicesData = new utility(this).getData("devices", "devices");
            ArrayList list = new ArrayList();
            list.add("Select Device");
            devicesArray = new JSONArray(devicesData);
            for (int i = 0; i <= devicesArray.length() - 1; i++)
                list.add(devicesArray.getJSONObject(i).getJSONObject("device").getString("number"));

            ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
            dataAdapter
              .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            devices_list.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the filter endpoint whether the mobile number is registered. The response's "data"
     * string is parsed into an object whose "data" array is non-empty when the number exists,
     * which sets isUsedMobileNumber. Errors are dropped, so the flag keeps its previous value.
     */
    public void mobileNumberFilterServiceCall (String mobile) {
        try {
            currentServiceCall = "mobile";
            CommonRestService.autoCompGet(this, this, new DataTranspoter() {
                @Override
                public void transport (String dataFromServer) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataFromServer);
                        JSONObject myResJSONObj = new JSONObject(jsonObject.getString("data"));
                        if (myResJSONObj.getJSONArray("data").length() > 0) {
                            isUsedMobileNumber = true;
                            utility.showSnak(parent, "Mobile number already in use.");
                        } else
                            isUsedMobileNumber = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError (String errorFromServer) {

                }
            }, Constants.allMobileFilterUrl + mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar back arrow closes the screen; the event still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and the first failing one shows its message. Seed size is judged by
     * character count: "99999" (5 characters) is rejected as under one lakh and "100000" (6)
     * passes. Either a start date or a culture age must be present. Submission starts only after
     * every check passes.
     */
    public void validation () {
        // Trimmed length is used throughout, so an input of only spaces counts as empty.
        if (first_name.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter First Name.");
        else if (last_name.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Last Name.");
        else if (mobile_number.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Mobile Number.");
        else if (mobile_number.getText().toString().trim().length() != 10)
            utility.showSnak(parent, "Enter Valid Mobile Number.");
        else if (isUsedMobileNumber)
            utility.showSnak(parent, "Mobile number already in used.");
        else if (password.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Password.");
        else if (tankName.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Tank Name.");
        else if (tanks_culture_list.getSelectedItemPosition() == 0)
            utility.showSnak(parent, "Select Tank Type.");
        else if (species_Type.getSelectedItemPosition() == 0)
            utility.showSnak(parent, "Select Species Type.");
        else if (pond_size.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Pond Size.");
        else if (water_type.getSelectedItemPosition() == 0)
            utility.showSnak(parent, "Select Water Type.");
        else if (soil_type.getSelectedItemPosition() == 0)
            utility.showSnak(parent, "Select Soil Type.");
        else if (seed_size.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Seed Size.");
        else if (seed_size.getText().toString().trim().length() < 6)
            utility.showSnak(parent, "Enter Minimum Seed Size one lakh.");
        else if (culture_start_date.getText().toString().trim().length() == 0 && culture_age.getText().toString().trim().length() == 0)
            utility.showAlert(NewUser.this, "Enter culture start date (OR) Enter culture age.");
        else if (zip_code.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Enter Zip Code.");
        else if (zip_code_villages_list.getSelectedItemPosition() == 0)
            utility.showSnak(parent, "Select Village.");
        else if (scan_barcode_bs.getText().toString().trim().length() == 0)
            utility.showSnak(parent, "Scan Bar Code.");
        else {
            // Without an enabled GPS provider, the form goes to buildAlertMessageNoGps and is not
            // submitted.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // firstElement takes only the first fix. An error shows its message in a toast and
                // leaves lati and longi unchanged.
                RxLocation.locationUpdates(this, defaultLocationRequest)
                  .firstElement()
                  .subscribe(
                    location -> {
                        lati = location.getLatitude();
                        longi = location.getLongitude();
                    },
                    throwable -> Toast.makeText(NewUser.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
                // The button stays disabled during the delay so the form cannot be submitted again
                // while a request is being prepared.
                start_test.setEnabled(false);
                // Give the location request time to deliver a fix before submitting
                new Handler().postDelayed(new Runnable() {
                    // Runs 2000 ms later whether or not a fix has arrived, using whatever lati and
                    // longi hold at that moment.
                    @Override
                    public void run () {
                        start_test.setEnabled(true);
                        JSONObject pondJson = new JSONObject();
                        JSONObject pondCultureJSON = new JSONObject();
                        try {
                            // Spinner position minus one skips the placeholder: with "Select Tank
                            // Type" at 0, position 3 reads cultureObjs.get(2).
                            pondCultureJSON.put("culture_category_id", cultureObjs.get
                              (tanks_culture_list.getSelectedItemPosition() - 1).getInt("id"));
                            pondCultureJSON.put("species_type_id", speciesTypeResList.getJSONObject
                              (species_Type.getSelectedItemPosition() - 1).getInt("id"));
                            pondJson.put("name", tankName.getText().toString());
                            pondJson.put("pond_code", scan_barcode_bs.getText().toString().trim());
                            pondJson.put("latitude", lati);
                            pondJson.put("longitude", longi);
                            // Add-tank mode, judged by the toolbar title, also stores the
                            // logged-in customer's id on the pond; parseInt throws if the stored
                            // userId is not numeric, and the outer catch then drops the
                            // submission.
                            if (getSupportActionBar().getTitle().toString().equalsIgnoreCase("Add Tank"))
                                pondJson.put("customer_id",
                                  Integer.parseInt(new utility(NewUser.this).getData("userId", "userData")));
                            // With a start date, the date goes through utility.reverseParse and
                            // the age is sent as 0. Otherwise start_date is sent as the empty text
                            // and the age is parsed from culture_age; a non-numeric age throws,
                            // and the outer catch stops the submission.
                            if (culture_start_date.getText().toString().trim().length() > 0) {
                                String startDate = culture_start_date.getText().toString();
                                pondCultureJSON.put("start_date", utility.reverseParse(startDate));
                                pondCultureJSON.put("pond_culture_age", 0);
                            } else {
                                pondCultureJSON.put("start_date", culture_start_date.getText().toString());
                                pondCultureJSON.put("pond_culture_age", Integer.parseInt(culture_age.getText().toString()));
                            }

                            // The shared static deficiency list is sent as the pond's
                            // deficiencies.
                            pondJson.put("deficiencies", TakeSample.selectedDeficienciesIds);
                            pondJson.put("pond_size", pond_size.getText().toString());
                            pondCultureJSON.put("water_type_id", waterTypeResList.getJSONObject
                              (water_type.getSelectedItemPosition() - 1).getInt("id"));
                            pondCultureJSON.put("soil_type_id", soilTypeResList.getJSONObject
                              (soil_type.getSelectedItemPosition() - 1).getInt("id"));
                            pondCultureJSON.put("stocking_size", seed_size.getText().toString());
                            JSONObject geoLocationJSON = new JSONObject();
                            JSONObject userJSONObj = new JSONObject();
                            userJSONObj.put("first_name", first_name.getText().toString());
                            userJSONObj.put("last_name", last_name.getText().toString());
                            userJSONObj.put("phone1", mobile_number.getText().toString());
                            userJSONObj.put("password", password.getText().toString());
                            userJSONObj.put("latitude", lati);
                            userJSONObj.put("longitude", longi);
                            userJSONObj.put("email", "null");
                            userJSONObj.put("customer_id", Integer.parseInt(new utility(NewUser.this).getData("userId", "userData")));
                            // The village name comes from villageNames at the spinner position,
                            // while the other fields come from postalList at position - 1.
                            // Position 2, for example, reads villageNames.get(2) and
                            // postalList.get(1), which describe the same village.
                            geoLocationJSON.put("village", villageNames.get(zip_code_villages_list.getSelectedItemPosition()));
                            geoLocationJSON.put("taluk", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("Taluk"));
                            geoLocationJSON.put("circle", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("Circle"));
                            geoLocationJSON.put("division", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("Division"));
                            geoLocationJSON.put("region", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("Region"));
                            // Mandal is filled from the same "Taluk" value as taluk.
                            geoLocationJSON.put("mandal", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("Taluk"));
                            geoLocationJSON.put("district", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("District"));
                            geoLocationJSON.put("state", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("State"));
                            geoLocationJSON.put("country", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("Country"));
                            geoLocationJSON.put("postal_code", Integer.parseInt(zip_code.getText().toString()));
                            pondJson.put("geolocation", geoLocationJSON);
                            pondJson.put("pondCulture", pondCultureJSON);

                            try {
                                // Add-tank mode attaches only the existing enduser_id. Farmer mode
                                // embeds the new end-user object and sends the request through the
                                // routed create-farmer call.
                                if (getSupportActionBar().getTitle().toString().equalsIgnoreCase("Add Tank")) {
                                    pondJson.put("enduser_id", endUserId);
                                    callAddTankService(pondJson);
                                } else {
                                    pondJson.put("enduser", userJSONObj);
                                    callCreateFarmer(pondJson);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            } else buildAlertMessageNoGps();
        }
    }

    /**
     * Sets serviceType to "addUser" so that this activity's transport parses the response with its
     * create-farmer branch.
     */
    public void callCreateFarmer (JSONObject pondJson) throws JSONException {
        serviceType = "addUser";
        CommonRestService.getData(NewUser.this,
          NewUser.this,
          NewUser.this,
          pondJson, Constants.addEndUserDeficiencyUrl);
    }

    /**
     * Posts a tank for an existing farmer and handles the response in its own callback. Status 200
     * offers to add another tank, 409 reports an invalid or unassigned barcode and 422 a barcode
     * already in use.
     */
    public void callAddTankService (JSONObject pondJSOn) throws JSONException {
        CommonRestService.getData(NewUser.this, NewUser.this, new DataTranspoter() {
            @Override
            public void transport (String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("statusCode") == 200) {
                        JSONArray addPondResArr = new JSONArray(obj.getString("data"));
                        // getInt throws when the first element lacks affectedRows, which skips the
                        // success dialog; otherwise the value is not used.
                        addPondResArr.getJSONObject(0).getInt("affectedRows");
                        new androidx.appcompat.app.AlertDialog.Builder(NewUser.this).setMessage("Tank Added Successfully.")
                          .setPositiveButton("Add Tank", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick (DialogInterface dialogInterface, int i) {
                                  dialogInterface.dismiss();
                                  // Reopens this screen in add-tank mode for the same farmer.
                                  startActivity(new Intent(NewUser.this, NewUser.class).putExtra("as", "addPond").putExtra("endUserId", endUserId));
                                  finish();
                              }
                          }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).setCancelable(false)
                          .show();
                    } else if (obj.getInt("statusCode") == 409)
                        utility.showAlert(NewUser.this, "Barcode Invalid/Not assigned");
                    else if (obj.getInt("statusCode") == 422)
                        utility.showAlert(NewUser.this, "Barcode already in use.");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError (String errorFromServer) {

            }
        }, pondJSOn, Constants.addTankDeficiencyUrl);
    }

    /**
     * Parses a response according to the serviceType value in force when it arrives.
     * "getZipCodeVillages" fills the village spinner, "getAllCultures" fills the tank-type spinner
     * and "addUser" handles the create-farmer result.
     */
    @Override
    public void transport (String dataFromServer) {
        if (serviceType.equalsIgnoreCase("getZipCodeVillages")) {
            try {
                JSONArray villageArray = utility.parseResponse(dataFromServer);
                villageNames.clear();
                postalList.clear();
                // The placeholder goes first, so villageNames is one longer than postalList.
                villageNames.add("Select Village");
                int maxLoop = villageArray.length() - 1;

                for (int i = 0; i <= maxLoop; i++) {
                    JSONObject villageJSONObj = villageArray.getJSONObject(i);
                    villageNames.add(villageJSONObj.getString("Name"));
                    postalList.add(villageJSONObj);
                }

                ArrayAdapter dataAdapter = new ArrayAdapter(NewUser.this, android.R.layout.simple_spinner_item, villageNames);
                dataAdapter
                  .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                zip_code_villages_list.setAdapter(dataAdapter);

                // An empty result hides the village picker and alerts the user but keeps the zip
                // code, unlike the parse-failure path below.
                if (villageArray.length() > 0)
                    zip_code_villages_list_parent.setVisibility(View.VISIBLE);
                else {
                    zip_code_villages_list_parent.setVisibility(View.GONE);
                    utility.showAlert(NewUser.this, "Data not available with this zip code.");
                }
            } catch (Exception e) {
                // Any parse failure clears the zip code and hides the village picker, so the user
                // must enter it again.
                zip_code.setText("");
                zip_code_villages_list_parent.setVisibility(View.GONE);
                utility.showAlert(NewUser.this, "Data not available with this zip code.");
                e.printStackTrace();
            }

        } else if (serviceType.equalsIgnoreCase("getAllCultures")) {
            try {
                JSONArray cultureArray = utility.parseResponse(dataFromServer);
                cultureNames.clear();
                cultureObjs.clear();
                cultureNames.add("Select Tank Type");
                int maxLoop = cultureArray.length() - 1;

                for (int i = 0; i <= maxLoop; i++) {
                    JSONObject cultureJSONObj = cultureArray.getJSONObject(i);
                    // Names other than "NA" are shortened to their first word plus " Tank", so
                    // "Fish Culture" becomes "Fish Tank"; "NA" is kept as it is.
                    if (!cultureJSONObj.getString("name").equalsIgnoreCase("NA")) {
                        cultureNames.add(cultureJSONObj.getString("name").split(" ")[0] + " Tank");
                    } else {
                        cultureNames.add(cultureJSONObj.getString("name"));
                    }
                    cultureObjs.add(cultureJSONObj);
                }

                ArrayAdapter dataAdapter = new ArrayAdapter(NewUser.this, android.R.layout.simple_spinner_item, cultureNames);
                dataAdapter
                  .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                tanks_culture_list.setAdapter(dataAdapter);
                // A new listener is installed on each cultures response. Picking any item other
                // than the placeholder records its id and fetches that culture's species.
                tanks_culture_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected (AdapterView<?> adapterView, View view, int i, long l) {
                        if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Tank Type")) {
                            try {
                                // If the id cannot be read, culture_Category_id keeps its previous
                                // value and species are still requested with it.
                                culture_Category_id = cultureObjs.get(tanks_culture_list.getSelectedItemPosition() - 1).getInt("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getAllSpecies(culture_Category_id);
                        }
                    }

                    @Override
                    public void onNothingSelected (AdapterView<?> adapterView) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (serviceType.equalsIgnoreCase("addUser")) {
            try {
                JSONObject jsonObject = new JSONObject(dataFromServer);
                // On status 200 the new farmer's enduser_id is read from the double-wrapped "data"
                // so that the "Add New Tank" choice can pass it on.
                if (jsonObject.getInt("statusCode") == 200) {
                    JSONObject myResJSONObj = new JSONObject(dataFromServer);
                    endUserId = new JSONObject(myResJSONObj.getString("data")).getJSONArray("data")
                      .getJSONObject(0).getInt("enduser_id");
                    new androidx.appcompat.app.AlertDialog.Builder(NewUser.this).setMessage("Farmer added successfully")
                      .setPositiveButton("Add New Farmer", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick (DialogInterface dialogInterface, int i) {
                              dialogInterface.dismiss();
                              // "Add New Farmer" restarts in farmer mode with endUserId -1, while
                              // "Add New Tank" reopens in add-tank mode for the farmer just
                              // created.
                              startActivity(new Intent(NewUser.this, NewUser.class).putExtra("as", "addFarmer").putExtra("endUserId", -1));
                              finish();
                          }
                      }).setNegativeButton("Add New Tank", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(new Intent(NewUser.this, NewUser.class).putExtra("as", "addPond").putExtra("endUserId", endUserId));
                            finish();
                        }
                    }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    })
                      .show();
                } else if (jsonObject.getInt("statusCode") == 406)
                    utility.showAlert(NewUser.this, "Barcode Invalid/Not assigned");
                else if (jsonObject.getInt("statusCode") == 409)
                    utility.showAlert(NewUser.this, "barcode already in use.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures reported for routed requests are dropped, so nothing is shown and lists stay as
     * they were.
     */
    @Override
    public void transportError (String errorFromServer) {

    }

    /**
     * Hides the farmer section and fills its fields with fixed values so that the farmer checks in
     * validation pass. The 10-digit number also fires the mobile-number watcher, so the in-use
     * check runs for it. In this mode, submission sends only enduser_id and not these values.
     */
    public void setForAddTank () {
        farmer_details_layout.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        first_name.setText("test");
        last_name.setText("test");
        mobile_number.setText("1234567890");
        password.setText("test");
        initToolBar("Add Tank");
    }

    /**
     * serviceType must be set before the request so that transport picks the village branch.
     */
    public void getZipCodeVillages () {
        try {
            serviceType = "getZipCodeVillages";
            CommonRestService.sendData(NewUser.this, NewUser.this, NewUser.this, Constants.postalUrl + zip_code.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * serviceType must be set before the request so that transport picks the cultures branch.
     */
    public void getAllCultures () {
        try {
            serviceType = "getAllCultures";
            CommonRestService.sendData(NewUser.this, NewUser.this, NewUser.this, Constants.getAllCulturesUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response goes to its own callback; no branch in transport matches "getAllSpecies". The
     * species spinner is rebuilt only when the response has at least one species.
     */
    public void getAllSpecies (int cultureId) {
        try {
            serviceType = "getAllSpecies";
            CommonRestService.sendData(NewUser.this, NewUser.this, new DataTranspoter() {
                @Override
                public void transport (String dataFromServer) {
                    JSONArray jsonArray = utility.parseResponse(dataFromServer);
                    speciesTypeResList = jsonArray;
                    if (speciesTypeResList.length() > 0) {
                        speciesTypeList.clear();
                        speciesTypeList.add("Select SpeciesType");
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            try {
                                speciesTypeList.add(jsonArray.getJSONObject(i).getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayAdapter myAdapter = new ArrayAdapter(NewUser.this, android.R.layout.simple_spinner_item, speciesTypeList);
                        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        species_Type.setAdapter(myAdapter);
                    }
                }

                @Override
                public void transportError (String errorFromServer) {

                }
            }, Constants.getSpeciesTypeUrl + cultureId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills soil types after a "Select Soil Type" placeholder, keeping soilTypeResList in the same
     * order so that position - 1 picks the matching id.
     */
    public void getSoilTypes () {
        try {
            CommonRestService.sendData(NewUser.this,
              NewUser.this,
              new DataTranspoter() {
                  @Override
                  public void transport (String dataFromServer) {
                      JSONArray jsonArray = utility.parseResponse(dataFromServer);
                      soilTypeResList = jsonArray;
                      soilTypeList.clear();
                      soilTypeList.add("Select Soil Type");
                      for (int i = 0; i <= jsonArray.length() - 1; i++) {
                          try {
                              soilTypeList.add(jsonArray.getJSONObject(i).getString("name"));
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                      ArrayAdapter myAdapter = new ArrayAdapter(NewUser.this, android.R.layout.simple_spinner_item, soilTypeList);
                      myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                      soil_type.setAdapter(myAdapter);
                  }

                  @Override
                  public void transportError (String errorFromServer) {

                  }
              }, Constants.getSoilTypeUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills water types after a "Select Water Type" placeholder, keeping waterTypeResList aligned
     * with the spinner the same way.
     */
    public void getWaterTypes () {
        try {
            CommonRestService.sendData(NewUser.this,
              NewUser.this,
              new DataTranspoter() {
                  @Override
                  public void transport (String dataFromServer) {
                      JSONArray jsonArray = utility.parseResponse(dataFromServer);
                      waterTypeResList = jsonArray;
                      waterTypeList.clear();
                      waterTypeList.add("Select Water Type");
                      for (int i = 0; i <= jsonArray.length() - 1; i++) {
                          try {
                              waterTypeList.add(jsonArray.getJSONObject(i).getString("name"));
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                          ArrayAdapter myAdapter = new ArrayAdapter(NewUser.this, android.R.layout.simple_spinner_item, waterTypeList);
                          myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                          water_type.setAdapter(myAdapter);
                      }
                  }

                  @Override
                  public void transportError (String errorFromServer) {

                  }
              }, Constants.getWaterTypeUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null parse result means the result did not come from a ZXing scan, so it goes to the
     * superclass. Null contents means the scan was cancelled.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent) {
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Toast.makeText(this, "Barcode Scan Cancelled", Toast.LENGTH_LONG).show();
            } else {
                String scanData = scanningResult.getContents();
                scan_barcode_bs.setText("" + scanData);
            }
        } else super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Requires a non-placeholder device selection and a loaded devicesArray. Every cloud lookup
     * below uses position - 1, and failures are only printed.
     */
    public void sendDataToShadow (String pondId, String enduserId) {
        try {
            // The selected device's cloud block supplies the Cognito identity pool id and the IoT
            // endpoint used to build the data client.
            String cogID = devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud").getString("cognito_id");
            String customerSpecificEndpoint = devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud").getString("endpoint_url");
            iotDataClient = new AWSCognitoConfiguration(this).connectAWSCognito(
              cogID,
              customerSpecificEndpoint,
              Regions.US_EAST_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject dataJSONOBject = new JSONObject();
        JSONObject stateObj = new JSONObject();
        try {
            // The desired state uses the scanned barcode as both testId and sampleId, asks for one
            // test with a delay of 20, and sets startTest to true.
            stateObj.put("desired", new JSONObject()
              .put("testId", scan_barcode_bs.getText().toString())
              .put("customerId", new utility(NewUser.this).getData("userId", "userData"))
              .put("enduserId", enduserId)
              .put("userId", new utility(NewUser.this).getData("email", "userData"))
              .put("sampleId", scan_barcode_bs.getText().toString())
              .put("pondId", "" + pondId)
              .put("delay", 20)
              .put("testsCount", 1)
              .put("startTest", true));
            dataJSONOBject.put("state", stateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The state is written to the thing named by device_utn_init; results come back
            // through shadowSuccess and shadowError.
            new AWSShadowState(NewUser.this,
              iotDataClient, NewUser.this,
              devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud").getString("device_utn_init"),
              String.format(dataJSONOBject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order matters: the progress dialog opens before connecting, the MQTT connection then
        // waits for the device's reply, and the timer bounds the wait to one minute.
        dialog = new SpotsDialog(this);

        dialog.show();
        connectToCognito();
        startTimer();
    }

    /**
     * Posts a single runnable for 60 000 ms later. It shows "Please try again", dismisses the
     * progress dialog, unsubscribes from the shadow update topic and disconnects, and any
     * exception is printed.
     */
    public void startTimer () {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run () {
                utility.showAlert(NewUser.this, "Please try again");
                try {
                    dialog.dismiss();
                    mqttManager.unsubscribeTopic("$aws/things/" +
                      devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud")
                        .getString("device_utn_data") + "/shadow/update");
                    mqttManager.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 60 * 1000);
    }

    /**
     * Each call generates a new random MQTT client id. Credentials come from the selected device's
     * cognito_id and the MQTT manager from its endpoint_url, all in US_EAST_1, before the
     * connection is started.
     */
    public void connectToCognito () {
        clientId = UUID.randomUUID().toString();
        try {
            credentialsProvider = new CognitoCachingCredentialsProvider(
              getApplicationContext(),
              devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud")
                .getString("cognito_id"),
              Regions.US_EAST_1
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        factory = new LambdaInvokerFactory(
          getApplicationContext(),
          Regions.US_EAST_1,
          credentialsProvider);
        // Builds a Lambda invoker proxy for MyInterface with the same credentials.
        myInterface = factory.build(MyInterface.class);
        Region.getRegion(Regions.US_EAST_1);
        try {
            mqttManager = new AWSIotMqttManager(clientId,
              devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud")
                .getString("endpoint_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connectIOT();
    }

    /**
     * Connects using the Cognito credentials. Status changes are moved to the UI thread because
     * the Connected branch goes on to touch views and dialogs.
     */
    public void connectIOT () {
        try {
            mqttManager.connect(credentialsProvider, new AWSIotMqttClientStatusCallback() {
                @Override
                public void onStatusChanged (final AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status,
                                             final Throwable throwable) {
                    NewUser.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run () {
                            if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting) {

                            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
                                Log.e(LOG_TAG, "Connected");
                                // Subscription happens only once the client reports Connected.
                                subscribeToTopic();
                            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost) {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on the AWS IoT shadow update topic of the thing named by device_utn_data, while the
     * desired state was written to the device_utn_init thing.
     */
    public void subscribeToTopic () {
        try {
            mqttManager.subscribeToTopic(
              "$aws/things/" +
                devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud")
                  .getString("device_utn_data") + "/shadow/update",
              AWSIotMqttQos.QOS0,
              new AWSIotMqttNewMessageCallback() {
                  @Override
                  public void onMessageArrived (final String topic, final byte[] data) {
                      NewUser.this.runOnUiThread(new Runnable() {
                          @Override
                          public void run () {
                              // The first message is decoded as UTF-8 and ends the wait: the
                              // dialog is dismissed, the subscription and connection are closed,
                              // and TestResults opens.
                              String message = null;
                              try {
                                  message = new String(data, "UTF-8");
                                  dialog.dismiss();
                                  try {
                                      mqttManager.unsubscribeTopic(
                                        "$aws/things/" +
                                          devicesArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("cloud")
                                            .getString("device_utn_data") + "/shadow/update");
                                      mqttManager.disconnect();
                                      // Passes the raw message, the farmer details from userData,
                                      // the id of the selected tank type (position - 1 into
                                      // cultureObjs) and the barcode.
                                      startActivity(new Intent(NewUser.this, TestResults.class).putExtra("testResults",
                                        message).putExtra("endUserData", userData.toString())
                                        .putExtra("cultureId", cultureObjs.get
                                          (tanks_culture_list.getSelectedItemPosition() - 1).getInt("id") + "")
                                        .putExtra("barcode", scan_barcode_bs.getText().toString()));

                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }

                              } catch (UnsupportedEncodingException e) {
                              }
                          }
                      });

                  }
              });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shadow write results are not acted on; the MQTT message or the timer decides the outcome.
     */
    @Override
    public void shadowError (String err) {
    }

    /**
     * Looks up a barcode and sets validBarCode. A non-empty object under the parsed "data" means
     * the barcode is already in use. The currentServiceCall check drops the response when a mobile
     * lookup has started since.
     */
    public void callBarcodeSevice (String barcode) {
        try {
            currentServiceCall = "barcode";
            CommonRestService.sendData(NewUser.this, this, new DataTranspoter() {
                @Override
                public void transport (String dataFromServer) {
                    if (currentServiceCall.equalsIgnoreCase("barcode")) {
                        try {
                            JSONObject jsonObject = new JSONObject(dataFromServer);
                            JSONObject myResJSONObj = new JSONObject(jsonObject.getString("data"));
                            if (myResJSONObj.length() > 0) {
                                validBarCode = "no";
                                utility.showSnak(parent, "Barcode already in use,scan new barcode.");
                            } else validBarCode = "yes";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void transportError (String errorFromServer) {

                }
            }, Constants.barcodeUrl + barcode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnected (Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended (int i) {

    }

    @Override
    public void onConnectionFailed (ConnectionResult connectionResult) {

    }

    @Override
    public void shadowSuccess (String str) {

    }

    @Override
    public void onLocationChanged (Location location) {

    }

    @Override
    public void onStatusChanged (String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled (String s) {

    }

    @Override
    public void onProviderDisabled (String s) {

    }

    /**
     * mqttManager stays null until a device test connects; the resulting exception is caught so
     * that back navigation still works.
     */
    @Override
    public void onBackPressed () {
        try {
            mqttManager.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Reapplies the stored language on every start: "te" selects Telugu and any other value
     * English.
     */
    @Override
    protected void onStart () {
        super.onStart();
        if (new utility(NewUser.this).getData("lang", "appLang").equalsIgnoreCase("te"))
            new utility(NewUser.this).setLocale("te", NewUser.this);
        else
            new utility(NewUser.this).setLocale("en", NewUser.this);
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string from the picker's year, zero-based month and day.
     * Month index 2 becomes "03" and day 7 becomes "07".
     */
    @Override
    public void onDateSet (DatePickerDialog datePickerDialog, int i, int i1, int i2) {
        int month = i1 + 1;
        String selectedDate = "" + i + "-" + (month > 9 ? month : "0" + month) +
          "-" + (i2 > 9 ? i2 : "0" + i2);

        if (selectedDateType.equalsIgnoreCase("csd")) {
            startDate = selectedDate;
            // Clearing culture_age fires its watcher, but the watcher clears the date only for a
            // non-empty age, so the new start date survives.
            culture_start_date.setText(utility.getDateWithNames(startDate));
            culture_age.setText("");
        } else if (selectedDateType.equalsIgnoreCase("hd")) {
            harvestDate = selectedDate;
        }
    }


    /**
     * Parses startDate and harvestDate as yyyy-MM-dd; both must hold such strings, otherwise an
     * exception reaches the caller. The result is positive when the harvest is after the start,
     * zero when equal and negative when before.
     */
    public int dateCompare () throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
          Locale.getDefault());
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        Date startDateObj = sdf.parse(startDate);
        Date harvestDateObj = sdf.parse(harvestDate);

        c1.setTime(startDateObj);
        c2.setTime(harvestDateObj);


        return c2.compareTo(c1);
    }

    /**
     * Appends each deficiency's id and name to vitaminDeficiencyArrayList without clearing it
     * first, then attaches a new adapter; rows that fail to parse are skipped.
     */
    public void initVitaminDeficiencyList () throws JSONException {
        CommonRestService.sendData(this, this, new DataTranspoter() {
            @Override
            public void transport (String dataFromServer) {
                JSONArray jsonArray = utility.parseResponse(dataFromServer);
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        vitaminDeficiencyArrayList.add(new VitaminDeficiencyModel(obj.getInt("id"),
                          obj.getString("name")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewUser.this, LinearLayoutManager.VERTICAL, false);
                vitamin_deficiency_list.setLayoutManager(linearLayoutManager);
                VitaminDeficiencyAdapter adapter = new VitaminDeficiencyAdapter(NewUser.this, vitaminDeficiencyArrayList);
                vitamin_deficiency_list.setAdapter(adapter);
                // Clearing the recycled view pool keeps views built for the previous adapter from
                // being reused.
                vitamin_deficiency_list.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void transportError (String errorFromServer) {

            }
        }, Constants.getAllDeficiencies);
    }

    @Override
    public void onPointerCaptureChanged (boolean hasCapture) {

    }
}
