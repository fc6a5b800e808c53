/*
 * Guides the user through checking and calibrating the sensors of a device picked from a spinner,
 * which is filled by a device-details request. pH, EC, DO and ORP run their solutions in a fixed
 * order, while TINTO TAN or nitrite runs as a single step. Picking a device sends a status request
 * that enables the sensor radios, and picking a sensor opens a chain of dialogs whose buttons send
 * validation or calibration requests. The fields selectedParam, selectedKey, is, calibrationId and
 * setId carry the sensor, solution, mode and server ids between dialogs and response callbacks.
 * Each response then moves to the next solution, marks the sensor, or shows an alert.
 */
package com.telvidor.aqu.framents;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.interfaces.ShadowStateInterface;
import com.telvidor.aqu.models.DeviceDetailsModel.DeviceData;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the calibration screen. The shadow callbacks at the end have empty bodies, so the
 * rest-service and Retrofit callbacks below drive the screen's state.
 */
public class Calibration extends Fragment implements ShadowStateInterface {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Inflated layout, kept so that response callbacks can find the solution radio whose tag
     * equals the current selectedKey.
     */
    public View root;
    /**
     * One radio per sensor. Clicking pH, EC, DO or ORP starts a validate-mode dialog chain, and
     * SensorsMap maps each sensor key to its radio.
     */
    RadioButton ph, ec, do2, tinto, orp, tintoNitrite;
    /**
     * yes, no and ok are reassigned every time showConfirmationDialog builds a dialog, so they
     * point at the buttons of the most recently built dialog.
     */
    Button calibrate, yes, no, ok;
    RadioGroup ph_group, ec_group, do2_group, orp_group, tinto_group, tinto_nitrite_group;
    ImageView sensor_part;
    /**
     * Current sensor key and solution. "-1" means nothing is chosen; the calibrate button tests
     * for it, and the No handler and the reset methods write it back.
     */
    String selectedParam = "-1", selectedKey = "-1";
    Spinner devices_list;
    /**
     * Spinner entries. Index 0 is the "Select Device" placeholder, so spinner entry p belongs to
     * deviceDetails index p - 1.
     */
    ArrayList<String> devicesNames;
    /**
     * Serials of devices whose paired id is neither null nor the string "null"; initDevices fills
     * it.
     */
    ArrayList<String> tintoDevicesList;
    Dialog customDialog;
    APIInterface apiInterface;
    JSONArray devicesArray;
    /**
     * Set as soon as a validation or calibration request is sent. After that, picking another
     * device passes the position to MainActivity.refreshCalibrationFragment instead of
     * reconfiguring this view.
     */
    boolean processStarted;
    /**
     * Device list from the Retrofit response, indexed one lower than the spinner because of the
     * placeholder row.
     */
    List<DeviceData> deviceDetails;
    /**
     * Maps each sensor key to its RadioGroup; initSensorMap fills it, so that method has to run
     * after the groups are bound.
     */
    HashMap<String, RadioGroup> sensorsMap = new HashMap<>();
    /**
     * Maps each sensor key to the sensor's own radio. The result handlers look it up with
     * selectedParam to set tick or failed icons and disable the radio, so selectedParam must still
     * hold a real key at that point.
     */
    HashMap<String, RadioButton> SensorsMap = new HashMap<>();

    //mapping child keys
    HashMap<String, ArrayList<String>> keysMap = new HashMap<>();
    /**
     * Set by setForCalibration. While it is true, No on a first-solution dialog also unchecks the
     * sensor radio and clears selectedParam.
     */
    public boolean isCalibration = false;

    /**
     * Solutions of each sensor in the order they are run. The first entry is the only one whose
     * dialog offers Yes/No, and switchToNextSolution steps through the rest by index.
     */
    ArrayList<String> phSolutions = new ArrayList<>();
    ArrayList<String> ecSolutions = new ArrayList<>();
    ArrayList<String> doSolutions = new ArrayList<>();
    ArrayList<String> orpSolutions = new ArrayList<>();
    ArrayList<String> tintoSolutions = new ArrayList<>();
    ArrayList<String> tintoNitriteSolutions = new ArrayList<>();
    /**
     * Images parallel to the solution lists: the picture for a solution sits at that solution's
     * index, so each pair of lists must grow together.
     */
    ArrayList<Integer> phSolutionsImages = new ArrayList<>();
    ArrayList<Integer> ecSolutionsImages = new ArrayList<>();
    ArrayList<Integer> doSolutionsImages = new ArrayList<>();
    ArrayList<Integer> orpSolutionsImages = new ArrayList<>();

    /**
     * Mode flag, either "validate" or "calibrate". Sensor radio clicks set validate; the calibrate
     * button and the TINTO instructions OK set calibrate. calibrationId and setId come back in
     * each validation response and are sent with the next validation request.
     */
    String is = "validate", calibrationId = "0";
    int setId = 0;

    /**
     * Spinner position read from the fragment arguments; -1 skips preselection.
     */
    private int selectedDevicePos;

    private String mParam1;
    private String mParam2;

    LinearLayout sensorsParent, linearLayoutPh, linearLayoutEc, linearLayoutDo, linearLayoutTinto,
            linearLayoutOrp, linearLayoutTintoNitrite;
    private OnFragmentInteractionListener mListener;

    String tinto_serial_number;
    /**
     * True once the selected device has a paired calorimeter. It decides whether the TINTO status
     * check runs and which serial calibration() sends.
     */
    private boolean isTintoDevice = false;
    private boolean isCalibrationForTintoSelected = false;
    /**
     * Text handed to the rest service while a device status request is in progress.
     */
    private String progressMessage;
    /**
     * Online states of the AQU device and the paired calorimeter. toggleRadios combines them to
     * enable or disable the TINTO radios.
     */
    private boolean isAQUOnline = false;
    private boolean isTINTOOnline = false;

    public Calibration() {
        // Required empty public constructor
    }

