/*
 * Lets the user raise a service request. A device spinner is filled from the stored "devices"
 * data, and an issue-type spinner from a list fetched with CommonRestService.sendData. A submit
 * button validates the form, then posts it. Both spinners start with a placeholder at position 0,
 * so the selected position minus one indexes devicesArray and servicesArray when the body is
 * built. onCreate wires the toolbar, devices, issue types and submit button in that order. The
 * issue list arrives asynchronously, so srSpinner has no adapter until the reply comes. A created
 * request shows a dialog that resets the form and opens ServiceRequestList.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateServiceRequest extends AppCompatActivity {

    Spinner srSpinner, devicesSpinner;
    Toolbar toolbar;
    /**
     * Both arrays keep the raw JSON the spinner labels were built from, in the same order, so a
     * spinner position maps back to the object behind it.
     */
    JSONArray servicesArray, devicesArray;
    ArrayList services_list;
    Button submitSr;
    RelativeLayout parent;
    EditText Description;
    public int topic_id, customer_id;
    /**
     * ss_code_id is sent as 1 on every request; nothing shown here changes it.
     */
    public int ss_code_id = 1;
    String description, device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request);
        initToolbar();
        initDevices();
        getServiceRequest();
        submitSr();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.servicetoolbar);
        toolbar.setTitle("ServiceRequests");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void initDevices() {
        devicesSpinner = (Spinner) findViewById(R.id.devices_list);
        try {
            utility utility = new utility(this);
            // The device list is read from the stored value under "devices" in the "devices"
            // store, and each entry's nested device.serial_number becomes a label. If the text
            // cannot be parsed, or an entry lacks a field, the catch below skips setAdapter
            // entirely.
            String devices = utility.getData("devices", "devices");
            ArrayList<String> devices_list = new ArrayList<>();
            // This placeholder at position 0 is why addServiceRequest subtracts one from the
            // selected position.
            devices_list.add("Select Device");
            devicesArray = new JSONArray(devices);
            Log.e("devicesArray",devicesArray.toString());
            for (int i=0;i<=devicesArray.length()-1; i++){
                 devices_list.add(devicesArray.getJSONObject(i).getJSONObject("device").getString("serial_number"));
            }
            ArrayAdapter<String> devices_adapter = new ArrayAdapter<>(CreateServiceRequest.this,android.R.layout.simple_spinner_item,devices_list);
            devices_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            devicesSpinner.setAdapter(devices_adapter);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void getServiceRequest() {
        srSpinner = (Spinner) findViewById(R.id.services_list);
        // The list is created before the request; the placeholder and the labels are only added
        // when the reply arrives in transport.
        services_list = new ArrayList();
        try {

            CommonRestService.sendData(this, this, new DataTranspoter() {
                @Override
                public void transport(String res) {
                    servicesArray = utility.parseResponse(res);
                    // Each label is the entry's name and description joined by " - ", added after
                    // the placeholder in servicesArray order.
                    services_list.add("Select IssueType");
                    for (int i = 0; i <= servicesArray.length() - 1; i++) {
                        try {
                            services_list.add(servicesArray.getJSONObject(i).getString("name") +" - "+servicesArray.getJSONObject(i).getString("description"));

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(CreateServiceRequest.this, android.R.layout.simple_spinner_item, services_list);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    srSpinner.setAdapter(arrayAdapter);
                }

                @Override
                public void transportError(String error) {

                }
            }, Constants.serviceRequests);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void submitSr() {
        submitSr = (Button) findViewById(R.id.serviceSubmit);
        Description = (EditText) findViewById(R.id.servicetext);
        // A JSONException raised while building or sending the request is caught and logged here,
        // and no request goes out.
        submitSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    serviceValidation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Checks run in order: issue type, then device, then description. The first failure shows a
     * snackbar, and only a form that passes all three is submitted. A spinner whose list has not
     * arrived (or could not be read) has no selected item and counts as not selected.
     */
    public void serviceValidation() throws JSONException {
        // parent is the view the snackbars attach to, looked up again on each validation.
        parent = (RelativeLayout) findViewById(R.id.parent);
        if (srSpinner.getSelectedItem() == null || srSpinner.getSelectedItem().toString().trim() == "Select IssueType") {
            utility.showSnak(parent, "please select any one IssueType");
        } else if(devicesSpinner.getSelectedItem() == null || devicesSpinner.getSelectedItem().toString().trim() == "Select Device")
        {
            utility.showSnak(parent, "please select any one Device");
        }
        else if (Description.getText().toString().trim().length() == 0) {
            utility.showSnak(parent, "Please enter description.");
        } else {
            addServiceRequest();

        }
    }

    /**
     * Runs only after serviceValidation passes. It turns the two spinner selections into the
     * server's ids, reads the user ids from stored data, and posts the body.
     */
    public void addServiceRequest() throws JSONException {

        description = Description.getText().toString();
        // Spinner position 0 is the placeholder entry, so shift by one into the arrays
        topic_id = servicesArray.getJSONObject(Integer.parseInt(srSpinner.getSelectedItemPosition() - 1 + "")).getInt("id");
        // Uses the same shift for devices: the second real device sits at position 2 and reads
        // devicesArray index 1.
        device_id = devicesArray.getJSONObject(devicesSpinner.getSelectedItemPosition() - 1).getString("device_id");
        utility utility = new utility(CreateServiceRequest.this);
        // customer_id comes from the stored "userId", and created_by from user_id in the stored
        // customer object. These reads sit outside the try below, so a JSONException from them
        // reaches the click handler's catch instead.
        customer_id = Integer.parseInt(utility.getData("userId", "userData"));
        JSONObject customerData=new JSONObject((new utility(this).getData("customerobj","userData")));
        String createdBy=customerData.getString("user_id");

        try {
            JSONObject serviceBody = new JSONObject();
            serviceBody.put("customer_id", customer_id);
            // sr_start_date is the current date-time at the moment of submitting, as returned by
            // utility.
            serviceBody.put("sr_start_date", utility.returnCurrentDateTime());
            serviceBody.put("device_id", device_id);
            serviceBody.put("ss_code_id", ss_code_id);
            serviceBody.put("topic_id", topic_id);
            serviceBody.put("created_by", createdBy);
            serviceBody.put("description", description);
            Log.e("srCreate",serviceBody.toString());
            // The body is posted to Constants.serviceSubmit, and the reply is parsed in transport.
            CommonRestService.getData(this, this, new DataTranspoter() {
                @Override
                public void transport(String res) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // Only statusCode 200 counts as created (getData hands on no other code).
                        // Any other code shows nothing to the user.
                        if (jsonObject.getInt("statusCode") == 200) {
                            Log.e("srObject",jsonObject.toString());
                            new AlertDialog.Builder(CreateServiceRequest.this).setMessage("ServiceRequest created successfully.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Setting both spinners back to their placeholders and
                                    // clearing the text means the same form would fail validation
                                    // if submitted again unchanged.
                                    srSpinner.setSelection(0);
                                    devicesSpinner.setSelection(0);
                                    Description.setText("");
                                    dialog.dismiss();
                                    Intent intent = new Intent(CreateServiceRequest.this,ServiceRequestList.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                    // existing ServiceRequestList in the task and brings it to the
                                    // front; otherwise a new one is started.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                }
                            }).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                // A failed call is ignored here, so the user sees no message and the form keeps
                // its values.
                @Override
                public void transportError(String error) {

                }
            }, serviceBody, Constants.serviceSubmit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen without submitting.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
