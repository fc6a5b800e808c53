/*
 * Signs a user in, saves their session and profile, then opens the main screen. A button tap
 * checks the two fields and sends the credentials through CommonRestService. Either reply from it
 * starts a chain of three Retrofit calls: login, then person details, then business details, each
 * started from the previous call's 200 branch. Each step writes its results through
 * utility.setData into the "userData" store, and the tokens also go into "tokenData". The login
 * step fills fields that the later steps read, so the calls must run in that order. A failed
 * request shows a blocking dialog that closes the activity stack.
 */
package com.telvidor.aqu.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;
import com.telvidor.aqu.helpers.ProgressSpinnerDialog;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.models.LogInModel.LoginBusinessModel.BusinessData;
import com.telvidor.aqu.models.LogInModel.LoginCredentials.LogIn;
import com.telvidor.aqu.models.LogInModel.LoginCredentials.LogInData;
import com.telvidor.aqu.models.LogInModel.LoginCredentials.LogInTokens;
import com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel.LoginPersonData;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class Login extends AppCompatActivity implements DataTranspoter {
    EditText email, password;
    Button loginBtn;
    RelativeLayout parent;
    InputMethodManager imm;
    APIInterface apiInterface;
    LogInData logInData;
    LogInTokens logInTokens;
    LoginPersonData loginPersonData;
    BusinessData businessData;
    /**
     * These are filled only by a 200 login reply, each built as "" + value, so a null id or token
     * becomes the text "null". GetPersonBusinessDetails reads token and refreshtoken from here, so
     * it is only valid after that reply.
     */
    String loginId, personId, businessId, token, refreshtoken;
    /**
     * This stays "" until the person-details reply sets it to the name of the first person type.
     * Being public and static, it can be read from other classes without a Login instance.
     */
    public static String loginPersonType = "";
    TextView forgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The keyboard manager is kept so the keyboard can be hidden once the layout exists (after
        // initViews sets parent).
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This only starts the asynchronous token fetch. The token may not be stored yet when the
        // user taps login.
        getFCMToken();
        // The dialog is built before any request with the text "Loading..". Later code shows and
        // dismisses it through static ProgressSpinnerDialog methods, not through this local
        // variable.
        ProgressSpinnerDialog progressSpinnerDialog = new ProgressSpinnerDialog(this, "Loading..", false);
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        initViews();
        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
        // SplashScreen.DirectLogin picks the message. "Yes" (any case) shows nothing, "logout"
        // shows the logout note, and any other value, for example "no", shows "Session Expired".
        if (!SplashScreen.DirectLogin.equalsIgnoreCase("Yes")) {
            if (SplashScreen.DirectLogin.equalsIgnoreCase("logout")) {
                utility.showSnak(parent, "Logged out successfully");
            } else {
                utility.showSnak(parent, "Session Expired");
            }
        }
    }

    /**
     * Both fields are cleared so the screen always opens empty. Listeners are attached only after
     * every view has been found.
     */
    public void initViews() {
        parent = findViewById(R.id.parent);
        email = findViewById(R.id.userName);
        password = findViewById(R.id.password);
        loginBtn = findViewById(R.id.login);
        forgotPassword = findViewById(R.id.forgotPassword);
        email.setText("");
        password.setText("");
        setEvents();
    }

    public void setEvents() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });
        // Forgot-password opens a new screen on top of this one. Login is not finished, so back
        // returns here.
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgotPassword.class));
            }
        });
    }

    /**
     * The emptiness checks use trimmed text, so "   " counts as empty. The values sent are not
     * trimmed, so " abc " goes out with its spaces.
     */
    public void checkValidation() {
        if (email.getText().toString().trim().length() == 0) {
            utility.showSnak(parent, "Please enter username.");
        } else if (password.getText().toString().trim().length() == 0) {
            utility.showSnak(parent, "Please enter password.");
        } else {
            try {
                JSONObject mJsonObject = new JSONObject();
                // Only this request lowercases the username. parseLoginData sends the text as
                // typed.
                mJsonObject.put("username", email.getText().toString().toLowerCase());
                mJsonObject.put("password", password.getText().toString());
                mJsonObject.put("appName", "AQU");
                // The activity is passed as the DataTranspoter, so the reply arrives in transport
                // or transportError.
                CommonRestService.getData(this, this, this, mJsonObject, Constants.loginUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success the token is saved under key "fcmToken" in the "FCM" store, where parseLoginData
     * reads it. A failed task or a null result saves nothing.
     */
    void getFCMToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new Instance ID token
                        if (task.getResult() != null) {
                            String newToken = task.getResult().getToken();
                            new utility(Login.this).setData("fcmToken", newToken, "FCM");
                            Log.e("token", newToken);
                        }
                    }
                });
    }

    /**
     * The reply text is ignored. The real login is the Retrofit call made in parseLoginData.
     */
    @Override
    public void transport(String str) {
        parseLoginData();
    }

    @Override
    public void transportError(String error) {
        // An error from CommonRestService leads to the same Retrofit login as a success, so the
        // error text never decides the outcome.
        parseLoginData();
    }

    /**
     * The spinner is shown before the request and dismissed in each branch that ends the attempt.
     * The FCM token read here is whatever getFCMToken managed to save before this point.
     */
    private void parseLoginData() {
        ProgressSpinnerDialog.progressShow();
        Log.e("Login  ", email.getText().toString());
        String fcmToken = new utility(this).getData("fcmToken", "FCM");
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("username", email.getText().toString());
            jObj.put("password", password.getText().toString());
            jObj.put("appName", "AQU");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is asynchronous. Retrofit delivers onResponse or onFailure later on the main
        // thread, so the UI calls inside the callbacks are made there.
        Call call = apiInterface.doPostLogIn(RequestBody.create(MediaType.parse("Content-Type: application/json"), jObj.toString()), fcmToken, "Android");
        call.enqueue(new Callback<LogIn>() {
            @Override
            public void onResponse(Call<LogIn> call, Response<LogIn> response) {
                // 401 and 403 reject the credentials like 422. Other codes reach the handling below.
                if (response.code() == 401 || response.code() == 403) {
                    utility.showSnak(parent, "Enter valid Username and Password");
                    ProgressSpinnerDialog.progressDismiss();
                }
                // Because of the nested checks, only codes other than 401 and 403 reach this
                // block. 200 continues the chain, 422 shows the credentials message, and any other
                // code shows the server's reason text. All three then dismiss the spinner.
                if (!(response.code() == 401)) {
                    if (!(response.code() == 403)) {
                        Log.e("Login", "" + response.message());
                        if (response.code() == 200) {
                            // On 200 the body is used without a null check, so the reply must
                            // carry both its data and tokens parts.
                            logInData = response.body().getData();
                            logInTokens = response.body().getTokens();
                            loginId = "" + logInData.getId();
                            personId = "" + logInData.getPersonID();
                            businessId = "" + logInData.getBusinessID();
                            Log.e("businessId", businessId);
                            Log.e("personId", personId);
                            token = "" + logInTokens.getToken();
                            refreshtoken = "" + logInTokens.getRefreshtoken();
                            Log.e("Login", "" + logInData.getPersonID() + "\t" + personId + "\t" + businessId);
                            new utility(Login.this).setData("LoginCheck", "true", "userData");
                            new utility(Login.this).setData("loginId", loginId, "userData");
                            new utility(Login.this).setData("personId", personId, "userData");
                            // userId first takes the login id. The person-details step later
                            // overwrites it with the person's own id.
                            new utility(Login.this).setData("userId", loginId, "userData");
                            new utility(Login.this).setData("businessId", businessId, "userData");
                            // The token pair is written to two stores. The refresh-token key is
                            // "refreshtoken" in "userData" but "refreshToken" in "tokenData", so
                            // readers must use the key that matches each store.
                            new utility(Login.this).setData("token", token, "userData");
                            new utility(Login.this).setData("refreshtoken", refreshtoken, "userData");
                            new utility(Login.this).setData("token", token, "tokenData");
                            new utility(Login.this).setData("refreshToken", refreshtoken, "tokenData");

                            if (personId != null && businessId != null) {
                                // The raw values from the reply are passed, not the stringified
                                // fields. The business step, by contrast, uses the token and
                                // refreshtoken fields.
                                GetPersonDetails("" + logInData.getPersonID(), logInTokens.getToken(), logInTokens.getRefreshtoken());
                            }
                        } else if (response.code() == 422) {
                            utility.showSnak(parent, "Enter valid Username and Password");
                        } else {
                            utility.showSnak(parent, response.message());
                        }
                        ProgressSpinnerDialog.progressDismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<LogIn> call, Throwable t) {
                // This handler runs when no HTTP reply was obtained. Any cause, not only a lost
                // connection, produces the same "No internet connection." dialog.
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Login.this);
                alertDialogBuilder.setMessage("No internet connection.");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // OK finishes this activity and the ones below it in the task with
                                // the same affinity, which closes the app screen stack. The dialog
                                // cannot be cancelled any other way.
                                finishAffinity();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * This is called only from the login 200 branch, and it shows the spinner again for its own
     * request.
     */
    private void GetPersonDetails(String personId, String authToken, String refreshToken) {
        ProgressSpinnerDialog.progressShow();
        Log.e("LoginPerson ", personId);
        Call call = apiInterface.doGetLoginPersonDetails(personId, authToken, refreshToken);
        call.enqueue(new Callback<LoginPersonData>() {
            @Override
            public void onResponse(Call<LoginPersonData> call, Response<LoginPersonData> response) {
                // A 401 or 403 reply is ignored here: no message is shown and the spinner is not
                // dismissed in this callback.
                if (!(response.code() == 401)) {
                    if (!(response.code() == 403)) {
                        Log.e("LoginPerson", "" + response.message());
                        if (response.code() == 200) {
                            loginPersonData = response.body();
                            // Only the first person type is used. The reply must contain at least
                            // one entry, or get(0) throws IndexOutOfBoundsException.
                            loginPersonType = loginPersonData.getPersonType().get(0).getName();
                            Log.e("loginType", "" + loginPersonType);
                            new utility(Login.this).setData("LoginPersonType", "" + loginPersonData.getPersonType().get(0).getName(), "userData");
                            new utility(Login.this).setData("phone", "" + loginPersonData.getMobileNumber(), "userData");
                            new utility(Login.this).setData("firstName", "" + loginPersonData.getFirstName(), "userData");
                            new utility(Login.this).setData("lastName", "" + loginPersonData.getLastName(), "userData");
                            new utility(Login.this).setData("email", "" + loginPersonData.getEmail(), "userData");
                            new utility(Login.this).setData("userId", "" + loginPersonData.getId(), "userData");
                            // The farm site id comes from the first location, with "0" as the
                            // fallback. An empty list or an empty id both store "0", so readers
                            // never get a blank value from this step.
                            if (loginPersonData.getFarmLocations().size() > 0) {
                                if (!loginPersonData.getFarmLocations().get(0).getFarmSiteID().equalsIgnoreCase("")) {
                                    new utility(Login.this).setData("farmSiteId", "" + loginPersonData.getFarmLocations().get(0).getFarmSiteID(), "userData");
                                    Log.e("farmSiteId", "" + loginPersonData.getFarmLocations().get(0).getFarmSiteID());
                                } else {
                                    new utility(Login.this).setData("farmSiteId", "0", "userData");
                                }
                            } else {
                                new utility(Login.this).setData("farmSiteId", "0", "userData");
                            }
                            // City and state fall back to "NA" when there is no address, while the
                            // full address below falls back to "No Address Provided".
                            if (loginPersonData.getAddress().size() > 0) {
                                new utility(Login.this).setData("city", "" + loginPersonData.getAddress().get(0).getCity(), "userData");
                                new utility(Login.this).setData("state", "" + loginPersonData.getAddress().get(0).getState(), "userData");
                            } else {
                                new utility(Login.this).setData("city", "NA", "userData");
                                new utility(Login.this).setData("state", "NA", "userData");
                            }
                            if (loginPersonData.getAddress().size() > 0) {
                                // The full address is stored only when every part of it is filled in
                                if (!loginPersonData.getAddress().get(0).getHouseNo().equalsIgnoreCase("") && !loginPersonData.getAddress().get(0).getStreet().equalsIgnoreCase("")
                                        && !loginPersonData.getAddress().get(0).getLandMark().equalsIgnoreCase("") && !loginPersonData.getAddress().get(0).getCity().equalsIgnoreCase("")
                                        && !loginPersonData.getAddress().get(0).getState().equalsIgnoreCase("") && !loginPersonData.getAddress().get(0).getDistrict().equalsIgnoreCase("")
                                        && loginPersonData.getAddress().get(0).getPincode() != 0) {
                                    Log.e("add1", "hello");
                                    // The parts are joined in a fixed order: house, street,
                                    // landmark, city, state, district, pincode. For example "1",
                                    // "B St", "C", "D", "E", "F" and 500001 give "1, B St, C, D,
                                    // E, F, 500001".
                                    new utility(Login.this).setData("address", loginPersonData.getAddress().get(0).getHouseNo() + ", "
                                            + loginPersonData.getAddress().get(0).getStreet() + ", " + loginPersonData.getAddress().get(0).getLandMark()
                                            + ", " + loginPersonData.getAddress().get(0).getCity() + ", " + loginPersonData.getAddress().get(0).getState()
                                            + ", " + loginPersonData.getAddress().get(0).getDistrict() + ", " + loginPersonData.getAddress().get(0).getPincode(), "userData");
                                } else {
                                    Log.e("add2", "hello");
                                    new utility(Login.this).setData("address", "No Address Provided", "userData");
                                }
                            } else {
                                Log.e("add3", "hello");
                                new utility(Login.this).setData("address", "No Address Provided", "userData");
                            }
                            // The business id comes from the logInData field set by the login
                            // reply. This is what ties the three calls into one sequence.
                            GetPersonBusinessDetails("" + logInData.getBusinessID());
                        } else {
                            // Any code other than 200, 401 or 403 ends the chain here. The user
                            // stays on the login screen with the stored login tokens already
                            // written.
                            utility.showSnak(parent, "" + "Something Went Wrong");
                        }
                        ProgressSpinnerDialog.progressDismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginPersonData> call, Throwable t) {
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Login.this);
                alertDialogBuilder.setMessage("No internet connection.");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finishAffinity();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    private void GetPersonBusinessDetails(String businessId) {
        ProgressSpinnerDialog.progressShow();
        Log.e("LoginBusiness ", businessId);
        // The token and refreshtoken fields are sent, not parameters, so this depends on
        // parseLoginData's 200 branch having run first.
        Call call = apiInterface.doGetLoginBusinessDetails(businessId, token, refreshtoken);
        call.enqueue(new Callback<BusinessData>() {
            @Override
            public void onResponse(Call<BusinessData> call, Response<BusinessData> response) {
                utility.logInfo("AQUResponse===>LoginBusiness", response.toString());
                if (!(response.code() == 401)) {
                    if (!(response.code() == 403)) {
                        Log.e("LoginBusiness", "" + response.message());
                        // Success is judged by the status code; HTTP/2 replies carry no reason phrase.
                        if (response.code() == 200) {
                            // A 200 reply with an empty body does nothing visible. The spinner is
                            // dismissed and the user stays on this screen.
                            if (response.body() != null) {
                                businessData = response.body();
                                new utility(Login.this).setData("business_name", businessData.getBusinessName(), "userData");
                                // customerobj is a JSON text with two keys. For example login id
                                // "17" and name "Farm A" give
                                // {"user_id":"17","business_name":"Farm A"}, though key order is
                                // not fixed. Map.of rejects nulls, so a null business name throws
                                // NullPointerException here.
                                new utility(Login.this).setData("customerobj", new JSONObject(Map.of("user_id", loginId, "business_name", businessData.getBusinessName())).toString(), "userData");
                                // A present start date is stored as its string form, and a null
                                // one as "No Date Provided".
                                if (businessData.getStartDate() != null) {
                                    Log.e("date", "null");
                                    new utility(Login.this).setData("contractStartDate", "" + businessData.getStartDate(), "userData");
                                } else {
                                    Log.e("date", "" + businessData.getStartDate());
                                    new utility(Login.this).setData("contractStartDate", "No Date Provided", "userData");
                                }
                                // Only here does the chain succeed. MainActivity is opened, and
                                // finishing Login keeps back from returning to this screen.
                                Intent intent = new Intent(Login.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            utility.showSnak(parent, "Something Went Wrong");
                        }
                        ProgressSpinnerDialog.progressDismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<BusinessData> call, Throwable t) {
                call.cancel();
                ProgressSpinnerDialog.progressDismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Login.this);
                alertDialogBuilder.setMessage("No internet connection.");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finishAffinity();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Back does not leave directly. It asks for confirmation in a dialog that cannot be dismissed
     * by touching outside. "Yes" closes the stack with finishAffinity, and "No" just closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Login.this);
        alertDialogBuilder.setMessage("Are you sure you want to exit?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        finishAffinity();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
}
