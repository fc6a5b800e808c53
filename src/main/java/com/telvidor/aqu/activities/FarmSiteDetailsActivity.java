/*
 * Shows a farm dashboard for one farm site. On creation it reads the stored business id and tokens
 * and the farm site id passed in the intent. It then starts five independent Retrofit requests
 * whose callbacks fill the summary figures, the business and person contact fields, the farm
 * picker and a three-column grid of farm site entries. Every request calls the static progress
 * spinner's show before enqueuing and its dismiss in each callback path. Every failure is handled
 * the same way: a non-cancelable dialog whose OK button finishes the task's activities. Picking a
 * farm in the spinner starts a further pond count request for that farm's id.
 */
package com.telvidor.aqu.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.AdapterFarmSite;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.models.DashboardPondCountModel.CountIdArray;
import com.telvidor.aqu.models.DashboardPondCountModel.PondCountDatum;
import com.telvidor.aqu.models.FarmSiteDetailsModel.FarmSiteDatum;
import com.telvidor.aqu.models.FarmSummaryFeedLogModel.FeedLogData;
import com.telvidor.aqu.models.LogInModel.LoginBusinessModel.BusinessData;
import com.telvidor.aqu.models.LogInModel.LoginLocationModel.LocationDatum;
import com.telvidor.aqu.models.PersonsFarmModel.PersonFarmDatum;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views found in initViews, the credentials read in onCreate and the lists that each
 * response replaces; Retrofit on Android delivers these callbacks on the main thread, so they can
 * write to the views directly.
 */
public class FarmSiteDetailsActivity extends AppCompatActivity {

    RecyclerView recycler_farmsite;

