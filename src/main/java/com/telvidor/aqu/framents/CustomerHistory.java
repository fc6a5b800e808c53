/*
 * Shows a customer's water-test readings for one selected date as a horizontal, paged list, and
 * can send an edited reading back to the server. newInstance stores the date in the fragment
 * arguments and onCreate reads it back. onCreateView resets paging and requests page 0 through
 * getHistoryData, which turns each server record into a CustomerHistoryModel appended to
 * historyModels. For page 0, initHistoryList builds the adapter, whose OffsetInterface callback
 * calls getHistoryData again for later pages. sendUpdatedValuesToServer posts an edited model and,
 * on success, clears the list and reloads from offset 0.
 */
package com.telvidor.aqu.framents;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.CustomerHistoryAdapter;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.interfaces.OffsetInterface;
import com.telvidor.aqu.models.CustomerHistoryModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerHistory extends Fragment {
    /**
     * Bundle key under which newInstance stores the created date and onCreate reads it back.
     */
    private static final String date = "date";
    RecyclerView readingsList;
    ImageView takeSample,
            requests;
    ProgressBar loading;
    WebView webview;
    private String mParam2;
    /**
     * Backing list shared with the adapter: each page appends to it, and it is cleared before any
     * reload from offset 0 so records are not duplicated.
     */
    ArrayList<CustomerHistoryModel> historyModels = new ArrayList<>();
   public static MutableLiveData<JSONObject> regainFocus = new MutableLiveData<>();
   /**
    * Static, so every instance shares one value; it is reset to 0 on view creation and after a
    * successful update, while getHistoryData works from its own parameter of the same name.
    */
   public static int offset;
    /**
     * Static, so these point at the views found by the most recent initViews call.
     */
    public static TextView tan_label;
    public static TextView uam_label;
    private String selectedDate;
    Dialog userEditDialog;
    CustomerHistoryAdapter historyAdapter;

    public CustomerHistory() {
        // Required empty public constructor

    }

    /**
     * The date passed here ends up as the "createdDate" field of every history request this
     * fragment sends.
     */
    public static CustomerHistory newInstance(String createdDate) {
        CustomerHistory fragment = new CustomerHistory();
        Bundle args = new Bundle();
        args.putString(date, createdDate);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Left null when no arguments were set, in which case requests carry no usable
            // createdDate.
            selectedDate = getArguments().getString(date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_history_fragment, container, false);
        initViews(view);
        // a new day's list pages from its start, into an empty list
        offset = 0;
        historyModels.clear();
        try {
            getHistoryData(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * EventBus delivers posted CustomerHistoryModel events here while the fragment is registered;
     * the handler only logs the model's values and its history JSON.
     */
    @Subscribe
    public void updatedHistoryValues(CustomerHistoryModel updatedModel) {

        Log.d("updatedModel-->getPh", updatedModel.getPh());
        Log.d("updatedModel-->getSa", updatedModel.getSalinity());
        Log.d("updatedModel-->getTan", updatedModel.getTan());
        Log.d("updatedModel-->getDo", updatedModel.getDo2() + " --unchanged");
        Log.d("updatedModel-->getQT", updatedModel.getQuickTest() + " --unchanged--quicktest");
        Log.d("updatedModel-->histObj", updatedModel.getHistoryObject().toString());
    }

    public void initViews(View view) {
        readingsList = view.findViewById(R.id.readings_list);
        tan_label = view.findViewById(R.id.tan_label);
        uam_label = view.findViewById(R.id.uam_label);
    }

    /**
     * Builds a flat update request: reading values come from the model's string fields, converted
     * with utility.getDouble, and identifiers come from the raw history JSON kept in the model.
     */
    private void sendUpdatedValuesToServer(CustomerHistoryModel updatedModel) {

        try {
            JSONObject resultsObj = new JSONObject();
            JSONObject histObj = updatedModel.getHistoryObject();
            resultsObj.put("pH", utility.getDouble(updatedModel.getPh()));
            resultsObj.put("salinity", utility.getDouble(updatedModel.getSalinity()));
            resultsObj.put("do2", utility.getDouble(updatedModel.getDo2()));
            resultsObj.put("turbidity", utility.getDouble(updatedModel.getTurbidity()));
            resultsObj.put("conductivity", utility.getDouble(updatedModel.getConductivity()));
            resultsObj.put("tds", utility.getDouble(updatedModel.getTds()));
            resultsObj.put("temperature", utility.getDouble(updatedModel.getTemp()));
            resultsObj.put("sg", utility.getDouble(updatedModel.getSg()));
            resultsObj.put("tan", utility.getDouble(updatedModel.getTan()));
            resultsObj.put("uam", utility.getDouble(updatedModel.getUam()));
            resultsObj.put("orp", utility.getDouble(updatedModel.getOrp()));
            resultsObj.put("nitrite", utility.getDouble(updatedModel.getNitrite()));

            Log.d("custParams--", "" + updatedModel.getAddedParamsList().toString());
            // An empty or "NA" comment (any case) is put as null, which makes org.json drop the
            // "comment" key from the request.
            resultsObj.put("comment", !updatedModel.getComment().equalsIgnoreCase("") && !updatedModel.getComment().equalsIgnoreCase("NA") ? updatedModel.getComment() : null);
            resultsObj.put("cust_added_params", updatedModel.getAddedParamsList().toString());
            // Mirrors the list's display mapping, where quick tests show "Y" and others "-"; any
            // value except "-" is sent as true.
            resultsObj.put("quick_test", updatedModel.getQuickTest().equalsIgnoreCase("-") ? false : true);

            // Edited readings carry their own "reading_id", while unedited records only have "id",
            // so either identifies the same reading.
            if (histObj.has("reading_id")) {
                resultsObj.put("reading_id", histObj.getString("reading_id"));
            } else {
                resultsObj.put("reading_id", histObj.getString("id"));
            }
            resultsObj.put("userId", histObj.getString("person_id"));
            resultsObj.put("tank_number", histObj.getString("tank_number"));
            // "pond" and "pondCulture" are nested objects; for edited readings getHistoryData
            // copies them in from the outer record, so these lookups work for both kinds.
            resultsObj.put("tank_id", histObj.getJSONObject("pond").getInt("id"));
            resultsObj.put("device_id", histObj.getString("device_id"));
            resultsObj.put("person_id", histObj.getString("person_id"));
            resultsObj.put("farm_site_id", histObj.getString("farm_site_id"));
            resultsObj.put("pond_culture_id", histObj.getString("pond_culture_id"));
            resultsObj.put("species_type_id", histObj.getJSONObject("pondCulture").getInt("species_type_id"));
            resultsObj.put("device_number", histObj.getString("device_number"));
            resultsObj.put("isPreparatory", histObj.getBoolean("isPreparatory"));
            resultsObj.put("water_type_id", histObj.getInt("water_type_id"));
            Log.d("currentTimeFormat-->", histObj.getString("time"));
            // A 12-hour time is split on spaces: the first token is kept, and the second and third
            // tokens (the clock time and the AM/PM marker) are joined and passed through
            // utility._12HrTo24.
            if (histObj.getString("time").toLowerCase().contains("am") || histObj.getString("time").toLowerCase().contains("pm")) {
                String formatedTime = histObj.getString("time").split(" ")[0] + " " + utility._12HrTo24(histObj.getString("time").split(" ")[1] + " " + histObj.getString("time").split(" ")[2]);
                resultsObj.put("time", formatedTime);
            } else {
                // Times containing "T" are reformatted with utility.getFormattedDate; any other
                // string is sent unchanged.
                if (histObj.getString("time").contains("T")) {
                    resultsObj.put("time", utility.getFormattedDate(histObj.getString("time")));
                } else {
                    resultsObj.put("time", histObj.getString("time"));
                }
            }
            resultsObj.put("soil_type_id", histObj.getInt("soil_type_id"));
            // Without a nested "device" object the value is null, so the key is left out of the
            // request.
            resultsObj.put("serial_number", histObj.has("device") ? histObj.getJSONObject("device").getString("serial_number") : null);
            resultsObj.put("ta", histObj.getInt("ta"));
            resultsObj.put("alkalinity_type", histObj.getString("alkalinity_type"));

            Log.e("resultsObjfinal", resultsObj + "");
            // Posts the payload to Constants.updateEditedTestResults; the DataTranspoter receives
            // either the response body or error text.
            CommonRestService.getData(getActivity(), getContext(), new DataTranspoter() {
                @Override
                public void transport(String data) throws JSONException {

                    utility.logInfo("Edited Test Result Data ==>", data.toString());
                    Log.e("resultsdata", data);
                    // Clearing first lets the page 0 reload rebuild the list instead of appending
                    // to the old records.
                    historyModels.clear();
                    // After a successful update, the list is rebuilt from offset 0, so the adapter
                    // is recreated with fresh data and pages on from there.
                    offset = 0;
                    getHistoryData(0);

                }

                @Override
                public void transportError(String errorData) {
                    Log.d("error:", errorData.toString());
                }
            }, resultsObj, Constants.updateEditedTestResults);


        } catch (JSONException e) {
            Log.e("catch", e.getMessage() + "");
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the static offset field, so the callback below compares against the
     * requested page, not the shared field.
     */
    public void getHistoryData(int offset) throws JSONException {
        JSONObject historyReqObj = new JSONObject();
        try {
            // The person id is read from locally stored user data.
            historyReqObj.put("person_id", new utility(getActivity()).getData("personId", "userData"));
            historyReqObj.put("createdDate", selectedDate);
            historyReqObj.put("offset", offset);
            Log.e("historyReqObj", historyReqObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {
                JSONArray json = utility.parseResponse(data);
                utility.logInfo("historyData", json + "");
                utility.writeToFile(json + "", getContext());
                // An empty result shows an alert; the loop then does nothing, so the current list
                // and adapter stay as they are.
                if (json.length() <= 0) {
                    utility.showAlert(getActivity(), "Data not available");
                }
                try {
                    for (int i = 0; i <= json.length() - 1; i++) {

                        JSONObject histObj = null;
                        JSONObject deviceData = null;
                        // When a record has non-null "editedReadings", the edited values are shown
                        // instead, with device, pond and pondCulture copied from the outer record
                        // so later lookups find them.
                        if (!json.getJSONObject(i).isNull("editedReadings")) {
                            histObj = json.getJSONObject(i).getJSONObject("editedReadings");
                            histObj.put("device", json.getJSONObject(i).getJSONObject("device"));
                            histObj.put("pond", json.getJSONObject(i).getJSONObject("pond"));
                            histObj.put("pondCulture", json.getJSONObject(i).isNull("pondCulture") ? null : json.getJSONObject(i).getJSONObject("pondCulture"));
                            // keep the full record for fields missing from the edited readings
                            deviceData = json.getJSONObject(i);
                        } else {
                            histObj = json.getJSONObject(i);
                        }

                        Log.e("histObj::", histObj + "");
                        // A comment whose text is "null" in any case becomes "NA".
                        String notesDesc = histObj.getString("comment").equalsIgnoreCase(null) ? "NA" : !histObj.getString("comment").equalsIgnoreCase("null") ? histObj.getString("comment") : "NA";
                        // "cust_added_params" arrives as a JSON string and is parsed into an
                        // array, or becomes an empty array when its text is "null".
                        JSONArray custParams = (!histObj.getString("cust_added_params").equalsIgnoreCase(null) && !histObj.getString("cust_added_params").equalsIgnoreCase("null")) ? new JSONArray(histObj.getString("cust_added_params")) : new JSONArray();
                        // getInt truncates, so an alkalinity of 12.7 shows as "12". Keys that are
                        // absent or null become "NA".
                        String alkalinity = !histObj.isNull("alkalinity") ? histObj.getInt("alkalinity") + "" : "NA";
                        String hardness = !histObj.isNull("hardness") ? histObj.getInt("hardness") + "" : "NA";
                        String calcium = !histObj.isNull("calcium") ? histObj.getInt("calcium") + "" : "NA";
                        String magnesium = !histObj.isNull("magnesium") ? histObj.getInt("magnesium") + "" : "NA";
                        // Unlike the group above, these readings become "-1" when absent or null
                        // and keep their decimals, so a tan of 0.5 becomes "0.5".
                        String tan = histObj.isNull("tan") ? "-1" : histObj.getDouble("tan") + "";
                        String uam = histObj.isNull("uam") ? "-1" : histObj.getDouble("uam") + "";
                        String ta = histObj.isNull("ta") ? "-1" : histObj.getDouble("ta") + "";
                        String mg = histObj.isNull("magnesium2") ? "-1" : histObj.getDouble("magnesium2") + "";
                        String nitrite = histObj.isNull("nitrite") ? "-1" : histObj.getDouble("nitrite") + "";
                        String sg = histObj.isNull("sg") ? "-1" : histObj.getDouble("sg") + "";
                        String cal = histObj.isNull("calcium2") ? "-1" : histObj.getDouble("calcium2") + "";
                        JSONObject pond = new JSONObject();
                        JSONObject pondsection = new JSONObject();
                        String culture_no_of_days = "NA";
                        String custStartdate = "NA";
                        String cultureCategoryName = "NA";
                        // Records without a pond get a placeholder with name "NA" and a nested
                        // PondSection named "NA".
                        if (histObj.isNull("pond")) {
                            pond.put("name", "NA");
                            pond.put("PondSection", pondsection.put("section_name", "NA"));
                        } else {
                            pond = histObj.getJSONObject("pond");
                        }
                        // Culture details apply only to non-preparatory records with a
                        // culture; others keep "NA". The day count uses the date part before
                        // "T", measured up to now.
                        if (histObj.getBoolean("isPreparatory") == false && !histObj.isNull("pondCulture")) {
                            String culturestartdate = histObj.isNull("pondCulture") ? deviceData.getJSONObject("pondCulture").getString("start_date") : histObj.getJSONObject("pondCulture").getString("start_date");
                            culture_no_of_days = utility.getNumberDays(culturestartdate.split("T"), new Date()) + "";
                            custStartdate = utility.splitDate(culturestartdate);
                            cultureCategoryName = histObj.getJSONObject("pondCulture").getJSONObject("cultureCategory").getString("name");
                        }

                        try {
                            // readings from device model 3 are only shown when they are quick tests
                            if (Integer.parseInt(histObj.getJSONObject("device").getString("device_model_id")) != 3 || Integer.parseInt(histObj.getJSONObject("device").getString("device_model_id")) == 3 && histObj.getBoolean("quick_test") == true) {
                                // When edited readings lack "createdAt", the outer record's
                                // timestamp is used.
                                CustomerHistoryModel current = new CustomerHistoryModel(utility.getFormattedDate(histObj.isNull("createdAt") ? deviceData.getString("createdAt") : histObj.getString("createdAt")), histObj.getString("temperature"),
                                        custStartdate, culture_no_of_days, cultureCategoryName, histObj.getString("orp"), histObj.getString("pH"), histObj.getString("turbidity"), histObj.getString("do2"), histObj.has("ammonia") ? histObj.getString("ammonia") : "NA",
                                        histObj.getString("conductivity"), histObj.getString("salinity"), histObj.getString("tds"),
                                        nitrite,
                                        sg, notesDesc, null,
                                        pond, custParams, alkalinity, hardness, calcium, magnesium, histObj.has("carbonates") ? histObj.getString("carbonates") : "NA", histObj.has("bicarbonates") ? histObj.getString("bicarbonates") : "NA", tan, uam, ta, cal, mg, histObj.getString("nitrite"), histObj.getBoolean("quick_test") ? "Y" : "-", histObj, false);

                                historyModels.add(current);
                            }
                        } catch (Exception e) {
                            // A failure building one record, such as a missing key or a
                            // non-numeric device model id, skips only that record, and the loop
                            // continues.
                            e.printStackTrace();
                        }

                        if (json.length() > 0) {
                            // Page 0 creates a new adapter over historyModels. Later pages
                            // reattach the existing adapter, which already holds the same list
                            // with the new records appended.
                            if (offset <= 0) {
                                initHistoryList();
                            } else {
                                readingsList.setAdapter(historyAdapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String errorData) {

            }
        }, historyReqObj, Constants.getCustomerHistory);
    }

    /**
     * Sorts a copy, newest first, and only logs the dates, so the caller's list order is
     * unchanged.
     */
    private void getLatestItem(ArrayList<CustomerHistoryModel> historyModels) {
        ArrayList<CustomerHistoryModel> utilList = new ArrayList<>();
        utilList.addAll(historyModels);
        if (utilList.size() > 0) {
            Collections.sort(utilList, new Comparator<CustomerHistoryModel>() {
                @Override
                public int compare(CustomerHistoryModel o1, CustomerHistoryModel o2) {
                    // newest date first
                    if (o1.getDate() != null && o2.getDate() != null)
                        return utility.returnDateFromString(o2.getDate()).compareTo(utility.returnDateFromString(o1.getDate()));
                    else
                        return 0;
                }
            });

            Log.d("latestItem = ", "" + (utilList.get(0)).getDate());

            for (int i = 0; i < utilList.size(); i++) {
                Log.d("latestItemChk = ", "" + (utilList.get(i)).getDate());
            }
        }
    }

    /**
     * Flags exactly one record, the last one in the list, as the last record and clears the flag
     * on all others, so it stays correct after more pages are appended.
     */
    public void initHistoryList() {
        Log.d("Size1234::", historyModels.size() + "");
        if (!historyModels.isEmpty()) {
            for (CustomerHistoryModel model : historyModels) {
                model.setLastRecord(false);
            }
            historyModels.get(historyModels.size() - 1).setLastRecord(true);
        }
        // The list scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        readingsList.setLayoutManager(layoutManager);
        // The adapter reports the next offset through OffsetInterface, which calls getHistoryData
        // on this fragment for more records.
        historyAdapter = new CustomerHistoryAdapter(getActivity(), historyModels, new OffsetInterface() {
            @Override
            public void sendOffset(int offset) {
                try {
                    CustomerHistory.this.getHistoryData(offset);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        readingsList.setAdapter(historyAdapter);
        // Clearing the recycled view pool stops views built for the previous adapter from being
        // reused with the new one.
        readingsList.getRecycledViewPool().clear();
        historyAdapter.notifyDataSetChanged();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
       }

}
