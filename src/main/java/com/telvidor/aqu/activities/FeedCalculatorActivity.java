/*
 * Runs a feed calculator screen for the pond and culture held in ExistingFarmer's static JSON
 * objects. On start it asks a service for the pond temperature and, when the rounded temperature
 * is 26 through 30, for a feed rate scheme for the species. Edits to count, feed consumed and
 * total feed consumed call calculateFeed, which takes a rate from the scheme or from the feed_rate
 * view and passes it to calFeedData. calFeedData derives average body weight, biomass, survival
 * rate and recommended feed, shows them and rebuilds the shared feedData payload, which
 * resetCalculationValues empties whenever the inputs stop being usable. The Ok button posts a
 * non-empty feedData and closes the screen after a 200 reply.
 */
package com.telvidor.aqu.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.DecimalDigitsInputFilter;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedCalculatorActivity extends AppCompatActivity {
    TextView awb,tbio,sr_rate,feed_require,pond_temp,pond_name,culture_name,spice_name,feed_last_date,current_date,total_biomass_label;
    EditText count,feed_consumed_last_day,total_feed_consumed;
    LinearLayout results_layout,parent_layout;
    Button ok;
    TextView feed_rate;
    Toolbar toolbar;
    int speciesTypeId,pondCultureId;
    /**
     * Payload for the Ok button; an empty object means no valid calculation is on screen, and
     * calFeedData or resetCalculationValues replaces it on every recalculation.
     */
    JSONObject feedData;
    ImageView fab_menu_button,feed_tans, chats, blind_trans,edit_feed_rate;
    /**
     * Pond temperature rounded to whole degrees by getPondTemp; it stays null until that response
     * is handled.
     */
    Long pondTemp;
    RelativeLayout temp_layout;
    /**
     * Scheme entries with abw and feed_rate keys, filled only by getFeedRateList and walked in
     * index order by calculateFeed.
     */
    JSONArray feedRateList;
    TextView feed_rate_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_calculator);

        // A JSONException while reading either id skips getPondTemp, so no temperature or scheme
        // is requested, while initView below still runs.
        try {
            speciesTypeId = ExistingFarmer.selectedCulture.getJSONObject("speciesType").getInt("id");
            pondCultureId = ExistingFarmer.selectedCulture.getInt("id");
            // The response handler of getPondTemp writes to pond_temp, temp_layout and
            // feed_rate_error, which initView assigns below.
            getPondTemp();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            initView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Labels the consumed-feed field with yesterday's date, the same value getLastDate
        // supplies for feed_Consumed_Date in the payload.
        feed_last_date.setText("feed consumed on "+ utility.getDateWithNames(getLastDate()));

        // Starts with dashes, a hidden results panel and an empty feedData, so Ok refuses to
        // submit before a calculation.
        resetCalculationValues();
        initToolBar();
        setEvents();

    }


    /**
     * Looks up the views this screen uses and fills the header with today's date and the
     * uppercased pond, culture and species names. A missing name key throws before culture_name
     * and spice_name are looked up, and onCreate only prints that exception.
     */
    public void initView() throws JSONException {
        parent_layout=(LinearLayout)findViewById(R.id.parent_layout);
        results_layout=(LinearLayout)findViewById(R.id.results_layout);
        count=(EditText)findViewById(R.id.count);
        feed_consumed_last_day=(EditText)findViewById(R.id.feed_consumed_last_day);
        total_biomass_label=(TextView)findViewById(R.id.total_biomass_label);

        feed_consumed_last_day.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        total_feed_consumed=(EditText)findViewById(R.id.total_feed_consumed);
        feed_rate_error=(TextView)findViewById(R.id.feed_rate_error);

        total_feed_consumed.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        feed_rate=(TextView)findViewById(R.id.feed_rate);
        feed_rate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        awb=(TextView)findViewById(R.id.awb);
        tbio=(TextView)findViewById(R.id.tbio);
        sr_rate=(TextView)findViewById(R.id.sr_rate);
        feed_require=(TextView)findViewById(R.id.feed_require);
        ok=(Button)findViewById(R.id.ok);
        feed_last_date=(TextView)findViewById(R.id.feed_last_date);
        pond_temp=(TextView)findViewById(R.id.pond_temp);
        temp_layout=(RelativeLayout) findViewById(R.id.temp_layout);
        edit_feed_rate=(ImageView)findViewById(R.id.edit_feed_rate);

        /*for FAB btns*/
        feed_tans= findViewById(R.id.feed_tans);
        chats= findViewById(R.id.chats);
        blind_trans= findViewById(R.id.blind_trans);
        fab_menu_button= findViewById(R.id.fab_menu_button);
        pond_name=(TextView)findViewById(R.id.pond_name);
        current_date=(TextView)findViewById(R.id.current_date);
        current_date.setText(utility.getDateWithNames(utility.returnCurrentDate()));
        pond_name.setText(ExistingFarmer.selectedTankObj.getString("name").toUpperCase());
        culture_name=(TextView)findViewById(R.id.culture_name);
        culture_name.setText(ExistingFarmer.selectedCulture.getJSONObject("cultureCategory").getString("name").toUpperCase());
        spice_name=(TextView)findViewById(R.id.spice_name);
        spice_name.setText(ExistingFarmer.selectedCulture.getJSONObject("speciesType").getString("name").toUpperCase());

    }
    public void setEvents(){
        blind_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FeedCalculatorActivity.this, BlindFeedForSpeciesType.class));
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Nothing is submitted until a calculation has filled feedData.
                    if (feedData.length() == 0) {
                        utility.showSnak(parent_layout, "Enter count and feed rate.");
                    } else {
                        addFeedCalData(feedData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        edit_feed_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a title-less dialog that closes only through its own buttons, prefilled
                // with the rate currently shown, so the user can set a rate when the temperature
                // is outside the scheme band or replace a scheme rate.
                final Dialog edit_feed_rate_dialog = new Dialog(FeedCalculatorActivity.this);
                edit_feed_rate_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                edit_feed_rate_dialog.setCancelable(false);
                edit_feed_rate_dialog.setContentView(R.layout.updated_feed_rate_dialog);
                final EditText updated_feed_rate=(EditText)edit_feed_rate_dialog.findViewById(R.id.updated_feed_rate);
                updated_feed_rate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                updated_feed_rate.setText(feed_rate.getText().toString());
                Button close=(Button)edit_feed_rate_dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updated_feed_rate.setText("0");
                        edit_feed_rate_dialog.dismiss();
                    }
                });
                Button ok=(Button)edit_feed_rate_dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    // Blank input keeps the dialog open with an error and nothing is recalculated.
                    if(updated_feed_rate.getText().toString().trim().length()==0)
                    {
                        updated_feed_rate.setError("Enter feed rate.");
                    }
                    else
                    {
                        updated_feed_rate.setError(null);
                        feed_rate.setText(updated_feed_rate.getText().toString());
                        try {
                            feed_rate_error.setVisibility(View.GONE);
                            // Goes straight to calFeedData with the typed rate, skipping the
                            // temperature scheme lookup in calculateFeed; calFeedData then writes
                            // the rate back into feed_rate.
                            calFeedData(Double.parseDouble(updated_feed_rate.getText().toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        edit_feed_rate_dialog.dismiss();
                    }
                    }
                });
                edit_feed_rate_dialog.show();
            }
        });

        fab_menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of feed_tans stands for the whole group: visible hides all three,
                // anything else shows them.
                if(feed_tans.getVisibility()==View.VISIBLE){
                    toggleButtons(View.GONE);
                }
                else {
                    toggleButtons(View.VISIBLE);
                }
            }
        });
        feed_tans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FeedCalculatorActivity.this, FeedTansListActivity.class));
            }
        });

    count.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The int parameter named count shadows the EditText field, so the field is reached
            // through FeedCalculatorActivity.this.count. A blank or zero count clears the results.
            String value=""+s;
            if(value.trim().length()>0) {

                if(Double.parseDouble(FeedCalculatorActivity.this.count.getText().toString())>0)
                {
                    try {
                        results_layout.setVisibility(View.VISIBLE);
                        // Any exception from the calculation, such as a parse failure, is only
                        // printed.
                        calculateFeed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    resetCalculationValues();
                }

            }
            else {
                resetCalculationValues();
            }





        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });

        total_feed_consumed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value=""+s;
                if(value.trim().length()>0) {

                    // This value only decides whether to recalculate; calculateFeed reads count,
                    // feed_rate and feed_consumed_last_day and never this field.
                    if(Double.parseDouble(total_feed_consumed.getText().toString())>0)
                    {
                        try {
                            results_layout.setVisibility(View.VISIBLE);
                            calculateFeed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    else
                    {
                        resetCalculationValues();
                    }

                }
                else {
                    resetCalculationValues();
                }



            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        feed_consumed_last_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Recalculates on every change, including a blank field, so clearing this
                    // field switches biomass back to the general estimate from stocking count.
                    calculateFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
    /**
     * Chooses the feed rate for the current count and passes it to calFeedData. Inside the
     * temperature band the rate comes from feedRateList; outside it the rate is whatever the
     * feed_rate view holds, which the edit dialog fills. A count of zero or less clears the
     * results instead.
     */
    public void calculateFeed() throws Exception {

        double feedRate=0;
        if(Double.parseDouble(count.getText().toString())>0)
        {
            feedData = new JSONObject();
            // Integer division truncates the lookup value: a count of 45 gives 22 and any count
            // above 1000 gives 0. calFeedData recomputes abw as a double for display and payload.
            int abwVal=1000/Integer.parseInt(count.getText().toString());
            Log.e("abwVal",abwVal+"--");
            // Long comparison, so only temperatures 26 through 30 use the scheme, matching the
            // band getPondTemp uses to fetch it.
            if(pondTemp>25L && pondTemp<31L)
            {
                // pick the rate of the scheme entry just below the first one whose abw reaches abwVal
                for(int i=0;i<=feedRateList.length()-1;i++) {
                    JSONObject fr = feedRateList.getJSONObject(i);
                    int abw = fr.getInt("abw");

                    // Entry 0 is never the match itself, only the rate taken one step back. With
                    // abw values 5, 10, 20: abwVal 12 stops at 20 and takes the rate of the 10
                    // entry; abwVal 3 passes entry 0 and stops at 10, taking entry 0's rate;
                    // abwVal 25 matches nothing, feedRate stays 0 and calFeedData clears the
                    // results.
                    if(abwVal<=abw)
                    {
                        if(i!=0) {
                            feedRate = feedRateList.getJSONObject(i - 1).getDouble("feed_rate");
                            Log.e("feedRate",feedRate+"--");
                            break;
                        }
                    }
                }
            }
            else
            {
                feedRate=Double.parseDouble(feed_rate.getText().toString());
            }
            calFeedData(feedRate);
        }
        else
        {
            resetCalculationValues();
        }

    }
    /**
     * Computes and shows the results for rate fdr and rebuilds feedData from them. It needs a
     * positive count and a positive rate; otherwise the results are reset and feedData stays
     * empty.
     */
    public void calFeedData( double fdr) throws JSONException {
        feedData=new JSONObject();
        double feed_recommended=0,bioMass=0;
        double survival_rate=0.0;
        Log.e("fdr",fdr+"--");
        results_layout.setVisibility(View.VISIBLE);
        Double abwVal=0.0;
        if(utility.getDouble(count.getText().toString())>0)
        {
            abwVal=1000.0/Double.parseDouble(count.getText().toString());
            Log.e("abwVal",abwVal+"--");
            // abw is 1000 divided by count, formatted to at most two decimals with a dot separator
            // so parseDouble can read it back: count 45 gives 22.2222, then 22.22, using
            // DecimalFormat's default half-even rounding.
            abwVal=Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(abwVal));
        }

        if(utility.getDouble(count.getText().toString())>0 && fdr>0)
        {
            Log.e("beforeTextChanged",fdr+"->");
            // The stocking count serves both as the base of the general biomass estimate and as
            // the denominator of the survival rate.
            int ss=ExistingFarmer.selectedCulture.getInt("stocking_count");

            // The rate is written to the view and read back, so from here on the view holds the
            // rate actually used, e.g. 2.5 shows as 2.5.
            feed_rate.setText("" + fdr);

            Log.e("feedRate", fdr + "--");

            if(Float.parseFloat(feed_rate.getText().toString())>0)
            {
                // Biomass goes under general_bio_mass unless a positive consumed amount switches
                // the key to bio_mass.
                String bio_mass_key="general_bio_mass";
                if(feed_consumed_last_day.getText().toString().length()>0) {
                    Log.e("stockSize", ss + "");

                    if(Double.parseDouble(feed_consumed_last_day.getText().toString())>0.0) {
                        // Back-calculates biomass from yesterday's feed: 10 consumed at rate 2.5
                        // gives 10 / 0.025 = 400. Survival is biomass times 1000 over abw, as a
                        // percentage of ss: 400000 / 22.22 = 18001.8, times 100 over ss 20000
                        // gives 90.01.
                        bioMass=((Float.parseFloat(feed_consumed_last_day.getText().toString())) / ((Float.parseFloat(feed_rate.getText().toString())) / 100));
                        survival_rate = (((bioMass * 1000) / abwVal) * 100) / ss;
                        total_biomass_label.setText("Total Biomass");
                        bio_mass_key="bio_mass";

                    }
                    else
                    {
                        // Without a positive consumed amount, biomass assumes every stocked animal
                        // survived: ss 20000 at abw 22.22 gives 444.4, with survival fixed at 100.
                        bioMass= ss * abwVal / 1000.0;
                        survival_rate=100;
                        total_biomass_label.setText("General Biomass");
                    }

                }
                else {
                    // Same general estimate when the consumed field is empty.
                    bioMass= ss * abwVal / 1000.0;
                    survival_rate=100;
                    total_biomass_label.setText("General Biomass");
                }


                // Recommended feed is the rate as a percentage of biomass: 2.5 percent of 444.4
                // gives 11.11.
                feed_recommended= (Float.parseFloat(feed_rate.getText().toString()) * bioMass)/100.0;
                awb.setText(""+abwVal);
                // Screen values use the default locale's format, while the payload strings below
                // force Locale.US so their decimal separator is a dot.
                tbio.setText(String.format("%.2f",bioMass));
                sr_rate.setText(String.format("%.2f",survival_rate));
                feed_require.setText(String.format("%.2f",feed_recommended));
                // feedData was replaced at the top of this method, so it carries only the latest
                // results; consumed amount and species count are sent as the raw field text, and
                // the consumed date is yesterday.
                feedData.put("abw",abwVal);
                feedData.put("species_type_id",speciesTypeId);
                feedData.put("pond_culture_id",pondCultureId);
                feedData.put("species_age",ExistingFarmer.selectedCulture.getInt("pond_culture_age"));
                feedData.put("feed_calculator_date",utility.returnCurrentDate());
                feedData.put("feed_consumed",feed_consumed_last_day.getText().toString());
                feedData.put("feed_Consumed_Date",getLastDate());
                feedData.put(bio_mass_key,String.format(Locale.US,"%.2f",bioMass));
                feedData.put("species_count",count.getText().toString());
                feedData.put("seed_size",ss);
                feedData.put("feed_recommended",String.format(Locale.US,"%.2f",feed_recommended));
                feedData.put("survival_rate",String.format(Locale.US,"%.2f",survival_rate));
                // Both audit fields take the same userId value read through utility.
                feedData.put("created_by",  new utility(this).getData("userId","userData"));
                feedData.put("updated_by",new utility(this).getData("userId","userData"));
                feedData.put("feed_rate",feed_rate.getText().toString());

                Log.e("feedData",""+feedData);
            }
            else {
                // The results are reset and hidden, but abw is still written to its view.
                resetCalculationValues();

                awb.setText(""+abwVal);
            }


        }
        else
        {
            // Reached for a blank or non-positive count, or a rate of 0 or below, including the 0
            // that calculateFeed leaves when no scheme entry matches.
            resetCalculationValues();
        }

    }
    /**
     * Returns the result views to dashes and hides the panel; the input watchers, calculateFeed
     * and calFeedData all call it when their inputs stop being usable.
     */
    public void resetCalculationValues()
    {
        awb.setText("-");
        tbio.setText("-");
        sr_rate.setText("-");
        feed_require.setText("-");
        results_layout.setVisibility(View.GONE);
        // The shown results are cleared, so there is nothing left to submit.
        feedData=new JSONObject();
    }
   /**
    * Formats to at most two decimals with a dot and parses the text back, e.g. 3.14159 becomes
    * 3.14.
    */
   double  roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }
    /**
     * Returns yesterday as yyyy-MM-dd in the default time zone; Calendar.add rolls back across
     * month and year boundaries.
     */
    public  String getLastDate()
    {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);

        return simpleDateFormat.format(calendar.getTime());
    }
    /**
     * Installs the toolbar as the action bar with a white title and an Up arrow, which
     * onOptionsItemSelected handles.
     */
    public void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Feed Calculator");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home)
            redirectToNewTest();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the calculated payload to the addFeedCalData endpoint through CommonRestService and
     * reports the outcome in a dialog, alert or error message.
     */
    public void addFeedCalData(JSONObject feedCalData) throws JSONException {
        Log.e("feedCalData",feedCalData.toString());
        CommonRestService.getData(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                Log.e("data", data);

                try {
                    JSONObject jsonObject=new JSONObject(data);
                    int statusCode=jsonObject.getInt("statusCode");
                    // Only status 200 counts as saved. Any other code shows the timeout alert,
                    // even when the server sent a different reason.
                    if(statusCode==200)
                    {
                        // This dialog cannot be cancelled; its Ok button finishes the activity.
                        new AlertDialog.Builder(FeedCalculatorActivity.this)

                                .setMessage("Data recorded successfully .")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        redirectToNewTest();

                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                    else
                    {
                        utility.showAlert(FeedCalculatorActivity.this,"Server Timeout.");
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON or lacks statusCode is only printed and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {
                // Transport errors are passed with parent_layout to
                // utility.parseErrorAndShowMessage.
                utility.parseErrorAndShowMessage(parent_layout,error);

            }
        },feedCalData, Constants.addFeedCalData);
    }
    /**
     * Requests the feed rate scheme for the rounded pond temperature and the species type;
     * getPondTemp calls it only for in-band temperatures.
     */
    public void getFeedRateList() throws JSONException {
        JSONObject body=new JSONObject();
        body.put("temperature",pondTemp);
        body.put("species_type_id",this.speciesTypeId);
        CommonRestService.getData(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                try {
                    JSONObject rateData = new JSONObject(data);
                    // The data field is read as a string and parsed again as a JSON array, which
                    // calculateFeed walks by index expecting abw and feed_rate in each entry.
                    feedRateList = new JSONArray(rateData.getString("data"));
                    Log.e("feedRateList",feedRateList.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {
                utility.parseErrorAndShowMessage(parent_layout,error);

            }
        },body, Constants.findFeedSchemeByTempSpecies);
    }
    /**
     * Sends the selected pond's latitude and longitude to the temperature endpoint, shows the
     * result and decides whether a scheme is fetched or the user must set the rate.
     */
    public void getPondTemp() throws JSONException {
        JSONObject body=new JSONObject();
        body.put("latitude",ExistingFarmer.selectedTankObj.getDouble("latitude"));
        body.put("longitude",ExistingFarmer.selectedTankObj.getDouble("longitude"));
        CommonRestService.getData(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                Log.e("data", data);
                try {
                    JSONObject tempData = new JSONObject(data);
                    // Rounds to the nearest whole degree: 28.6 gives 29 and uses the scheme, 25.5
                    // gives 26, while 31.2 gives 31 and shows feed_rate_error so the rate comes
                    // from the edit dialog.
                    pondTemp= Math.round(Double.parseDouble(tempData.getString("data")));
                    pond_temp.setText(""+pondTemp);
                    temp_layout.setVisibility(View.VISIBLE);
                    if(pondTemp>25L && pondTemp<31L)
                    {
                        feed_rate_error.setVisibility(View.GONE);
                        getFeedRateList();
                    }
                    else
                    {

                        feed_rate_error.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {
                utility.parseErrorAndShowMessage(parent_layout,error);

            }
        },body, Constants.getPondTemp);
    }
    /**
     * Applies one visibility to all three shortcut buttons so they open and close as a group.
     */
    public void toggleButtons(int type){
        feed_tans.setVisibility(type);
        chats.setVisibility(type);
        blind_trans.setVisibility(type);
    }

    /**
     * Only finishes the activity; Up navigation and the success dialog both use it to leave the
     * screen.
     */
    public void redirectToNewTest()
    {

        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
