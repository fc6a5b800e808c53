/*
 * Collects a new farmer's name, mobile number and password, checks them, and posts them to the
 * add-farmer service under the stored user id. Typing a tenth character in the number field starts
 * an asynchronous lookup, and its reply sets isUsedMobileNumber, which the submit check then
 * reads. Submit runs checkValidation, which either shows the first failing rule as an alert or
 * calls addFarmerServiceCall. A successful reply is kept in farmerAddResponse and opens a dialog
 * that either closes the screen or moves on to PondActivity with the new farmer's id. The two eye
 * icons unmask their password field only while held down.
 */
package com.telvidor.aqu.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFarmerActivty extends AppCompatActivity {

    EditText first_name , last_name ,mobile_number ,password , confirm_password;
    Button add_farmer ;
    ImageView pass_visible , confirm_pass_visible;
    Toolbar toolbar ;
    /**
     * Cleared on every edit of the number and set only by the lookup reply for the current text;
     * checkValidation blocks submission while it is true.
     */
    Boolean isUsedMobileNumber = false;
    /**
     * Parsed success reply of the add call; the Add Pond button reads its id again, so it must be
     * set before showConfirmationDialog runs.
     */
    JSONObject farmerAddResponse = null;
    RelativeLayout parent_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_farmer_activty);

        // initViews must run before setEvents and initToolBar, because both use the views it looks
        // up and would otherwise hit null fields.
        initViews();
        setEvents();
        initToolBar("Add Farmer");

    }

    public void initViews(){
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        mobile_number = findViewById(R.id.mobile_number);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        toolbar = findViewById(R.id.toolbar);
        parent_layout = findViewById(R.id.parent_layout);
        add_farmer = findViewById(R.id.add_farmer);
        pass_visible = findViewById(R.id.pass_visible);
        confirm_pass_visible = findViewById(R.id.confirm_pass_visible);
    }

    public void setEvents(){
        add_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });

        // While the finger is down the password shows as plain text and the icon switches to
        // show_pass; lifting restores masking and hide_pass. Returning true consumes the touch, so
        // the icon never reaches click handling.
        pass_visible.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    pass_visible.setImageResource(R.mipmap.show_pass);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    pass_visible.setImageResource(R.mipmap.hide_pass);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                return true;
            }
        });

        // Same hold-to-reveal behaviour, applied to the confirm field and its own icon.
        confirm_pass_visible.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    confirm_pass_visible.setImageResource(R.mipmap.show_pass);
                    confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    confirm_pass_visible.setImageResource(R.mipmap.hide_pass);
                    confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                return true;
            }
        });

        mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the uniqueness lookup each time the trimmed number reaches exactly 10
                // characters. The reply arrives asynchronously; any edit clears the previous
                // number's result, and a reply for a number no longer typed is ignored.
                isUsedMobileNumber = false;
                // Trimming removes only outer spaces, so typing 98765 43210 counts 11 characters
                // and no lookup runs.
                if (mobile_number.getText().toString().trim().length() == 10){
                    isMobileNumberUsed(mobile_number.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initToolBar(String title){
        //Set toolbar label
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);

        // getSupportActionBar is only non-null after setSupportActionBar, hence the order; the
        // home arrow enabled here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    //Add back button to toolbar
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up arrow) item closes this screen; the super call still runs for every item.
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and only the first failure is shown, e.g. valid names and number with
     * password abc12 stop at the 6-character rule; the request is sent only when every check
     * passes. Lengths are counted after trimming, but the confirm match compares raw text, so
     * secret1 with a trailing space against secret1 fails as incorrect.
     */
    public void checkValidation(){
        if (first_name.getText().toString().trim().length() == 0){
            utility.showAlert(this, "Enter First Name.");
        }
        else if (last_name.getText().toString().trim().length() == 0){
            utility.showAlert(this, "Enter Last Name.");
        }
        else if(mobile_number.getText().toString().trim().length() == 0){
            utility.showAlert(this, "Enter Mobile Number.");
        }
        else if (mobile_number.getText().toString().trim().length() != 10){
            utility.showAlert(this, "Enter Valid Mobile Number.");
        }
        else if (isUsedMobileNumber){
            utility.showAlert(this, "Mobile number already in used.");
        }
        else if(password.getText().toString().trim().length() == 0){
            utility.showAlert(this, "Enter Password.");
        }
        else if(password.getText().toString().trim().length() < 6){
            utility.showAlert(this, "Password should be minimum 6 characters.");
        }
        else if(confirm_password.getText().toString().trim().length() == 0){
            utility.showAlert(this, "Enter Confirm Password.");
        }
        else if(confirm_password.getText().toString().trim().length() < 6){
            utility.showAlert(this, "Confirm Password should be minimum 6 characters.");
        }
        else if(!(confirm_password.getText().toString().equals(password.getText().toString()))){
            utility.showAlert(this, "Incorrect Confirm Password.");
        }
        else{
            try {
                addFarmerServiceCall();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request body from the raw field text, with latitude and longitude fixed at 0.0
     * and customer_id parsed as an int from the userId stored under userData.
     */
    public void addFarmerServiceCall() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("first_name",first_name.getText().toString());
        jsonObject.put("last_name",last_name.getText().toString());
        jsonObject.put("phone1",mobile_number.getText().toString());
        jsonObject.put("password",password.getText().toString());
        jsonObject.put("latitude",0.0);
        jsonObject.put("longitude",0.0);
        jsonObject.put("customer_id",Integer.parseInt(new utility(this).getData("userId","userData")));

        CommonRestService.getData(this, this, new DataTranspoter() {
            @Override
            public void transport(String data) {
                Log.e("farmerData",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only statusCode 200 counts as success; any other code in a parseable reply
                    // shows the Server timeout snackbar, and an unparseable reply only logs the
                    // exception.
                    if (jsonObject.getInt("statusCode") == 200
                    ){
                        farmerAddResponse = utility.parseJsonObj(data);
                        showConfirmationDialog(farmerAddResponse.getInt("id"));
                    }
                    else{
                        utility.showSnak(parent_layout , "Server timeout.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void transportError(String errorData) {
                // Transport failures are turned into a snackbar message by the shared helper.
                utility.parseErrorAndShowMessage(parent_layout, errorData);
            }
        }, jsonObject, Constants.addNewFarmer);
    }

    /**
     * Queries the mobile filter endpoint with this number; the reply's data object holds a data
     * array that is non-empty when the number is already registered.
     */
    public void isMobileNumberUsed(String mobileNumber){
        try {
            CommonRestService.sendDataById(this, this, new DataTranspoter() {
                @Override
                public void transport(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                        if (!mobileNumber.equals(mobile_number.getText().toString())) {
                            return;
                        }
                        // An empty array clears the flag so that a free number can be submitted.
                        if (dataObj.getJSONArray("data").length() > 0){
                            isUsedMobileNumber = true;
                            utility.showAlert(NewFarmerActivty.this , "Mobile number already in use.");
                        }
                        else{
                            isUsedMobileNumber = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Lookup failures are ignored and leave the flag false.
                @Override
                public void transportError(String errorData) {

                }
            }, Constants.allMobileFilterUrl+mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown after a successful add. Both buttons dismiss the dialog and finish this activity, so
     * going back from PondActivity does not return to the filled form.
     */
    public void showConfirmationDialog(int farmerId){
        final Dialog dialog = new Dialog(this,R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirmation_dialog);

        TextView dialogLabel = (TextView)dialog.findViewById(R.id.dialog_label);
        dialogLabel.setText("Farmer Added \n Successfully");

        Button ok = (Button)dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        Button goToNext = (Button)dialog.findViewById(R.id.goto_next);
        // goto_next is made visible and relabelled here, so the shared confirmation_dialog layout
        // serves this flow.
        goToNext.setVisibility(View.VISIBLE);
        goToNext.setText("Add Pond");

        goToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Passes the new id plus the for and is extras to PondActivity; the id is read
                    // again from farmerAddResponse rather than from the farmerId parameter.
                    startActivity(new Intent(NewFarmerActivty.this , PondActivity.class).putExtra("farmerId" , farmerAddResponse.getInt("id")).putExtra("for","newFarmer").putExtra("is" , "addPond"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        dialog.show();
    }
}
