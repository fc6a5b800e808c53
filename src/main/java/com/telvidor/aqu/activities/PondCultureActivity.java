/*
 * Lets a user add a new culture to a pond or update an existing one, using four spinners filled
 * from server lists, a seed-size field, and either a start date or an age in days. onCreate reads
 * the "is" extra, and the value "editCulture" switches every part of the screen into update mode.
 * In that mode the record comes from the static ExistingFarmer.selectedCulture and each list
 * callback preselects its saved name. Picking a tank type fetches the species list for that
 * category. The submit button runs pondCulturValidation, which leads to addPondCulture (and
 * possibly addBlindFeedData) or updatePondCulture, and success ends in showConfirmationDialog.
 */
package com.telvidor.aqu.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the date picker's listener, so onDateSet receives the date chosen in
 * showDatePicker.
 */
public class PondCultureActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    Toolbar toolbar;
    LinearLayout parent;
    TextView pond_name, culture_start_date;
    RelativeLayout culture_start_date_layout;
    Spinner tanks_culture_list, water_type, soil_type,species_Type;
    EditText seed_size, culture_age;
    Button add_pond_culture_btn;
    DatePickerDialog datePickerDialog;
    Calendar now;
    /**
     * selectedDateType stays "-1" until the start-date row is tapped and becomes "csd". startDate
     * holds the last picked date as yyyy-MM-dd. isEditOrAddCulture is the "is" intent extra and is
     * compared with "editCulture" throughout.
     */
    String selectedDate = null, selectedDateType = "-1", startDate, isEditOrAddCulture;
    /**
     * Raw name lists that back the spinners. After a response arrives, index 0 holds a "Select
     * ..." placeholder and server names follow in server order.
     */
    ArrayList cultureNames = new ArrayList(), soilTypeList = new ArrayList(), alkanityTypeList = new ArrayList(), waterTypeList = new ArrayList(), speciesTypeList = new ArrayList();
    /**
     * Holds the category objects in the same order as cultureNames but without the placeholder, so
     * spinner position p maps to cultureObjs.get(p - 1).
     */
    ArrayList<JSONObject> cultureObjs = new ArrayList<>();
    /**
     * The raw server arrays for soil, water and species. Like cultureObjs they have no
     * placeholder, so they are read with the spinner position minus one. Each stays null until its
     * response arrives.
     */
    JSONArray soilTypeResList = null, waterTypeResList = null,speciesTypeResList = null;
    JSONObject selectedPondCulture;
    /**
     * Id of the last real tank category chosen, passed to getAllSpecies to filter species by
     * category.
     */
    int culture_Category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pond_culture);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must be read before initViews, because initViews, initToolBar and the list callbacks
        // branch on this value.
        isEditOrAddCulture = getIntent().getStringExtra("is");
        initViews();
        if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
            try {
                // Edit mode takes its record from a static field set by ExistingFarmer instead of
                // from the intent, so that field must be set before this screen opens.
                selectedPondCulture = ExistingFarmer.selectedCulture;
                // Runs after initViews so the views it fills already exist. It fills only the seed
                // size, pond name and start date, and the spinners are preselected later in their
                // response callbacks.
                setPondCultureDataToUpdate();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        parent = (LinearLayout) findViewById(R.id.parent);
        pond_name = (TextView) findViewById(R.id.selected_pond);
        culture_start_date_layout = (RelativeLayout) findViewById(R.id.culture_start_date_layout);
        culture_start_date = (TextView) findViewById(R.id.culture_start_date);
        tanks_culture_list = (Spinner) findViewById(R.id.tanks_culture_list);
        water_type = (Spinner) findViewById(R.id.water_type);
        soil_type = (Spinner) findViewById(R.id.soil_type);
        species_Type = (Spinner)findViewById(R.id.tanks_culture_species_list);
        seed_size = (EditText) findViewById(R.id.seed_size);
        culture_age = (EditText)findViewById(R.id.culture_age);

        // In edit mode the age field is hidden, so an update must carry a start date.
        // updatePondCulture reads only the start date.
        if(isEditOrAddCulture.equalsIgnoreCase("editCulture")){
            culture_age.setVisibility(View.GONE);
        }

        add_pond_culture_btn = (Button) findViewById(R.id.add_tank_culture_btn);
        add_pond_culture_btn.setText(isEditOrAddCulture.equalsIgnoreCase("editCulture") ? "Update Pond Culture" : "Add Pond Culture");

        initToolBar();
        // Needs every view lookup above to have run first, because it attaches listeners and
        // starts the list requests.
        initEvents();

    }

    public void initToolBar()
    {
        toolbar.setTitle(isEditOrAddCulture.equalsIgnoreCase("editCulture") ? "Update Pond Culture" : "Add Pond Culture");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    //  On Date Picker Selected
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear = monthOfYear + 1;
        // The picker's month is zero-based, so one is added before formatting. Month and day are
        // padded to two digits: month index 3 and day 7 give "-04-07".
        startDate = year + "-" + (monthOfYear > 9 ? monthOfYear : "0" + monthOfYear) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
        // Shows the date in a named form, which addPondCulture later turns back into yyyy-MM-dd
        // through utility.reverseParse.
        culture_start_date.setText(utility.getDateWithNames(startDate));
        // Clearing the age keeps the two inputs exclusive. The age watcher in initEvents clears
        // the date the same way.
        culture_age.setText("");
    }

    //    Date Picker
    public void showDatePicker() {
        // Resets the selection and opens the picker on today's date each time it is shown.
        selectedDate = null;
        now = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getSupportFragmentManager(), "Calendar");
    }

    public void initEvents()
    {
        // Starts three independent requests whose callbacks fill the spinners in whatever order
        // the responses arrive. The species list is not requested here; it waits for a tank type.
        getAllCultures();
        getSoilTypes();
        getWaterTypes();
        culture_start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDateType = "csd";
                showDatePicker();
            }
        });

        // Typing any non-blank age erases the shown start date, so addPondCulture sees only one of
        // the two inputs.
        culture_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text clears the date. Erasing the age does not bring the date
                // back.
                if(culture_age.getText().toString().trim().length()>0){
                    culture_start_date.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        add_pond_culture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pondCulturValidation();
            }
        });

    }

    public void getAllCultures() {
        try {
            CommonRestService.sendData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    try {
                        // utility.parseResponse turns the reply into a JSONArray of categories,
                        // each read for "name" and "id".
                        JSONArray jsonArray = utility.parseResponse(response);
                        // Both lists are cleared before refilling, so a repeated response cannot
                        // leave duplicates or shift cultureNames against cultureObjs.
                        cultureNames.clear();
                        cultureObjs.clear();
                        cultureNames.add("Select Tank Type");
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            cultureNames.add(obj.getString("name"));
                            cultureObjs.add(obj);
                        }
                        ArrayAdapter madap = new ArrayAdapter(PondCultureActivity.this, android.R.layout.simple_spinner_item, cultureNames);
                        madap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tanks_culture_list.setAdapter(madap);

                        if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
                            try {
                                // Matches the saved category by its name string, so the
                                // preselection works only if the server name matches the list
                                // entry exactly.
                                tanks_culture_list.setSelection(cultureNames.indexOf(selectedPondCulture.getJSONObject("cultureCategory").getString("name")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The listener is attached after the adapter and preselection are in
                        // place.
                        tanks_culture_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The placeholder row is skipped, so no species request is made
                                // for "Select Tank Type".
                                if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Tank Type")) {
                                    try {
                                        // Subtracts one for the placeholder: position 2 reads
                                        // cultureObjs.get(1).
                                        culture_Category_id = cultureObjs.get(tanks_culture_list.getSelectedItemPosition() - 1).getInt("id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Each real selection fetches that category's species list and
                                    // replaces the species spinner's contents.
                                    getAllSpecies(culture_Category_id);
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

                // A failed list request leaves the spinner without entries. Validation then stops
                // at the "Select Tank Type." alert.
                @Override
                public void transportError(String error) {

                }
            }, Constants.getAllCulturesUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void getAllSpecies(int id) {
        try {
            CommonRestService.sendData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    JSONArray jsonArray = utility.parseResponse(response);
                    // Kept for addPondCulture, updatePondCulture and addBlindFeedData, which turn
                    // the species spinner position back into an id.
                    speciesTypeResList = jsonArray;
                    speciesTypeList.clear();
                    speciesTypeList.add("Select SpeciesType");
                    // A failing item is skipped but the later names are still added. The skipped
                    // item still has its place in speciesTypeResList, so positions after it no
                    // longer line up with that array.
                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                        try {
                            speciesTypeList.add(jsonArray.getJSONObject(i).getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayAdapter madap = new ArrayAdapter(PondCultureActivity.this, android.R.layout.simple_spinner_item, speciesTypeList);
                    madap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    species_Type.setAdapter(madap);

                    if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
                        try {
                            // Preselects the saved species by name when the species list for the
                            // chosen category arrives.
                            species_Type.setSelection(speciesTypeList.indexOf(selectedPondCulture.getJSONObject("speciesType").getString("name")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void transportError(String error) {

                }
            }, Constants.getSpeciesTypeUrl +id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getWaterTypes() {
        try {
            CommonRestService.sendData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    JSONArray jsonArray = utility.parseResponse(response);
                    // The water and soil loaders follow the same pattern as the species loader:
                    // keep the raw array for id lookup, then rebuild the name list with the
                    // placeholder at index 0.
                    waterTypeResList = jsonArray;
                    waterTypeList.clear();
                    waterTypeList.add("Select Water Type");
                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                        try {
                            waterTypeList.add(jsonArray.getJSONObject(i).getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayAdapter madap = new ArrayAdapter(PondCultureActivity.this, android.R.layout.simple_spinner_item, waterTypeList);
                    madap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    water_type.setAdapter(madap);

                    if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
                        try {
                            // Preselects the saved water type by name in edit mode.
                            water_type.setSelection(waterTypeList.indexOf(selectedPondCulture.getJSONObject("waterType").getString("name")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void transportError(String error) {

                }
            }, Constants.getWaterTypeUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getSoilTypes() {
        try {
            CommonRestService.sendData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    JSONArray jsonArray = utility.parseResponse(response);
                    // Kept for the soil id lookup at submit time.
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
                    ArrayAdapter madap = new ArrayAdapter(PondCultureActivity.this, android.R.layout.simple_spinner_item, soilTypeList);
                    madap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    soil_type.setAdapter(madap);

                    if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
                        try {
                            // Preselects the saved soil type by name in edit mode.
                            soil_type.setSelection(soilTypeList.indexOf(selectedPondCulture.getJSONObject("soilType").getString("name")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    
                }

                @Override
                public void transportError(String error) {

                }
            }, Constants.getSoilTypeUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order, and only the first failure is shown. Position 0 on any spinner means
     * the placeholder is still selected; -1 means its list has not arrived.
     */
    public void pondCulturValidation() {
        // The spinner checks come first, which guarantees that every position read at submit time
        // is at least 1 and therefore a valid index after subtracting one.
        if (tanks_culture_list.getSelectedItemPosition() <= 0) {
            utility.showAlert(PondCultureActivity.this, "Select Tank Type.");
        }else if(species_Type.getSelectedItemPosition() <= 0){
            utility.showAlert(PondCultureActivity.this, "Select Species Type.");
        } else if (water_type.getSelectedItemPosition() <= 0) {
            utility.showAlert(PondCultureActivity.this, "Select Water Type.");
        } else if (soil_type.getSelectedItemPosition() <= 0) {
            utility.showAlert(PondCultureActivity.this, "Select Soil Type.");
        } else if (seed_size.getText().toString().trim().length() == 0) {
            utility.showAlert(PondCultureActivity.this, "Enter Seed Size.");
        } else if (seed_size.getText().toString().trim().length() < 6) {
            utility.showAlert(PondCultureActivity.this, "Enter Minimum Seed Size one lakh..");
        } else if (culture_start_date.getText().toString().trim().length() == 0 && culture_age.getText().toString().trim().length() == 0) {
            utility.showAlert(PondCultureActivity.this, "Enter culture start date(OR)Enter culture age");
        } else {
            // Only after every check passes does it choose the update or add request, based on the
            // screen mode.
            if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
                try {
                    updatePondCulture();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                addPondCulture();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initToolBar, closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
             finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void addPondCulture() {
        String addPondCultureUrl = Constants.addTankCulture;
        JSONObject pond_culture_obj = new JSONObject();
        try {
            // Defaults to -1 if the caller did not supply "pondId".
            pond_culture_obj.put("pond_id", getIntent().getIntExtra("pondId", -1));
            // Each id below comes from the selected spinner position minus one. This relies on
            // validation having ruled out position 0 or less.
            pond_culture_obj.put("culture_category_id", cultureObjs.get(tanks_culture_list.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("species_type_id", speciesTypeResList.getJSONObject(species_Type.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("water_type_id", waterTypeResList.getJSONObject(water_type.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("soil_type_id", soilTypeResList.getJSONObject(soil_type.getSelectedItemPosition() - 1).getInt("id"));
            // The count is sent as the raw text the user entered.
            pond_culture_obj.put("stocking_count", seed_size.getText().toString());
            // A shown start date takes priority. It is converted back to yyyy-MM-dd, midnight UTC
            // is appended, and the age is sent as 0.
            if(culture_start_date.getText().toString().trim().length() > 0){
                pond_culture_obj.put("start_date", utility.reverseParse(culture_start_date.getText().toString()) + "T00:00:00.000Z");
                pond_culture_obj.put("pond_culture_age",0);
            }else{
                // With no date, the start date is computed from today minus the entered number of
                // days, and the age is sent as entered.
                pond_culture_obj.put("start_date", utility.subDaysFromCurrentdate(Integer.parseInt(culture_age.getText().toString())));
                pond_culture_obj.put("pond_culture_age",culture_age.getText().toString());
            }

            CommonRestService.getData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    Log.e("pondCulture",response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success is judged by the "statusCode" field inside the body, not by the
                        // transport callback alone.
                        if (jsonObject.getInt("statusCode") == 200) {
                            // Only when both the category id and the species id equal 1 is a
                            // second request sent, with the new culture's id read from the
                            // response through utility.parseJsonObj. Any other pair goes straight
                            // to the confirmation.
                            if((cultureObjs.get(tanks_culture_list.getSelectedItemPosition() - 1).getInt("id") == 1) && (speciesTypeResList.getJSONObject(species_Type.getSelectedItemPosition()-1).getInt("id") == 1)){
                                 addBlindFeedData(utility.parseJsonObj(response).getInt("id"));
                            }else{
                                showConfirmationDialog();
                            }
                        } else {
                            utility.showAlert(PondCultureActivity.this, "Server timeout.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String error) {
                    // Transport failures are handed to utility.parseErrorAndShowMessage, which is
                    // given the root layout to show the message on.
                    utility.parseErrorAndShowMessage(parent, error);
                }
            }, pond_culture_obj, addPondCultureUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updatePondCulture() throws JSONException {
        String updatePondCultureUrl = Constants.updateTankCulture;
        JSONObject pond_culture_obj = new JSONObject();
        try {
            // Unlike the add request, this one carries the existing record's id, which identifies
            // the record being updated.
            pond_culture_obj.put("id", selectedPondCulture.getInt("id"));
            pond_culture_obj.put("pond_id", getIntent().getIntExtra("pondId", -1));
            pond_culture_obj.put("culture_category_id", cultureObjs.get(tanks_culture_list.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("species_type_id", speciesTypeResList.getJSONObject(species_Type.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("water_type_id", waterTypeResList.getJSONObject(water_type.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("soil_type_id", soilTypeResList.getJSONObject(soil_type.getSelectedItemPosition() - 1).getInt("id"));
            pond_culture_obj.put("stocking_count", seed_size.getText().toString());
            // Always built from the shown date, with no age branch, because the age field is
            // hidden in edit mode.
            pond_culture_obj.put("start_date", utility.reverseParse(culture_start_date.getText().toString()) + "T00:00:00.000Z");
            Log.e("pond_culture_obj", pond_culture_obj.toString());
            // Sent with putData, while adding uses getData. Both receive the JSON body and the
            // endpoint.
            CommonRestService.putData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("statusCode") == 200) {
                            showConfirmationDialog();
                        } else {
                            utility.showAlert(PondCultureActivity.this, "Server timeout.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String error) {
                    utility.parseErrorAndShowMessage(parent, error);
                }
            }, pond_culture_obj, updatePondCultureUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showConfirmationDialog() {
        final Dialog dialog = new Dialog(PondCultureActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirmation_dialog);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_label);
        // The dialog text depends on the screen mode, so the message matches whichever request
        // finished.
        if (isEditOrAddCulture.equalsIgnoreCase("editCulture")) {
            dialog_title.setText("Pond Culture Updated\n Successfully");
        } else {
            dialog_title.setText("Pond Culture Added\n Successfully");
        }
        Button okBtn = (Button) dialog.findViewById(R.id.ok);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a static status read by ExistingFarmer, then dismisses the dialog before
                // finishing so it is closed before the screen ends.
                ExistingFarmer.pondOrCultureAddOrEditStatus = "cultures";
                dialog.dismiss();
                PondCultureActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * The second step of adding, reached only for the category 1 and species 1 pair. It links the
     * new culture id with the species and stocking count, and shows the confirmation only when
     * this request also returns statusCode 200.
     */
    public void addBlindFeedData(int pondCultureId) {
        String addBlindFeedDataUrl = Constants.addBlindFeedData;
        JSONObject blindFeedObj = new JSONObject();
        try {
            // Still reads the current spinner selection, so it uses the species that was selected
            // when the add request was sent, unless it has changed since.
            blindFeedObj.put("species_type_id", speciesTypeResList.getJSONObject(species_Type.getSelectedItemPosition() - 1).getInt("id"));
            blindFeedObj.put("stocking_count", seed_size.getText().toString());
            blindFeedObj.put("pond_culture_id", pondCultureId);

            CommonRestService.getData(PondCultureActivity.this, PondCultureActivity.this, new DataTranspoter() {
                @Override
                public void transport(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("statusCode") == 200) {
                            showConfirmationDialog();
                        } else {
                            utility.showAlert(PondCultureActivity.this, "Server timeout.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String error) {
                    utility.parseErrorAndShowMessage(parent, error);
                }
            }, blindFeedObj, addBlindFeedDataUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setPondCultureDataToUpdate() throws JSONException {
        // Stocking count is read as an int, and appending an empty string turns it into text for
        // the field.
        seed_size.setText(selectedPondCulture.getInt("stocking_count") + "");
        pond_name.setVisibility(View.VISIBLE);
        // The pond name also comes from static state on ExistingFarmer, not from the intent.
        pond_name.setText("Pond: " + ExistingFarmer.selectedPond.getString("name"));
        // Keeps only the part before "T", so "YYYY-MM-DDT00:00:00.000Z" becomes "YYYY-MM-DD"
        // before it is shown in named form.
        culture_start_date.setText(utility.getDateWithNames(selectedPondCulture.getString("start_date").split("T")[0]));
    }
}