    /**
     * Stores the two string params. onCreateView also reads "selectedDevicePos" from the same
     * bundle, and Bundle.getInt returns 0 when that key is absent, which selects the placeholder
     * row.
     */
    public static Calibration newInstance(String param1, String param2) {
        Calibration fragment = new Calibration();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.calibration_fragment, container, false);
        selectedDevicePos = getArguments().getInt("selectedDevicePos");
        root = view;
        // initViews has to run first, because the three map builders below read the widget fields
        // it binds and would otherwise store nulls.
        initViews(view);

        initSensorMap();
        initKeysMap();
        initSensorsMap();

        // Publishes this screen's name through MainActivity's static field.
        MainActivity.CurrentScreen = "Calibration";
        return view;
    }

    /**
     * Set by the TINTO and nitrite radios and cleared by the AQU radios and by a device change.
     * Together with isTintoDevice, it makes calibration() send the calorimeter serial instead of
     * the spinner's serial.
     */
    private boolean isTANSelected = false;

    public void initSensorMap() {
        sensorsMap.put("pH", ph_group);
        sensorsMap.put("EC", ec_group);
        sensorsMap.put("DO", do2_group);
        sensorsMap.put("ORP", orp_group);
        sensorsMap.put("TINTO", tinto_group);
        sensorsMap.put("TINTO_NITRITE", tinto_nitrite_group);
    }

    public void initKeysMap() {
        // Each image is added right after its solution so the lists stay index-aligned. For
        // example, "4" and R.mipmap.four both sit at index 1.
        phSolutions.add("6.8");
        phSolutionsImages.add(R.mipmap.sevennew);
        phSolutions.add("4");
        phSolutionsImages.add(R.mipmap.four);
        phSolutions.add("9.2");
        phSolutionsImages.add(R.mipmap.tennew);

        ecSolutions.add("12800");
        ecSolutionsImages.add(R.mipmap.twenty);
        ecSolutions.add("80000");
        ecSolutionsImages.add(R.mipmap.eighty);

        doSolutions.add("D");
        doSolutionsImages.add(R.mipmap.withoutbicker);

        orpSolutions.add("mV");
        orpSolutionsImages.add(R.mipmap.solution);

        // The TINTO keys have no image lists. For these keys, prepareSolutionConfirmationDialog
        // goes straight to calibration() without opening the image dialog.
        tintoSolutions.add("TAN");
        tintoNitriteSolutions.add("Nitrite");

        // keysMap ties each sensor key to its ordered solution list. showConfirmationDialog uses
        // it to pick images, and validateCalibration uses it to decide whether another solution
        // follows.
        keysMap.put("pH", phSolutions);
        keysMap.put("EC", ecSolutions);
        keysMap.put("DO", doSolutions);
        keysMap.put("ORP", orpSolutions);
        keysMap.put("TINTO", tintoSolutions);
        keysMap.put("TINTO_NITRITE", tintoSolutions);
    }

    public void initSensorsMap() {
        // The keys match those of sensorsMap and keysMap, so a single selectedParam value indexes
        // all three maps.
        SensorsMap.put("pH", ph);
        SensorsMap.put("EC", ec);
        SensorsMap.put("DO", do2);
        SensorsMap.put("ORP", orp);
        SensorsMap.put("TINTO", tinto);
        SensorsMap.put("TINTO_NITRITE", tintoNitrite);
    }

    /**
     * Binds the widgets, starts the device-details request, then attaches the click listeners. The
     * listeners read fields only when clicked, so they are usable while the device list is still
     * loading.
     */
    public void initViews(View view) {
        devices_list = view.findViewById(R.id.devices_list);
        ph = (RadioButton) view.findViewById(R.id.ph);
        ec = (RadioButton) view.findViewById(R.id.ec);
        do2 = (RadioButton) view.findViewById(R.id.do2);
        orp = (RadioButton) view.findViewById(R.id.orp);
        tinto = (RadioButton) view.findViewById(R.id.tinto);

        ph_group = (RadioGroup) view.findViewById(R.id.ph_group);
        ec_group = (RadioGroup) view.findViewById(R.id.ec_group);
        do2_group = (RadioGroup) view.findViewById(R.id.do2_group);
        orp_group = (RadioGroup) view.findViewById(R.id.orp_group);
        tinto_group = (RadioGroup) view.findViewById(R.id.tinto_group);
        calibrate = (Button) view.findViewById(R.id.calibrate);
        linearLayoutPh = (LinearLayout) view.findViewById(R.id.linear_layout_ph);
        linearLayoutDo = (LinearLayout) view.findViewById(R.id.linear_layout_do);
        linearLayoutEc = (LinearLayout) view.findViewById(R.id.linear_layout_ec);
        linearLayoutTinto = (LinearLayout) view.findViewById(R.id.linear_layout_colorimeter);
        sensorsParent = (LinearLayout) view.findViewById(R.id.label);
        linearLayoutOrp = (LinearLayout) view.findViewById(R.id.linear_layout_orp);
        linearLayoutTintoNitrite = (LinearLayout) view.findViewById(R.id.ll_tinto_nitrite);
        tintoNitrite = (RadioButton) view.findViewById(R.id.rb_tinto_nitrite);
        tinto_nitrite_group = (RadioGroup) view.findViewById(R.id.rg_tinto_nitrite);
        deviceDetails();
        initEvents();
    }

    public void initEvents() {
        // Each AQU sensor radio unchecks the others by hand and requires a real device in the
        // spinner, because position 0 is the placeholder. It then opens the first check dialog in
        // validate mode.
        ph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ec.setChecked(false);
                do2.setChecked(false);
                orp.setChecked(false);
                if (devices_list.getSelectedItemPosition() != 0) {
                    is = "validate";
                    // an AQU sensor goes out under the spinner's serial number
                    isTANSelected = false;
                    selectedParam = "pH";
                    // Validation starts from the sensor's first solution, "6.8" here.
                    selectedKey = phSolutions.get(0).toString();
                    // The Yes handler reuses this message's second word. Here that word is "6.8,",
                    // which gives "Put the pH probe in 6.8, buffer solution.".
                    setForCalibration("Prepare 6.8, 4 and 9.2 buffers.", "Ph sensor Check");
                } else {
                    utility.showAlert(getActivity(), "Select Device.");
                    // Unchecks the radio so it does not stay selected while no device is chosen.
                    ph.setChecked(false);
                }
            }
        });

        do2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ec.setChecked(false);
                ph.setChecked(false);
                orp.setChecked(false);
                if (devices_list.getSelectedItemPosition() != 0) {
                    is = "validate";
                    isTANSelected = false;
                    selectedParam = "DO";
                    selectedKey = doSolutions.get(0).toString();
                    // For DO, the Yes handler ignores this message and shows "Put the probe in
                    // open air" instead.
                    setForCalibration("Check the sensor and make sure it is completely dry.", "DO sensor check");
                } else {
                    utility.showAlert(getActivity(), "Select Device.");
                    do2.setChecked(false);
                }
            }

        });

        orp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ec.setChecked(false);
                ph.setChecked(false);
                if (devices_list.getSelectedItemPosition() != 0) {
                    is = "validate";
                    isTANSelected = false;
                    selectedParam = "ORP";
                    selectedKey = orpSolutions.get(0).toString();
                    // The second word of this message is "the", so Yes shows "Put the ORP probe in
                    // the buffer solution.".
                    setForCalibration("Put the probe in standard buffer", "ORP sensor check");
                } else {
                    utility.showAlert(getActivity(), "Select Device.");
                    orp.setChecked(false);
                }
            }
        });

        ec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (devices_list.getSelectedItemPosition() != 0) {
                    is = "validate";
                    isTANSelected = false;
                    selectedParam = "EC";
                    selectedKey = ecSolutions.get(0).toString();
                    // Yes turns this message into "Put the EC probe in 12800 buffer solution.".
                    setForCalibration("Prepare 12800 and 80000 buffers.", "EC sensor check");
                } else {
                    utility.showAlert(getActivity(), "Select Device.");
                    ec.setChecked(false);
                }
            }
        });

        // This listener makes no device check. The instructions dialog's OK does it, and only then
        // sets the TINTO sensor and the TAN key.
        tinto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTANSelected = true;
                showInstructionsDialogAndDoCalibration("tan");
            }
        });

        tintoNitrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTANSelected = true;
                showInstructionsDialogAndDoCalibration("nitrite");
            }
        });

        // Switches to calibrate mode for the sensor already chosen. If a No answer or a
        // "Calibration required" result has reset selectedKey to "-1", the chain below restores
        // the sensor's first solution. prepareSolutionConfirmationDialog then opens the dialog or,
        // for TINTO, sends the request.
        calibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (devices_list.getSelectedItemPosition() != 0) {
                    is = "calibrate";
                    if (!selectedParam.equalsIgnoreCase("-1")) {
                        if (selectedParam.equalsIgnoreCase("EC") && selectedKey.equalsIgnoreCase("-1")) {
                            selectedKey = ecSolutions.get(0).toString();
                        } else if (selectedParam.equalsIgnoreCase("DO") && selectedKey.equalsIgnoreCase("-1")) {
                            selectedKey = doSolutions.get(0).toString();
                        } else if (selectedParam.equalsIgnoreCase("pH") && selectedKey.equalsIgnoreCase("-1")) {
                            selectedKey = phSolutions.get(0).toString();
                        } else if (selectedParam.equalsIgnoreCase("ORP") && selectedKey.equalsIgnoreCase("-1")) {
                            selectedKey = orpSolutions.get(0).toString();
                        } else if (selectedParam.equalsIgnoreCase("TINTO") && selectedKey.equalsIgnoreCase("-1")) {
                            selectedKey = tintoSolutions.get(0).toString();
                        } else if (selectedParam.equalsIgnoreCase("TINTO_NITRITE") && selectedKey.equalsIgnoreCase("-1")) {
                            selectedKey = tintoNitriteSolutions.get(0).toString();
                        }
                        prepareSolutionConfirmationDialog();
                    } else {
                        utility.showAlert(getActivity(), "select sensor to calibrate.");
                    }
                } else {
                    utility.showAlert(getActivity(), "Select Device.");
                }
            }
        });
    }

    /**
     * Code -5 marks the opening sensor-check dialog: it shows the sensor picture, no title, and
     * Yes/No. Its Yes then opens a code 1 dialog for the solution.
     */
    public void setForCalibration(String message, String title) {
        isCalibration = true;
        showConfirmationDialog(message, title, -5);
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the uri only when a listener has been set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Fills the spinner from the device list and wires its selection handler; the Retrofit
     * response calls it. Any exception, a null list included, is printed and leaves the spinner
     * without this adapter, because the adapter is set only after the loop.
     */
    public void initDevices(List<DeviceData> deviceDetails) {
        try {
            new utility(getActivity()).getData("devices", "devices");
            devicesNames = new ArrayList<>();
            devicesNames.add("Select Device");
            tintoDevicesList = new ArrayList<>();
            // Adds each serial after the placeholder. A device whose paired id is neither null nor
            // the string "null" counts as paired, and the last paired device with the calorimeter
            // flag sets tinto_serial_number.
            for (int i = 0; i <= deviceDetails.size() - 1; i++) {
                devicesNames.add(deviceDetails.get(i).getDevice().getSerialNumber());
                Log.d("paireddevId::", deviceDetails.get(i).getPairedDeviceId() + "");

                if (deviceDetails.get(i).getPairedDeviceId() != null && !deviceDetails.get(i).getPairedDeviceId().equalsIgnoreCase("null")) {
                    isTintoDevice = true;
                    tintoDevicesList.add(deviceDetails.get(i).getDevice().getSerialNumber());

                    if (deviceDetails.get(i).getCalorimeterDevice() != null && deviceDetails.get(i).getCalorimeterDevice().isCalorimeter()) {
                        tinto_serial_number = deviceDetails.get(i).getCalorimeterDevice().getSerialNumber();
                    }
                }
            }

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, devicesNames);

            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            devices_list.setAdapter(spinnerAdapter);

            // A position passed in the arguments is restored here; -1 leaves the spinner at its
            // first row.
            if (selectedDevicePos != -1) {
                devices_list.setSelection(selectedDevicePos);
            }

            devices_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                    // Position 0 is the placeholder and triggers nothing.
                    if (pos != 0) {
                        // Once a request has been sent, a new device is handled by
                        // MainActivity.refreshCalibrationFragment with the current position.
                        if (processStarted) {
                            MainActivity.refreshCalibrationFragment(getContext(), devices_list.getSelectedItemPosition());
                        } else {
                            // Resets to the AQU-only layout and clears the TINTO flags before
                            // deciding for the new device, so state from a previously selected
                            // paired device does not carry over.
                            linearLayoutPh.setVisibility(View.VISIBLE);
                            linearLayoutDo.setVisibility(View.VISIBLE);
                            linearLayoutEc.setVisibility(View.VISIBLE);
                            linearLayoutOrp.setVisibility(View.VISIBLE);
                            linearLayoutTinto.setVisibility(View.GONE);
                            linearLayoutTintoNitrite.setVisibility(View.GONE);
                            isTintoDevice = false;
                            isTANSelected = false;

                            // Invalidates the activity's parent view so the visibility changes are
                            // redrawn.
                            getActivity().getWindow().getDecorView().findViewById(R.id.parent).invalidate();

                            // Converts the spinner position to a list index: spinner position 1 is
                            // deviceDetails index 0.
                            int pos1 = pos - 1;

                            // isTintoDevice was just reset to false, so the progress text reads
                            // the AQU message. The response handler reads isTintoDevice when it
                            // runs, and by then the lines below may have set it.
                            CheckDeviceStatus(devicesNames.get(pos));

                            Log.d("paireddevId::", "" + deviceDetails.get(pos1).getPairedDeviceId());

                            // The TINTO and nitrite rows appear only for a paired device whose
                            // calorimeter flag is set. A paired device without that flag keeps
                            // both rows hidden.
                            if (deviceDetails.get(pos1).getPairedDeviceId() != null && !deviceDetails.get(pos1).getPairedDeviceId().equalsIgnoreCase("null")) {
                                if (deviceDetails.get(pos1).getCalorimeterDevice() != null && deviceDetails.get(pos1).getCalorimeterDevice().isCalorimeter()) {
                                    tinto_serial_number = deviceDetails.get(pos1).getCalorimeterDevice().getSerialNumber();
                                    isTintoDevice = true;
                                    linearLayoutTinto.setVisibility(View.VISIBLE);
                                    linearLayoutTintoNitrite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                linearLayoutPh.setVisibility(View.VISIBLE);
                                linearLayoutDo.setVisibility(View.VISIBLE);
                                linearLayoutEc.setVisibility(View.VISIBLE);
                                linearLayoutOrp.setVisibility(View.VISIBLE);
                                linearLayoutTinto.setVisibility(View.GONE);
                                linearLayoutTintoNitrite.setVisibility(View.GONE);
                            }

                            Log.d("finalChecks::", " aq:" + devicesNames.get(pos) + " tinto:" + tinto_serial_number);
                        }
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

    /**
     * Shows the calorimeter instructions. OK only sets calibrate mode, the TINTO sensor key and
     * its solution. No request goes out until the calibrate button runs
     * prepareSolutionConfirmationDialog.
     */
    private void showInstructionsDialogAndDoCalibration(String solution_type) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_calorimeter_calibration_popup_dialog);
        dialog.setCancelable(true);

        Button okButton = dialog.findViewById(R.id.btn_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
                if (devices_list.getSelectedItemPosition() != 0) {
                    is = "calibrate";
                    // "tan" selects TINTO with "TAN", and "nitrite" selects TINTO_NITRITE with
                    // "Nitrite". Any other value changes only the mode.
                    if (solution_type.equalsIgnoreCase("tan")) {
                        selectedParam = "TINTO";
                        selectedKey = tintoSolutions.get(0).toString();
                    } else if (solution_type.equalsIgnoreCase("nitrite")) {
                        selectedParam = "TINTO_NITRITE";
                        selectedKey = tintoNitriteSolutions.get(0).toString();
                    }

                } else {
                    utility.showAlert(getActivity(), "Select Device.");
                    ec.setChecked(false);
                }
            }
        });

        dialog.show();
    }

    /**
     * Non-cancelable progress dialog kept in customDialog, so whoever opens it has to dismiss it
     * through that field.
     */
    public void showDialog(String msg) {
        customDialog = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View prog = inflater.inflate(R.layout.custom_progress_dialog, null);
        customDialog.setContentView(prog);
        TextView load_value = (TextView) prog.findViewById(R.id.load_value);
        load_value.setText(msg);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Marks that calibration() renamed TINTO_NITRITE to TINTO for the request, so both callbacks
     * can restore the original name.
     */
    private boolean isNitriteSolution;

    /**
     * Builds a dialog whose behaviour depends on code. -5 is the sensor check opened from a sensor
     * radio; 1 shows the solution image and sends a request on Yes or OK. Whether Yes/No or a
     * single OK appears depends on whether selectedKey is a sensor's first solution.
     */
    public void showConfirmationDialog(String messageTxt, String titleTxt, int code) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.calibration_progress_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.sensor_message);
        sensor_part = (ImageView) dialog.findViewById(R.id.solution_images_part);

        yes = (Button) dialog.findViewById(R.id.btn_yes);
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.buttons_layout);
        no = (Button) dialog.findViewById(R.id.btn_no);
        ok = (Button) dialog.findViewById(R.id.btn_ok);
        // Copied into a final local so the button listeners can read the code.
        final int status = code;

        message.setText(messageTxt);
        // The opening sensor check hides the title and shows a picture of the sensor instead of a
        // solution.
        if (code == -5) {
            title.setVisibility(View.GONE);
            if (selectedParam == "pH") {
                sensor_part.setImageResource(R.mipmap.phnew);
            } else if (selectedParam == "EC") {
                sensor_part.setImageResource(R.mipmap.ec);
            } else if (selectedParam == "DO") {
                sensor_part.setImageResource(R.mipmap.withoutbicker);
            } else if (selectedParam == "ORP") {
                sensor_part.setImageResource(R.mipmap.solution);
            }
        } else {
            // The title follows the mode, for example "Calibrate EC Sensor" or "Validate EC
            // Sensor".
            title.setVisibility(View.VISIBLE);
            if (is.equalsIgnoreCase("calibrate")) {
                title.setText("Calibrate " + selectedParam + " Sensor");
            } else {
                title.setText("Validate " + selectedParam + " Sensor");
            }
        }

        if (code != -2) {
            // Code 1 shows the solution picture, using the key's index in keysMap to pick the
            // image. For example, EC "80000" is index 1, which gives R.mipmap.eighty. Any sensor
            // other than pH, EC and ORP falls through to the DO images.
            if (code == 1) {
                if (selectedParam.equalsIgnoreCase("pH")) {
                    // image at the index of the selected solution
                    sensor_part.setImageResource(phSolutionsImages.get(keysMap.get(selectedParam).indexOf(selectedKey)));
                } else if (selectedParam.equalsIgnoreCase("EC")) {
                    sensor_part.setImageResource(ecSolutionsImages.get(keysMap.get(selectedParam).indexOf(selectedKey)));
                } else if (selectedParam.equalsIgnoreCase("ORP")) {
                    sensor_part.setImageResource(orpSolutionsImages.get(keysMap.get(selectedParam).indexOf(selectedKey)));
                } else {
                    sensor_part.setImageResource(doSolutionsImages.get(keysMap.get(selectedParam).indexOf(selectedKey)));
                }
            }

            // OK is visible only for solutions after the first. With status 1, it sends the
            // request that matches the current mode.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (status == 1) {
                        try {
                            if (is.equalsIgnoreCase("calibrate")) {
                                calibration();
                            } else {
                                validateCalibration();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            // On a code 1 dialog, Yes sends the request. On the -5 sensor check, it opens the code
            // 1 dialog for the first solution.
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (status == 1) {
                        try {
                            if (is.equalsIgnoreCase("calibrate")) {
                                calibration();
                            } else {
                                validateCalibration();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (status == -5) {
                        Log.e("selectedKey", selectedKey);
                        if (selectedParam.equalsIgnoreCase("DO")) {
                            showConfirmationDialog("Put the probe in open air", "", 1);
                        } else {
                            // Builds the text from the second word of the check message. For EC,
                            // "Prepare 12800 and 80000 buffers." yields "Put the EC probe in 12800
                            // buffer solution.".
                            showConfirmationDialog("Put the " + selectedParam + " probe in "
                                    + messageTxt.split(" ")[1] + " buffer solution.", "", 1);
                        }
                    }
                }
            });

            // Only each sensor's first solution gets Yes/No. A later one, such as pH "4", gets
            // only OK, so the dialog offers no way back once the sequence has started.
            if (!selectedKey.equalsIgnoreCase("6.8") &&
                    !selectedKey.equalsIgnoreCase("12800") &&
                    !selectedKey.equalsIgnoreCase("D") &&
                    !selectedKey.equalsIgnoreCase("mV")) {
                layout.setVisibility(View.GONE);
                ok.setVisibility(View.VISIBLE);
            } else {
                if (is.equalsIgnoreCase("validate")) {
                    // Validating from the first solution sends set_id 0 with the next request.
                    setId = 0;
                }
                ok.setVisibility(View.GONE);
                // No leaves the first-solution dialog. While isCalibration is set, it unchecks the
                // sensor radio and clears both selections; otherwise it clears only the key, and
                // the calibrate button then restores the first solution.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (isCalibration) {
                            // The radio lookup needs selectedParam, so it runs before both fields
                            // are reset to "-1".
                            SensorsMap.get(selectedParam).setChecked(false);
                            selectedKey = "-1";
                            selectedParam = "-1";
                        } else {
                            selectedKey = "-1";
                        }
                    }
                });
            }
        }
        // Not cancelable, so the dialog closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the current sensor, solution, spinner serial and the ids from the previous validation
     * response. The reply either moves to the next solution, finishes the sensor, or reports that
     * calibration or human intervention is needed. calibration() also calls this after each
     * successful AQU calibration, with the mode still at calibrate.
     */
    public void validateCalibration() throws JSONException {
        // This request uses the spinner's serial, never the calorimeter serial.
        String devName = devices_list.getSelectedItem().toString();
        final JSONObject validateCalibrationObj = new JSONObject();
        validateCalibrationObj.put("sensor", selectedParam);
        validateCalibrationObj.put("solution", selectedKey);
        validateCalibrationObj.put("serial_number", devName);
        validateCalibrationObj.put("calib_id", calibrationId);
        validateCalibrationObj.put("set_id", setId);
        // From here on, changing the device in the spinner refreshes the fragment instead of
        // reconfiguring it.
        processStarted = true;
        Log.e("validateCalibrationObj", validateCalibrationObj.toString());
        CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String result) {
                final JSONObject ValidSucessObject = utility.parseJsonObj(result);
                Log.e("ValidSucessObject", ValidSucessObject.toString());

                // The solution's radio is found by a tag equal to selectedKey, before any handler
                // below changes the key.
                RadioButton RButton = (RadioButton) root.findViewWithTag(selectedKey);
                try {
                    // Stores the server's ids so that the next validation request continues the
                    // same set.
                    calibrationId = ValidSucessObject.getString("calib_id");
                    setId = ValidSucessObject.getInt("set_id");
                    // calibrationRequired false means this solution passed; true leads to a
                    // failure mark in calibrate mode or a "Calibration required" alert in validate
                    // mode.
                    if (ValidSucessObject.getBoolean("calibrationRequired") == false) {

                        if (is.equalsIgnoreCase("calibrate")) {
                            RButton.setButtonDrawable(R.mipmap.tick);
                        }
                        // if there are next solutions
                        if ((keysMap.get(selectedParam).indexOf(selectedKey) + 1) < keysMap.get(selectedParam).size()) {
                            // For example, EC "12800" is index 0 of a list of 2, and 1 < 2, so the
                            // next request uses "80000". At "80000", 2 < 2 fails and the sensor
                            // finishes.
                            switchToNextSolution(RButton);
                        } else {
                            if (is.equalsIgnoreCase("calibrate")) {
                                setAllSolutionsCalibrationSuccess();
                            } else {
                                setCalibrationNotRequired();
                            }
                        }
                    } else {
                        if (ValidSucessObject.getBoolean("calibrationRequired") && is.equalsIgnoreCase("calibrate")) {
                            setHumanInterventionRequired(RButton);
                        } else if (ValidSucessObject.getBoolean("calibrationRequired") && !is.equalsIgnoreCase("calibrate")) {
                            setCalibrationRequired();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("catch", e.getMessage() + "");
                    e.printStackTrace();
                }
                // Runs after every successful reply to update the calibrate button's visibility.
                toggleCalibrateButtons();
            }

            @Override
            public void transportError(String error) {

                try {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getActivity());
                    JSONObject ValidErrorObject = new JSONObject(error);
                    Log.e("ValidErrorObject", ValidErrorObject.toString());

                    // Statuses 408 and 504 offer Retry, which rebuilds the solution dialog from
                    // the unchanged selectedParam and selectedKey, or Cancel, which restarts
                    // MainActivity. Status 400 only shows an alert, and any other status is left
                    // without a message.
                    if (ValidErrorObject.getInt("statusCode") == 408) {
                        builder.setMessage(ValidErrorObject.getString("message"))
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        redirectToHome();
                                    }
                                })
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        prepareSolutionConfirmationDialog();
                                    }
                                }).setCancelable(false).show();
                    } else if (ValidErrorObject.getInt("statusCode") == 504) {
                        builder.setMessage(ValidErrorObject.getString("message"))
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        redirectToHome();
                                    }
                                })
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        prepareSolutionConfirmationDialog();
                                    }
                                }).setCancelable(false).show();
                    } else if (ValidErrorObject.getInt("statusCode") == 400) {
                        utility.showAlert(getActivity(), "Error on device");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, validateCalibrationObj, Constants.validateCalibration);
    }

    /**
     * Sends one calibration request for the current sensor and solution. For AQU sensors, a
     * calibrated reply is followed by validateCalibration(), which decides whether to move on;
     * TINTO and nitrite are finished directly in the reply handler.
     */
    public void calibration() throws JSONException {
        String devName = devices_list.getSelectedItem().toString();
        final JSONObject calibrationObj = new JSONObject();
        // nitrite is calibrated as a TINTO sensor solution
        if (selectedParam.equalsIgnoreCase("TINTO_NITRITE")) {
            selectedParam = "TINTO";
            isNitriteSolution = true;
        }
        calibrationObj.put("sensor", selectedParam);
        calibrationObj.put("solution", selectedKey);

        // The calorimeter serial is used only when the device is paired and a TINTO or nitrite
        // radio started the flow.
        if (isTintoDevice && isTANSelected) {
            calibrationObj.put("serial_number", tinto_serial_number);
        } else {
            calibrationObj.put("serial_number", devName);
        }

        // Marks the process as started, so a later device change refreshes the fragment.
        processStarted = true;
        Log.e("calibrationObj", calibrationObj.toString());
        CommonRestService.getData(getActivity(), getActivity(), new DataTranspoter() {
            @Override
            public void transport(String result) {

                JSONObject CalibSuceesObject = utility.parseJsonObj(result);
                Log.e("CalibSuceesObject", CalibSuceesObject.toString());
                // Looks up the solution radio by the key sent, for example the radio tagged "TAN".
                RadioButton RButton = (RadioButton) root.findViewWithTag(selectedKey);
                try {
                    // Nitrite went out as a TINTO solution; its own sensor takes the result.
                    if (isNitriteSolution) {
                        selectedParam = "TINTO_NITRITE";
                        isNitriteSolution = false;
                    }
                    if (CalibSuceesObject.getBoolean("calibrated") == true) {
                        Log.d("DeviceDetails::", "Param: " + selectedParam + ", isNitriteSol::" + isNitriteSolution);

                        // TINTO sensors have a single solution each, so success ticks both radios,
                        // disables the sensor and clears selectedParam; selectedKey stays "TAN" or
                        // "Nitrite".
                        if (selectedParam.equalsIgnoreCase("TINTO") || selectedParam.equalsIgnoreCase("TINTO_NITRITE")) {
                            if (is.equalsIgnoreCase("calibrate")) {
                                RButton.setButtonDrawable(R.mipmap.tick);
                                SensorsMap.get(selectedParam).setButtonDrawable(R.mipmap.tick);
                                SensorsMap.get(selectedParam).setEnabled(false);
                                selectedParam = "-1";
                                isTANSelected = false;
                            } else {
                                setCalibrationNotRequired();
                            }
                        } else {
                            // For AQU sensors, the mode stays "calibrate", so the validation reply
                            // ticks this solution before moving to the next one.
                            validateCalibration();
                        }
                    } else {
                        // A calibrated value of false marks the sensor and its solution as failed
                        // and clears both selections.
                        setHumanInterventionRequired(RButton);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Recomputes the calibrate button's visibility after every successful reply.
                toggleCalibrateButtons();
            }

            @Override
            public void transportError(String error) {

                // A failed nitrite request also gives the sensor its own name back.
                if (isNitriteSolution) {
                    selectedParam = "TINTO_NITRITE";
                    isNitriteSolution = false;
                }
                try {
                    JSONObject CalibErrorObject = new JSONObject(error);
                    Log.e("calibErrorObject", CalibErrorObject.toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Handles errors like validation does: 408 and 504 offer Retry or Cancel,
                    // while 400 and 500 get their own alerts.
                    if (CalibErrorObject.getInt("statusCode") == 408) {
                        builder.setMessage(CalibErrorObject.getString("message"))
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        redirectToHome();
                                    }
                                })
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        prepareSolutionConfirmationDialog();
                                    }
                                }).setCancelable(false).show();
                    } else if (CalibErrorObject.getInt("statusCode") == 504) {
                        builder.setMessage(CalibErrorObject.getString("message"))
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        redirectToHome();
                                    }
                                })
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        prepareSolutionConfirmationDialog();
                                    }
                                }).setCancelable(false).show();
                    } else if (CalibErrorObject.getInt("statusCode") == 400) {
                        utility.showAlert(getActivity(), "Invalid sensor or Invalid Solution");
                    } else if (CalibErrorObject.getInt("statusCode") == 500) {
                        utility.showAlert(getActivity(), "Internal Server Error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, calibrationObj, Constants.calibration);
    }

    /**
     * Shows a non-cancelable alert whose single Ok button only closes it.
     */
    public void showAlert(String msg) {
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false).show();
    }

    public void toggleCalibrateButtons() {
        // Shows the calibrate button while any AQU sensor radio is still enabled and hides it once
        // all four are disabled.
        if (ph.isEnabled() ||
                ec.isEnabled() ||
                do2.isEnabled() ||
                orp.isEnabled()) {
            calibrate.setVisibility(View.VISIBLE);
        } else {
            calibrate.setVisibility(View.GONE);
        }

        if (tinto.isEnabled() == false) {
            calibrate.setVisibility(View.VISIBLE);
        } else {
            calibrate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves to the next solution by index and asks for it. For example, pH "6.8" becomes "4", with
     * the message "Put the pH probe in 4 buffer solution.", and because "4" is not a first
     * solution the dialog offers only OK.
     */
    public void switchToNextSolution(RadioButton rButton) {
        selectedKey = keysMap.get(selectedParam).get(keysMap.get(selectedParam).indexOf(selectedKey) + 1).toString();
        showConfirmationDialog("Put the " + selectedParam + " probe in "
                + selectedKey.trim() + " buffer solution.", "", 1);
    }

    /**
     * Marks the sensor done after its last solution. Only selectedParam is reset, so selectedKey
     * keeps the last solution, for example "9.2".
     */
    public void setAllSolutionsCalibrationSuccess() {
        SensorsMap.get(selectedParam).setButtonDrawable(R.mipmap.tick);
        SensorsMap.get(selectedParam).setEnabled(false);
        selectedParam = "-1";
    }

    /**
     * Disables the sensor before the reset because the lookup needs selectedParam.
     */
    public void setCalibrationNotRequired() {
        SensorsMap.get(selectedParam).setEnabled(false);
        resetSensorAndSolution();
        showAlert("Calibration not required.");
    }

    /**
     * The icons and the disabling use selectedParam, so the reset has to come after them.
     */
    public void setHumanInterventionRequired(RadioButton rButton) {
        SensorsMap.get(selectedParam).setButtonDrawable(R.mipmap.failed);
        rButton.setButtonDrawable(R.mipmap.failed);
        SensorsMap.get(selectedParam).setEnabled(false);
        showAlert("Human intervention required.");
        resetSensorAndSolution();
    }

    public void resetSensorAndSolution() {
        selectedParam = "-1";
        selectedKey = "-1";
    }

    /**
     * Keeps selectedParam so the calibrate button can continue with the same sensor. Clearing
     * selectedKey makes that button start again from the first solution.
     */
    public void setCalibrationRequired() {
        showAlert("Calibration required.");
        selectedKey = "-1";
    }

    /**
     * Opens the solution dialog for the current sensor and key; the calibrate button and every
     * Retry call it. For TINTO keys, it skips the dialog and calls calibration() directly, but
     * only in calibrate mode.
     */
    public void prepareSolutionConfirmationDialog() {
        if (selectedParam.equalsIgnoreCase("DO")) {
            // DO has a single dry step, so the dialog names no buffer.
            showConfirmationDialog("Perform dry calibration", " ", 1);
        } else if (selectedParam.equalsIgnoreCase("TINTO") || selectedParam.equalsIgnoreCase("TINTO_NITRITE")) {
            try {
                if (is.equalsIgnoreCase("calibrate")) {
                    calibration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For example, this gives "Calibrate 12800 buffer solution". Because that is a first
            // solution, the dialog offers Yes/No.
            showConfirmationDialog("Calibrate " + selectedKey + " buffer solution", " ", 1);
        }
    }

    /**
     * Starts MainActivity and finishes the current activity, leaving the calibration flow.
     */
    public void redirectToHome() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Reads the token, refresh token and business id from stored user data and fetches the device
     * list asynchronously. initDevices runs from the Retrofit callback.
     */
    public void deviceDetails() {
        apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        String userTokenVal = new utility(getActivity()).getData("token", "userData");
        String refreshToken = new utility(getActivity()).getData("refreshtoken", "userData");
        String businessId = new utility(getActivity()).getData("businessId", "userData");
        Log.e("businessId ", businessId + "---");
        Call<List<DeviceData>> deviceDetailsCall = apiInterface.getDeviceDetails(businessId, userTokenVal, refreshToken);
        deviceDetailsCall.enqueue(new Callback<List<DeviceData>>() {
            @Override
            public void onResponse(Call<List<DeviceData>> call, Response<List<DeviceData>> response) {
                // A 401 or 403 reply is dropped, so initDevices does not run and the spinner gets
                // no device list.
                if (response.code() != 401 && response.code() != 403) {
                    deviceDetails = response.body();
                    initDevices(deviceDetails);
                }
            }

            @Override
            public void onFailure(Call<List<DeviceData>> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("No internet connection.");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                getActivity().finishAffinity();
                            }
                        });
                AlertDialog alert11 = alertDialog.create();
                alert11.show();
            }
        });
    }

    /**
     * Posts the AQU serial to the device-status endpoint. A 200 reply enables the four AQU radios
     * and, for a paired device, chains the TINTO status check. A 504 error disables the AQU radios
     * and the TINTO radios; other replies are only logged.
     */
    private void CheckDeviceStatus(String device_number) {
        try {

            JSONObject validationrequest = new JSONObject();
            validationrequest.put("serial_number", device_number);

            Log.e("srCreate", validationrequest.toString());
            Home.Sec5ComppletedScreen = "CM";

            // The text depends on isTintoDevice at the moment of the call.
            progressMessage = isTintoDevice ? "Checking TINTO Device Status" : "Checking AQU Device Status";
            CommonRestService.nonGETDeviceService(getActivity(), 1, getActivity(), new DataTranspoter() {
                @Override
                public void transport(String result) {

                    try {
                        JSONObject responseObject = new JSONObject(result);
                        if (responseObject.getInt("statusCode") == 200) {
                            Log.e("responseObject", responseObject + "");

                            // The TINTO check is chained only after the AQU device answers 200, so
                            // an offline AQU device leaves the TINTO state unchecked.
                            if (isTintoDevice) {
                                CheckTintoDeviceStatus(tinto_serial_number);
                            }

                            toggleStartBtn(true);
                            isAQUOnline = true;
                        } else {
                            Log.e("responseObject>0", responseObject + "");
                        }
                    } catch (Exception e) {
                        Log.e("catch", e.getMessage() + "");
                        e.printStackTrace();
                    }
                }

                @Override
                public void transportError(String error) {
                    Log.e("responseObjectError", error);

                    try {
                        JSONObject responseObjectError = new JSONObject(error);
                        if (responseObjectError.getInt("statusCode") == 504) {
                            toggleStartBtn(false);
                            // An AQU timeout also marks TINTO offline, so toggleRadios cannot
                            // enable its radios.
                            isTINTOOnline = false;

                            if (isTintoDevice) {
                                tinto.setEnabled(false);
                                tinto_group.setClickable(false);
                                tintoNitrite.setEnabled(false);
                                tinto_nitrite_group.setClickable(false);
                            }

                            // With TINTO marked offline, toggleRadios leaves the TINTO radios
                            // disabled whatever the AQU state is.
                            toggleRadios();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, validationrequest, Constants.checkDeviceStattus, progressMessage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same status request for the calorimeter serial. A 200 reply marks TINTO online and
     * lets toggleRadios enable the TINTO and nitrite radios; any other reply or a 504 error marks
     * TINTO offline.
     */
    private void CheckTintoDeviceStatus(String serialNumber) {
        try {

            JSONObject validationrequest = new JSONObject();
            validationrequest.put("serial_number", serialNumber);

            Log.e("srCreate", validationrequest.toString());
            Home.Sec5ComppletedScreen = "CM";

            progressMessage = isTintoDevice ? "Checking TINTO Device Status" : "Checking AQU Device Status";
            try {
                CommonRestService.nonGETDeviceService(getActivity(), 1, getActivity(), new DataTranspoter() {
                    @Override
                    public void transport(String result) {
                        try {
                            JSONObject responseObject = new JSONObject(result);
                            if (responseObject.getInt("statusCode") == 200) {
                                Log.e("responseObject", responseObject + "");
                                // Runs toggleStartBtn(true) again, which re-enables the AQU radios
                                // and repeats the "Device is enabled." snackbar.
                                toggleStartBtn(true);

                                isTINTOOnline = true;
                                toggleRadios();
                                tinto.setEnabled(true);
                            } else {
                                Log.e("responseObject>0", responseObject + "");
                                isTINTOOnline = false;
                                toggleRadios();
                            }
                        } catch (Exception e) {
                            Log.e("catch", e.getMessage() + "");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void transportError(String error) {
                        Log.e("responseObjectError-T", error);

                        try {
                            JSONObject responseObjectError = new JSONObject(error);
                            if (responseObjectError.getInt("statusCode") == 504) {
                                Log.d("statusCodeMatch==>", responseObjectError.getInt("statusCode") + "");
                                isTINTOOnline = false;
                                tinto.setEnabled(false);
                                tintoNitrite.setEnabled(false);

                                // Shows the user a snackbar on the main activity's parent view.
                                utility.showSnak(MainActivity.parentHomeMain, "TINTO Device is disabled.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, validationrequest, Constants.checkDeviceStattus, progressMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void shadowSuccess(String result) {

    }

    @Override
    public void shadowError(String error) {

    }

    /**
     * Acts only for paired devices. TINTO online enables both TINTO radios; TINTO offline with AQU
     * online disables them; both offline changes nothing.
     */
    void toggleRadios() {
        if (isTintoDevice) {
            if (!isTINTOOnline && isAQUOnline) {
                tinto.setEnabled(false);
                tintoNitrite.setEnabled(false);
            } else if (isTINTOOnline && !isAQUOnline) {
                tinto.setEnabled(true);
                tintoNitrite.setEnabled(true);
            }

            if (isTINTOOnline && isAQUOnline) {
                tinto.setEnabled(true);
                tintoNitrite.setEnabled(true);
            }
        }
    }

    /**
     * Enables or disables the four AQU radios and restyles the calibrate button. The button's
     * enabled state is not touched here, so its listener's device and sensor checks still guard
     * it.
     */
    void toggleStartBtn(Boolean status) throws JSONException {
        ph.setEnabled(status);
        ec.setEnabled(status);
        do2.setEnabled(status);
        orp.setEnabled(status);

        calibrate.setBackgroundResource(status ? R.drawable.rectangle_btn : R.drawable.rectangle_disabled);
        calibrate.setTextColor(status ? getActivity().getResources().getColor(R.color.white_color) : getActivity().getResources().getColor
                (R.color.gray));
        utility.showSnak(MainActivity.parentHomeMain, status ? "Device is enabled." : "Device is disabled.");
    }

    /**
     * Callback for a host to receive uris from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
