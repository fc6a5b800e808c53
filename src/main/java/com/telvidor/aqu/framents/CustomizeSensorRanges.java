/*
 * A Fragment lets the user pick a farm site, a culture category and a species through three
 * chained spinners, then fetches, shows, edits and sends back the parameter ranges for that
 * choice. onCreateView starts the chain with getFarmSites. Its answer fills the site spinner and
 * then requests culture categories. A culture selection loads species, and a species selection
 * loads ranges. Each ranges answer rebuilds updateRanges and the list adapter; edits from the list
 * are written into updateRanges by row position, and the submit button sends the whole array. The
 * JSONArrays are shared between callbacks, and their indices must match the spinner positions and
 * list rows.
 */
package com.telvidor.aqu.framents;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvidor.aqu.R;
import com.telvidor.aqu.adapters.CustomizeSensorRangesAdaptor;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.utils.LogArsenal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the server answers as JSONArrays. A spinner position is used directly as an index into the
 * matching array, so each spinner's adapter must be built from names in the same order as its
 * array.
 */
public class CustomizeSensorRanges extends Fragment {
    private OnFragmentInteractionListener mListener;
    RecyclerView sensorRangesList;
    Spinner sitesSpinner, culturesSpinner, speciesSpinner;
    Button submitBtn;
    CustomizeSensorRangesAdaptor customizeSensorRangesAdaptor;
    /**
     * Display labels, where entry i is the label for element i of the matching JSONArray below.
     * Only specieNames has an explicit initialiser; the other two start as null by default until
     * their fetch method creates them.
     */
    ArrayList siteNames, cultureCategoryNames ,specieNames = null;
    /**
     * updateRanges holds one update object per row of the ranges list, in the same order as the
     * rows, so an adapter row position indexes straight into it.
     */
    JSONArray sites, cultureCategories, species, updateRanges;

    public CustomizeSensorRanges() {
        // Required empty public constructor
    }

