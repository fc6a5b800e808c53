/*
 * Collects a pond's name, size, address and barcode, then creates or updates the pond on the
 * server in two chained requests: first the geo-location, then the pond record that refers to the
 * geo-location's id. The "is" intent extra picks the mode: "editPond" prefills the form from
 * ExistingFarmer.selectedPond and sends updates, while other values add a new pond. A
 * six-character zip code starts a post-office lookup that fills a village spinner. When that
 * lookup has returned offices, validation reads the address from the chosen spinner entry;
 * otherwise it reads the free-text address fields. A 17-character barcode, typed or scanned, is
 * checked on the server, and one GPS fix, if it arrives in time, supplies the pond's coordinates.
 * A success dialog ends the flow and either closes the screen or moves on to adding a pond
 * culture.
 */
package com.telvidor.aqu.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.VitaminDeficiencyAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.VitaminDeficiencyModel;
import com.google.android.gms.location.LocationRequest;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.kjulio.rxlocation.RxLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and all request state are held as fields, because the nested network and location
 * callbacks below read and write them after their replies arrive.
 */
public class PondActivity extends AppCompatActivity {
    RelativeLayout addrees_layout,barcode_scan_layout;
    Button add_pond;TextView farmer_name;
    EditText tankName,zip_code,village,taluk,mandal,district,city,state,enterBarcode;
    EditText pond_size;TextView scan_barcode_bs;
    JSONArray postOfficeList;
    RelativeLayout zip_code_villages_list_parent;
    /**
     * Spinner labels. Index 0 is the "Select Village" placeholder, and index n+1 is the
     * office_name of postalList entry n, so the two lists are always rebuilt together.
     */
    ArrayList villageNames=new ArrayList();
    /**
     * Post-office objects from the last successful zip code lookup. Whether this list is empty
     * decides which address source checkValidations reads.
     */
    ArrayList<JSONObject> postalList=new ArrayList<>();
    Spinner zip_code_villages_list;
    /**
     * Mode taken from the "is" intent extra. "editPond" switches the labels, prefills the form,
     * disables barcode entry and routes saves to the update requests.
     */
    String isEditOrAddPond;
    int endUserId;
    Toolbar toolbar;
    JSONObject selectedPond;
    RecyclerView vitamin_deficiency_list;
    ArrayList<VitaminDeficiencyModel> vitaminDeficiencyArrayList = new ArrayList<>();
    /**
     * Sent as the "deficiencies" array by addPondDeficiencies. It starts empty.
     */
    JSONArray selectedDeficienciesList = new JSONArray();
    /**
     * These stay 0 unless getCurrentLatLongs receives a fix before a save builds the pond body.
     */
    double pondLatitude =0;
    double pondLongitude=0;
    /**
     * The code sent as pond_code when adding. Validation checks the scan_barcode_bs label instead,
     * so the code paths below set both together.
     */
    String scanedBarCodeOrEnterBarcode;
    /*...............................................Initialization & Page Setting.........................................................*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pond);
        // The launching intent must carry the "is" extra, because every mode check calls
        // equalsIgnoreCase on it.
        isEditOrAddPond = getIntent().getStringExtra("is");
        // Starts the location request before the views exist. Its callback only writes the two
        // coordinate fields.
        getCurrentLatLongs();
        initViews();
        initToolBar(isEditOrAddPond.equalsIgnoreCase("editPond")?"Update Pond":"Add Pond");
        setEvents();
        // setEvents has already run, so the postal_code that setPondDataToUpdate puts into the zip
        // field fires the zip watcher. A six-character code therefore starts a post-office lookup
        // for the stored pond.
        if (isEditOrAddPond.equalsIgnoreCase("editPond")) {
            try {
                // The pond to edit comes from a static field on ExistingFarmer, which must be set
                // before this screen opens in edit mode.
                selectedPond = ExistingFarmer.selectedPond;
                Log.e("selectedPond", selectedPond.toString());
                setPondDataToUpdate();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public void initViews(){
        tankName=findViewById(R.id.tankName);
        zip_code=findViewById(R.id.zip_code);
        zip_code_villages_list_parent = findViewById(R.id.zip_code_villages_list_parent);
        zip_code_villages_list=findViewById(R.id.zip_code_villages_list);
        scan_barcode_bs = findViewById(R.id.scan_barcode_bs);
        barcode_scan_layout = findViewById(R.id.barcode_scan_layout);
        enterBarcode = findViewById(R.id.barcode);
        pond_size=findViewById(R.id.pond_size);
        add_pond=findViewById(R.id.add_pond);
        toolbar=findViewById(R.id.toolbar);
        farmer_name = findViewById(R.id.farmer_name);
        addrees_layout = findViewById(R.id.add_address_layout);
        village=findViewById(R.id.village);
        mandal=findViewById(R.id.mandal);
        taluk=findViewById(R.id.taluk);
        district=findViewById(R.id.district);
        city=findViewById(R.id.city);
        state=findViewById(R.id.state);
        if(isEditOrAddPond.equalsIgnoreCase("editPond")){
            // In edit mode, the farmer's name is copied from ExistingFarmer's static customer_name
            // view.
            farmer_name.setText("Farmer: "+ExistingFarmer.customer_name.getText().toString() );
            farmer_name.setVisibility(View.VISIBLE);
        }
        else {
            farmer_name.setVisibility(View.GONE);
            farmer_name.setText("");
        }
        vitamin_deficiency_list = findViewById(R.id.vitamin_deficiency_list);
        add_pond.setText(isEditOrAddPond.equalsIgnoreCase("editPond")?"Update Pond":"Add Pond");
    }
    public void initToolBar(String title){
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        // Making the toolbar the action bar means the up arrow enabled below reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    public void setEvents(){
        add_pond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through validation first. Only a fully valid form starts the
                // geo-location request.
                checkValidations();
            }
        });
        //-----------------------------Scan barcode Events---------------------------------//
        if(!isEditOrAddPond.equalsIgnoreCase("editPond")) {
        barcode_scan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(PondActivity.this);
                integrator.initiateScan();
            }
        });
        }
        else{
            scan_barcode_bs.setEnabled(false);
            enterBarcode.setVisibility(View.GONE);
            scan_barcode_bs.setTextColor(getResources().getColor(R.color.gray_light));
        }
        zip_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup fires each time the trimmed text is exactly 6 characters, whether
                // typed or set from code. Clearing the field starts no lookup.
                if(zip_code.getText().toString().trim().length()==6){
                    getAddressBasedOnPincode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        enterBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A code counts only at 17 trimmed characters. It is then shown in the label, kept
                // for pond_code and checked on the server. Any other length blanks the label, so
                // validation fails until a full code is entered.
                if(enterBarcode.getText().toString().trim().length()==17){
                    scan_barcode_bs.setText(enterBarcode.getText().toString().trim());
                    scanedBarCodeOrEnterBarcode = enterBarcode.getText().toString().trim();
                    checkBarcode(enterBarcode.getText().toString());
                }
                else {
                    scan_barcode_bs.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Fields are checked top to bottom, and only the first failure is shown as an alert. A valid
     * form starts the save chain with a geo-location body.
     */
    public void checkValidations(){
        // If the lookup returned no post offices, the address is taken from the free-text fields,
        // with the city field sent as region.
        if(postalList.isEmpty()){
            Log.e("checking","isempty");
            if(tankName.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Tank Name.");
            }
            else if(pond_size.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Pond Size.");
            }
            else if(zip_code.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Zip Code.");
            }
            else if(zip_code.getText().toString().trim().length()!=6){
                utility.showAlert(PondActivity.this,"Enter valid zip code.");
            }
            else if(village.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Village Name.");
            }
            else if(city.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter City Name.");
            }
            else if(state.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter State Name.");
            }
            else if (scan_barcode_bs.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Scan Bar Code Or Enter Bar Code.");
            }
            else {
                try {
                    JSONObject geoLocationObj = new JSONObject();
                    geoLocationObj.put("village",village.getText().toString());
                    geoLocationObj.put("taluk",taluk.getText().toString());
                    geoLocationObj.put("region",city.getText().toString());
                    geoLocationObj.put("mandal",mandal.getText().toString());
                    geoLocationObj.put("district",district.getText().toString());
                    geoLocationObj.put("state",state.getText().toString());
                    geoLocationObj.put("country","India");
                    // Length 6 was checked above, so the text is parsed as six characters; for
                    // example, "500081" becomes the number 500081 in the body.
                    geoLocationObj.put("postal_code",Integer.parseInt(zip_code.getText().toString()));
                    if(isEditOrAddPond.equalsIgnoreCase("editPond")){
                        // An update reuses the id of the pond's existing geo-location, so that
                        // record is changed rather than a new one created.
                        geoLocationObj.put("id",selectedPond.getJSONObject("geo_location").getInt("id"));
                        Log.e("updateGeloloaction",""+selectedPond.getJSONObject("geo_location").getInt("id"));
                        updateGeolocation(geoLocationObj);
                    }
                    else {
                        addGeolocation(geoLocationObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // With post offices loaded, the address comes from the selected spinner entry instead
            // of the free-text fields.
            if(tankName.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Tank Name.");
            }
            else if(pond_size.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Pond Size.");
            }
            else if(zip_code.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Enter Zip Code.");
            }
            else if(zip_code.getText().toString().trim().length()!=6){
                utility.showAlert(PondActivity.this,"Enter valid zip code.");
            }
            else if(zip_code_villages_list.getSelectedItemPosition()==0){
                utility.showAlert(PondActivity.this,"Select Village.");
            }
            else if (scan_barcode_bs.getText().toString().trim().length()==0){
                utility.showAlert(PondActivity.this,"Scan Bar Code Or Enter Bar Code.");
            }
            else {
                try {
                    JSONObject geoLocationObj = new JSONObject();
                    // villageNames has the placeholder at index 0 and postalList does not, hence
                    // the -1 below. For example, spinner position 3 reads villageNames[3] and
                    // postalList[2].
                    geoLocationObj.put("village",villageNames.get(zip_code_villages_list.getSelectedItemPosition()));
                    geoLocationObj.put("taluk",postalList.get(zip_code_villages_list.getSelectedItemPosition()-1).getString("taluk"));
                    geoLocationObj.put("circle", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("circle_name"));
                    geoLocationObj.put("division", postalList.get(zip_code_villages_list.getSelectedItemPosition() - 1).getString("division_name"));
                    geoLocationObj.put("region",postalList.get(zip_code_villages_list.getSelectedItemPosition()-1).getString("region_name"));
                    // mandal is filled from the same taluk value that is sent as taluk.
                    geoLocationObj.put("mandal",postalList.get(zip_code_villages_list.getSelectedItemPosition()-1).getString("taluk"));
                    geoLocationObj.put("district",postalList.get(zip_code_villages_list.getSelectedItemPosition()-1).getString("district"));
                    geoLocationObj.put("state",postalList.get(zip_code_villages_list.getSelectedItemPosition()-1).getString("state_name"));
                    geoLocationObj.put("country","India");
                    geoLocationObj.put("postal_code",Integer.parseInt(zip_code.getText().toString()));
                    if(isEditOrAddPond.equalsIgnoreCase("editPond")){
                        geoLocationObj.put("id",selectedPond.getJSONObject("geo_location").getInt("id"));
                        updateGeolocation(geoLocationObj);
                    }
                    else {
                        addGeolocation(geoLocationObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Second step of an edit. It sends the pond body through putData to Constants.updateTank. On
     * statusCode 200 it opens the success dialog with the id that utility.parseJsonObj reads from
     * the reply.
     */
    public void callUpdatePondService(JSONObject pondObj) throws Exception{
        CommonRestService.putData(PondActivity.this, (PondActivity.this), new DataTranspoter() {
            @Override
            public void transport(String result) {
                try {
                    Log.e("updatePond",result);
                    if(new  JSONObject(result).getInt("statusCode")==200){
                     JSONObject obj = utility.parseJsonObj(result);
                        showConfirmationDialog(obj.getInt("id"));
                    }
                    else {
                        // Any status other than 200 is reported as a server timeout, whatever the
                        // actual code. Error replies reach transportError, which does nothing
                        // here.
                        utility.showAlert(PondActivity.this,"Server timeout.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String result) {

            }
        }, pondObj, Constants.updateTank);
    }
    /**
     * Second step of an add. It sends the pond body through CommonRestService.getData to
     * Constants.addTank. A 200 reply opens the success dialog with the new pond's id.
     */
    public void callAddPondService(JSONObject pondObj) throws Exception{
        CommonRestService.getData(PondActivity.this, (PondActivity.this), new DataTranspoter() {
            @Override
            public void transport(String result) {
                try {
                    Log.e("pondSucess",result);
                    JSONObject res = new JSONObject(result);
                    if(res.getInt("statusCode")==200){
                        JSONObject obj = utility.parseJsonObj(result);
                        showConfirmationDialog(obj.getInt("id"));
                    }
                    else {
                        utility.showAlert(PondActivity.this,"Server timeout.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String result) {

            }
        }, pondObj, Constants.addTank);
    }
    public void checkBarcode(String barcode){
        // The path joins Constants.ValidateBarCode, the userId stored under "userData" and the
        // code. For example, for user 42 it ends with /42/barcode/ followed by the 17 characters.
        String url = Constants.ValidateBarCode + "/" + new utility(this).getData("userId", "userData") + "/barcode/" + barcode;
        try {
            CommonRestService.sendData(PondActivity.this, (PondActivity.this), new DataTranspoter() {
                @Override
                public void transport(String result) {

                }

                @Override
                public void transportError(String result) {
                    // Status 409 means the code is invalid or unassigned, and 422 means it is
                    // already used. Both clear the label and the entry field, so the code cannot
                    // pass validation. Other error codes leave the code in place.
                    try {
                        JSONObject respObj = new JSONObject(result);
                        if(respObj.getInt("statusCode")==409){
                            scan_barcode_bs.setText("");
                            enterBarcode.setText("");
                            utility.showAlert(PondActivity.this,"Barcode Invalid/Not assigned");
                        }
                        else if(new JSONObject(result).getInt("statusCode")==422){
                            scan_barcode_bs.setText("");
                            enterBarcode.setText("");
                            utility.showAlert(PondActivity.this,"Barcode already used");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen without saving.
        if(menuItem.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Sends the zip code to Constants.postalUrl and rebuilds the village spinner from the post
     * offices in the reply.
     */
    public void getAddressBasedOnPincode(){
        try {
            JSONObject reqObj=new JSONObject();
            reqObj.put("pincode",zip_code.getText().toString());
            CommonRestService.getData(this, this, new DataTranspoter() {
                @Override
                public void transport(String result) throws JSONException {
                    try {
                        postOfficeList= utility.parseResponse(result);
                        // Both lists are cleared first, so offices from an earlier zip code never
                        // mix with the new ones.
                        villageNames.clear();
                        postalList.clear();
                        villageNames.add("Select Village");
                        if(postOfficeList.length()>0){
                            for(int i = 0;i<=postOfficeList.length()-1;i++){
                                JSONObject officeObj = postOfficeList.getJSONObject(i);
                                villageNames.add(officeObj.getString("office_name"));
                                postalList.add(officeObj);
                            }
                            // The adapter is built on villageNames, so spinner positions match
                            // that list's indices.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PondActivity.this, android.R.layout.simple_spinner_item, villageNames);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            zip_code_villages_list.setAdapter(dataAdapter);
                            zip_code_villages_list_parent.setVisibility(View.VISIBLE);
                            // In edit mode, the stored village is preselected, and the free-text
                            // address is cleared and hidden, because checkValidations will now
                            // read the spinner branch.
                            if(isEditOrAddPond.equalsIgnoreCase("editPond")){
                                zip_code_villages_list.setSelection(villageNames.indexOf(selectedPond.getJSONObject("geo_location").getString("village")));
                                addrees_layout.setVisibility(View.GONE);
                                village.setText("");
                                taluk.setText("");
                                mandal.setText("");
                                district.setText("");
                                city.setText("");
                                state.setText("");
                            }
                            else if(isEditOrAddPond.equalsIgnoreCase("addPond")){
                                // In add mode, the free-text address is simply hidden while the
                                // spinner is in use.
                                addrees_layout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            // Clearing the zip field fires its watcher with length 0, which starts
                            // no new lookup.
                            zip_code.setText("");
                            zip_code_villages_list_parent.setVisibility(View.GONE);
                            utility.showAlert(PondActivity.this,"Data not available with this zip code.");
                        }

                    }
                    catch (Exception ex){
                        // A reply that fails to parse gets the same handling as an empty office
                        // list.
                        zip_code.setText("");
                        zip_code_villages_list_parent.setVisibility(View.GONE);
                        utility.showAlert(PondActivity.this,"Data not available with this zip code.");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void transportError(String result) {
                    Log.e("pincodeFail",result);
                    // The previous pincode's post offices no longer apply to this zip code.
                    postalList.clear();
                    zip_code_villages_list_parent.setVisibility(View.GONE);
                    // The free-text address fields become the source for checkValidations again.
                    addrees_layout.setVisibility(View.VISIBLE);
                    utility.showAlert(PondActivity.this,"Data not available with this zip code.");
                }
            }, reqObj, Constants.postalUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * First step of an add. It sends the geo-location body to Constants.addGeoLocation. On
     * statusCode 200 it builds the pond body from the form, the barcode, the "farmerId" extra (-1
     * when absent), the new geo-location id and the current coordinates, then passes that body to
     * callAddPondService.
     */
    public void addGeolocation(JSONObject geoLocationObj) throws JSONException {
        CommonRestService.getData(PondActivity.this, (PondActivity.this), new DataTranspoter() {
            @Override
            public void transport(String result) {
                Log.e("AddGeolocation",geoLocationObj.toString());
                Log.e("geolocationsucess",result);
                try {
                    if(new  JSONObject(result).getInt("statusCode")==200){
                        JSONObject obj = new JSONObject();
                        obj.put("name",tankName.getText().toString());
                        obj.put("pond_size",pond_size.getText().toString());
                        obj.put("pond_code", scanedBarCodeOrEnterBarcode);
                        obj.put("enduser_id",getIntent().getIntExtra("farmerId",-1));
                        // The new geo-location id is read through utility.parseJsonObj from the
                        // reply.
                        JSONObject geoRespObj = utility.parseJsonObj(result);
                        obj.put("geo_location_id",geoRespObj.getInt("id"));
                        obj.put("latitude",pondLatitude);
                        obj.put("longitude",pondLongitude);
                        callAddPondService(obj);
                        Log.e("pondObj",obj.toString());
                    }
                    else {
                        utility.showAlert(PondActivity.this,"Server Timeout.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String result) {

            }
        },geoLocationObj, Constants.addGeoLocation);
    }
    /**
     * First step of an edit. It puts the geo-location, including its existing id, to
     * Constants.updateGeoLocation. On 200 it sends the name, size, coordinates and the pond's own
     * id to callUpdatePondService. pond_code is not part of the update body.
     */
    public void updateGeolocation(JSONObject geoLoactionObj)throws JSONException{
        String url =Constants.updateGeoLocation;
        CommonRestService.putData(PondActivity.this, (PondActivity.this), new DataTranspoter() {
            @Override
            public void transport(String result) {
                try {
                    if(new  JSONObject(result).getInt("statusCode")==200){
                        JSONObject obj = new JSONObject();
                        obj.put("name",tankName.getText().toString());
                        obj.put("pond_size",pond_size.getText().toString());
                        obj.put("latitude",pondLatitude);
                        obj.put("longitude",pondLongitude);
                        obj.put("id",selectedPond.getInt("id"));
                        callUpdatePondService(obj);
                    }
                    else {
                        utility.showAlert(PondActivity.this,"Server Timeout.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void transportError(String result) {

            }
        },geoLoactionObj,url);
    }
    /*...............................................Barcode-Scan.........................................................*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null for results that are not its own, and those are passed to
        // the superclass.
        IntentResult result =IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Barcode Scan Cancelled", Toast.LENGTH_LONG).show();
            } else {
                // The label is set before enterBarcode, and enterBarcode's watcher then runs. A
                // code whose trimmed length is not 17 is blanked from the label again. A
                // 17-character code is also checked by the watcher, in addition to the call below.
                scanedBarCodeOrEnterBarcode=result.getContents();
                scan_barcode_bs.setText(""+ scanedBarCodeOrEnterBarcode);
                enterBarcode.setText(scanedBarCodeOrEnterBarcode);
                checkBarcode(scanedBarCodeOrEnterBarcode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /*...............................................Init Vitamin Deficiency List......................................................*/
    public void initVitaminDeficiencyList() throws JSONException {
        CommonRestService.sendData(PondActivity.this, PondActivity.this, new DataTranspoter() {
            @Override
            public void transport(String result) {
                JSONArray vitamanArrayList = utility.parseResponse(result);
                // An entry that fails to parse is skipped on its own. The list is appended to
                // without clearing, so each call adds its entries after any already held.
                for(int i =0 ;i<=vitamanArrayList.length()-1;i++){
                    try {
                        JSONObject vitaminObj = vitamanArrayList.getJSONObject(i);
                        vitaminDeficiencyArrayList.add(new VitaminDeficiencyModel(vitaminObj.getInt("id"),vitaminObj.getString("name")));
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(PondActivity.this, LinearLayoutManager.VERTICAL,false);
                vitamin_deficiency_list.setLayoutManager(layoutManager);
                VitaminDeficiencyAdapter vitaminDeficiencyAdapter  = new VitaminDeficiencyAdapter(PondActivity.this,vitaminDeficiencyArrayList);
                vitamin_deficiency_list.setAdapter(vitaminDeficiencyAdapter);
                vitamin_deficiency_list.getRecycledViewPool().clear();
                vitaminDeficiencyAdapter.notifyDataSetChanged();

            }

            @Override
            public void transportError(String result) {

            }
        }, Constants.getAllDeficiencies);
    }
    /*...............................................Add Selected Deficiency to Pond.........................................................*/
    public void addPondDeficiencies(int pondId) throws JSONException {
        // Sends {"deficiencies": selectedDeficienciesList} to Constants.addTankDeficiencies. On
        // 200 it shows the dialog for the pondId passed in, not for an id from the reply.
        CommonRestService.getData(PondActivity.this, PondActivity.this, new DataTranspoter() {
            @Override
            public void transport(String result) {
                try {
                    JSONObject respObj = new JSONObject(result);
                    if(respObj.getInt("statusCode")==200){
                        showConfirmationDialog(pondId);
                    }
                   else {
                        utility.showAlert(PondActivity.this,"Server timeout.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String result) {

            }
        }, new JSONObject().put("deficiencies",selectedDeficienciesList),Constants.addTankDeficiencies);
    }
    /*...............................................Show Success Dialog.........................................................*/
    public void showConfirmationDialog(int pondId){
        // Shows the success message for the current mode. OK sets
        // ExistingFarmer.pondOrCultureAddOrEditStatus to "pond" for the screen being returned to,
        // then closes this one.
        final Dialog confirmationDialog = new Dialog(PondActivity.this,R.style.Theme_Dialog);
        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationDialog.setContentView(R.layout.confirmation_dialog);
        TextView dialogMessage = confirmationDialog.findViewById(R.id.dialog_label);
        if(isEditOrAddPond.equalsIgnoreCase("editPond")){
            dialogMessage.setText("Pond Updated \n Successfully");
        }
        else {
            dialogMessage.setText("Pond Added \n Successfully");
        }
        Button ok=confirmationDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExistingFarmer.pondOrCultureAddOrEditStatus = "pond";
                confirmationDialog.dismiss();
                PondActivity.this.finish();
            }
        });
        // The launching intent must carry a "for" extra. When it is "newFarmer", a second button
        // hands pondId to PondCultureActivity in addCulture mode and closes this screen.
        if(getIntent().getStringExtra("for").equalsIgnoreCase("newFarmer")) {
            Button gotToNext = confirmationDialog.findViewById(R.id.goto_next);
            gotToNext.setText("Add Pond Culture");
            gotToNext.setVisibility(View.VISIBLE);
            gotToNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmationDialog.dismiss();
                    startActivity(new Intent(PondActivity.this, PondCultureActivity.class).putExtra("pondId", pondId).putExtra("for", "newFarmer").putExtra("is", "addCulture"));
                    PondActivity.this.finish();
                }
            });
        }
        confirmationDialog.show();
    }
    /*...............................................Set Pond Data To Update.........................................................*/
    public void setPondDataToUpdate() throws JSONException {
        tankName.setText(selectedPond.getString("name"));
        // Only the label gets the stored code. That is enough for validation, because the update
        // body carries no pond_code.
        scan_barcode_bs.setText(selectedPond.getString("pond_code"));
        pond_size.setText(selectedPond.getString("pond_size"));
        zip_code.setText(selectedPond.getJSONObject("geo_location").getString("postal_code"));
        village.setText(selectedPond.getJSONObject("geo_location").getString("village"));
        taluk.setText(selectedPond.getJSONObject("geo_location").getString("taluk"));
        mandal.setText(selectedPond.getJSONObject("geo_location").getString("mandal"));
        district.setText(selectedPond.getJSONObject("geo_location").getString("district"));
        city.setText(selectedPond.getJSONObject("geo_location").getString("region"));
        state.setText(selectedPond.getJSONObject("geo_location").getString("state"));
    }
    /**
     * Asks RxLocation for updates only when the GPS provider is enabled. With GPS off, the
     * coordinates stay 0.
     */
    public void getCurrentLatLongs(){
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps_enabled) {
            // firstElement takes a single location and then ends the subscription, so later
            // movement is not tracked.
            RxLocation.locationUpdates(this, LocationRequest.create()).firstElement().subscribe(new Consumer<Location>() {
                @Override
                public void accept(Location location) throws Exception {
                    pondLatitude = location.getLatitude();
                    pondLongitude = location.getLongitude();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request only shows its message, and the coordinate fields keep
                    // their current values.
                    Toast.makeText(PondActivity.this, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
