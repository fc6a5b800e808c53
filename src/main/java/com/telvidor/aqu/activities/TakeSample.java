/*
 * Lets the user pick a pond to sample and opens ExistingFarmer with that pond's details as intent
 * extras. A pond can be found by typing a pond name, which searches within the selected farm site.
 * It can also be found by typing a barcode and choosing a suggestion or pressing Next, or by
 * scanning a barcode with the ZXing IntentIntegrator. Startup reads stored user data and fills the
 * site spinner; for a Provider Technician this happens only after a farm is chosen in a second
 * spinner. Pond search results are kept in the shared static
 * MainActivity.searchPondDataListSTATIC, in the same order as the suggestion rows, and the string
 * flags currentServiceCall and currentServiceCallStatus tell the response handlers which request
 * they are answering.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.CustomListAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.ProviderTechModels.FarmsListCountModel.FarmsListDetails;
import com.telvidor.aqu.models.SearchPondModel.SearchPondDatum;
import com.telvidor.aqu.models.VillageNamesModelFarmDash.VillagesResponse;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DataTranspoter so CommonRestService can hand the barcode suggestion answers started
 * by barcodeFilterServiceCall back to transport or transportError; the Retrofit calls further down
 * use their own callbacks instead.
 */
public class TakeSample extends AppCompatActivity implements DataTranspoter {


