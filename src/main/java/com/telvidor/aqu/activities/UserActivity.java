/*
 * Collects a username and a password typed twice, checks them, and posts a new-account request to
 * the add-user endpoint through CommonRestService. The intent extras pick the mode once. With no
 * endUserId, the form takes an email-style username and builds a customer account for customerId.
 * With an endUserId and a customerId of 0, it takes a ten-digit username and builds a farmer
 * account for that end user. initViews wires the button for the chosen mode, and its listener
 * calls addUserDetails only after every field check passes. The reply comes back through a
 * DataTranspoter callback that shows either a success dialog or a duplicate-name alert.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText username, password, confirm_password;
    Button addUser;
    /**
     * String.matches needs the whole text to match, so the username must be exactly ten digits:
     * "0123456789" passes, while a nine- or eleven-digit entry, or one with a space or a "+",
     * fails.
     */
    String mobilePattern = "[0-9]{10}";
    String endUserId;
    int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // getExtras gives null when the intent carries no extras; both fields then keep their
        // defaults, null and 0, which selects customer mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            endUserId = extras.getString("endUserId");
            // getInt returns 0 when the key is missing, and 0 is the value the farmer branch tests
            // for.
            customerId = extras.getInt("customerId");
            Log.e("endUserId", "" + endUserId + "end");
            Log.e("customerId", "" + customerId + "cus");
        }
        // This must come after the extras are read, because initViews branches on endUserId and
        // customerId.
        initViews();
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        addUser = findViewById(R.id.add_user_btn);

        initToolBar();
        // Customer mode: the username is entered as an email address.
        if (endUserId == null) {
            Log.e("customer", "" + customerId);
            username.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            addUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in order and stop at the first failure, so each tap shows at
                    // most one alert. The trim makes a username of only spaces count as empty.
                    if (username.getText().toString().trim().length() == 0) {
                        utility.showAlert(UserActivity.this, "Enter UserName.");
                    } else if (utility.emailValidator(username.getText().toString())) {
                        utility.showAlert(UserActivity.this, "Please enter valid username.");
                    } else if (password.getText().toString().trim().length() == 0) {
                        utility.showAlert(UserActivity.this, "Enter Password.");
                    } else if (!password.getText().toString().equals(confirm_password.getText().toString())) {
                        utility.showAlert(UserActivity.this, "password and confirm password must be same.");
                    } else {
                        addUserDetails();
                    }
                }
            });
        } else if (customerId == 0) {
            Log.e("endUserId", "" + endUserId);
            username.setInputType(InputType.TYPE_CLASS_PHONE);
            addUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (username.getText().toString().trim().length() == 0) {
                        utility.showAlert(UserActivity.this, "Enter UserName.");
                    } else if (!username.getText().toString().matches(mobilePattern)) {
                        utility.showAlert(UserActivity.this, "Enter valid UserName.");
                    } else if (password.getText().toString().trim().length() == 0) {
                        utility.showAlert(UserActivity.this, "Enter Password.");
                    } else if (!password.getText().toString().equals(confirm_password.getText().toString())) {
                        utility.showAlert(UserActivity.this, "password and confirm password must be same.");
                    } else {
                        addUserDetails();
                    }
                }
            });
        }
    }

    public void initToolBar() {
        toolbar.setTitle("Add User");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        // getSupportActionBar is only non-null after setSupportActionBar has installed the
        // toolbar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in initToolBar arrives as android.R.id.home; finishing returns the
        // user to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The two branches build the same body and differ only in customerID/enduserID, userType,
     * user_type and the log tag. acl goes out as an empty array and appName as a one-element
     * array.
     */
    public void addUserDetails() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray ary = new JSONArray();
        ary.put("AQU");

        if (endUserId == null) {
            try {
                jsonObject.put("acl", array);
                jsonObject.put("appName", ary);
                jsonObject.put("customerID", customerId);
                jsonObject.put("enduserID", "");
                jsonObject.put("password", password.getText().toString());
                jsonObject.put("userName", username.getText().toString().toLowerCase());
                jsonObject.put("userType", "customer");
                jsonObject.put("user_type", 3);

                // the password is kept out of the log
                JSONObject logObject = new JSONObject(jsonObject.toString());
                // The copy is made through toString and a reparse, so removing the password
                // affects only the logged object, not the one sent.
                logObject.remove("password");
                Log.e("customer", "" + logObject);
                CommonRestService.getData(this, this, new DataTranspoter() {
                    @Override
                    public void transport(String res) {

                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int statusCode = jsonObject.getInt("statusCode");
                            // Only 200 gives feedback. Any other code in a normal reply is
                            // ignored, and a body without statusCode throws a JSONException that
                            // only prints a stack trace.
                            if (statusCode == 200) {
                                new AlertDialog.Builder(UserActivity.this)
                                        .setMessage("User created successfully.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                // The activity closes only after the user presses
                                                // OK, so the success message is seen first.
                                                UserActivity.this.finish();
                                            }
                                        })
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }                    }

                    @Override
                    public void transportError(String res) {
                        Log.e("error", "" + res);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int statusCode = jsonObject.getInt("statusCode");
                            // Only 422 produces an alert, reported as a duplicate name; every
                            // other error reply is only logged.
                            if (statusCode == 422) {
                                utility.showAlert(UserActivity.this, "User Name already exists.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, jsonObject, Constants.addUserUrl);
            } catch (JSONException e) {
                // A failure while building the body lands here, before getData is called, so no
                // request is sent.
                e.printStackTrace();
            }
        } else if (customerId == 0) {
            try {
                jsonObject.put("acl", array);
                jsonObject.put("appName", ary);
                // Farmer mode sends customerID as an empty string and puts the id in enduserID
                // instead.
                jsonObject.put("customerID", "");
                jsonObject.put("enduserID", endUserId);
                jsonObject.put("password", password.getText().toString());
                jsonObject.put("userName", username.getText().toString().toLowerCase());
                jsonObject.put("userType", "farmer");
                // The numeric user_type pairs with userType: 4 for "farmer" here, 3 for "customer"
                // above.
                jsonObject.put("user_type", 4);
                // the password is kept out of the log
                JSONObject logObject = new JSONObject(jsonObject.toString());
                logObject.remove("password");
                Log.e("enduser", "" + logObject);
                CommonRestService.getData(this, this, new DataTranspoter() {
                    @Override
                    public void transport(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int statusCode = jsonObject.getInt("statusCode");
                            if (statusCode == 200) {
                                new AlertDialog.Builder(UserActivity.this)
                                        .setMessage("User created successfully.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                UserActivity.this.finish();
                                            }
                                        })
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void transportError(String res) {
                        Log.e("error", "" + res);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int statusCode = jsonObject.getInt("statusCode");
                            if (statusCode == 422) {
                                utility.showAlert(UserActivity.this, "User Name already exists.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, jsonObject, Constants.addUserUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
