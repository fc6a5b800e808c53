/*
 * Shows a pond's water-quality history as one swipeable chart page per measured parameter, with a
 * header about the farmer, the pond and its culture. onCreate fills the image and name lookup
 * lists first. It then starts network requests for water, soil, culture category and parameter
 * ranges, and builds the views in initViews, which ends by fetching the readings. When the
 * readings arrive, addDynamicFragments builds one SwipeTabFragment per entry of the three parallel
 * parameter lists and hands them to the ViewPager. State flows in from static fields of
 * ExistingFarmer and ReadingsHistoryActivity, and paramsRanges is published as a static for other
 * classes.
 */
package com.telvidor.aqu.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.SwipeTabAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.framents.SwipeTabFragment;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.Params;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwipeTabsActivity extends AppCompatActivity implements SwipeTabFragment.OnFragmentInteractionListener {
    ViewPager viewpager;
    LinearLayout parent;
    ArrayList<Params> mArrayList;
    private Context context;
    private Activity activity;
    /**
     * Header text views; onSaveInstanceState and onRestoreInstanceState carry four of them across
     * recreation.
     */
    TextView farmername, barcode, tankname, location, mobile, tab_title;
    Toolbar toolbar;
    FrameLayout frameLayout;
    ArrayList tabLabels = new ArrayList();
    /**
     * Built fresh in addDynamicFragments, one fragment per entry of params, and handed to
     * SwipeTabAdapter.
     */
    ArrayList<SwipeTabFragment> fragmentsList = new ArrayList<SwipeTabFragment>();
    String farmerMobileNumber;
    /**
     * API field names of the readings, index-aligned with params (display labels) and
     * paramsRangesKeys (range keys); index i of all three describes the same chart page.
     */
    ArrayList paramsList = new ArrayList();
    ArrayList params = new ArrayList();
    ArrayList paramsRangesKeys = new ArrayList();
    /**
     * Filled asynchronously by getParametersRanges; being public static, it can be read without
     * this instance and is replaced on each fetch.
     */
    public static JSONArray paramsRanges;
    /**
     * Mirrors the ViewPager's current page, kept in step by the page listener and both arrow
     * buttons.
     */
    int selectedTab = 0;
    private int tanValueCounter = 0;
    private int uanValueCounter = 0;

    ImageView leftNav,rightNav;

    /**
     * Culture, soil and water images, set from the lookup lists once the matching network call
     * returns a name.
     */
    ImageView culture_image, soil_image, bore_image;
    TextView soil_type, water_type;
    TextView csd, culture_age;
    LinearLayout culture_layout;
    /**
     * Names returned by the water, soil and culture-category calls, kept before they are written
     * to the header.
     */
    String WaterName, SoilName, CultureName;
    int cultureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookup lists are loaded before any request is enqueued so that the response
        // callbacks can index them. pondid is read before initViews because getGraphsData posts it
        // as tankId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_tabs);
        Intent intent = getIntent();
        loadMipmaps();
        pondid = intent.getIntExtra("selectedPondId", 0);
        // These three Retrofit calls run concurrently and deliver their callbacks on the main
        // thread after onCreate returns. The text and image views they write to are therefore
        // already bound by initViews.
        GetWaterData();
        GetSoilData();
        getCultureCategories();
        // loadMipmaps clears each list before adding, so this second call rebuilds the same
        // contents rather than doubling them.
        loadMipmaps();
        try {
            // Failures while starting the ranges request are printed, and setup goes on without
            // ranges.
            getParametersRanges();
        } catch (Exception e) {
            e.printStackTrace();
        }
        farmerMobileNumber = intent.getStringExtra("farmerMobileNumber");
        try {
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The header as shown, so a recreated screen shows it again.
        Bundle onSaveBundle = new Bundle();
        // The four header values go into a nested bundle under "savedBundle", which
        // onRestoreInstanceState reads back with the same keys.
        onSaveBundle.putString("esisting_farmer_customer_name", farmername.getText().toString());
        onSaveBundle.putString("graph_pond_barcode", barcode.getText().toString());
        onSaveBundle.putString("graph_mobile", mobile.getText().toString());
        onSaveBundle.putString("graph_pond_name", tankname.getText().toString());
        savedInstanceState.putBundle("savedBundle", onSaveBundle);
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Assumes onSaveInstanceState stored "savedBundle"; restore runs after onCreate has
        // already bound the header views.
        Bundle savedBundle = savedInstanceState.getBundle("savedBundle");
        farmername.setText(savedBundle.getString("esisting_farmer_customer_name"));
        barcode.setText(savedBundle.getString("graph_pond_barcode"));
        mobile.setText(savedBundle.getString("graph_mobile"));
        tankname.setText(savedBundle.getString("graph_pond_name"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Fills six static lists that work as parallel lookup tables: an image list and a name list
     * for soils, waters and cultures. A server name is matched by position, so the name at index i
     * selects the image at index i. For example, "Brackish Water" is index 2 in waterNames, which
     * picks brackish_graph in waters.
     */
    public void loadMipmaps() {

//soils
        soils.clear();
        soils.add(R.mipmap.red_soil);
        soils.add(R.mipmap.alluvial_soil);
        soils.add(R.mipmap.black_soil);
        soils.add(R.mipmap.saline_soil);
        soils.add(R.mipmap.laterite_soil);
        soils.add(R.mipmap.peaty_soil);
        soils.add(R.mipmap.marshy_soil);
        soils.add(R.mipmap.sand_soil);
        soils.add(R.mipmap.clay_soil);
        soils.add(R.mipmap.low_clay_soil);
        soils.add(R.mipmap.high_calcium_soil);
        soils.add(R.mipmap.low_calcium_soil);
        soils.add(R.mipmap.low_magnesium_soil);
        soils.add(R.mipmap.na_graph);
//water
        waters.clear();
        waters.add(R.mipmap.bore_graph);
        waters.add(R.mipmap.fresh_water);
        waters.add(R.mipmap.brackish_graph);
        waters.add(R.mipmap.sea_water);
        waters.add(R.mipmap.na_graph);
//cultures
        cultures.clear();
        // Two entries share prawn_graph, so the names "Shrimp" (index 1) and "Prawn" (index 2)
        // both show the prawn image.
        cultures.add(R.mipmap.fish_graph);
        cultures.add(R.mipmap.prawn_graph);
        cultures.add(R.mipmap.prawn_graph);
        cultures.add(R.mipmap.mixed_graph);
        cultures.add(R.mipmap.na_graph);
//names
        cultureNames.clear();
        cultureNames.add("Fish");
        cultureNames.add("Shrimp");
        cultureNames.add("Prawn");
        cultureNames.add("Mixed");
        cultureNames.add("NA");
//water types
        waterNames.clear();
        waterNames.add("Bore Water");
        waterNames.add("Canal/Fresh Water");
        waterNames.add("Brackish Water");
        waterNames.add("Saline/Sea Water");
        waterNames.add("NA");

//soil types
        soilsNames.clear();
        soilsNames.add("Red Soil");
        soilsNames.add("Alluvial Soil");
        soilsNames.add("Black Soil");
        soilsNames.add("Saline Soil");
        soilsNames.add("Laterite Soil");
        soilsNames.add("Peaty Soils");
        soilsNames.add("Marshy Soil");
        soilsNames.add("Sand Soil");
        soilsNames.add("Clay Soil");
        soilsNames.add("Low Clay Soil");
        soilsNames.add("High Calcium Soil");
        soilsNames.add("Low Calcium Soil");
        soilsNames.add("Low Magnesium Soil");
        soilsNames.add("NA");
    }

    /**
     * Binds every view, fills the header from ExistingFarmer, builds the three parallel parameter
     * lists and wires page navigation. It then sets up the toolbar and tab labels and requests the
     * chart data last, once the views the response needs are ready.
     */
    public void initViews() throws JSONException {
        parent = findViewById(R.id.parent);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        culture_type = findViewById(R.id.culture_type);
        soil_type = findViewById(R.id.soil_type);
        water_type = findViewById(R.id.water_type);

        culture_image = findViewById(R.id.culture_image);
        soil_image = findViewById(R.id.soil_image);
        bore_image = findViewById(R.id.bore_image);

        csd = findViewById(R.id.csd_text);
        culture_age = findViewById(R.id.culture_age_text);
        culture_layout = findViewById(R.id.culture_layout);

        farmername = findViewById(R.id.farmername);
        barcode = findViewById(R.id.barcode);
        tankname = findViewById(R.id.tankname);
        location = findViewById(R.id.location);
        mobile = findViewById(R.id.mobile);
        frameLayout = findViewById(R.id.sliding_tabs);
        leftNav = (ImageView) findViewById(R.id.left_nav);
        tab_title = (TextView) findViewById(R.id.tab_title);

        try {
            // Header values come from static fields of ExistingFarmer; any exception while copying
            // them is printed, and setup continues with the header partly filled.
            farmername.setText(ExistingFarmer.customer_name.getText().toString().toUpperCase());
            barcode.setText(ExistingFarmer.GraphPondBarCode + ".");
            mobile.setText(ExistingFarmer.GraphMobile + ".");
            tankname.setText(ExistingFarmer.GraphPondName.toUpperCase() + ",");
            location.setText(ExistingFarmer.Graphvillage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Eleven API field names. Their order must match paramsRangesKeys and params below,
        // because addDynamicFragments pairs them by index.
        paramsList.clear();
        paramsList.add("temperature");
        paramsList.add("pH");
        paramsList.add("orp");
        paramsList.add("conductivity");
        paramsList.add("do2");
        paramsList.add("tds");
        paramsList.add("salinity");
        paramsList.add("sg");
        paramsList.add("tan");
        paramsList.add("uam");
        paramsList.add("nitrite");

        // Range keys, one per entry of paramsList in the same order; fragment i receives key i.
        paramsRangesKeys.clear();
        paramsRangesKeys.add("TEMP");
        paramsRangesKeys.add("PH");
        paramsRangesKeys.add("ORP");
        paramsRangesKeys.add("EC");
        paramsRangesKeys.add("DO2");
        paramsRangesKeys.add("TDS");
        paramsRangesKeys.add("SAL");
        paramsRangesKeys.add("SG");
        paramsRangesKeys.add("TAN");
        paramsRangesKeys.add("UAM");
        paramsRangesKeys.add("Nitrite");

        // Display titles. Entry 0 becomes the initial page title, and setTabLabels derives short
        // labels from them.
        params.clear();
        params.add("Temparature (°C)");
        params.add("Ph (mol/L)");
        params.add("ORP (mV)");
        params.add("Conductivity (ms/cm)");
        params.add("Do (mg/l)");
        params.add("Tds (ppm)");
        params.add("Salinity (mg/L)");
        params.add("SpecificGravity (mg/L)");
        params.add("TAN (ppm)");
        params.add("Unionised Ammonia (ppm)");
        params.add("Nitrite (ppm)");

        tab_title.setText(params.get(0).toString());

        // Keeps the title and arrows in step with the visible page. At index 10 (paramsList.size()
        // - 1) the right arrow hides; at index 0 the left arrow hides; elsewhere both show. The
        // title is taken from params at the same index.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                              }

                                              @Override
                                              public void onPageSelected(int tabs) {
                                                  try {
                                                      leftNav.setVisibility(View.VISIBLE);
                                                      // rightNav is bound further down in initViews, but
                                                      // this callback only runs after a page change, by
                                                      // which time the field is set.
                                                      rightNav.setVisibility(View.VISIBLE);

                                                      if (tabs == (paramsList.size() - 1)) {
                                                          leftNav.setVisibility(View.VISIBLE);
                                                          rightNav.setVisibility(View.INVISIBLE);
                                                      } else if (tabs == 0) {
                                                          rightNav.setVisibility(View.VISIBLE);
                                                          leftNav.setVisibility(View.INVISIBLE);
                                                      }
                                                      tab_title.setText(params.get(tabs).toString());
                                                      selectedTab = tabs;
                                                  } catch (Exception i) {
                                                  }

                                              }

                                              @Override
                                              public void onPageScrollStateChanged(int state) {

                                              }
                                          }
        );

        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one page back; at page 0 it re-selects page 0, so the pager stays on the
                // first chart.
                int currentTab = viewpager.getCurrentItem();
                if (currentTab > 0) {
                    currentTab--;
                    viewpager.setCurrentItem(currentTab);
                } else if (currentTab == 0) {
                    viewpager.setCurrentItem(currentTab);
                }

                selectedTab = currentTab;
            }
        });
        rightNav = (ImageView) findViewById(R.id.right_nav);
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances one page from the pager's current item, and records the requested index
                // in selectedTab.
                int currentTab = viewpager.getCurrentItem();
                currentTab++;
                viewpager.setCurrentItem(currentTab);
                selectedTab = currentTab;
            }
        });

        // Initial arrow state matches page 0: nothing to the left, more to the right.
        rightNav.setVisibility(View.VISIBLE);
        leftNav.setVisibility(View.INVISIBLE);

        toolbar = findViewById(R.id.toolbar);

        initToolBar();
        setTabLabels();
        try {
            getGraphsData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the toolbar as the action bar with an up arrow; onOptionsItemSelected treats that arrow
     * (android.R.id.home) as a request to finish.
     */
    public void initToolBar() {
        toolbar.setTitle("Graphs");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Keeps the first space-separated word of each title: "Temparature (°C)" gives "Temparature",
     * and "Unionised Ammonia (ppm)" gives "Unionised".
     */
    public void setTabLabels() {
        tabLabels.clear();
        for (int i = 0; i <= params.size() - 1; i++) {
            tabLabels.add(params.get(i).toString().split(" ")[0].toString());
        }
    }

    /**
     * Pond id from the "selectedPondId" extra, defaulting to 0 when absent; sent as tankId by
     * getGraphsData.
     */
    int pondid;
    String startDate;
    JSONArray ReadingsArray;

    /**
     * Turns the "data" string of the history response into chart pages. It copies up to the first
     * ten readings into a new array. A reading with a non-null editedReadings is replaced by that
     * object, with its device, pond and pondCulture attached. It then shows or hides the culture
     * section and either builds the fragments or, when no readings were collected, shows a dialog
     * that closes the screen.
     */
    public void addDynamicFragments(String graphsData) {
        JSONArray jsonArray = new JSONArray();
        try {

            JSONArray readingsForFrags = new JSONArray(graphsData);
            utility.logInfo("readingsForFrags", readingsForFrags.toString());
            // Each index is read inside its own try, so a shorter array just stops contributing.
            // With 3 readings, indices 3 to 9 throw, are caught and printed, and jsonArray ends
            // with 3 entries.
            int maxRequest = 10;
            for (int i = 0; i <= maxRequest - 1; i++) {
                try {
                    if (readingsForFrags.getJSONObject(i).has("editedReadings") && !readingsForFrags.getJSONObject(i).isNull("editedReadings")) {
                        JSONObject editedReadings = readingsForFrags.getJSONObject(i).getJSONObject("editedReadings");
                        // Attaching device, pond and pondCulture lets an edited reading carry the
                        // same context objects as a raw one; a missing device or a null
                        // pondCulture is stored as null.
                        editedReadings.put("device", readingsForFrags.getJSONObject(i).has("device") ? readingsForFrags.getJSONObject(i).getJSONObject("device") : null);
                        editedReadings.put("pond", readingsForFrags.getJSONObject(i).getJSONObject("pond"));
                        editedReadings.put("pondCulture", readingsForFrags.getJSONObject(i).isNull("pondCulture") ? null : readingsForFrags.getJSONObject(i).getJSONObject("pondCulture"));
                        jsonArray.put(editedReadings);
                    } else {
                        jsonArray.put(readingsForFrags.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failure to parse graphsData itself lands in the outer catch, leaving jsonArray
            // empty, which leads to the "not available" dialog below.
            Log.e("jsonArray-->", "" + jsonArray.length() + "-->");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // culture details are shown only when a pond culture is selected
        if (!ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA")) {
            culture_layout.setVisibility(View.VISIBLE);
            if (ExistingFarmer.GraphStartDate != null) {
                // The culture start date is shown through utility.splitDate. Its date part before
                // "T" is passed, with today, to utility.getNumberDays.
                csd.setText(utility.splitDate(ExistingFarmer.GraphStartDate));
                String notSplited = ExistingFarmer.GraphStartDate;
                String[] stringarr = notSplited.split("T");
                Date todayDate = new Date();
                try {
                    Long nod = utility.getNumberDays(stringarr, todayDate);
                    // One is added to the day count for display, so a count of 0 shows as "1 Days"
                    // and a count of 29 shows as "30 Days".
                    culture_age.setText(String.valueOf(nod.longValue() + 1) + " Days");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            culture_layout.setVisibility(View.GONE);
        }
        // Every fragment receives the same serialized reading array plus its own title, field
        // name, index and range key taken from the parallel lists.
        if (jsonArray.length() > 0) {
            fragmentsList.clear();
            //add fragments dynamically
            for (int i = 0; i <= params.size() - 1; i++) {
                fragmentsList.add(SwipeTabFragment.newInstance(SwipeTabsActivity.this, params.get(i).toString(), paramsList.get(i).toString(), jsonArray.toString(), i, paramsRangesKeys.get(i).toString()));
                // The adapter is rebuilt after each fragment is added, so the one set after the
                // eleventh fragment holds the complete list.
                initViewPagers();
            }
        } else {
            // The dialog cannot be dismissed by back or outside touch; its only button closes this
            // activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Graph data not avilable")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public void initViewPagers() {
        // The adapter gets the page count and the fragment list together; the count comes from
        // fragmentsList.size() at the moment of the call.
        viewpager.setAdapter(new SwipeTabAdapter(getSupportFragmentManager(), fragmentsList.size(), fragmentsList));
    }

    /**
     * Chooses the history endpoint from the selected culture. With a culture id other than "NA",
     * it posts tankId and the id parsed as an int to getPondHistory. With "NA", it posts tankId
     * alone to getPrepPondHistory. The id must parse as an integer whenever it isn't "NA".
     */
    public void getGraphsData() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("tankId", pondid);

        String url = Constants.getPondHistory;
        if (!ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA")) {
            obj.put("pondCultureId", Integer.parseInt(ReadingsHistoryActivity.selectPondCultureId));
        } else {
            url = Constants.getPrepPondHistory;
        }

        CommonRestService.getData(SwipeTabsActivity.this, SwipeTabsActivity.this, new DataTranspoter() {
            @Override
            public void transport(String response) {
                JSONObject repsonse;
                try {
                    Log.e("swipegraphresponse", "" + response);
                    // The body is expected to be a JSON object whose "data" value is the readings
                    // array as a string; a parse failure is printed, and no fragments or dialog
                    // appear.
                    repsonse = new JSONObject(response);
                    String graphsData = repsonse.getString("data");
                    utility.logInfo("graphsData", graphsData);
                    addDynamicFragments(graphsData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String response) {
                // Errors are shown through utility.parseErrorAndShowMessage, anchored on the
                // parent layout.
                utility.parseErrorAndShowMessage(parent, response);
            }
        }, obj, url);
    }


    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The URL is parametersRangesUrl followed by the selected tank culture type id; the parsed
     * reply replaces the static paramsRanges, and an error reply is ignored.
     */
    public void getParametersRanges() throws Exception {
        String url = Constants.parametersRangesUrl + ExistingFarmer.selectedTankCultureTypeId;
        Log.e("paramsService", url);
        CommonRestService.sendData(SwipeTabsActivity.this, SwipeTabsActivity.this, new DataTranspoter() {
            @Override
            public void transport(String response) {
                paramsRanges = utility.parseResponse(response);
            }

            @Override
            public void transportError(String response) {
            }
        }, url);
    }




    /**
     * Static lookup lists filled by loadMipmaps: each integer list holds image resources,
     * index-aligned with the matching name list.
     */
    public static ArrayList<Integer> soils = new ArrayList<>();
    public static ArrayList<String> soilsNames = new ArrayList<>();

    public static ArrayList<Integer> waters = new ArrayList<>();
    public static ArrayList<String> waterNames = new ArrayList<>();

    public static ArrayList<Integer> cultures = new ArrayList<>();
    public static ArrayList<String> cultureNames = new ArrayList<>();

    /**
     * Static, so the culture-category callback writes to whichever view initViews bound most
     * recently.
     */
    public static TextView culture_type;

    APIInterface apiInterface;
    /**
     * Fetches the water type for the selected tank culture type, sending the stored token and
     * refresh token from "userData". On a 200 reply it shows the name and its image, but only when
     * a pond culture is selected. Replies of 401 and 403 are skipped silently; other codes are
     * only logged.
     */
    private void GetWaterData() {
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        String token = new utility(this).getData("token", "userData");
        String refreshtoken = new utility(this).getData("refreshtoken", "userData");
        Log.e("swipewater", "" + ExistingFarmer.selectedTankCultureTypeId);
        apiInterface.doGetWaterDetails(ExistingFarmer.selectedTankCultureTypeId + "", token, refreshtoken).enqueue(new Callback<com.telvidor.aqu.models.WaterDataFromCultIdModel.WaterData>() {
            @Override
            public void onResponse(Call<com.telvidor.aqu.models.WaterDataFromCultIdModel.WaterData> call, Response<com.telvidor.aqu.models.WaterDataFromCultIdModel.WaterData> response) {
                if (response.code() != 401 && response.code() != 403) {
                    Log.e("swipewater", "" + response.message());
                    if (response.code() == 200) {
                        WaterName = response.body().getName() + "";

                        if (!ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA")) {
                            water_type.setText("" + WaterName);

                            // The image is found by the name's position in waterNames, so the
                            // server name must be one of the five listed there.
                            bore_image.setBackgroundResource(waters.get(waterNames.indexOf(water_type.getText().toString())));
                        }

                    } else {
                        Log.e("swipewater", "Water Went Wrong");
                    }

                }
            }

            @Override
            public void onFailure(Call<com.telvidor.aqu.models.WaterDataFromCultIdModel.WaterData> call, Throwable t) {
                // Any transport failure is reported as no connection. The dialog is not
                // cancelable, and its OK calls finishAffinity, which closes this activity together
                // with those below it in the task that share its affinity.
                Log.e("error", t.getMessage());
                call.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(SwipeTabsActivity.this);
                builder.setMessage("No internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finishAffinity();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Same flow as GetWaterData for the soil type: 401 and 403 are skipped, 200 sets the name and
     * image when a pond culture is selected, and other codes are logged.
     */
    private void GetSoilData() {
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        String token = new utility(this).getData("token", "userData");
        String refreshtoken = new utility(this).getData("refreshtoken", "userData");
        Log.e("swipesoil", "" + ExistingFarmer.selectedTankCultureTypeId);
        apiInterface.doGetSoilDetails(ExistingFarmer.selectedTankCultureTypeId + "", token, refreshtoken).enqueue(new Callback<com.telvidor.aqu.models.SoilDataFromCultIdModle.SoilData>() {
            @Override
            public void onResponse(Call<com.telvidor.aqu.models.SoilDataFromCultIdModle.SoilData> call, Response<com.telvidor.aqu.models.SoilDataFromCultIdModle.SoilData> response) {
                if (response.code() != 401 && response.code() != 403) {
                    Log.e("swipesoil", "" + response.message());
                    if (response.code() == 200) {
                        SoilName = response.body().getName() + "";

                        if (!ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA")) {
                            soil_type.setText("" + SoilName);
                            // The soil image is found by the name's index in soilsNames, so the
                            // server name must match one of its fourteen entries.
                            soil_image.setBackgroundResource(soils.get(soilsNames.indexOf(soil_type.getText().toString())));
                        }
                    } else {
                        Log.e("swipesoil", "Soil Went Wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<com.telvidor.aqu.models.SoilDataFromCultIdModle.SoilData> call, Throwable t) {
                Log.e("error", t.getMessage());
                call.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(SwipeTabsActivity.this);
                builder.setMessage("No internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finishAffinity();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Same flow for the culture category: on 200 it sets culture_type and picks the culture image
     * by name, but only when a pond culture is selected. 401 and 403 are skipped, and other codes
     * are logged.
     */
    private void getCultureCategories() {
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        String token = new utility(this).getData("token", "userData");
        String refreshtoken = new utility(this).getData("refreshtoken", "userData");
        Log.e("swipecult", "" + ExistingFarmer.selectedTankCultureTypeId);
        apiInterface.doGetculturecategoryDetails(ExistingFarmer.selectedTankCultureTypeId + "", token, refreshtoken).enqueue(new Callback<com.telvidor.aqu.models.CultureCategory.CultureCategory>() {
            @Override
            public void onResponse(Call<com.telvidor.aqu.models.CultureCategory.CultureCategory> call, Response<com.telvidor.aqu.models.CultureCategory.CultureCategory> response) {
                if (response.code() != 401 && response.code() != 403) {
                    Log.e("swipecult", "" + response.message());
                    if (response.code() == 200) {
                        CultureName = response.body().getName() + "";

                        if (!ReadingsHistoryActivity.selectPondCultureId.equalsIgnoreCase("NA")) {
                            culture_type.setText("" + CultureName);
                            Log.d("Debug@Graphs::", culture_type.getText().toString());
                            // Lookup by position in cultureNames, so "Shrimp" and "Prawn" both
                            // resolve to the prawn image, and the name must be one of the five
                            // entries.
                            culture_image.setBackgroundResource(cultures.get(cultureNames.indexOf(culture_type.getText().toString())));
                        }
                    } else {
                        Log.e("swipecult", "Culture Went Wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<com.telvidor.aqu.models.CultureCategory.CultureCategory> call, Throwable t) {
                Log.e("error", t.getMessage());
                call.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(SwipeTabsActivity.this);
                builder.setMessage("No internet connection.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finishAffinity();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }


}
