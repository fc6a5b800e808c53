/*
 * Starts a password reset for a username that must be ten characters long. On submit, validation
 * checks the field, and getUserDetailsFromServer then makes two chained CommonRestService.getData
 * calls. The first fetches the user's details; the country of the first person's first address
 * goes to utility.getCountryCode to get a dialing code. The second sends the username with that
 * code to the password reset endpoint. jsonParser handles both the success and the error output of
 * that second call by statusCode, and on 200 it opens OtpValidationScreen with the username.
 * Errors from the first call go to utility.parseErrorAndShowMessage instead.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel.LoginPersonData;
import com.telvidor.aqu.models.LogInModel.UserDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    EditText userName, mobile_number;
    Button submit;
    Toolbar toolbar;
    RelativeLayout parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // initViews must run first because initToolBar and initEvents use the toolbar and submit
        // fields it sets.
        initViews();
        initToolBar();
        initEvents();
    }

    /**this method is to initialize the views**/
    public void initViews(){
        toolbar = findViewById(R.id.toolbar);
        userName = findViewById(R.id.userName);
        mobile_number = findViewById(R.id.mobile_number);
        submit = findViewById(R.id.submit);
        parent = findViewById(R.id.parent);
    }

    public void initEvents(){
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   validation();

            }
        });
    }

    public void validation() {
        // The emptiness test trims, so whitespace alone counts as empty, but the length test does
        // not trim. A 10-character entry passes, while 9 or 11 characters show the mobile number
        // message.
        if(userName.getText().toString().trim().length()== 0) {
            utility.showSnak(parent,"Please enter username.");
        } else if(userName.getText().toString().length() != 10){
            utility.showSnak(parent,"Please enter valid mobile number.");
        }else {

            getUserDetailsFromServer();
        }
    }

    /**this method is to initilize the toolbar**/
    public void initToolBar() {
        toolbar.setTitle("Forgot Password");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the second request's output and acts only on statusCode 200 or 422. Any other code
     * shows nothing. So does output that is not JSON with an integer statusCode, which only prints
     * the stack trace.
     */
    public void jsonParser(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("statusCode") == 200) {
                new AlertDialog.Builder(this)
                        .setMessage("Check your messages for OTP to reset password.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finish does not stop this handler. The username is still read
                                // and the OTP screen still starts, while this screen leaves the
                                // back stack.
                                finish();
                                dialog.dismiss();
                                Log.e("username", "" + userName.getText().toString());
                                Intent intent = new Intent(ForgotPassword.this,OtpValidationScreen.class);
                                // The OTP screen receives the raw field text under the username
                                // key.
                                intent.putExtra("username", "" + userName.getText().toString());
                                startActivity(intent);
                            }
                        }).setCancelable(false)
                        .show();

            } else if (jsonObject.getInt("statusCode") == 422){
                utility.showSnak(parent,"Invalid Username.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *This method is to pass the farmer number and get the person details like dialCode and country from server for forget password
     **/
    private void getUserDetailsFromServer() {


        // Catches a JSONException from building the first request body. Failures inside the
        // callbacks happen later and are not covered by this block.
        try{
        JSONObject jsonObject = new JSONObject();
        // The lookup request uses the key userName, while the reset request below uses username.
        jsonObject.put("userName",userName.getText().toString());

            Log.d("userDetail-->",jsonObject.toString());

            CommonRestService.getData(ForgotPassword.this, ForgotPassword.this, new DataTranspoter() {
                @Override
                public void transport(String output) throws JSONException {

                    utility.logInfo("userDetail-->",output);
                    Gson gson = new GsonBuilder().create();
                    Type type = new TypeToken<UserDetails>() {
                    }.getType();
                    JSONObject userData = new JSONObject(output);
                    // data is read as text and parsed into a JSONObject before Gson maps it onto
                    // UserDetails through the TypeToken.
                    UserDetails userDetails = gson.fromJson(new JSONObject(userData.getString("data")).toString(),type);

                    utility.logInfo("userDetail-->",output);

                    if(userDetails != null){
                        LoginPersonData loginPersonData = userDetails.getPersons().get(0);

                        // Without an address there is no country, so nothing further happens and
                        // no message is shown.
                        if (loginPersonData.getAddress().size() > 0){

                            Log.d("Check-->","Login Person Country: = "+loginPersonData.getAddress().get(0).getCountry());
                            String country =  loginPersonData.getAddress().get(0).getCountry();
                            utility mUtility = new utility(ForgotPassword.this);
                            // The second request needs this dialing code, which is why it waits
                            // for the first response.
                            String countryCode = mUtility.getCountryCode(country);

                            Log.d("loginPersonResponse-->","country-->"+country +", dialCode--> " + countryCode);

                            try {
                                JSONObject object =  new JSONObject();
                                object.put("username",userName.getText().toString());
                                object.put("dialingCode",countryCode);
                                Log.d("forgotPassObj-->",object.toString());
                                CommonRestService.getData(ForgotPassword.this, ForgotPassword.this, new DataTranspoter() {
                                    @Override
                                    public void transport(String output) throws JSONException {
                                        jsonParser(output);
                                    }

                                    @Override
                                    public void transportError(String error) {
                                        // Error output also goes to jsonParser, so an error body
                                        // carrying statusCode 422 shows the invalid username
                                        // message.
                                        jsonParser(error);
                                    }
                                }, object, Constants.forgetPasswordUrl);

                            } catch (JSONException  e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    }

                @Override
                public void transportError(String error) {
                    // Only a failed user lookup reaches this path. A failed reset request is
                    // handled by jsonParser.
                    utility.parseErrorAndShowMessage(parent,error);
                }
            }, jsonObject, Constants.getUserDetails);

        } catch (JSONException e){
            e.printStackTrace();

        }


    }
}