    Toolbar toolbar;
    TextView text_pondCount, text_biomass,
            text_consumption, text_servivalRate;
    LinearLayout parent;
    /**
     * Read once in onCreate and passed unchanged to every request; businessId keys the location,
     * person and business calls, while farmSiteId keys the site and feed log calls.
     */
    String businessId;
    String token;
    String refreshtoken;
    String farmSiteId;
    AdapterFarmSite adapterFarmSite;
    APIInterface apiInterface;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set from the grid's width when farm site data arrives; it is 0 if the grid has not been laid
     * out by then.
     */
    public int widthofRecycler;
    List<FarmSiteDatum> farmSiteDataList = new ArrayList<>();
    Spinner spinLocation;
    /**
     * String form of the id of the farm last picked in the spinner, set in onItemSelected.
     */
    String tempFarmnumId;
    /**
     * Replaced by each location response; spinner position p maps to index p - 1 here, so this
     * list must stay in step with the adapter built from it.
     */
    List<LocationDatum> locationDatumList = new ArrayList<>();
    List<PersonFarmDatum> personFarmDataList = new ArrayList<>();
    BusinessData businessData;
    TextView business_name, business_city,
            business_email, business_phone, personName, personEmail, personPhone;
    String[] farmerIdList = {""};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_site_details);
        // The instance is not kept; the rest of the class reaches the dialog only through the
        // static progressShow and progressDismiss calls, all of which run after this construction.
        new ProgressSpinnerDialog(FarmSiteDetailsActivity.this, "Loading..", false);
        apiInterface = APIClient.getClient(FarmSiteDetailsActivity.this).create(APIInterface.class);
        initViews();
        // All three values come from the same stored userData group and are read before any
        // request starts, since each Get method uses them at call time.
        businessId = new utility(FarmSiteDetailsActivity.this).getData("businessId", "userData");
        token = new utility(FarmSiteDetailsActivity.this).getData("token", "userData");
        refreshtoken = new utility(FarmSiteDetailsActivity.this).getData("refreshtoken", "userData");
        // getStringExtra returns null when the caller omitted the extra, and the value is then
        // sent as is to the site and feed log requests.
        farmSiteId = getIntent().getStringExtra("farmSiteId");
        // Three columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(FarmSiteDetailsActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        recycler_farmsite.setLayoutManager(layoutManager);
        recycler_farmsite.setNestedScrollingEnabled(false);
        // The five requests are enqueued back to back and none waits for another, so this order
        // does not fix the order in which their results reach the screen.
        GetFarmSummaryFeedLog();
        GetPersonBusinessDetails();
        GetPersonFarmDetails();
        GetLocationDetails();
        GetFarmSiteDetails();
    }

    /**
     * Loads the business's farm locations and turns them into the spinner's entries; its selection
     * listener is the only path to GetPondCountAndDetails.
     */
    private void GetLocationDetails() {
        ProgressSpinnerDialog.progressShow();
        Log.e("homefrag", "" + businessId);
        Call<List<LocationDatum>> call = apiInterface.doGetLoginLocationDetails(businessId, token, refreshtoken);
        call.enqueue(new Callback<List<LocationDatum>>() {
            @Override
            public void onResponse(@NonNull Call<List<LocationDatum>> call, @NonNull Response<List<LocationDatum>> response) {

                // A 401 or 403 reply dismisses the spinner and says why; every other status code,
                // including other errors, goes through the else branch.
                if (response.code() == 401 || response.code() == 403) {
                    ProgressSpinnerDialog.progressDismiss();
                    utility.showSnak(parent, response.code() == 401 ? "Session Expired" : "You don't have permission to access this functionality.");
                } else {
                    Log.e("homefrag", "" + response.message());
                    // A null body is swapped for an empty list so the size check below needs no
                    // null test; the spinner then gets no entries and no listener.
                    locationDatumList = response.body();

                    if (locationDatumList == null) {
                        locationDatumList = new ArrayList<>();
                        utility.showSnak(parent, "Sorry something went wrong");
                    }
                    if (locationDatumList.size() > 0) {
                        Log.e("culId", "" + locationDatumList.get(0).getId());
                        // The array is one longer than the list because slot 0 holds the
                        // placeholder; with two locations the entries are the placeholder, the
                        // first name and the second name.
                        String[] spinnerStrings = new String[locationDatumList.size() + 1];
                        spinnerStrings[0] = "Select Farm";
                        for (int i = 0; i < locationDatumList.size(); i++) {
                            // Concatenating with an empty string turns a null farm name into the
                            // text null instead of throwing.
                            spinnerStrings[i + 1] = "" + locationDatumList.get(i).getFarmNameAtLocation();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(FarmSiteDetailsActivity.this, android.R.layout.simple_spinner_item, spinnerStrings);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinLocation.setAdapter(adapter);
                        ProgressSpinnerDialog.progressDismiss();
                        // The listener is attached only when there is at least one location; the
                        // spinner can report its initial position 0, which the guard below
                        // ignores.
                        spinLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // position 0 is the "Select Farm" placeholder
                                if (position > 0) {
                                    // Subtracting one undoes the placeholder offset: choosing
                                    // position 2 reads index 1, the second location. The field is
                                    // read at selection time, so a later location reply that
                                    // replaces the list changes what each position means.
                                    tempFarmnumId = locationDatumList.get(position - 1).getId() + "";
                                    Log.e("farmid", "" + tempFarmnumId);
                                    // A fresh CountIdArray per selection holds only the chosen id,
                                    // so earlier picks are not carried into the request.
                                    CountIdArray countIdArray = new CountIdArray();
                                    countIdArray.farmSite.put(tempFarmnumId);
                                    GetPondCountAndDetails(countIdArray);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
                    // Reached on both the empty and the non-empty path, so the spinner is
                    // dismissed whatever the list size.
                    ProgressSpinnerDialog.progressDismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<LocationDatum>> call, @NonNull Throwable t) {
                Log.e("error", t.getMessage());
                // The failed call is cancelled and the spinner dismissed before the blocking
                // dialog appears.
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FarmSiteDetailsActivity.this);
                builder1.setMessage("No internet connection.");
                // Not cancelable, so back presses and outside taps cannot close it; OK is the only
                // way out.
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            dialog.cancel();
                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity, so the user leaves rather than staying
                            // on a screen without data.
                            finishAffinity();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    //  Pond count for the selected farm site
    private void GetPondCountAndDetails(CountIdArray countIdArray) {
        // Shown again for every selection; the matching dismiss runs in each callback path.
        ProgressSpinnerDialog.progressShow();
        Log.e("farmid2", "" + countIdArray.getFarmSite().toString());
        // The farm site collection is sent as its toString text, along with both tokens.
        Call<List<PondCountDatum>> call = apiInterface.doPostPondCountDashboard(countIdArray.getFarmSite().toString(),token, refreshtoken);
        call.enqueue(new Callback<List<PondCountDatum>>() {
            @Override
            public void onResponse(@NonNull Call<List<PondCountDatum>> call, @NonNull Response<List<PondCountDatum>> response) {
                if (response.code() == 401 || response.code() == 403) {
                    ProgressSpinnerDialog.progressDismiss();
                    utility.showSnak(parent, response.code() == 401 ? "Session Expired" : "You don't have permission to access this functionality.");
                } else {
                    // An error status has no body.
                    if (response.body() == null) {
                        utility.showSnak(parent, "Sorry something went wrong");
                    } else {
                        // On success only the number of pond entries is logged; no view on this
                        // screen is changed by this reply.
                        Log.e("body", "" + response.body().size());
                    }
                    ProgressSpinnerDialog.progressDismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PondCountDatum>> call, @NonNull Throwable t) {
                // Same failure sequence as the location request: log, cancel, dismiss, then the
                // blocking dialog that ends the task.
                Log.e("error", t.getMessage());
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FarmSiteDetailsActivity.this);
                builder1.setMessage("No internet connection.");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            dialog.cancel();
                            finishAffinity();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    /**
     * Must run right after setContentView and before any request, since every callback writes to
     * these views and passes parent to each showSnak call.
     */
    private void initViews() {
        recycler_farmsite = findViewById(R.id.recycler_farmsite);
        toolbar = findViewById(R.id.toolbar);
        spinLocation = findViewById(R.id.spinLocation);
        text_pondCount = findViewById(R.id.text_pondCount);
        text_biomass = findViewById(R.id.text_biomass);
        text_consumption = findViewById(R.id.text_consumption);
        text_servivalRate = findViewById(R.id.text_servivalRate);
        parent = findViewById(R.id.parent);
        business_name = findViewById(R.id.business_name);
        business_city = findViewById(R.id.business_city);
        business_email = findViewById(R.id.business_email);
        business_phone = findViewById(R.id.business_phone);
        personName = findViewById(R.id.personName);
        personEmail = findViewById(R.id.personEmail);
        personPhone = findViewById(R.id.personPhone);
        initToolBar();
    }

    /**
     * Loads the entries for farmSiteId and binds them to the three-column grid set up in onCreate.
     */
    private void GetFarmSiteDetails() {
        ProgressSpinnerDialog.progressShow();
        Log.e("farmsite", "" + farmSiteId);
        Call<List<FarmSiteDatum>> call = apiInterface.doGetFarmSiteDetails(farmSiteId, token, refreshtoken);
        call.enqueue(new Callback<List<FarmSiteDatum>>() {
            @Override
            public void onResponse(@NonNull Call<List<FarmSiteDatum>> call, @NonNull Response<List<FarmSiteDatum>> response) {
                if (response.code() == 401 || response.code() == 403) {
                    ProgressSpinnerDialog.progressDismiss();
                    utility.showSnak(parent, response.code() == 401 ? "Session Expired" : "You don't have permission to access this functionality.");
                } else {
                    Log.e("farmsite", "" + response.message());
                    farmSiteDataList = response.body();
                    // A null body leaves an empty list, so the adapter below is still created and
                    // the grid shows no items instead of keeping old ones.
                    if (farmSiteDataList == null) {
                        farmSiteDataList = new ArrayList<>();
                        utility.showSnak(parent, "Sorry something went wrong");
                    }
                    Log.e("farmSize", "" + farmSiteDataList.size());
                    // A new adapter is built on each reply and set on the grid, replacing any
                    // earlier one.
                    adapterFarmSite = new AdapterFarmSite(farmSiteDataList, FarmSiteDetailsActivity.this);
                    recycler_farmsite.setAdapter(adapterFarmSite);
                    // getWidth reports the last measured width, so if the grid has not been laid
                    // out when the reply arrives this stores 0.
                    widthofRecycler = recycler_farmsite.getWidth();

                    ProgressSpinnerDialog.progressDismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FarmSiteDatum>> call, @NonNull Throwable t) {
                Log.e("error", t.getMessage());
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FarmSiteDetailsActivity.this);
                builder1.setMessage("No internet connection.");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            dialog.cancel();
                            finishAffinity();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }


    /**
     * Called from initViews once the toolbar view has been found.
     */
    public void initToolBar() {
        toolbar.setTitle("Farm Dashboard");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
     setSupportActionBar(toolbar);
     // getSupportActionBar can still return null, so the up button is enabled only behind this
     // check.
     if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Fills the biomass, consumption and survival rate views from the feed log summary for
     * farmSiteId.
     */
    private void GetFarmSummaryFeedLog() {
        ProgressSpinnerDialog.progressShow();
        Log.e("feedlog", "'" + farmSiteId + "'");
        // The id is wrapped in single quotes before sending, so farm site 7 goes out as '7'; the
        // log above prints the same quoted form.
        Call<FeedLogData> call = apiInterface.doPostFeedLogFarmSummary("'" + farmSiteId + "'", token, refreshtoken);
        call.enqueue(new Callback<FeedLogData>() {
            @Override
            public void onResponse(@NonNull Call<FeedLogData> call, @NonNull Response<FeedLogData> response) {
                if (response.code() == 401 || response.code() == 403) {
                    ProgressSpinnerDialog.progressDismiss();
                    utility.showSnak(parent, response.code() == 401 ? "Session Expired" : "You don't have permission to access this functionality.");
                } else {
                    Log.e("feedlog", "" + response.message());
                    // Only a reply whose status message is OK, ignoring case, is read; any other
                    // status besides 401 and 403 shows the generic error.
                    if (response.message().equalsIgnoreCase("OK")) {
                        if (response.body() != null) {
                            FeedLogData farmSummaryData = response.body();

                            // Totals arrive as strings and are parsed on each use; a null or
                            // non-numeric value makes parseDouble throw inside this callback.
                            // Positive values over 1000 are divided by 1000 and labelled kgs, and
                            // the rest keep gms: 2500 shows 2.5 kgs, 1000 shows 1000 gms, and zero
                            // or below shows 0 gms.
                            if (Double.parseDouble(farmSummaryData.getTotalBiomass()) > 0) {
                                if (Double.parseDouble(farmSummaryData.getTotalBiomass()) > 1000) {
                                    double d = Double.parseDouble(farmSummaryData.getTotalBiomass()) / 1000;
                                    // The pattern keeps at most two decimals and drops trailing
                                    // zeros, so 2.5 stays 2.5 rather than 2.50; it follows the
                                    // default locale, so the decimal separator may be a comma.
                                    DecimalFormat f = new DecimalFormat("##.##");
                                    String decimalB = f.format(d);
                                    text_biomass.setText("" + decimalB + " kgs");
                                } else {
                                    DecimalFormat f = new DecimalFormat("##.##");
                                    String decimalB = f.format(Double.parseDouble(farmSummaryData.getTotalBiomass()));
                                    text_biomass.setText("" + decimalB + " gms");
                                }
                            } else {
                                text_biomass.setText("0 gms");
                            }
                            // Consumption uses the same scale rule as biomass: 1500 becomes 1.5
                            // kgs and 800 stays 800 gms.
                            if (Double.parseDouble(farmSummaryData.getTotalConsumption()) > 0) {
                                if (Double.parseDouble(farmSummaryData.getTotalConsumption()) > 1000) {
                                    double d = Double.parseDouble(farmSummaryData.getTotalConsumption()) / 1000;
                                    DecimalFormat f = new DecimalFormat("##.##");
                                    String decimalC = f.format(d);
                                    text_consumption.setText("" + decimalC + " kgs");
                                } else {
                                    DecimalFormat f = new DecimalFormat("##.##");
                                    String decimalC = f.format(Double.parseDouble(farmSummaryData.getTotalConsumption()));
                                    text_consumption.setText("" + decimalC + " gms");
                                }
                            } else {
                                text_consumption.setText("0 gms");
                            }
                            // The survival rate text is chosen by testing total consumption, not
                            // the rate itself; when consumption is zero or less it shows 0 %
                            // whatever rate was returned.
                            if (Double.parseDouble(farmSummaryData.getTotalConsumption()) > 0) {
                                text_servivalRate.setText(farmSummaryData.getSurvivalRate() + " %");
                            } else {
                                text_servivalRate.setText("0 %");
                            }

                        } else {
                            // An OK status with no body leaves all three summary views untouched.
                            utility.showSnak(parent, "No Data found For FarmSummary");
                        }
                    } else {
                        utility.showSnak(parent, "Sorry something went wrong");
                    }
                    ProgressSpinnerDialog.progressDismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FeedLogData> call, @NonNull Throwable t) {
                Log.e("error", t.getMessage());
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FarmSiteDetailsActivity.this);
                builder1.setMessage("No internet connection.");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            dialog.cancel();
                            finishAffinity();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    //    Generate Api for PersonFarm Details
    private void GetPersonFarmDetails() {
        // Loads the persons for businessId and shows the first one's name, email and phone.
        ProgressSpinnerDialog.progressShow();
        Log.e("person", "" + businessId);
        Call<List<PersonFarmDatum>> call = apiInterface.doGetPersonFarmDetails(businessId, token, refreshtoken);
        call.enqueue(new Callback<List<PersonFarmDatum>>() {
            @Override
            public void onResponse(@NonNull Call<List<PersonFarmDatum>> call, @NonNull Response<List<PersonFarmDatum>> response) {
                if (response.code() == 401 || response.code() == 403) {
                    ProgressSpinnerDialog.progressDismiss();
                    utility.showSnak(parent, response.code() == 401 ? "Session Expired" : "You don't have permission to access this functionality.");
                } else {
                    Log.e("person", "" + response.message());
                    // The old list is emptied first, then the field is pointed at the new body.
                    if (personFarmDataList.size() > 0) {
                        personFarmDataList.clear();
                    }
                    personFarmDataList = response.body();
                    if (personFarmDataList == null) {
                        personFarmDataList = new ArrayList<>();
                        utility.showSnak(parent, "Sorry something went wrong");
                    }
                    // Only the first person in the reply is shown; any further entries are
                    // ignored.
                    if (personFarmDataList.size() > 0) {
                        // An empty first name, email or mobile number leaves whatever text that
                        // view already had.
                        if (!personFarmDataList.get(0).getFirstName().equalsIgnoreCase("")) {
                            personName.setText("" + personFarmDataList.get(0).getFirstName());
                        }
                        if (!personFarmDataList.get(0).getEmail().equalsIgnoreCase("")) {
                            personEmail.setText("" + personFarmDataList.get(0).getEmail());
                        }
                        if (!personFarmDataList.get(0).getMobileNumber().equalsIgnoreCase("")) {
                            personPhone.setText("" + personFarmDataList.get(0).getMobileNumber());
                        }
                    }
                    ProgressSpinnerDialog.progressDismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PersonFarmDatum>> call, @NonNull Throwable t) {
                Log.e("error", t.getMessage());
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FarmSiteDetailsActivity.this);
                builder1.setMessage("No internet connection.");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            dialog.cancel();
                            finishAffinity();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    //    Generate Api for PersonBusiness Details
    private void GetPersonBusinessDetails() {
        // Loads the business record for businessId and fills the business name, email, phone and
        // city views.
        ProgressSpinnerDialog.progressShow();
        Log.e("LoginBusiness ", "" + businessId);
        Call<BusinessData> call = apiInterface.doGetLoginBusinessDetails(businessId, token, refreshtoken);
        call.enqueue(new Callback<BusinessData>() {
            @Override
            public void onResponse(@NonNull Call<BusinessData> call, @NonNull Response<BusinessData> response) {
                if (response.code() == 401 || response.code() == 403) {
                    ProgressSpinnerDialog.progressDismiss();
                    utility.showSnak(parent, response.code() == 401 ? "Session Expired" : "You don't have permission to access this functionality.");
                } else {
                    Log.e("LoginBusiness", "" + response.message());
                    // Requires the OK status message like the feed log call; otherwise a
                    // differently worded error appears.
                    if (response.message().equalsIgnoreCase("OK")) {
                        // An OK reply with no body changes nothing and shows no message.
                        if (response.body() != null) {
                            // Kept in a field as well as used here; each reply replaces it.
                            businessData = response.body();
                            // An empty field leaves the view's existing text unchanged. The city
                            // is taken from the first address only, when there is one.
                            if (!businessData.getBusinessName().equalsIgnoreCase("")) {
                                business_name.setText("" + businessData.getBusinessName());
                            }
                            if (!businessData.getEmail().equalsIgnoreCase("")) {
                                business_email.setText("" + businessData.getEmail());
                            }
                            if (!businessData.getMobileNumber().equalsIgnoreCase("")) {
                                business_phone.setText("" + businessData.getMobileNumber());
                            }
                            // The address list's isEmpty is checked first, so get(0) is never
                            // reached on an empty list.
                            if (!businessData.getAddress().isEmpty() && !businessData.getAddress().get(0).getCity().equalsIgnoreCase("")) {
                                business_city.setText("Reg. Office: "+businessData.getAddress().get(0).getCity());
                            }
                        }
                    } else {
                        utility.showSnak(parent, "Something Went Wrong");
                    }
                    ProgressSpinnerDialog.progressDismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BusinessData> call, @NonNull Throwable t) {
                // Unlike the other failure handlers, this one does not log the throwable before
                // cancelling.
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FarmSiteDetailsActivity.this);
                builder1.setMessage("No internet connection.");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        (dialog, id) -> {
                            dialog.cancel();
                            finishAffinity();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }
}