    ImageView backArrow,serach,keyboard;
    Toolbar toolbar;
    TextView heading;
    RelativeLayout scan_barcode_layout, parent,farmsite_layout,farm_layout;
    TextView scan_barcode;
    Button next_button;
    /**
     * Parallel lists: index k of mobileNumbers (a pond number) and index k of customerNames (an
     * end user's full name) describe the same suggestion row in CustomListAdapter, and
     * customerInfo holds that record's raw JSON at the same index. reponseParser clears and
     * refills all three together.
     */
    List<String> mobileNumbers = new ArrayList<String>();
    ArrayList<String> customerNames=new ArrayList<>();
    ArrayList customerInfo=new ArrayList();
    RadioButton existing_customer_radio, add_new_user;
    AutoCompleteTextView customer_autocomplete,type_barcode;
    CustomListAdapter customListAdapter;
    RadioGroup customer_type_group;
    /**
     * Once a request has been made, currentServiceCall is "farmerName" or "barcode" and picks the
     * branch in reponseParser. currentServiceCallStatus becomes "barcode" on every barcode
     * keystroke and "ScanBarCode" after a scan; only the latter makes reponseParser open
     * ExistingFarmer without waiting for a click.
     */
    String currentServiceCall=null,CultureTypeTempId,scanedBarCode,currentServiceCallStatus,personType;
    /**
     * businessId starts as the stored value and, for a Provider Technician, is replaced by the
     * farm chosen in farmSpinner. farmSiteId stays null until a site is selected or VillagesData
     * presets the first one, and it is sent with every pond-name search.
     */
    String businessId,farmSiteId,token,refreshtoken,tempPondCultId;
    ArrayAdapter<String> arrayAdapter;
    String[] customerNamesarr;
    Spinner farmSpinner;
    Spinner farmSiteSpinner;
    public static int screenStatus=0;
    ArrayList selectedFarmSiteNames = new ArrayList();
    ArrayList selectedFarmSiteIds = new ArrayList();
    APIInterface apiInterface;
    String specialCharacters=" !#$%&'()*+,-./:;<=>?@[]^_`{|}";
    /**
     * Static, so it outlives this activity and is reachable from other screens; onStart clears it
     * each time this screen becomes visible.
     */
    public static ArrayList selectedDeficienciesIds=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_take_sample);
        // The new instance is not kept; later code reaches the dialog only through the static
        // progressShow and progressDismiss methods.
        new ProgressSpinnerDialog(this, "Loading..", false);

        // Each utility instance reads from the "userData" store by key. The token pair is sent
        // with every Retrofit request below, and personType decides which spinners are shown and
        // which pond endpoints are called.
        businessId= new utility(this).getData("businessId","userData");
        token= new utility(this).getData("token","userData");
        refreshtoken= new utility(this).getData("refreshtoken","userData");
        // One Retrofit interface, created here, serves every network call in this class except the
        // CommonRestService barcode requests.
        apiInterface = APIClient.getClient(TakeSample.this).create(APIInterface.class);
        personType= new utility(TakeSample.this).getData("LoginPersonType","userData");
        // Order matters: initToolBar and initEvents use the views that initViews looks up, and
        // initEvents also starts the first network load, which needs apiInterface, the tokens and
        // personType set above.
        initViews();
        initToolBar();
        initEvents();
    }

    public void initViews(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        heading = (TextView)findViewById(R.id.heading);
        backArrow = (ImageView)findViewById(R.id.backArrow);
        serach = (ImageView)findViewById(R.id.serach);
        keyboard = (ImageView)findViewById(R.id.keyboard);
        customer_type_group = (RadioGroup) findViewById(R.id.customer_type_group);
        existing_customer_radio = (RadioButton) findViewById(R.id.existing_customer_radio);
        add_new_user = (RadioButton) findViewById(R.id.add_new_user);
        customer_autocomplete = (AutoCompleteTextView) findViewById(R.id.customer_autocomplete);
        next_button = (Button) findViewById(R.id.next);
        type_barcode = (AutoCompleteTextView) findViewById(R.id.type_barcode);
        scan_barcode_layout = (RelativeLayout) findViewById(R.id.scan_barcode_layout);
        parent = (RelativeLayout) findViewById(R.id.parent);
        scan_barcode = (TextView) findViewById(R.id.scan_barcode);
        farmSpinner=findViewById(R.id.farmSpinner);
        farmSiteSpinner=findViewById(R.id.farmSiteSpinner);
        farm_layout=findViewById(R.id.farm_layout);
        farmsite_layout=findViewById(R.id.farmsite_layout);

    }

    /**
     * Rebuilds the suggestion adapter from the current mobileNumbers and customerNames lists and
     * attaches it to the given field. The shared onItemClickListener is attached at the same time,
     * so clicking any of these rows runs a barcode lookup; called on customer_autocomplete it
     * would replace the pond click listener set in initEvents.
     */
    public void initListAdapter(AutoCompleteTextView customer_autocomplete1){
      customListAdapter = new CustomListAdapter(TakeSample.this, R.layout.auto_complete_list_item, mobileNumbers, customerNames);
        customer_autocomplete1.setAdapter(customListAdapter);
      customListAdapter.notifyDataSetChanged();

        customer_autocomplete1.setOnItemClickListener(onItemClickListener);
    }

    public void initToolBar(){
        // The heading is fixed text, and the back arrow only finishes this activity.
        heading.setText("Take Sample");
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             finish();
            }
        });

    }



    /**
     * Wires every control listener and then starts exactly one farm or site load, chosen by
     * personType. It must therefore run after initViews and after personType has been read.
     */
    public void initEvents(){

        add_new_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An endUserId of -1 together with "as" set to "addFarmer" is what this screen
                // sends when no existing farmer is involved.
                Intent newFarmerActivityIntent = new Intent(TakeSample.this, NewFarmerActivty.class).putExtra("as","addFarmer").putExtra("endUserId",-1);
                startActivity(newFarmerActivityIntent);
            }
        });

        existing_customer_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        customer_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text, such as that produced by the setText("") just below, sends nothing.
                // A lone "." is rejected and cleared, which calls this watcher again with empty
                // text, so no request follows; ".a" or "a." still searches.
                if (charSequence.length()>0) {
                    if (charSequence.length() == 1 && charSequence.toString().equalsIgnoreCase(".")) {
                       utility.showSnak(parent,"Enter valid pond name");
                       customer_autocomplete.setText("");

                  }else if( Login.loginPersonType.equalsIgnoreCase("Provider Technician") && farmSpinner.getSelectedItemPosition()==0){
                        // Position 0 of farmSpinner is the "Select Farm" placeholder added in
                        // GetListOfFarmsProvider, so a provider who has not chosen a farm gets a
                        // snack and no request is sent.
                        utility.showSnak(parent,"Please select a farm" );
                  }
                    else {

                        // Each keystroke with non-empty text sends a new request carrying the
                        // whole current text, for example "po" right after "p"; GetPondsFarmsite
                        // scopes it to the farmSiteId chosen in the site spinner.
                        farmerNameFilterServiceCall(charSequence + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Barcode field watcher; its suggestions come back through transport and are shown by
        // reponseParser with CustomListAdapter.
        type_barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The status is set to "barcode" on every change, so a typed code never triggers
                // the automatic jump that reponseParser keeps for scans.
                currentServiceCallStatus="barcode";

                // Requests start at two characters: "A" sends nothing, "AB" asks for barcodes
                // matching "AB", and each further character sends another request.
                if ((charSequence.toString().length() >=2)) {
                    Log.e("barcodenow", "" + charSequence);
                    barcodeFilterServiceCall("" + charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next uses whatever text is in the barcode field, whether or not a suggestion was
                // chosen.
                callBarcodeSevice(type_barcode.getText().toString());
            }
        });

        scan_barcode_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the ZXing scanner; the scanned text comes back through onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(TakeSample.this);
                intentIntegrator.initiateScan();
            }
        });




        // A Provider Technician chooses a farm first, so GetListOfFarmsProvider fills farmSpinner
        // and the site spinner is filled only once a farm is picked. Any other type sees only the
        // site spinner, which VillagesData fills for the stored business. The farm listener hides
        // the site row again whenever its placeholder is selected.
        if(personType.equalsIgnoreCase("Provider Technician")){
            farm_layout.setVisibility(View.VISIBLE);
            farmsite_layout.setVisibility(View.VISIBLE);
            GetListOfFarmsProvider();
        }else {
            farm_layout.setVisibility(View.GONE);
            farmsite_layout.setVisibility(View.VISIBLE);
            VillagesData();
        }


        // Pond-name suggestion click. i is used as an index into
        // MainActivity.searchPondDataListSTATIC, which GetPondsFarmsite fills in the same order as
        // the names array it shows.
        customer_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    Log.e("selected pos",i+"--");

                currentServiceCall.equalsIgnoreCase("barcode");

                Intent  farmerInfoIntent=new Intent(TakeSample.this,ExistingFarmer.class);

                // The pond's site id is stored under "farmSiteId" for later screens, with "0"
                // written when the pond has none.
                if( MainActivity.searchPondDataListSTATIC.get(i).getFarmSiteId() != null) {
                    new utility(TakeSample.this).setData("farmSiteId", "" + MainActivity.searchPondDataListSTATIC.get(i).getFarmSiteId(), "userData");
                    Log.e("farmSiteId", "" + MainActivity.searchPondDataListSTATIC.get(i).getFarmSiteId());
                }
                else{
                    new utility(TakeSample.this).setData("farmSiteId", "" + "0", "userData");
                }

                Log.e("culture size",MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().size()+"---?");
                // A one-element list holding only the chosen pond; below, it replaces the shared
                // static list so the next screen sees just this pond.
                List<SearchPondDatum> searchPondDataList=new ArrayList<>();
                searchPondDataList.add(MainActivity.searchPondDataListSTATIC.get(i));

                String cultureId,speciesTypeId;
                // For a preparatory pond the culture fields become "NA" and the culture list is
                // never read. Otherwise get(0) reads the first culture entry; a pond without one is
                // refused, as the scan path does.
                boolean preparatory=MainActivity.searchPondDataListSTATIC.get(i).isPreparatory();
                if (!preparatory && MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().size() == 0) {
                    utility.showSnak(parent, "No culture is available for selected pond.");
                    return;
                }

                // CultureTypeTempId holds the culture category id and is later copied into
                // tempPondCultId; cultureId and speciesTypeId come from the same first culture
                // entry.
                CultureTypeTempId =preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0).getCultureCategoryId();
                cultureId=preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0).getId();
                speciesTypeId=preparatory ? "NA": ""+MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0).getSpeciesTypeId();



                Log.e("cultureId",cultureId+"-=");
                Log.e("pondId",MainActivity.searchPondDataListSTATIC.get(i).getId()+"-=");

                // The ""+ prefix turns each value into text, so a null field arrives as the string
                // "null" rather than as a missing extra. For example, a pond whose getFarmSiteId()
                // is null, which the check above allows, gets siteId "null".
                farmerInfoIntent.putExtra("preparatory",MainActivity.searchPondDataListSTATIC.get(i).isPreparatory());
                farmerInfoIntent.putExtra("pondName",""+MainActivity.searchPondDataListSTATIC.get(i).getName());
                farmerInfoIntent.putExtra("pondId",""+MainActivity.searchPondDataListSTATIC.get(i).getId());
                farmerInfoIntent.putExtra("siteId",""+MainActivity.searchPondDataListSTATIC.get(i).getFarmSiteId());
                farmerInfoIntent.putExtra("species_type_id",""+speciesTypeId);
                farmerInfoIntent.putExtra("pondCultureType",preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0).getCultureCategory().getName());
                farmerInfoIntent.putExtra("pondBarcode",""+MainActivity.searchPondDataListSTATIC.get(i).getPondCode());
                farmerInfoIntent.putExtra("pondSectionId",""+MainActivity.searchPondDataListSTATIC.get(i).getSectionId());
                farmerInfoIntent.putExtra("startDate",""+""+(preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(i).getPondCultureData().get(0).getStartDate())+"");
                farmerInfoIntent.putExtra("pondCulturetypeId",preparatory ? "NA": ""+CultureTypeTempId);
                farmerInfoIntent.putExtra("pondCultureId",cultureId);

                tempPondCultId=CultureTypeTempId;
                // clear() empties the old list object in place before the field is pointed at the
                // new one-element list, so any other holder of the old reference also sees it
                // empty.
                MainActivity. searchPondDataListSTATIC.clear();
                MainActivity.searchPondDataListSTATIC=searchPondDataList;

                startActivity(farmerInfoIntent);
            }
        });

        // Farm chosen (provider only). A position p above 0 maps to businessIds.get(p - 1) because
        // row 0 is the placeholder: with rows ["Select Farm", "Farm A", "Farm B"], picking "Farm
        // B" (p = 2) reads businessIds.get(1).
        farmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                if(position>0) {
                    // Old pond suggestions and the previous farm's site lists are cleared before
                    // the new sites are collected, so the names and ids stay index-aligned with
                    // the new spinner.
                    resetAutoCompleteAdapter();
                    selectedFarmSiteIds.clear();
                    selectedFarmSiteNames.clear();
                    farmsite_layout.setVisibility(View.VISIBLE);
                        businessId = businessIds.get(position - 1).toString();

                        // Keeps every site row whose business id matches the chosen one, ignoring
                        // case. Names and ids are added in the same order, so spinner position k
                        // maps to selectedFarmSiteIds.get(k).
                        for (int i = 0; i < farmsListDatumList.size(); i++) {
                            if (farmsListDatumList.get(i).getBusinessID().getId().equalsIgnoreCase(businessId)) {
                                selectedFarmSiteNames.add(farmsListDatumList.get(i).getFarmNameAtLocation());
                                selectedFarmSiteIds.add(farmsListDatumList.get(i).getId());
                            }

                        }


                        // getView and getDropDownView only restyle the row text: black, ellipsized
                        // at the end, centred in the drop-down and vertically centred in the
                        // closed spinner.
                        ArrayAdapter a = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, selectedFarmSiteNames) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView text = (TextView) view;
                                text.setGravity(Gravity.CENTER_VERTICAL);
                                text.setEllipsize(TextUtils.TruncateAt.END);
                                text.setTextColor(getResources().getColor(R.color.black));
                                return view;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView text = (TextView) view;
                                text.setTextSize(15);
                                text.setTextColor(getResources().getColor(R.color.black));
                                text.setGravity(Gravity.CENTER);
                                text.setEllipsize(TextUtils.TruncateAt.END);
                                return view;
                            }
                        };
                        a.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                        //Setting the ArrayAdapter data on the Spinner
                        farmSiteSpinner.setAdapter(a);
                    Log.e("farmSiteID", businessId+"    "+farmSiteId);
                    }



                else{
                    // Back on the placeholder: the site row is hidden, but farmSiteId and the site
                    // lists keep their last values.
                    farmsite_layout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Site chosen. The position is read against the list that filled the spinner:
        // selectedFarmSiteIds for a provider, villageDataList for everyone else. The static
        // Login.loginPersonType, not personType, decides which list is read.
        farmSiteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Suggestions from the previous site are dropped, so no row from another site is
                // left to click.
                resetAutoCompleteAdapter();
                if (Login.loginPersonType.equalsIgnoreCase("Provider Technician")) {
                    farmSiteId = selectedFarmSiteIds.get(i).toString();
                }
                else {
                    farmSiteId = villageDataList.get(i).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs each time the screen becomes visible, including on return from ExistingFarmer or
     * NewFarmerActivty. It clears the previous inputs and checks the existing-customer option
     * again.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The clear is wrapped so any exception is only printed and the resets below still run.
        try {
            selectedDeficienciesIds.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        existing_customer_radio.setChecked(true);
        if(scan_barcode!=null){
            scan_barcode.setText("");
        }

        if(customer_autocomplete!=null){
            customer_autocomplete.setText("");
            // Both focus gain and focus loss clear the field, because the boolean is ignored.
            // Clearing customer_autocomplete runs its watcher with empty text, which sends no
            // request.
            customer_autocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    customer_autocomplete.setText("");
                }
            });
        }

        if(type_barcode!=null){
            type_barcode.setText("");
            // Clearing this field runs its watcher as well: the status becomes "barcode" and, with
            // fewer than two characters, no request is sent.
            type_barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    type_barcode.setText("");
                }
            });
        }




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves like the back arrow.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

     /**
      * Pond-name search; its answer is handled by GetPondsFarmsite's own Retrofit callback, not by
      * transport.
      */
     public void farmerNameFilterServiceCall(String name){
        currentServiceCall="farmerName";
         GetPondsFarmsite(name);
     }

    public void barcodeFilterServiceCall(String barcode){
        currentServiceCall="barcode";
        // The URL joins barcodeBasedOnCustomer, the stored userId, "barcode" and the typed text
        // with "/": userId "42" and text "AB" give ".../42/barcode/AB". The text is appended
        // exactly as typed.
        String url=Constants.barcodeBasedOnCustomer+"/"+new utility(this).getData("userId","userData")+"/barcode/"+barcode;
        try {
            // This activity is passed as the context and as the DataTranspoter, so the answer
            // reaches transport and then reponseParser; a JSONException while sending is only
            // printed.
            CommonRestService.autoCompGet(this,TakeSample.this,this,url);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void transport(String responseString) {
        // Only the barcode suggestions (barcodeFilterServiceCall) answer here; a pond-name search
        // typed since then must not turn this answer into pond-name suggestions.
        currentServiceCall="barcode";
        reponseParser(responseString);
    }

    /**
     * Expects {"data": ...} whose "data" value, read as a string and parsed again, is an object
     * holding a "data" array of records; each record needs an "enduser" object and a non-empty
     * "pond" array.
     */
    public  void  reponseParser(String responseString){
        if (currentServiceCall.equalsIgnoreCase("farmerName")){
            initListAdapter(customer_autocomplete);

        }else if (currentServiceCall.equalsIgnoreCase("barcode")){
            try {
                JSONObject responseObject=new JSONObject(responseString);
                String data = responseObject.getString("data");
                JSONObject dataObject = new JSONObject(data);
                JSONArray mainDataArray = dataObject.getJSONArray("data");

                 // Old suggestions are dropped before the records are read, so the lists hold only
                 // this answer; with an empty array they stay empty and the adapter below shows
                 // nothing.
                 mobileNumbers.clear();
                 customerNames.clear();
                 customerInfo.clear();

                if (mainDataArray.length()<=0){
                    utility.showSnak(parent,"Barcode not found.Use existing barcode.");

                } else if ((currentServiceCallStatus != null || !currentServiceCallStatus.equalsIgnoreCase(null))
                        && currentServiceCallStatus.equalsIgnoreCase("ScanBarCode")) {
                    // Only after a scan (status "ScanBarCode") is the first record's full JSON
                    // sent as "userData" with type "barcode"; the loop below still runs and fills
                    // the suggestions.
                    Intent farmerInfoIntent=new Intent(TakeSample.this, ExistingFarmer.class);
                    farmerInfoIntent.putExtra("userData",mainDataArray.getJSONObject(0).toString()).putExtra("type", "barcode");
                    startActivity(farmerInfoIntent);

                }

                // One suggestion row per record: pond[0].number goes to mobileNumbers and
                // "first_name last_name" goes to customerNames. A record
                // {"enduser":{"first_name":"A","last_name":"B"},"pond":[{"number":"P7"}]} adds
                // "P7" and "A B". A record with no pond entry throws here; the catch below prints
                // it and initListAdapter is skipped.
                for (int i=0;i<=mainDataArray.length()-1;i++){
                    JSONObject endUserObject=mainDataArray.getJSONObject(i).getJSONObject("enduser");
                    JSONObject pondObject=mainDataArray.getJSONObject(i).getJSONArray("pond").getJSONObject(0);
                      customerInfo.add(mainDataArray.getJSONObject(i).toString());
                      mobileNumbers.add(pondObject.getString("number"));
                      customerNames.add(endUserObject.getString("first_name")+" "+endUserObject.getString("last_name"));
                }

                initListAdapter(type_barcode);

            }
            catch (JSONException e){
                e.printStackTrace();
            }

        }

    }


    /**
     * Suggestion click for the barcode list: the chosen barcode (the adapter's item) is looked up
     * the way a scanned one is, which opens ExistingFarmer with the pond's extras.
     */
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                GetPondsFromBarcode("" + adapterView.getItemAtPosition(i));

        }
    };

    /**
     * Lookup for the Next button, on the same {"data": [records]} answer as the typing path; a hit
     * looks up the first record's barcode the way a scanned one is, without showing suggestions.
     */
    public  void callBarcodeSevice(String barcode){
        try {
            currentServiceCall="barcode";
            String url=Constants.barcodeBasedOnCustomer+"/"+new utility(this).getData("userId","userData")+"/barcode/"+barcode;
            Log.e("barcodeUrl",url);
            // The answer goes to this anonymous DataTranspoter rather than to transport, so
            // reponseParser and the suggestion rows are bypassed, and an error reply is ignored.
            CommonRestService.autoCompGet(this, this, new DataTranspoter() {
                @Override
                public void transport(String responseString) {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        JSONArray mainDataArray = new JSONObject(response.getString("data")).getJSONArray("data");

                        // The shared suggestion lists are emptied but not refilled on this path.
                        mobileNumbers.clear();
                        customerNames.clear();
                        customerInfo.clear();

                        if (mainDataArray.length()<=0){
                            utility.showSnak(parent,"Barcode not found.Use existing barcode.");
                        }else {

                            // Only the first record's first pond number is looked up: a first
                            // record with "pond" [{"number":"P7"}] leads to
                            // GetPondsFromBarcode("P7"). Any parse failure is caught and only
                            // printed.
                            GetPondsFromBarcode(mainDataArray.getJSONObject(0).getJSONArray("pond").getJSONObject(0).getString("number"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void transportError(String errorMessgae) {

                }
            }, url);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Error replies for barcodeFilterServiceCall arrive here and are dropped, so the current
     * suggestions stay as they were.
     */
    @Override
    public void transportError(String str) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that do not belong to IntentIntegrator's
        // request, and those go to the superclass; null contents mean the user left the scanner
        // without a code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(TakeSample.this, "Barcode Scan Cancelled", Toast.LENGTH_LONG).show();
            } else {
                scanedBarCode=result.getContents();
                // A scan skips the suggestion request and looks the code up directly. The code
                // stays visible in scan_barcode until onStart clears it.
                currentServiceCallStatus = "ScanBarCode";
                scan_barcode.setText("" + scanedBarCode);
                GetPondsFromBarcode(scanedBarCode); }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Looks up ponds for one barcode and either opens ExistingFarmer for the first pond or
     * explains in a snack why it did not. The business id comes from the stored "userData" value,
     * not the businessId field, so a provider's farm choice does not change it.
     */
    private void GetPondsFromBarcode(String barcode) {
        if (new utility(TakeSample.this).isNetworkConnected()) {
            Call<List<SearchPondDatum>> Getponds;
            Log.e("ponddetails", barcode+"   "+new utility(TakeSample.this).getData("businessId","userData"));
            // Copies personType into the static Login.loginPersonType, which the pond-name watcher
            // and the site spinner read.
            Login.loginPersonType = personType;
            // Provider Technicians use the provider endpoint; Farmer and every other type use the
            // same farmer endpoint with identical arguments.
            if (personType.equalsIgnoreCase("Provider Technician")) {
                Getponds = apiInterface.doGetProviderPondsFromBarcode("" + barcode, "" + new utility(TakeSample.this).getData("businessId","userData"),
                        0, token, refreshtoken);

            } else if (personType.equalsIgnoreCase("Farmer")) {

                Getponds = apiInterface.doGetPondsFromBarcode("" + barcode, "" + new utility(TakeSample.this).getData("businessId","userData"),0, token, refreshtoken);

            } else {

                Getponds = apiInterface.doGetPondsFromBarcode("" + barcode, "" + new utility(TakeSample.this).getData("businessId","userData"),0, token, refreshtoken);

            }
            // Retrofit on Android delivers this callback on the main thread, which is why it can
            // show snacks and start activities directly.
            Getponds.enqueue(new Callback<List<SearchPondDatum>>() {
                @Override
                public void onResponse(Call<List<SearchPondDatum>> call, Response<List<SearchPondDatum>> response) {
                    // A 401 or 403 is ignored entirely: there is no snack, no navigation, and the
                    // static list is left untouched.
                    if (response.code() != 401 && response.code() != 403) {
                        // The shared static list is emptied first, so a reply with no ponds leaves
                        // it empty.
                        if (MainActivity.searchPondDataListSTATIC.size() > 0) {
                             MainActivity. searchPondDataListSTATIC.clear();
                        }
                        // Only index 0 of the response is used. An error reply has no body.
                        if (response.body() != null && response.body().size() > 0) {

                            MainActivity.searchPondDataListSTATIC = response.body();
                            if (MainActivity.searchPondDataListSTATIC.size() > 0) {
                                if( MainActivity.searchPondDataListSTATIC.get(0).getFarmSiteId() != null) {
                                    new utility(TakeSample.this).setData("farmSiteId", "" + MainActivity.searchPondDataListSTATIC.get(0).getFarmSiteId(), "userData");
                                    Log.e("farmSiteId", "" + MainActivity.searchPondDataListSTATIC.get(0).getFarmSiteId());
                                }
                                else{
                                    new utility(TakeSample.this).setData("farmSiteId", "" + "0", "userData");
                                }
                                String cultureId,speciesTypeId;
                                boolean preparatory=MainActivity.searchPondDataListSTATIC.get(0).isPreparatory();
                                 // The first pond decides what happens next. A preparatory pond
                                 // opens at once with "NA" culture extras; any other pond needs a
                                 // first culture entry with no end date. A pond whose first
                                 // culture has an end date gets "No culture is running for scanned
                                 // pond." and the screen stays where it is.
                                 if(!preparatory) {
                                     if(MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().size()>0) {

                                         // A null end date is what marks a culture as running
                                         // here.
                                         if (MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getEndDate()==null) {

                                             Intent farmerInfoIntent = new Intent(TakeSample.this, ExistingFarmer.class);

                                             CultureTypeTempId = preparatory ? "NA" : "" + MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getCultureCategoryId();
                                             cultureId = preparatory ? "NA" : "" + MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getId();
                                             speciesTypeId = preparatory ? "NA" : "" + MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getSpeciesTypeId();

                                             farmerInfoIntent.putExtra("preparatory", MainActivity.searchPondDataListSTATIC.get(0).isPreparatory());
                                             farmerInfoIntent.putExtra("pondName", "" + MainActivity.searchPondDataListSTATIC.get(0).getName());
                                             farmerInfoIntent.putExtra("pondId", "" + MainActivity.searchPondDataListSTATIC.get(0).getId());
                                             farmerInfoIntent.putExtra("siteId", "" + MainActivity.searchPondDataListSTATIC.get(0).getFarmSiteId());
                                             farmerInfoIntent.putExtra("species_type_id", "" + speciesTypeId);
                                             farmerInfoIntent.putExtra("pondCultureType", "" + (preparatory ? "NA" : "" + MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getCultureCategory().getName()));
                                             farmerInfoIntent.putExtra("pondBarcode", "" + MainActivity.searchPondDataListSTATIC.get(0).getPondCode());
                                             farmerInfoIntent.putExtra("pondSectionId", "" + MainActivity.searchPondDataListSTATIC.get(0).getSectionId());
                                             farmerInfoIntent.putExtra("startDate", "" + "" + (preparatory ? "NA" : "" + MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getStartDate()) + "");
                                             farmerInfoIntent.putExtra("pondCulturetypeId", "" + (preparatory ? "NA" : "" + CultureTypeTempId));
                                             farmerInfoIntent.putExtra("pondCultureId", "" + cultureId);

                                             // Static hand-off: the culture category id, or "NA",
                                             // is left in
                                             // ReadingsHistoryActivity.selectPondCultureId for a
                                             // later screen.
                                             ReadingsHistoryActivity.selectPondCultureId = CultureTypeTempId;
                                             startActivity(farmerInfoIntent);
                                         } else {

                                             utility.showSnak(parent, "No culture is running for scanned pond.");

                                         }
                                     }else {
                                         utility.showSnak(parent, "No culture is available for scanned pond.");

                                     }
                                     }else {

                                     // Preparatory branch: every ternary here picks "NA", so
                                     // getPondCultureData() is never read and a pond without
                                     // culture entries still opens.
                                     Intent farmerInfoIntent=new Intent(TakeSample.this,ExistingFarmer.class);

                                     CultureTypeTempId =preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getCultureCategoryId();
                                     cultureId=preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getId();
                                     speciesTypeId=preparatory ? "NA": ""+MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getSpeciesTypeId();

                                     farmerInfoIntent.putExtra("preparatory",MainActivity.searchPondDataListSTATIC.get(0).isPreparatory());
                                     farmerInfoIntent.putExtra("pondName",""+MainActivity.searchPondDataListSTATIC.get(0).getName());
                                     farmerInfoIntent.putExtra("pondId",""+MainActivity.searchPondDataListSTATIC.get(0).getId());
                                     farmerInfoIntent.putExtra("siteId",""+MainActivity.searchPondDataListSTATIC.get(0).getFarmSiteId());
                                     farmerInfoIntent.putExtra("species_type_id",""+speciesTypeId);
                                     farmerInfoIntent.putExtra("pondCultureType",""+(preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getCultureCategory().getName()));
                                     farmerInfoIntent.putExtra("pondBarcode",""+MainActivity.searchPondDataListSTATIC.get(0).getPondCode());
                                     farmerInfoIntent.putExtra("pondSectionId",""+MainActivity.searchPondDataListSTATIC.get(0).getSectionId());
                                     farmerInfoIntent.putExtra("startDate",""+""+(preparatory ? "NA":""+MainActivity.searchPondDataListSTATIC.get(0).getPondCultureData().get(0).getStartDate())+"");
                                     farmerInfoIntent.putExtra("pondCulturetypeId",""+(preparatory ? "NA": ""+CultureTypeTempId));
                                     farmerInfoIntent.putExtra("pondCultureId",""+cultureId);

                                     ReadingsHistoryActivity.selectPondCultureId =CultureTypeTempId;
                                     startActivity(farmerInfoIntent);
                                 }

                            } else {
                                utility.showSnak(parent,"This pond be either in Preparatory stage or culture yet not started.");
                            }

                        } else {
                            utility.showSnak(parent,"No pond data available for this barcode");

                        }

                    }
                }

                @Override
                public void onFailure(Call<List<SearchPondDatum>> call, Throwable t) {
                    // Any transport failure is treated as a lost connection. The dialog is not
                    // cancelable, and its OK button closes every activity of this task with
                    // finishAffinity.
                    Log.e("error", t.getMessage());
                    call.cancel();
                    ProgressSpinnerDialog.progressDismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(TakeSample.this);
                    builder.setMessage("No internet connection.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                           finishAffinity();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        } else {
            // The same dialog as in onFailure, shown before any request when utility reports no
            // network.
            AlertDialog.Builder builder = new AlertDialog.Builder(TakeSample.this);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    finishAffinity();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * One row per farm site, and several rows can share a business. businessIds holds each
     * business id once, in the order first seen, so farmSpinner position p matches
     * businessIds.get(p - 1).
     */
    List<FarmsListDetails> farmsListDatumList = new ArrayList<>();
    ArrayList businessIds = new ArrayList();

    /**
     * Loads the provider's farm sites for businessId and turns their distinct businesses into
     * farmSpinner rows. Only a 200 reply with at least one row changes the spinner.
     */
    private void GetListOfFarmsProvider() {
        if (new utility(TakeSample.this).isNetworkConnected()) {
            Call<List<FarmsListDetails>> GetListOfFarms;
            try {

                Log.e("businesId", ""+businessId);
                GetListOfFarms = apiInterface.doGetListofFarmsProvider(""+businessId, token, refreshtoken);
                GetListOfFarms.enqueue(new Callback<List<FarmsListDetails>>() {
                    @Override
                    public void onResponse(Call<List<FarmsListDetails>> call, Response<List<FarmsListDetails>> response) {
                        if (response.code() != 401 && response.code() != 403) {
                            Log.e("feedProgDataListRes", "" + response.message());

                            if (response.code() == 200) {
                                List<String> farmsNamesList = new ArrayList<>();
                                businessIds.clear();
                                farmsNamesList.add("Select Farm");

                                if (response.body().size() > 0) {
                                    farmsListDatumList = response.body();
                                     for (int i = 0; i < farmsListDatumList.size(); i++) {
                                        // contains() compares with equals, so duplicates collapse:
                                        // site rows with business ids [b1, b1, b2] give spinner
                                        // rows ["Select Farm", name of b1, name of b2] and
                                        // businessIds [b1, b2]. farmsListDatumList keeps all three
                                        // rows for the site filter in the farm listener.
                                        if (!businessIds.contains(farmsListDatumList.get(i).getBusinessID().getId())) {
                                            farmsNamesList.add(farmsListDatumList.get(i).getBusinessID().getBusinessName());
                                            businessIds.add(farmsListDatumList.get(i).getBusinessID().getId());
                                        }
                                    }
                                    //Creating the ArrayAdapter instance having the farm name list
                                    ArrayAdapter aa = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, farmsNamesList){
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getView(position, convertView, parent);
                                            TextView text = (TextView) view;
                                            text.setGravity(Gravity.CENTER_VERTICAL);
                                            text.setEllipsize(TextUtils.TruncateAt.END);
                                            text.setTextColor(getResources().getColor(R.color.black));
                                            return view;
                                        }
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            TextView text = (TextView) view;
                                            text.setTextSize(15);
                                            text.setTextColor(getResources().getColor(R.color.black));
                                            text.setGravity(Gravity.CENTER);
                                            text.setEllipsize(TextUtils.TruncateAt.END);
                                            return view;
                                        }
                                    };
                                    aa.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                                    //Setting the ArrayAdapter data on the Spinner
                                    farmSpinner.setAdapter(aa);

                                }
                            }
                            // The progress dialog is dismissed for any reply other than 401 or
                            // 403, including replies that are not 200.
                            ProgressSpinnerDialog.progressDismiss();

                        }

                    }

                    @Override
                    public void onFailure(Call<List<FarmsListDetails>> call, Throwable t) {
                        Log.e("feedProgDataList", t.getMessage());
                        call.cancel();
                        ProgressSpinnerDialog.progressDismiss();

                    }
                });

            } catch (Exception e) {
                // Exceptions thrown while building or queuing the call are only logged, and the
                // spinner stays empty.
                Log.e("catch", e.getMessage() + "");
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TakeSample.this);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                  finishAffinity();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Searches ponds by name within farmSiteId and lists their names under customer_autocomplete.
     * farmSiteId goes through ""+, so before any site is chosen it is sent as the text "null". All
     * three person types call the same provider endpoint with the same arguments.
     */
    private void GetPondsFarmsite(String searchTxt) {
        if (new utility(TakeSample.this).isNetworkConnected()) {
            Call<List<SearchPondDatum>> Getponds;
            Log.e("ponddetailsfarmSiteId", farmSiteId+searchTxt);
            Login.loginPersonType = personType;
            if (personType.equalsIgnoreCase("Provider Technician")) {
                Getponds = apiInterface.doGetListofFarmsitesProvider("" + farmSiteId,"" + searchTxt,0, token, refreshtoken);

            } else if (personType.equalsIgnoreCase("Farmer")) {

                Getponds = apiInterface.doGetListofFarmsitesProvider("" + farmSiteId,"" + searchTxt, 0, token, refreshtoken);


            } else {
                Getponds = apiInterface.doGetListofFarmsitesProvider("" + farmSiteId, "" + searchTxt,0, token, refreshtoken);
            }
            Getponds.enqueue(new Callback<List<SearchPondDatum>>() {
                @Override
                public void onResponse(Call<List<SearchPondDatum>> call, Response<List<SearchPondDatum>> response) {

                    Log.e("code--->",response.code()+"--");
                    // As with the other calls, a 401 or 403 reply produces no message at all.
                    if (response.code() != 401 && response.code() != 403) {
                        if (response.code() == 200) {
                            Log.e("ponddetails", "" + response.message());
                            // The static list is cleared and the suggestion adapter emptied before
                            // the body is read, so stale pond names disappear even when this reply
                            // has none.
                            if (MainActivity.searchPondDataListSTATIC.size() > 0) {
                                MainActivity.searchPondDataListSTATIC.clear();

                            }
                            customerNamesarr = new String[]{};

                            arrayAdapter = new ArrayAdapter<String>(TakeSample.this,
                                    android.R.layout.simple_list_item_1, customerNamesarr);

                            customer_autocomplete.setAdapter(arrayAdapter);

                            if (response.body().size() > 0) {
                                MainActivity.searchPondDataListSTATIC = response.body();

                                Log.e("pondslistsize", "" + MainActivity.searchPondDataListSTATIC.size());
                                customerNames.clear();
                                mobileNumbers.clear();
                                // customerNamesarr[i] is the name of element i of the static list,
                                // and the pond click handler in initEvents relies on that
                                // alignment. customerNames and mobileNumbers are cleared here but
                                // not used by this adapter.
                                customerNamesarr = new String[MainActivity.searchPondDataListSTATIC.size()];

                                for (int i = 0; i < MainActivity.searchPondDataListSTATIC.size(); i++) {
                                    customerNamesarr[i] = MainActivity.searchPondDataListSTATIC.get(i).getName();
                                    Log.e("i", "" + i);
                                }

                                arrayAdapter = new ArrayAdapter<String>(TakeSample.this,
                                        android.R.layout.simple_list_item_1, customerNamesarr);

                                customer_autocomplete.setAdapter(arrayAdapter);
                                customer_autocomplete.showDropDown();
                            }
                            else {
                                customerNamesarr = new String[]{};

                                arrayAdapter = new ArrayAdapter<String>(TakeSample.this,
                                        android.R.layout.simple_list_item_1, customerNamesarr);

                                customer_autocomplete.setAdapter(arrayAdapter);
                                // On an empty reply the empty list is still opened, and a snack
                                // also reports that no ponds were found.
                                customer_autocomplete.showDropDown();
                                utility.showSnak(parent, "No Ponds Found");

                            }
                        }
                        else {

                            // Any other code that is not 200 is reported the same way as an empty
                            // result.
                            utility.showSnak(parent, "No Ponds Found");

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SearchPondDatum>> call, Throwable t) {
                    Log.e("error", t.getMessage());
                    call.cancel();
                    ProgressSpinnerDialog.progressDismiss();
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TakeSample.this);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                  finishAffinity();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Farm sites for users who are not Provider Technicians; farmSiteSpinner position k maps to
     * element k of this list.
     */
    List<VillagesResponse> villageDataList = new ArrayList<>();

    /**
     * Loads the farm sites of businessId into farmSiteSpinner and presets the first site's id,
     * showing the progress dialog until a reply or failure arrives.
     */
    private void VillagesData() {
        if (new utility(TakeSample.this).isNetworkConnected()) {
            Call<List<VillagesResponse>> GetVillageNames = null;
            try {
                ProgressSpinnerDialog.progressShow();
                GetVillageNames = apiInterface.doGetVillageNames( businessId, token, refreshtoken);
                GetVillageNames.enqueue(new Callback<List<VillagesResponse>>() {
                    @Override
                    public void onResponse(Call<List<VillagesResponse>> call, Response<List<VillagesResponse>> response) {
                        if (response.code() != 401 && response.code() != 403) {
                            Log.e("villages", "" + response.message());
                            // The previous list is emptied before it is replaced by the response
                            // body.
                            if (villageDataList.size() > 0) {
                                villageDataList.clear();
                            }
                            if (response.code() == 200) {
                                villageDataList = response.body();

                                if (villageDataList.size() > 0) {

                                    String[] items = new String[villageDataList.size()];
                                    for (int i=0;i< villageDataList.size();i++){
                                        items[i]= villageDataList.get(i).getFarmNameAtLocation();
                                        // The shared site lists are appended to without being
                                        // cleared first. The spinner shows selectedFarmSiteNames,
                                        // while the site listener reads ids from villageDataList.
                                        selectedFarmSiteIds.add(villageDataList.get(i).getId());
                                        selectedFarmSiteNames.add(villageDataList.get(i).getFarmNameAtLocation());

                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TakeSample.this, android.R.layout.simple_list_item_1, selectedFarmSiteNames);
                                    farmSiteSpinner.setAdapter(adapter);
                                    // The first site is preset so a pond-name search works before
                                    // the user touches the spinner: sites [S1, S2] give S1's id.
                                    farmSiteId = villageDataList.get(0).getId();

                                }
                                else {
                                    // With no sites, the spinner gets the name list as it stands
                                    // and farmSiteId keeps its previous value, which is null on a
                                    // first load.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TakeSample.this, android.R.layout.simple_list_item_1, selectedFarmSiteNames);
                                    farmSiteSpinner.setAdapter(adapter);
                                    Toast.makeText(TakeSample.this,"Farm sites are not available",Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                utility.showSnak(parent,"Something went wrong");
                            }
                            // Dismissed for every reply except 401 and 403, whether or not it was
                            // a 200.
                            ProgressSpinnerDialog.progressDismiss();



                        }
                    }

                    @Override
                    public void onFailure(Call<List<VillagesResponse>> call, Throwable t) {
                        Log.e("error", t.getMessage());
                        call.cancel();
                        ProgressSpinnerDialog.progressDismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(TakeSample.this);
                        builder.setMessage("No internet connection.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                               finishAffinity();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();


                    }
                });

            } catch (WindowManager.BadTokenException e) {
                // A BadTokenException, which Android throws when a window cannot be added for this
                // activity, is logged separately from other exceptions; neither case retries.
                Log.e("sectionDialogue", e.getMessage() + "");
            } catch (Exception e) {
                Log.e("catch", e.getMessage() + "");
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TakeSample.this);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                  finishAffinity();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Replaces the pond-name adapter with an empty one, hiding suggestions from an earlier farm or
     * site; MainActivity.searchPondDataListSTATIC is not touched.
     */
    void resetAutoCompleteAdapter() {
        arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, new ArrayList<String>());

        customer_autocomplete.setAdapter(arrayAdapter);
    }




}
