/*
 * Lets the user pick a continuous-monitoring device, check whether it is online, start or stop its
 * continuous monitoring, run a one-off quick water test, and see the readings. onCreateView
 * inflates the layout and calls initViews, which wires the listeners and loads the device list
 * through deviceDetails; initDevices then fills the spinner, and each selection runs
 * CheckDeviceStatus to set the button and banner state. All device work reads deviceDataArray at
 * the spinner position minus one, so a real device must be selected first. Start, stop and
 * status-reset responses update the cached cm_running flag, which toggleStartBtn reads to choose
 * the visible buttons.
 */
package com.telvidor.aqu.framents;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.interfaces.MyInterface;
import com.telvidor.aqu.interfaces.ShadowStateInterface;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;

import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls go through CommonRestService with DataTranspoter callbacks. The methods here only
 * build request objects and react to the transport or transportError result strings. Several view
 * fields are static, so they point at the views of the most recently inflated instance.
 */
public class ContinousMonitoring extends Fragment implements ShadowStateInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Reassigned on every initViews call. Because they are static, any code that reaches them
     * through the class sees only the latest fragment's buttons.
     */
    public static Button startCMProcess, stopCMProcess, quickTest;
    public static boolean Sec5Comppleted = false;
    Spinner devices_list;
    /**
     * Index 0 holds the "Select Device" placeholder. Entries 1..n are serial numbers in
     * deviceDataArray order, so spinner position p matches deviceDataArray index p - 1.
     */
    ArrayList<String> devicesNames = new ArrayList<>();
    /**
     * deviceDataArray starts empty and is replaced on each successful device-list load. Its
     * entries carry cm_running, test_interval, device_id, pond and device, and the handlers below
     * write cm_running back into them locally.
     */
    JSONArray devicesArray, deviceDataArray = new JSONArray();
    TextView no_devices_label, pHValueTextView, doValueTextView, tempValueTextView, waterTimeStamp, quickPHValueTextView, quickDoValueTextView, quickTempValueTextView, quickTimeValueTextView;
    public static LinearLayout intervalLayout;
    LinearLayout devices_layout;
    EditText testIntervalEdtTxt;
    APIInterface apiInterface;
    LambdaInvokerFactory factory;
    Dialog dialog;
    String clientId;
    public static LinearLayout readingLayout;
    private String mParam1;
    private String mParam2;
    AWSIotMqttManager mqttManager;
    AWSIotDataClient iotDataClient;
    CognitoCachingCredentialsProvider credentialsProvider;
    MyInterface myInterface;
    RelativeLayout parent, quickTestLayout;
    TextView pondNAme;
    JSONObject devicePond;
    /**
     * Set to true once a status check returns a body with statusCode 200. Nothing in this class
     * resets it to false.
     */
    boolean offlineOrNot = false;
    public static LinearLayout retryDeviceStatus;
    public LinearLayout quickReadingLayout;
    public static TextView stoppedRetryTriggeredText;
    public static ImageView stoppedRetryTriggeredImageback, stoppedRetryTriggeredImageFront;
    public static RelativeLayout stoppedRetryTriggeredLayout;
    ImageView refresh;

    private OnFragmentInteractionListener mListener;

    public ContinousMonitoring() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so that onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static ContinousMonitoring newInstance(String param1, String param2) {
        ContinousMonitoring fragment = new ContinousMonitoring();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance. The two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_continuous_monitoring, container, false);
        // initViews does more than look up views. Through initEvents it attaches listeners and
        // starts the device-list request, so the request begins while the view is being created.
        initViews(view);
        return view;
    }

    /**
     * Does nothing when no listener is set. The uri goes to the host unchanged.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Every later method uses these fields, so this lookup must finish before initEvents runs. A
     * missing id would leave a field null and fail as soon as a listener touched it.
     */
    public void initViews(View view) {
        parent = (RelativeLayout) view.findViewById(R.id.parent);
        startCMProcess = (Button) view.findViewById(R.id.startCMProcess);
        devices_list = (Spinner) view.findViewById(R.id.devices_list);
        stopCMProcess = (Button) view.findViewById(R.id.stopCMProcess);
        quickTest = (Button) view.findViewById(R.id.quickTest);
        retryDeviceStatus = (LinearLayout) view.findViewById(R.id.retryDeviceStatus);
        stoppedRetryTriggeredLayout = (RelativeLayout) view.findViewById(R.id.stoppedRetryTriggeredLayout);
        stoppedRetryTriggeredImageback = (ImageView) view.findViewById(R.id.stoppedRetryTriggeredImageback);
        stoppedRetryTriggeredImageFront = (ImageView) view.findViewById(R.id.stoppedRetryTriggeredImageFront);
        stoppedRetryTriggeredText = (TextView) view.findViewById(R.id.stoppedRetryTriggeredText);
        intervalLayout = (LinearLayout) view.findViewById(R.id.interval_layout);
        testIntervalEdtTxt = (EditText) view.findViewById(R.id.test_interval);
        doValueTextView = (TextView) view.findViewById(R.id.do_value);
        pHValueTextView = (TextView) view.findViewById(R.id.ph_value);
        tempValueTextView = (TextView) view.findViewById(R.id.temp_value);
        quickDoValueTextView = (TextView) view.findViewById(R.id.quick_do_value);
        quickPHValueTextView = (TextView) view.findViewById(R.id.quick_ph_value);
        quickTempValueTextView = (TextView) view.findViewById(R.id.quick_temp_value);
        readingLayout = (LinearLayout) view.findViewById(R.id.last_water_reading);
        quickReadingLayout = (LinearLayout) view.findViewById(R.id.last_quick_water_reading);
        waterTimeStamp = (TextView) view.findViewById(R.id.water_test_time_stamp);
        devices_layout = (LinearLayout) view.findViewById(R.id.devices_layout);
        no_devices_label = (TextView) view.findViewById(R.id.no_devices_label);
        pondNAme = (TextView) view.findViewById(R.id.pondNAme);
        refresh = (ImageView) view.findViewById(R.id.refresh);
        quickTestLayout = (RelativeLayout) view.findViewById(R.id.quick_test_layout);
        quickTimeValueTextView = (TextView) view.findViewById(R.id.quick_water_test_time_stamp);

        initEvents();
    }

    /**
     * Attaches the four button listeners and the refresh listener, and triggers the first device
     * load. Each button handler checks for the placeholder first, because the later lookups use
     * position - 1 and would read index -1.
     */
    private void initEvents() {
        startCMProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the "Select Device" placeholder. Stopping here avoids the
                // deviceDataArray lookups below and tells the user to pick a device.
                if (devices_list.getSelectedItemPosition() == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("Please select a device").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // The person id comes from locally stored user data. It is only passed through
                    // to the start request.
                    String personId = new utility(getActivity()).getData("personId", "userData");
                    try {
                        // Concatenating with "" turns a JSON null into the text "null", which maps
                        // to -1; any other value is read as an int. For example, test_interval 15
                        // gives 15 and null gives -1. The start request itself sends the value
                        // typed into the interval field.
                        int testIntervalValue = ("" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).get("test_interval")).equalsIgnoreCase("null") ? -1 : deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getInt("test_interval");
                        // If the device's pond is JSON null, getJSONObject throws JSONException
                        // here. The click then ends in the catch below and no request is sent.
                        devicePond = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond");

                        if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond") != null) {
                            int pondId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getInt("id");
                            String farmSiteId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("farm_site_id");

                            // -1 marks "no culture". GetStartedCMProcess leaves pond_culture_id
                            // out of the request when it sees -1.
                            int cultureId = -1;
                            boolean isPreparatory = false;
                            isPreparatory = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getBoolean("isPreparatory");
                            if (isPreparatory) {
                                isPreparatory = true;
                                cultureId = -1;
                            } else {
                                isPreparatory = false;
                                // Uses the id of the first PondCultureData entry, or -1 when the
                                // list is empty. For example, a non-preparatory pond with cultures
                                // [{id: 7}, …] sends 7.
                                cultureId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").length() > 0 ? deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").getJSONObject(0).getInt("id") : -1;
                            }

                            // The serial number comes from devicesNames at the spinner position,
                            // and device_id from deviceDataArray at position - 1. Both lists are
                            // built together in initDevices, which keeps them aligned.
                            GetStartedCMProcess(devicesNames.get(devices_list.getSelectedItemPosition()), deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("device_id"), pondId, testIntervalValue, cultureId, isPreparatory, farmSiteId, personId);
                        }
                    } catch (JSONException e) {
                        // JSON problems are only printed to the log. The user gets no message and
                        // the UI stays as it was.
                        e.printStackTrace();
                    }
                }

            }
        });

        stopCMProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same placeholder guard as start, so the stop request never reads deviceDataArray
                // at index -1.
                if (devices_list.getSelectedItemPosition() == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("Please select a device").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // Only the serial number is passed in. GetStoppedCMProcess looks up device_id
                    // itself from the current selection.
                    GetStoppedCMProcess(devicesNames.get(devices_list.getSelectedItemPosition()));
                }
            }
        });

        // The status banner doubles as a retry button. Tapping it repeats the same online check
        // that a spinner selection runs.
        retryDeviceStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devices_list.getSelectedItemPosition() == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("Please select a device").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    CheckDeviceStatus(devicesNames.get(devices_list.getSelectedItemPosition()));
                }
            }
        });

        quickTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devices_list.getSelectedItemPosition() == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("Please select a device").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    try {
                        // triggerQuickTest declares Exception. Anything it throws is caught here
                        // and only printed, so a failed quick test leaves the screen unchanged.
                        triggerQuickTest();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // initEvents runs on the UI thread during onCreateView, and runOnUiThread then runs the
        // Runnable at once. deviceDetails therefore starts before the refresh listener below is
        // attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceDetails();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The quick-test result is hidden on every refresh, even when nothing new is
                    // fetched. This keeps an old quick reading from sitting next to a newer
                    // continuous one.
                    quickReadingLayout.setVisibility(View.GONE);
                    // Fetches only when the selected device is marked as running. With the
                    // placeholder selected, index -1 makes getJSONObject throw JSONException,
                    // which the catch below logs.
                    if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getBoolean("cm_running")) {
                        getLatestReading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Requests the business's devices, keeps those flagged for continuous monitoring, and rebuilds
     * the spinner. The business id from stored user data is appended to Constants.getDevicesList
     * to form the URL.
     */
    public void deviceDetails() {
        apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);

        new utility(getActivity()).getData("token", "userData");
        new utility(getActivity()).getData("refreshtoken", "userData");
        String businessId = new utility(getActivity()).getData("businessId", "userData");
        // The "---" suffix makes an empty or null businessId visible in the log. In either case
        // the value is still appended to the URL as text.
        Log.e("businessId ", businessId + "---");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
                        @Override
                        public void transport(String data) {

                            try {
                                // The response is expected to hold a "data" field whose string
                                // value parses as a JSON array of device records.
                                JSONObject jsonObject = new JSONObject(data);
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                // Matching devices are put in a new deviceDataArray in response
                                // order. initDevices relies on that order to line spinner entries
                                // 1..n up with array indexes 0..n-1.
                                deviceDataArray = new JSONArray();
                                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                                    // getBoolean throws if a record lacks isContinuousMonitoring.
                                    // The loop then stops, initDevices is skipped, and the spinner
                                    // keeps its previous entries while deviceDataArray holds only
                                    // the records kept so far.
                                    if (jsonArray.getJSONObject(i).getBoolean("isContinuousMonitoring")) {
                                        deviceDataArray.put(jsonArray.getJSONObject(i));
                                    }
                                }
                                // Rebuilding the spinner here, after the array is complete, keeps
                                // spinner positions and array indexes in step.
                                initDevices();
                            } catch (Exception e) {
                                Log.e("catch", "" + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void transportError(String error) {
                            // Every transport error is shown as "No internet connection.",
                            // whatever caused it. The dialog cannot be cancelled, so the only way
                            // out is OK.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("No internet connection.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // finishAffinity closes this activity and the ones below it in
                                    // the same task, so a failed device load ends that part of the
                                    // app.
                                    getActivity().finishAffinity();
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }, Constants.getDevicesList + businessId);
                } catch (JSONException e) {
                    Log.e("catch", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the backend whether the device with this serial number is reachable, then sets the
     * buttons, banner, pond name and interval field from the answer and the cached device record.
     * A 200 statusCode in the response body means online. Any other code in a successful response,
     * or a 504 error, means offline.
     */
    private void CheckDeviceStatus(String serialNumber) {
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("serial_number", serialNumber);
            Log.e("srCreate", reqObj.toString());
            // Records on Home that the CM screen started this check.
            Home.Sec5ComppletedScreen = "CM";
            // Shows "NA" until a response arrives. Only the branches below that have a pond put a
            // real name back.
            pondNAme.setText("NA");
            try {
                // Sends reqObj to Constants.checkDeviceStattus. The callbacks read the current
                // spinner selection again instead of keeping the serial number, so they act on
                // whatever device is selected when the response arrives.
                CommonRestService.nonGETDeviceService(getActivity(), 1, getActivity(), new DataTranspoter() {
                    @Override
                    public void transport(String s) {
                        try {
                            JSONObject responseObject = new JSONObject(s);
                            // The statusCode comes from the response body, not from the HTTP
                            // layer. A transport callback can therefore still mean offline.
                            if (responseObject.getInt("statusCode") == HttpsURLConnection.HTTP_OK) {

                                Log.e("responseObject", "" + responseObject.toString());

                                // Online: hides the retry banner and enables stop and quick test
                                // with the normal style. The start button is only restyled here;
                                // its visibility and enabled state are set further down.
                                retryDeviceStatus.setVisibility(View.GONE);
                                stopCMProcess.setEnabled(true);
                                startCMProcess.setBackgroundResource(R.drawable.rectangle);
                                startCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                stopCMProcess.setBackgroundResource(R.drawable.rectangle);
                                stopCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                quickTest.setEnabled(true);
                                quickTest.setBackgroundResource(R.drawable.rectangle);
                                quickTest.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                                // quickTestLayout and refresh appear for every online device. A
                                // pond that cannot start monitoring can still run quick tests.
                                offlineOrNot = true;
                                quickTestLayout.setVisibility(View.VISIBLE);
                                refresh.setVisibility(View.VISIBLE);

                                // toggleStartBtn runs before the pond checks. For a device already
                                // running it also fetches the latest reading. The branches below
                                // may still hide the start button again, and show it and the
                                // interval input only for a device that is not running.
                                toggleStartBtn();
                                boolean running = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getBoolean("cm_running");
                                // A pond that is JSON null skips all the branches below. The start
                                // and interval visibility then stays as toggleStartBtn set it, and
                                // the pond name stays "NA".
                                if (!deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).get("pond").toString().equalsIgnoreCase("null")) {
                                    // A preparatory pond needs no culture. Start and the interval
                                    // field are shown only when the device is not running, and the
                                    // field is preloaded with the stored interval.
                                    if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getBoolean("isPreparatory")) {
                                        toggleIntervalLayout(!running);
                                        pondNAme.setText("" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("name"));
                                        startCMProcess.setVisibility(running ? View.GONE : View.VISIBLE);
                                        startCMProcess.setEnabled(true);
                                        quickTestLayout.setVisibility(View.VISIBLE);
                                        refresh.setVisibility(View.VISIBLE);

                                    } else {
                                        if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").length() > 0) {
                                            // Only the first culture is checked. A null end_date
                                            // counts as a running culture and allows a start. Any
                                            // other value means the culture has ended.
                                            if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").getJSONObject(0).get("end_date").toString().equalsIgnoreCase("null")) {
                                                toggleIntervalLayout(!running);
                                                pondNAme.setText("" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("name"));
                                                startCMProcess.setVisibility(running ? View.GONE : View.VISIBLE);
                                                startCMProcess.setEnabled(true);
                                            } else {
                                                // The culture has ended, so starting is blocked: the
                                                // start button and interval field are hidden and a
                                                // non-cancellable notice is shown.
                                                pondNAme.setText("" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("name"));
                                                startCMProcess.setVisibility(View.GONE);
                                                toggleIntervalLayout(false);
                                                new AlertDialog.Builder(getActivity())
                                                        .setMessage("No culture is running.")
                                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).setCancelable(false).show();

                                            }
                                        } else {
                                            // The pond has no culture at all. Start is hidden and
                                            // the pond name falls back to "NA" even though a pond
                                            // record exists.
                                            toggleIntervalLayout(false);
                                            pondNAme.setText("NA");
                                            startCMProcess.setVisibility(View.GONE);
                                            new AlertDialog.Builder(getActivity())
                                                    .setMessage("No culture available.")
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).setCancelable(false).show();
                                        }
                                    }
                                }
                            } else {
                                // Offline answer: the banner shows the retry icon with "Device
                                // Offline", all three action buttons are disabled, and every
                                // reading panel and refresh are hidden.
                                Log.e("responseObject>0", "" + responseObject.toString());
                                retryDeviceStatus.setVisibility(View.VISIBLE);
                                // Clears the server-side running flag if the cached one is true.
                                // If that request succeeds, its callback enables and shows the
                                // start button and the interval field, even though the lines below
                                // disable start.
                                resetDeviceStatus();
                                startCMProcess.setEnabled(false);
                                stopCMProcess.setEnabled(false);
                                startCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                                startCMProcess.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                stopCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                                stopCMProcess.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                quickTest.setEnabled(false);
                                quickTest.setBackgroundResource(R.drawable.rectangle_disabled);
                                quickTest.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                stoppedRetryTriggeredImageFront.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredLayout.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredImageFront.setImageDrawable(getResources().getDrawable(R.drawable.retry_icon));
                                stoppedRetryTriggeredImageback.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
                                stoppedRetryTriggeredText.setText("Device Offline");
                                readingLayout.setVisibility(View.GONE);
                                quickReadingLayout.setVisibility(View.GONE);
                                refresh.setVisibility(View.GONE);

                                // The pond name is shown when a pond exists, so an offline device
                                // still shows where it belongs.
                                if (!deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).get("pond").toString().equalsIgnoreCase("null")) {
                                    pondNAme.setText("" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("name"));
                                } else {
                                    pondNAme.setText("NA");

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void transportError(String s) {
                        // Only a 504 statusCode in the error body changes the UI. Other error
                        // codes, or a body that is not JSON, leave the screen as it was, apart
                        // from a log line.
                        Log.e("responseObjectError", s);
                        try {
                            JSONObject responseObject = new JSONObject(s);
                            if (responseObject.getInt("statusCode") == HttpsURLConnection.HTTP_GATEWAY_TIMEOUT) {
                                retryDeviceStatus.setVisibility(View.VISIBLE);
                                startCMProcess.setEnabled(false);
                                stopCMProcess.setEnabled(false);
                                startCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                                startCMProcess.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                stopCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                                stopCMProcess.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                quickTest.setEnabled(false);
                                quickTest.setBackgroundResource(R.drawable.rectangle_disabled);
                                quickTest.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                stoppedRetryTriggeredImageFront.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredLayout.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredImageFront.setImageDrawable(getResources().getDrawable(R.drawable.retry_icon));
                                stoppedRetryTriggeredImageback.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
                                stoppedRetryTriggeredText.setText("Device Offline");
                                // Here the reset runs after the offline styling. The order is
                                // reversed in the transport branch, but both call the same reset.
                                resetDeviceStatus();
                                readingLayout.setVisibility(View.GONE);
                                quickReadingLayout.setVisibility(View.GONE);
                                refresh.setVisibility(View.GONE);

                                if (!deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).get("pond").toString().equalsIgnoreCase("null")) {
                                    pondNAme.setText("" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("name"));
                                } else {
                                    pondNAme.setText("NA");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, reqObj, Constants.checkDeviceStattus, "Loading");
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the interval typed by the user and sends the start request. On a 200 statusCode in
     * the response, it marks the cached record as running and switches the screen to the running
     * state.
     */
    private void GetStartedCMProcess(String serialNumber, String deviceId, int pondId, int testIntervalValue, int cultureId, boolean isPreparatory, String farmSiteId, String personId) {
        try {
            // An empty field counts as 0. Text that is not a number makes parseInt throw
            // NumberFormatException, which the outer catch only logs, so nothing is sent and no
            // dialog appears.
            int testingIntervalValue = testIntervalEdtTxt.getText().toString().isEmpty() ? 0 : Integer.parseInt(testIntervalEdtTxt.getText().toString());
            // Zero and negative values are rejected with a dialog. For example, "0", "-5" or an
            // empty field stop here, while "10" goes on to the request.
            if (testingIntervalValue <= 0) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Provide valid test Interval.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            } else {
                JSONObject srCreate = new JSONObject();
                srCreate.put("serial_number", serialNumber);
                Log.d("deviceId:", deviceId);
                srCreate.put("device_id", deviceId);
                // The pond id is sent under the tankId key.
                srCreate.put("tankId", pondId);
                srCreate.put("farm_site_id", farmSiteId);
                srCreate.put("person_id", personId);
                srCreate.put("testing_interval", testingIntervalValue);
                // -1 means the pond has no culture or is preparatory. In that case the key is left
                // out instead of being sent as -1.
                if (cultureId != -1) {
                    srCreate.put("pond_culture_id", cultureId);
                }
                srCreate.put("isPreparatory", isPreparatory);
                Log.e("startCmObj", srCreate.toString());
                // Sends srCreate to Constants.startCMProcess. Only a 200 statusCode in the
                // response body changes the UI; any other code is ignored without a message.
                CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
                    @Override
                    public void transport(String s) {
                        try {
                            JSONObject responseObject = new JSONObject(s);
                            if (responseObject.getInt("statusCode") == HttpsURLConnection.HTTP_OK) {
                                Log.e("responseStartObject", "" + responseObject.toString());
                                // The cached flag is set before toggleStartBtn, so that call shows
                                // stop, hides start and the interval field, and fetches the latest
                                // reading.
                                deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).put("cm_running", true);
                                toggleStartBtn();
                                startCMProcess.setEnabled(true);
                                stopCMProcess.setEnabled(true);
                                startCMProcess.setBackgroundResource(R.drawable.rectangle);
                                startCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                stopCMProcess.setBackgroundResource(R.drawable.rectangle);
                                stopCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                                // The retry banner is reused as a status badge, here showing a
                                // tick with "CMS Triggered".
                                retryDeviceStatus.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredImageFront.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredLayout.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredImageFront.setImageDrawable(getResources().getDrawable(R.drawable.tick_mark));
                                stoppedRetryTriggeredImageback.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
                                stoppedRetryTriggeredText.setText("CMS Triggered");

                                refresh.setVisibility(View.VISIBLE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void transportError(String s) {
                        // Error bodies are turned into a user message by utility and shown against
                        // the parent layout.
                        utility.parseErrorAndShowMessage(parent, s);
                    }
                }, srCreate, Constants.startCMProcess);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stop request for the selected device. On a 200 statusCode in the response body, it
     * marks the cached record as not running and shows the stopped badge.
     */
    private void GetStoppedCMProcess(String serialNumber) {
        try {
            JSONObject srCreate = new JSONObject();
            srCreate.put("serial_number", serialNumber);
            // device_id comes from the current selection, so this throws JSONException if the
            // placeholder is selected. The outer catch logs it.
            srCreate.put("device_id", deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getString("device_id"));
            Log.e("StopCmObj", srCreate.toString());
            CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
                @Override
                public void transport(String s) {
                    try {
                        JSONObject responseObject = new JSONObject(s);
                        if (responseObject.getInt("statusCode") == HttpsURLConnection.HTTP_OK) {
                            Log.e("responseStopObject", "" + responseObject.toString());
                            // With the flag false, toggleStartBtn shows start and the interval
                            // field, hides stop, and does not fetch a reading.
                            deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).put("cm_running", false);
                            toggleStartBtn();
                            startCMProcess.setEnabled(true);
                            stopCMProcess.setEnabled(true);
                            startCMProcess.setBackgroundResource(R.drawable.rectangle);
                            startCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            stopCMProcess.setBackgroundResource(R.drawable.rectangle);
                            stopCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            retryDeviceStatus.setVisibility(View.VISIBLE);
                            stoppedRetryTriggeredLayout.setVisibility(View.VISIBLE);
                            // The stopped badge hides the front image and shows only the stop icon
                            // behind it. The triggered and offline badges show the front image
                            // again.
                            stoppedRetryTriggeredImageFront.setVisibility(View.GONE);
                            stoppedRetryTriggeredImageback.setImageDrawable(getResources().getDrawable(R.drawable.stop_red));
                            stoppedRetryTriggeredText.setText("CMS Stopped");
                            // Both reading panels are hidden because a stopped device has no live
                            // reading. Refresh stays visible, but its handler fetches only for
                            // running devices.
                            readingLayout.setVisibility(View.GONE);
                            quickReadingLayout.setVisibility(View.GONE);
                            refresh.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void transportError(String s) {
                    utility.parseErrorAndShowMessage(parent, s);
                }
            }, srCreate, Constants.stopCMProcess);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the spinner from deviceDataArray and attaches the selection handler that drives the
     * per-device status check. Any exception, such as a record without device.serial_number, is
     * logged and leaves the old adapter in place.
     */
    public void initDevices() {
        try {

            // A new list is built rather than the old one cleared. Handlers that read devicesNames
            // use the list the new adapter was given.
            devicesNames = new ArrayList<>();

            devicesNames.add("Select Device");
            for (int i = 0; i < deviceDataArray.length(); i++) {
                // The label is the serial number inside the nested device object. It is added in
                // array order so that position i + 1 matches index i.
                devicesNames.add(deviceDataArray.getJSONObject(i).getJSONObject("device").getString("serial_number"));
                Log.d("Device " + i + " deviceId-->", "" + deviceDataArray.getJSONObject(i).getString("device_id"));
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, devicesNames);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            devices_list.setAdapter(dataAdapter);
            devices_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    // Selecting the placeholder only hides the continuous reading. Buttons and the
                    // banner keep the state of the previous device.
                    if (position == 0) {
                        readingLayout.setVisibility(View.GONE);
                    } else {
                        try {
                            // Hides the interval field and preloads it with the new device's
                            // stored interval. This happens before the status check so the
                            // previous device's value never stays in the field.
                            toggleIntervalLayout(false);

                            Log.e("", "" + deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).get("pond").toString());

                            // A JSON null pond is detected through its string form "null". In that
                            // case no status request is sent; the device is shown as offline with
                            // start and stop disabled.
                            if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).get("pond").toString().equalsIgnoreCase("null")) {
                                retryDeviceStatus.setVisibility(View.GONE);
                                pondNAme.setText("NA");

                                startCMProcess.setEnabled(false);
                                stopCMProcess.setEnabled(false);
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("Pond data not available for selected device")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                startCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                                startCMProcess.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                stopCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                                stopCMProcess.setTextColor(getResources().getColor(R.color.disabled_text_color));
                                stoppedRetryTriggeredImageFront.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredLayout.setVisibility(View.VISIBLE);
                                stoppedRetryTriggeredImageFront.setImageDrawable(getResources().getDrawable(R.drawable.retry_icon));
                                stoppedRetryTriggeredImageback.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
                                stoppedRetryTriggeredText.setText("Device Offline");
                                readingLayout.setVisibility(View.GONE);
                            } else {
                                // Every selection of a device that has a pond triggers a status
                                // request, including selecting the same device again.
                                CheckDeviceStatus(devicesNames.get(position));
                            }


                        } catch (JSONException e) {
                            Log.e("catch", "" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // More than one entry means at least one real device beyond the placeholder. Otherwise
            // the "no devices" label replaces the selector.
            if (devicesNames.size() > 1) {
                no_devices_label.setVisibility(View.GONE);
                devices_layout.setVisibility(View.VISIBLE);
            } else {
                no_devices_label.setVisibility(View.VISIBLE);
                devices_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets start, stop and interval visibility from the cached cm_running of the selected device,
     * and fetches the latest reading when it is running. A device must be selected; the
     * placeholder makes the lookup throw JSONException.
     */
    void toggleStartBtn() throws JSONException {
        JSONObject selectedDeviceObject = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1);
        Log.e("selectedDeviceObject", selectedDeviceObject.toString());
        startCMProcess.setVisibility(selectedDeviceObject.getBoolean("cm_running") ? View.GONE : View.VISIBLE);
        stopCMProcess.setVisibility(selectedDeviceObject.getBoolean("cm_running") ? View.VISIBLE : View.GONE);
        intervalLayout.setVisibility(selectedDeviceObject.getBoolean("cm_running") ? View.GONE : View.VISIBLE);
        if (selectedDeviceObject.getBoolean("cm_running")) {

            getLatestReading();
        }
    }

    /**
     * Shows or hides the interval field and fills it from the stored test_interval. For example,
     * 30 becomes "30", and a JSON null becomes "0", which GetStartedCMProcess rejects until the
     * user types a positive value.
     */
    void toggleIntervalLayout(boolean show) throws JSONException {
        intervalLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        JSONObject selectedDeviceObject = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1);
        testIntervalEdtTxt.setText(("" + selectedDeviceObject.get("test_interval")).equalsIgnoreCase("null") ? "0" : "" + selectedDeviceObject.get("test_interval"));
    }

    /**
     * Acts only when the cached record says running, in which case it sends the record's id with
     * cm_running false. A device already marked stopped makes no request.
     */
    void resetDeviceStatus() throws JSONException {
        JSONObject selectedDeviceObject = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1);
        Log.e("selectedDeviceObject", selectedDeviceObject.toString());
        if (selectedDeviceObject.getBoolean("cm_running")) {
            JSONObject deviceReqObj = new JSONObject();
            deviceReqObj.put("id", selectedDeviceObject.getInt("id"));
            deviceReqObj.put("cm_running", false);
            updateDeviceStatus(deviceReqObj);
        }

    }

    /**
     * Sends reqObj to Constants.updateCustomerDevice. On success it marks the selected cached
     * record as not running and restores the start controls and the reading panel. Errors are
     * ignored.
     */
    void updateDeviceStatus(JSONObject reqObj) throws JSONException {
        Log.e("updateDeviceStatus-->", "" + Constants.updateCustomerDevice);
        Log.e("updateDeviceRequest-->", "" + reqObj);
        CommonRestService.putData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {

                try {
                    // The flag is written on whichever device is selected when the response
                    // arrives, not on the device whose id was sent.
                    deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).put("cm_running", false);
                    retryDeviceStatus.setVisibility(View.GONE);
                    intervalLayout.setVisibility(View.VISIBLE);
                    startCMProcess.setEnabled(true);
                    stopCMProcess.setEnabled(true);
                    readingLayout.setVisibility(View.VISIBLE);
                    startCMProcess.setBackgroundResource(R.drawable.rectangle);
                    startCMProcess.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    startCMProcess.setVisibility(View.VISIBLE);
                    Log.e("deviceDataArray", deviceDataArray.toString());
                } catch (Exception e) {
                    Log.e("catch", "" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String error) {

            }
        }, reqObj, Constants.updateCustomerDevice);
    }

    /**
     * Fetches readings for the selected device's device_id. The first element of the returned
     * "data" array is shown as the latest reading, and the panel is hidden when the array is
     * empty.
     */
    void getLatestReading() throws JSONException {
        JSONObject selectedDeviceObject = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1);
        CommonRestService.sendData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String data) {

                try {
                    Log.e("latestReadingObj", data);
                    // A successful reading fetch hides the status banner and the interval field,
                    // and both stay hidden while the reading is shown.
                    retryDeviceStatus.setVisibility(View.GONE);
                    toggleIntervalLayout(false);
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    Log.e("getLatestReading", "" + jsonArray.toString());
                    if (jsonArray.length() > 0) {
                        String date = jsonArray.getJSONObject(0).getString("time");
                        // The time is split at "T" into a date part and a time part, each
                        // formatted by utility. A value without "T" makes index 1 throw, the catch
                        // logs it, and the old text stays.
                        waterTimeStamp.setText("Last Test: " + utility.getDateWithNames(date.split("T")[0]) + " " + utility._24HrTo12(date.split("T")[1]));
                        pHValueTextView.setText("" + jsonArray.getJSONObject(0).getDouble("pH"));
                        doValueTextView.setText("" + jsonArray.getJSONObject(0).getDouble("do2") + " ppm");
                        tempValueTextView.setText("" + jsonArray.getJSONObject(0).getDouble("temperature") + " °C");
                        readingLayout.setVisibility(View.VISIBLE);
                    } else {
                        readingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("catch", "" + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the previous reading and panel visibility stay as they
            // were.
            @Override
            public void transportError(String error) {
            }
        }, Constants.getLatestCMDeviceReading + selectedDeviceObject.getString("device_id"));
    }


    /**
     * Builds a quick-test request from the selected device and its pond and culture, sends it to
     * Constants.sensorValues, shows the returned readings, and saves them through
     * addQuickTestWaterReadings. Exceptions while building the request are logged by the catch at
     * the end rather than thrown.
     */
    public void triggerQuickTest() throws Exception {
        try {
            // These defaults are what gets sent when pond or culture fields are missing. For
            // example, a non-preparatory pond with no cultures sends culture id "0" and type ids
            // 0.
            int pondId = 0;
            String pondCode = null;
            String farmSiteId = null;
            int cultureId = 0, speciesTypeId = 0;
            int waterTypeId = 0, soilTypeId = 0;
            JSONObject deviceObj = null;


            boolean isPreparatory = false;
            // A JSON null pond makes getJSONObject throw here, so the whole quick test is
            // abandoned and only logged.
            if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond") != null) {
                pondId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getInt("id");
                pondCode = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("pond_code");
                farmSiteId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getString("farm_site_id");
                isPreparatory = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getBoolean("isPreparatory");

                // A preparatory pond skips the culture lookup. Its culture and type fields are
                // sent as null below, which removes those keys.
                if (isPreparatory) {
                    isPreparatory = true;
                } else if (deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").length() > 0) {
                    cultureId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").getJSONObject(0).getInt("id");
                    waterTypeId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").getJSONObject(0).getInt("water_type_id");
                    soilTypeId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").getJSONObject(0).getInt("soil_type_id");
                    speciesTypeId = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("pond").getJSONArray("PondCultureData").getJSONObject(0).getInt("species_type_id");

                }
            }
            // The request uses the nested device object's id and number, not the record's
            // top-level device_id.
            deviceObj = deviceDataArray.getJSONObject(devices_list.getSelectedItemPosition() - 1).getJSONObject("device");
            // This local time stamps the request. It is also split on a space later to label the
            // quick reading, so the on-screen time is when the test was sent, not a time reported
            // by the device.
            String currentDateTime = utility.returnCurrentDateTime();
            JSONObject reqObj = new JSONObject();
            reqObj.put("userId", new utility(getActivity()).getData("userId", "userData"));
            reqObj.put("tank_number", pondCode);
            reqObj.put("tank_id", "" + pondId);
            reqObj.put("device_id", deviceObj.getString("id"));
            reqObj.put("person_id", new utility(getActivity()).getData("personId", "userData"));
            reqObj.put("farm_site_id", farmSiteId);
            // Passing null to JSONObject.put removes the key. A preparatory request therefore
            // carries no pond_culture_id, species_type_id, water_type_id or soil_type_id.
            reqObj.put("pond_culture_id", isPreparatory ? null : "" + cultureId);
            reqObj.put("species_type_id", isPreparatory ? null : speciesTypeId);
            reqObj.put("device_number", deviceObj.getString("number"));
            reqObj.put("water_type_id", isPreparatory ? null : waterTypeId);
            reqObj.put("time", currentDateTime);
            reqObj.put("soil_type_id", isPreparatory ? null : soilTypeId);
            reqObj.put("quick_test", 1);
            reqObj.put("alkalinity_type", "AN");
            reqObj.put("isPreparatory", isPreparatory);
            reqObj.put("serial_number", deviceObj.getString("serial_number"));

            Log.e("testReqObj", "" + reqObj.toString());
            CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
                @Override
                public void transport(String s) {
                    try {
                        JSONObject responseObject = new JSONObject(s);
                        if (responseObject.getInt("statusCode") == HttpsURLConnection.HTTP_OK) {
                            try {
                                retryDeviceStatus.setVisibility(View.GONE);
                                // The readings object is read from the raw response by
                                // utility.parseJsonObj. An empty object hides the quick panel, but
                                // the save below still runs.
                                JSONObject waterReadigsObject = utility.parseJsonObj(s);
                                Log.e("waterReadings", "" + waterReadigsObject.toString());
                                if (waterReadigsObject.length() > 0) {
                                    // The quick-reading label is built from the request's own
                                    // currentDateTime, split on a space into date and time.
                                    quickTimeValueTextView.setText("Last Test: " + utility.getDateWithNames(currentDateTime.split(" ")[0]) + " " + utility._24HrTo12(currentDateTime.split(" ")[1]));
                                    quickPHValueTextView.setText("" + waterReadigsObject.getDouble("pH"));
                                    quickDoValueTextView.setText("" + waterReadigsObject.getDouble("do2") + " ppm");
                                    quickTempValueTextView.setText("" + waterReadigsObject.getDouble("temperature") + " °C");
                                    quickReadingLayout.setVisibility(View.VISIBLE);
                                } else {
                                    quickReadingLayout.setVisibility(View.GONE);
                                }
                                // Merge request fields and readings into one object to save
                                JSONObject reqSaveTestReadingsObject = new JSONObject();
                                // Request fields are copied first and readings second. A key
                                // present in both keeps the reading's value; for example, a "time"
                                // key in the readings would replace the request time.
                                for (JSONObject obj : new JSONObject[]{reqObj, waterReadigsObject}) {
                                    Iterator keys = obj.keys();
                                    while (keys.hasNext()) {
                                        String next = (String) keys.next();
                                        reqSaveTestReadingsObject.put(next, obj.get(next));
                                    }
                                }
                                // Saving runs after the display update and whatever the readings
                                // contained. A failure inside is caught just below and only
                                // printed.
                                addQuickTestWaterReadings(reqSaveTestReadingsObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void transportError(String s) {
                    Log.e("error data", s);
                    try {
                        JSONObject obj = new JSONObject(s);
                        // 408 and 504 show the server's message, 400 shows a fixed "Error on
                        // device", and any other code, or a body that is not JSON, shows nothing.
                        if (obj.getInt("statusCode") == HttpsURLConnection.HTTP_CLIENT_TIMEOUT) {
                            Log.e("code", "408");
                            utility.showAlert(getActivity(), obj.getString("message"));
                        } else if (obj.getInt("statusCode") == HttpsURLConnection.HTTP_GATEWAY_TIMEOUT) {
                            Log.e("code", "504");
                            utility.showAlert(getActivity(), obj.getString("message"));
                        } else if (obj.getInt("statusCode") == HttpsURLConnection.HTTP_BAD_REQUEST) {
                            Log.e("code", "400");
                            utility.showAlert(getActivity(), "Error on device");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, reqObj, Constants.sensorValues);

        } catch (Exception e) {
            Log.e("existingFarmerCatch", "  " + e.getMessage());
        }

    }

    /**
     * Sends the merged request-plus-readings object to Constants.insertReadings. The response is
     * only logged and errors are ignored, so the user gets no confirmation that the reading was
     * stored.
     */
    void addQuickTestWaterReadings(final JSONObject reqObj) throws JSONException {
        Log.e("addReadingReqObj", "" + reqObj.toString());
        CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String s) throws JSONException {
                Log.e("resultsdata", "" + s);
            }

            @Override
            public void transportError(String s) {

            }
        }, reqObj, Constants.insertReadings);

    }

    /**
     * The shadow callbacks are required by ShadowStateInterface and do nothing here.
     */
    @Override
    public void shadowSuccess(String shadowData) {
    }

    @Override
    public void shadowError(String shadowData) {
    }

    /**
     * A host that wants the uri from onButtonPressed must implement this interface and be set as
     * mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