    public static CustomizeSensorRanges newInstance() {
        return new CustomizeSensorRanges();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customize_sensor_ranges, container, false);
        sensorRangesList = view.findViewById(R.id.sensor_ranges_list);
        sitesSpinner = view.findViewById(R.id.farm_site_spinner);
        culturesSpinner = view.findViewById(R.id.cultures_spinner);
        speciesSpinner = view.findViewById(R.id.species_spinner);
        submitBtn = view.findViewById(R.id.submit_btn);
        // Kept hidden until a ranges answer arrives with at least one row, because updateRanges is
        // only built by that answer.
        submitBtn.setVisibility(View.GONE);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sends whatever updateRanges holds at this moment, including any row still
                    // carrying the "-1" placeholders.
                    updateParamRanges();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Starts the chain of requests; everything else is triggered from callbacks and
            // spinner selections.
            getFarmSites();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Forwards the uri to the host only when a listener is set; with no listener the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Reads the current position of all three spinners and looks up the matching ids. A position
     * outside its array, for example while species is still the empty array set by
     * getSelectedCategorySpecies, makes getJSONObject throw. The exception reaches the caller's
     * catch and no request is sent.
     */
    public void getParametersRanges() throws Exception {
        LogArsenal.debugLog("checkingGetParametersRanges===> ");

        String businessId = new utility(getActivity()).getData("businessId", "userData");
        String siteId = sites.getJSONObject(sitesSpinner.getSelectedItemPosition()).getString("id");
        int cultureCatId = cultureCategories.getJSONObject(culturesSpinner.getSelectedItemPosition()).getInt("id");
        int speciesId = species.getJSONObject(speciesSpinner.getSelectedItemPosition()).getInt("id");
        JSONObject getRangesReq = new JSONObject();
        getRangesReq.put("businessId", businessId);
        getRangesReq.put("farmSiteId", siteId);
        getRangesReq.put("categoryId", cultureCatId);
        getRangesReq.put("speciesId", speciesId);
        Log.e("getRangesReq", getRangesReq.toString());
        // The request path carries only the site id and the species id. The culture id and
        // business id are used later, when building each update row.
        CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    JSONArray dataObj = new JSONArray(root.getString("data"));
                    Log.e("dataObj", dataObj.toString());
                    // Replaced on each answer, so rows from an earlier site or species choice
                    // cannot be submitted with the new one.
                    updateRanges = new JSONArray();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty answer hides submit and tells the user; the list below is
                            // still rebuilt with zero rows.
                            if(dataObj.length() > 0){
                                submitBtn.setVisibility(View.VISIBLE);
                            }
                            else{
                                submitBtn.setVisibility(View.GONE);
                                showConfirmationAlert("Ranges not available.");
                            }
                        }
                    });
                    // Turns each returned row into one update object. A null bound becomes the
                    // string "-1"; any other bound becomes a double. For example,
                    // {min_acc_range:null, max_acc_range:8.5, qp_id:3} becomes min "-1", max 8.5,
                    // qp_id 3. A row without qp_id throws, and the list is then not rebuilt.
                    for (int i=0; i<= dataObj.length()-1; i++){
                        updateRanges.put(new JSONObject()
                                .put("business_id", new utility(getContext()).getData("businessId", "userData"))
                                .put("farm_site_id", siteId)
                                .put("culture_category_id", cultureCatId)
                                .put("species_type_id", speciesId)
                                .put("min_acc_range", dataObj.getJSONObject(i).isNull("min_acc_range") ? "-1"  : dataObj.getJSONObject(i).getDouble("min_acc_range"))
                                .put("max_acc_range", dataObj.getJSONObject(i).isNull("max_acc_range") ? "-1"  : dataObj.getJSONObject(i).getDouble("max_acc_range"))
                                .put("qp_id", dataObj.getJSONObject(i).getInt("qp_id")));
                    }
                    Log.e("updateRanges", updateRanges.toString());
                    // The adapter gets the same array, in the same order, that built updateRanges,
                    // which keeps row positions and update indices aligned.
                    intiSensorValuesList(dataObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {

            }
        }, Constants.getFarmSiteParamRanges+siteId+"/speciesId/"+speciesId);
    }

    /**
     * Creates a new layout manager and adapter on every call. The adapter reports edits as a JSON
     * string holding position, min and max. A missing key or an out-of-range position throws a
     * JSONException out of transport.
     */
    void intiSensorValuesList(final JSONArray data){
        sensorRangesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        customizeSensorRangesAdaptor = new CustomizeSensorRangesAdaptor(getActivity(), data, new DataTranspoter() {
            @Override
            public void transport(String data) throws JSONException {
                JSONObject rootObj = new JSONObject(data);
                Log.e("before", updateRanges.getJSONObject(rootObj.getInt("position")).toString());
                // For example, {"position":2,"min":6.5,"max":8.0} sets entry 2 to min 6.5 and max
                // 8.0, replacing any "-1" placeholder, and leaves its ids unchanged.
                updateRanges.getJSONObject(rootObj.getInt("position"))
                        .put("min_acc_range", rootObj.getDouble("min"))
                        .put("max_acc_range", rootObj.getDouble("max"));
                Log.e("after", updateRanges.getJSONObject(rootObj.getInt("position")).toString());
            }

            @Override
            public void transportError(String error) {

            }
        });
        sensorRangesList.setAdapter(customizeSensorRangesAdaptor);
    }

    /**
     * Picks the site list URL by login type: "Farmer", in any case, uses the farmer sites path,
     * and every other type uses the provider businessDetails path. Both paths end with the stored
     * business id.
     */
    void getFarmSites() throws JSONException {
        sites = new JSONArray();
        siteNames = new ArrayList();
        String loggedInPersonType = new utility(getActivity()).getData("LoginPersonType", "userData");
        String businessId = new utility(getActivity()).getData("businessId", "userData");
        String url = loggedInPersonType.equalsIgnoreCase("Farmer") ? Constants.getFarmerSites+businessId : Constants.getProviderSites+businessId+"/businessDetails";
        CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    sites = new JSONArray(root.getString("data"));
                    Log.e("getFarmSites", sites.toString());
                    for (int i=0; i<= sites.length()-1; i++){
                        // Builds labels such as "North Pond(Riverside)" from farmNameAtLocation
                        // and address.village. A site missing either field throws, and the catch
                        // then skips the spinner setup and the category request.
                        siteNames.add(sites.getJSONObject(i).getString("farmNameAtLocation")+"("+sites.getJSONObject(i).getJSONObject("address").getString("village")+")");
                    }
                    // Categories are requested only after the sites have been parsed and the site
                    // spinner filled.
                    initFarmSitesSpinner(siteNames);
                    getCultureCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {

            }
        }, url);
    }

    /**
     * Resets both category collections before the request, so labels from an earlier call are not
     * appended to.
     */
    void getCultureCategories() throws JSONException {
        cultureCategories = new JSONArray();
        cultureCategoryNames = new ArrayList();
        CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    cultureCategories = new JSONArray(root.getString("data"));
                    Log.e("cultureCategories", cultureCategories.toString());
                    for (int i=0; i<= cultureCategories.length()-1; i++){
                        cultureCategoryNames.add(cultureCategories.getJSONObject(i).getString("name"));
                    }
                    // The culture spinner's selection listener takes over from here and drives the
                    // species request.
                    initCulturesSpinner(cultureCategoryNames);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {

            }
        }, Constants.getAllCulturesUrl);
    }

    /**
     * selItemPos is a culture spinner position used as an index into cultureCategories. Until the
     * answer arrives, species is an empty array, not null, so a site selection in that gap fails
     * inside getParametersRanges and is caught there.
     */
    void getSelectedCategorySpecies(int selItemPos) throws JSONException {
        species = new JSONArray();
        specieNames = new ArrayList();
        int cultureCatId = cultureCategories.getJSONObject(selItemPos).getInt("id");
        CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {
                try {
                    JSONObject root = new JSONObject(data);
                    species = new JSONArray(root.getString("data"));
                    Log.e("species", species.toString());
                    // the names of this answer only, in the order of species
                    specieNames = new ArrayList();
                    for (int i=0; i<= species.length()-1; i++){
                        specieNames.add(species.getJSONObject(i).getString("name"));
                    }
                    initSpeciesSpinner(specieNames);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {

            }
        }, Constants.getSpeciesTypeUrl+cultureCatId);
    }

    /**
     * Sets the adapter, selects the first entry and installs a listener that colours the shown
     * item white. It then loads that category's species.
     */
    void initCulturesSpinner(ArrayList items){
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        culturesSpinner.setAdapter(arrayAdapter);
        culturesSpinner.setSelection(0);
        culturesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                try {
                    getSelectedCategorySpecies(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebinds the species spinner to the new labels. Each species selection requests ranges for
     * the current site, culture and species.
     */
    void initSpeciesSpinner(ArrayList items){
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speciesSpinner.setAdapter(arrayAdapter);
        speciesSpinner.setSelection(0);
        speciesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A second species answer may have emptied the spinner for its new list before an
                // earlier selection is reported.
                if (adapterView.getChildAt(0) != null)
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                try {
                    getParametersRanges();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Site changes re-request ranges only once a species fetch has begun. Before that, species is
     * null and there is no species id to send.
     */
    void initFarmSitesSpinner(ArrayList items){
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sitesSpinner.setAdapter(arrayAdapter);
        sitesSpinner.setSelection(0);
        sitesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                // species stays null until getSelectedCategorySpecies first runs, which happens
                // only after a culture is selected.
                if(species != null) {
                    try {
                        getParametersRanges();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Wraps updateRanges under "ranges" and sends it in one PUT to the update URL. The button is
     * only visible after a ranges answer, and only then does updateRanges hold the rows.
     */
    void updateParamRanges() throws JSONException {
        JSONObject updateRangesReqObj = new JSONObject();
        updateRangesReqObj.put("ranges", updateRanges);
        Log.e("updateRangesRequest", updateRangesReqObj.toString());
        utility.logInfo("updateRangesRequest", updateRangesReqObj.toString());
        CommonRestService.putData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {
                Log.e("data",data);
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any answer passed to transport shows the success message; the
                            // response body is only logged, not inspected.
                            showConfirmationAlert("Ranges Updated successfully.");
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {

            }
        }, updateRangesReqObj, Constants.updateFarmSiteParamRanges);
    }

    /**
     * Builds a message dialog using the current activity as its context, with a single OK button
     * that only dismisses it.
     */
    void showConfirmationAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Implemented by a host that wants the Uri passed through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
