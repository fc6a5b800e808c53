/*
 * Lets a user set a new password after sign-in, or skip doing so. Clicking update runs validation.
 * On success it shows a blocking progress dialog and sends the username and trimmed new password
 * through CommonRestService.getData to Constants.updatePassWord. The DataTranspoter callbacks then
 * dismiss the dialog and show an alert. A successful update stores the reset state as done, and
 * pressing OK on the alert clears the stored login and token entries and restarts at Login on a
 * fresh task; skip stores the state as skip and moves to MainActivity.
 */
package com.telvidor.aqu.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.ApiInterface;
import com.telvidor.aqu.interfaces.DataTranspoter;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {

    Toolbar toolbar;
    EditText newPassword, currentPassword, confirmPassword;
    Button update;
    TextView skip;
    /**
     * Username taken from the launching intent and sent as the account key of the update request.
     */
    String userName;
    RelativeLayout parent;

    //progress dialog
    Dialog customProgressDialog;

    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Appending "" means userName is never a null reference; a missing extra becomes the text
        // "null".
        userName = getIntent().getStringExtra("username") + "";
        // Views must be bound first, because initToolBar and initEvents both use the fields that
        // initViews fills.
        initViews();
        initToolBar();
        initEvents();
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        currentPassword = findViewById(R.id.current_password);
        newPassword = findViewById(R.id.new_password);
        confirmPassword = findViewById(R.id.confirm_password);
        update = findViewById(R.id.update);
        skip = findViewById(R.id.skip);
        parent = findViewById(R.id.parent);
    }

    public void initToolBar() {
        toolbar.setTitle("Reset Password");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void initEvents() {
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the skip under key isReset in the passwordReset store before leaving;
                // finish removes this screen so back does not return to it.
                new utility(ResetPassword.this).setData("isReset", "skip", "passwordReset");
                startActivity(new Intent(ResetPassword.this, MainActivity.class));
                finish();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, each showing one alert. Emptiness is
     * judged on trimmed text but the match compares raw text: new "abc " with confirm "abc" fails
     * the match, while "abc " in both passes and "abc" is what gets sent.
     */
    public void validation() {
        if (newPassword.getText().toString().trim().length() == 0) {
            utility.showAlert(ResetPassword.this, "Enter new password.");

        } else if (confirmPassword.getText().toString().trim().length() == 0) {
            utility.showAlert(ResetPassword.this, "Enter confirm password.");
        } else if (!confirmPassword.getText().toString().equals(newPassword.getText().toString())) {
            utility.showAlert(ResetPassword.this, "Enter correct confirm password.");
        } else {
            resetPasswordServiceCall();
        }
    }

    public void resetPasswordServiceCall() {
        // The progress dialog cannot be cancelled, so the screen stays blocked until a callback
        // dismisses it.
        customProgressDialog = new Dialog(ResetPassword.this, R.style.Theme_Dialog);
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.setContentView(R.layout.custom_progress_dialog);
        customProgressDialog.setCancelable(false);
        customProgressDialog.show();

        // Creating JSON input object.
        JSONObject jsonObject = new JSONObject();

        // Inserting username and password.

        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", newPassword.getText().toString().trim());
            // The request body and endpoint are the last two arguments; the server's reply arrives
            // in transport or transportError.
            CommonRestService.getData(ResetPassword.this, ResetPassword.this, new DataTranspoter() {
                @Override
                public void transport(String data) throws JSONException {
                    // Only a statusCode of 200 is acted on here; the data field holds a JSON
                    // string that is parsed a second time into responseObject.
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("statusCode") == 200) {
                        customProgressDialog.dismiss();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(ResetPassword.this);

                        JSONObject responseObject = new JSONObject(object.getString("data"));
                        String Updated = "";
                        // getBoolean throws JSONException when updated is missing, and that
                        // exception leaves transport.
                        if (responseObject.getBoolean("updated")) {
                            // The done state is stored before the alert appears, so it is kept
                            // even if OK is never pressed.
                            new utility(ResetPassword.this).setData("isReset", "done", "passwordReset");
                            Updated = "Password Reset Successfully";
                        } else {
                            Updated = "Something went wrong. Please try again.";
                        }

                        builder1.setMessage(Updated);
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // A password that was not updated keeps the user here to try again.
                                        if (!responseObject.optBoolean("updated")) {
                                            return;
                                        }

                                        // Clears the saved login and both tokens so the next
                                        // sign-in starts fresh; CLEAR_TASK together with NEW_TASK
                                        // empties the back stack so back cannot reach screens of
                                        // the old session.
                                        new utility(ResetPassword.this).clearSession("loginData", "userData");
                                        new utility(ResetPassword.this).clearSession("token", "tokenData");
                                        new utility(ResetPassword.this).clearSession("refreshToken", "tokenData");
                                        Intent i = new Intent(ResetPassword.this, Login.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                }

                @Override
                public void transportError(String data) {
                    // Creating Alert Dialog with one Button

                    try {
                        JSONObject object = new JSONObject(data);
                        // A 400 shows the server's own message; any other status falls through to
                        // the generic text below.
                        if (object.getInt("statusCode") == 400) {
                            customProgressDialog.dismiss();
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ResetPassword.this);
                            builder1.setMessage(object.getString("message"));
                            builder1.setCancelable(false);

                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else {
                            customProgressDialog.dismiss();
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(ResetPassword.this);
                            builder1.setMessage("Something went wrong,try again.");
                            builder1.setCancelable(false);

                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    } catch (JSONException e) {
                        // An error body that is not JSON, or that lacks statusCode, still
                        // dismisses the progress dialog and shows the generic alert.
                        e.printStackTrace();
                        customProgressDialog.dismiss();
                        utility.showAlert(ResetPassword.this, "Something went wrong,try again.");
                    }


                }
            }, jsonObject, Constants.updatePassWord);

        } catch (JSONException e) {
            // Reached only if building the request body fails, before any request is sent.
            e.printStackTrace();
        }

    }
}
