/*
 * Loads the business's device list when the view is created and lets the user send one of two
 * commands to the device picked in the spinner. getDevices fills deviceDataArray and the spinner
 * from the same response, so a spinner position is also an index into the array, and
 * shutdownOrReboot reads the serial number back through that index. Both buttons share one request
 * path and differ only in the command word, which ends the URL and appears in the confirmation
 * message.
 */
package com.telvidor.aqu.framents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Lists the business's devices by serial number and sends Shutdown or Reboot for the selected
 * one: POST Constants.deviceShutdownOrReboot + "shutdown" or + "reboot" with its serial_number.
 */
public class Device extends Fragment {
    /**
     * Parent view of every snackbar this fragment shows, for both confirmations and errors.
     */
    LinearLayout device_layout;
    Spinner devices_list;
    Button shutdown_device, reboot_device;
    /** Index-aligned with the spinner's items. */
    JSONArray deviceDataArray = new JSONArray();

    public Device() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        device_layout = view.findViewById(R.id.device_layout);
        devices_list = view.findViewById(R.id.devices_list);
        shutdown_device = view.findViewById(R.id.shutdown_device);
        reboot_device = view.findViewById(R.id.reboot_device);
        // Both stay disabled until the device list arrives with at least one device.
        shutdown_device.setEnabled(false);
        reboot_device.setEnabled(false);
        shutdown_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shutdownOrReboot("shutdown");
            }
        });
        reboot_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shutdownOrReboot("reboot");
            }
        });
        // Runs on every view creation, so the spinner and the button states are rebuilt each time
        // the fragment's view is recreated.
        getDevices();
        return view;
    }

    public void getDevices() {
        // A business id never stored reads back as "-1" from utility.getData, and the request then
        // goes to the list URL ending in -1.
        String businessId = new utility(getActivity()).getData("businessId", "userData");
        try {
            CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
                @Override
                public void transport(String data) {
                    try {
                        // The data field is itself JSON text: for
                        // {"statusCode":200,"data":"[{\"device\":{\"serial_number\":\"A1\"}}]"}
                        // the array holds one entry and the spinner shows A1.
                        deviceDataArray = new JSONArray(new JSONObject(data).getString("data"));
                        // The whole array is also saved as text under the key "devices" in the
                        // "devices" preference store.
                        new utility(getActivity()).setData("devices", deviceDataArray.toString(), "devices");
                        ArrayList<String> devicesNames = new ArrayList<>();
                        for (int i = 0; i < deviceDataArray.length(); i++) {
                            // Each entry must hold a device object with a serial_number; a missing
                            // key throws JSONException, caught below, and the adapter and button
                            // states are then left as they were.
                            devicesNames.add(deviceDataArray.getJSONObject(i).getJSONObject("device").getString("serial_number"));
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, devicesNames);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        devices_list.setAdapter(dataAdapter);
                        // With an empty array ("[]") the spinner is empty and both buttons stay
                        // disabled, so the buttons never call shutdownOrReboot without a device in
                        // the list.
                        shutdown_device.setEnabled(deviceDataArray.length() > 0);
                        reboot_device.setEnabled(deviceDataArray.length() > 0);
                    } catch (JSONException e) {
                        // A malformed response only logs the stack trace; the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String error) {
                    // The error text is read as {"statusCode":n,"message":"..."} and its message
                    // is shown in a snackbar on device_layout.
                    utility.parseErrorAndShowMessage(device_layout, error);
                }
            }, Constants.getDevicesList + businessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** command is "shutdown" or "reboot". */
    public void shutdownOrReboot(final String command) {
        try {
            JSONObject reqObj = new JSONObject();
            // The selected position indexes deviceDataArray directly; with nothing selected the
            // position is -1, getJSONObject throws, the exception is caught below and no request
            // is made.
            reqObj.put("serial_number", deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition())
                    .getJSONObject("device").getString("serial_number"));
            // The request body is {"serial_number":"A1"} and the URL is
            // Constants.deviceShutdownOrReboot followed by the command, for example ending in
            // reboot.
            CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
                @Override
                public void transport(String s) {
                    try {
                        // Only statusCode 200 gives feedback, such as "Device reboot sent."; any
                        // other code in a delivered answer shows nothing.
                        if (new JSONObject(s).getInt("statusCode") == HttpsURLConnection.HTTP_OK) {
                            utility.showSnak(device_layout, "Device " + command + " sent.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String s) {
                    // Same error path as the list request: the message from the error text goes to
                    // a snackbar.
                    utility.parseErrorAndShowMessage(device_layout, s);
                }
            }, reqObj, Constants.deviceShutdownOrReboot + command);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
