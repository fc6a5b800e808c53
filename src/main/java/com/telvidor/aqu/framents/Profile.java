/*
 * Shows the user's stored profile and lets them change their name or email through one shared
 * pop-up dialog. initViews builds the dialog and finds the views, then initEvents wires the
 * buttons. The two edit icons fill and show the dialog and set flag, and the dialog's update
 * button reads flag to choose which fields to check and send. After a successful PUT, once the
 * user taps Ok, the new values are written to the local "userData" store and setData redraws every
 * field from that store. onStart also calls setData, so the screen is rebuilt from stored data
 * each time it becomes visible, including after the address editor closes.
 */
package com.telvidor.aqu.framents;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.ProfileAdressEdit;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Profile#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Profile extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button update;
    TextView userName,email,bussines_type,mobile_number,address,contract_start_date;
    /**
     * Built once per view in initViews and reused for both the name edit and the email edit; only
     * the visibility of its fields changes between uses.
     */
    Dialog userEditDialog;
     ImageView edit_user_name,edit_email,edit_address;

     /**
      * These three fields and update belong to the dialog's layout, not the fragment's, so they
      * are looked up through userEditDialog.
      */
     EditText first_name,last_name,email_;
     LinearLayout user_name_parent;
     /**
      * Holds "edit_user_name" or "edit_email", set by the matching edit icon before the dialog can
      * be used; the update handler branches on it.
      */
     String flag;


    public Profile() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Profile.
     */
    public static Profile newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than a constructor so the framework can rebuild the
        // fragment with the same values.
        Profile fragment = new Profile();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional; without them both param fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.profile_layout, container, false);
        // The views must exist before initEvents attaches listeners, so wiring happens here
        // instead of in onCreate.
        initViews(v);
        return v;
    }

    public void initViews(View v) {

        // The dialog is created and inflated here, so its EditTexts and update button can be found
        // before any click handler uses them.
        userEditDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        userEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        userEditDialog.setContentView(R.layout.profile_update);
        user_name_parent = (LinearLayout) userEditDialog.findViewById(R.id.user_name_parent);
        first_name = (EditText) userEditDialog.findViewById(R.id.first_name);
        last_name = (EditText) userEditDialog.findViewById(R.id.last_name);
        email_ = (EditText) userEditDialog.findViewById(R.id.email);
        update = (Button) userEditDialog.findViewById(R.id.update);
        userName = v.findViewById(R.id.userName);
        // Both layouts use R.id.email: email is the fragment's TextView and email_ is the dialog's
        // EditText, found on different roots.
        email = v.findViewById(R.id.email);
        bussines_type = v.findViewById(R.id.bussines_type);
        mobile_number = v.findViewById(R.id.mobile_number);
        address = v.findViewById(R.id.address);
        contract_start_date = v.findViewById(R.id.contract_start_date);

        edit_address = v.findViewById(R.id.edit_address);
        edit_user_name = v.findViewById(R.id.edit_user_name);
        edit_email = v.findViewById(R.id.edit_email);
        // Called last because every listener refers to the views found above.
        initEvents();

    }

    public void initEvents() {

        edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Address editing is handed to a separate activity; onStart's setData call shows
                // the changed address when this fragment returns.
                startActivity(new Intent(getActivity(), ProfileAdressEdit.class));
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // equalsIgnoreCase is called on flag, so the update button depends on one of the
                // edit icons having run first; both of them show the dialog.
                if (flag.equalsIgnoreCase("edit_user_name")) {
                    // Blank or whitespace-only input is refused with an alert before any request
                    // is built.
                    if (first_name.getText().toString().trim().length() == 0)
                        utility.showAlert(getActivity(), "Enter FirstName.");
                    else if (last_name.getText().toString().trim().length() == 0)
                        utility.showAlert(getActivity(), "Enter LastName.");
                    else {

                        try {
                            JSONObject usernameObj = new JSONObject();
                            // The request body and the URL both use the personId kept under
                            // "userData".
                            usernameObj.put("id", new utility(getActivity()).getData("personId", "userData"));
                            usernameObj.put("firstName", first_name.getText().toString());
                            usernameObj.put("lastName", last_name.getText().toString());
                            // Sends the name change as a PUT; transport receives the raw response
                            // text, which is parsed for its statusCode below.
                            CommonRestService.putData(getActivity(),getActivity(), new DataTranspoter() {
                                @Override
                                public void transport(String result) {
                                    try {
                                        JSONObject JsonResult = new JSONObject(result);
                                        int statusCode = JsonResult.getInt("statusCode");
                                        // Only status 200 closes the dialog and confirms; any
                                        // other status leaves the dialog open with no message.
                                        if (statusCode == 200) {
                                            userEditDialog.dismiss();
                                            // The confirmation cannot be cancelled, so the local
                                            // store is updated only when the user taps Ok.
                                            new AlertDialog.Builder(getActivity()).setMessage("Username updated successfully.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    // The names are re-read from the EditTexts, which
                                                    // still hold what was sent, and saved so setData and
                                                    // the next edit start from them.
                                                    new utility(getActivity()).setData("firstName", first_name.getText().toString(), "userData");
                                                    new utility(getActivity()).setData("lastName", last_name.getText().toString(), "userData");
                                                    setData();

                                                }
                                            }).setCancelable(false).show();

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void transportError(String errors) {

                                }
                            }, usernameObj, Constants.addressUpdateUrl + "id/" + new utility(getContext()).getData("personId", "userData"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } else if (flag.equalsIgnoreCase("edit_email")) {
                    // Same flow as the name branch, but for the single email field.
                    if (email_.getText().toString().trim().length() == 0)
                        utility.showAlert(getActivity(), "Enter Email.");
                    else if (utility.emailValidator(email_.getText().toString()))
                        utility.showAlert(getActivity(), "Enter Valid Email.");
                    else {

                        try {
                            JSONObject usernameObj = new JSONObject();
                            usernameObj.put("id", new utility(getActivity()).getData("personId", "userData"));
                            usernameObj.put("email", email_.getText().toString());

                            // Logs the full request body before sending.
                            Log.e("usernameObj", usernameObj.toString());
                            CommonRestService.putData(getActivity(), getActivity(),new DataTranspoter() {
                                @Override
                                public void transport(String result) {
                                    try {
                                        JSONObject JsonResult = new JSONObject(result);
                                        int statusCode = JsonResult.getInt("statusCode");
                                        if (statusCode == 200) {
                                            userEditDialog.dismiss();
                                            new AlertDialog.Builder(getActivity()).setMessage("Email updated successfully.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    // Saves the new email locally so setData and the
                                                    // next edit-email click show it.
                                                    new utility(getActivity()).setData("email", email_.getText().toString(), "userData");
                                                    setData();
                                                }
                                            }).setCancelable(false).show();

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void transportError(String errors) {

                                }
                            }, usernameObj, Constants.addressUpdateUrl + "id/" + new utility(getContext()).getData("personId", "userData"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }


            }
        });


        edit_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userEditDialog.show();
                flag = "edit_email";
                // The dialog is pre-filled with the stored email, and the name fields are hidden
                // so only the email is shown.
                email_.setText(new utility(getActivity()).getData("email", "userData"));
                email_.setVisibility(View.VISIBLE);
                user_name_parent.setVisibility(View.GONE);
            }
        });


        edit_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pre-fills both name fields from the store and hides the email field before the
                // dialog is used.
                first_name.setText(new utility(getActivity()).getData("firstName", "userData"));
                last_name.setText(new utility(getActivity()).getData("lastName", "userData"));
                user_name_parent.setVisibility(View.VISIBLE);
                userEditDialog.show();

                flag = "edit_user_name";
                email_.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Refreshes every profile TextView from the "userData" store, putting fixed placeholder text
     * where a value is empty. Runs from onStart and after each confirmed update.
     */
    public void setData() {

        try {
            Log.e("firstname", "" + new utility(getActivity()).getData("firstName", "userData"));
            // All values are read first; calling equalsIgnoreCase or isEmpty on a null value
            // throws, and the catch then leaves every field unchanged.
            String firstName = "" + new utility(getActivity()).getData("firstName", "userData") ;
            String lastName  = new utility(getActivity()).getData("lastName", "userData") ;
            String emailAddress  = new utility(getActivity()).getData("email", "userData");
            String phone =  new utility(getActivity()).getData("phone", "userData") ;
            String addressValue  = new utility(getActivity()).getData("address", "userData") ;
            String contractStartDate  = new utility(getActivity()).getData("contractStartDate", "userData") ;
            String businessName = new utility(getActivity()).getData("business_name", "userData") ;

            // The full name is shown only when both parts are non-empty; for example "Ana" with an
            // empty last name shows "No Name Provided".
            if (firstName.equalsIgnoreCase("") || lastName.equalsIgnoreCase(""))
                userName.setText("No Name Provided");
            else
                userName.setText(firstName + " " + lastName);
            if (emailAddress.equalsIgnoreCase(""))
                email.setText("No Email Id provided");
            else
                email.setText(emailAddress);
            if (phone.isEmpty())
                mobile_number.setText("Not Registered");
            else
                mobile_number.setText(phone);
            Log.e("address", "" + addressValue);
            // A stored value equal to the placeholder text is treated the same as an empty one.
            if (addressValue.equalsIgnoreCase("") || addressValue.equalsIgnoreCase("No Address Provided"))
                address.setText("No Address Provided");
            else
                address.setText(addressValue);
            if (businessName.equalsIgnoreCase(""))
                bussines_type.setText("");
            else
                bussines_type.setText(businessName);
            // The placeholder "No Date Provided" is shown as it is; any other value is passed
            // through utility.splitDate before display.
            if (!contractStartDate.equalsIgnoreCase("No Date Provided")) {
                Log.e("startdate", "" + contractStartDate);
                contract_start_date.setText(utility.splitDate(contractStartDate));

            } else {
                contract_start_date.setText("" + contractStartDate);
                Log.e("startdate2", "No Date Provided");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        try{
            // onStart runs on every return to this screen, so data changed elsewhere, such as the
            // address, is shown again.
            setData();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
}
