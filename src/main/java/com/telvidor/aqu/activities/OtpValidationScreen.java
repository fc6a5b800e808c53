/*
 * Lets the user enter a six-character code for a username passed in by the calling screen and,
 * once the server accepts it, moves on to resetting the password. validation sends username and
 * otp through CommonRestService, and both reply callbacks hand the text to jsonParser, which reads
 * a statusCode field to choose between the reset dialog and an Invalid OTP snackbar. The static
 * methods form a separate Volley POST path: PostData builds the request, handleRequestHeaders
 * attaches the stored tokens, and handleResponseHeaders records the status and saves any new
 * token. handleResponse or handleErrors then close the progress dialog and answer through the
 * DataTranspoter in the statusCode shape that jsonParser reads, logging the user out on 401.
 */
package com.telvidor.aqu.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvidor.aqu.R;
import com.telvidor.aqu.commonRestService.CommonRestService;
import com.telvidor.aqu.constants.Constants;

import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpValidationScreen extends AppCompatActivity implements DataTranspoter  {
    Toolbar toolbar;
    EditText otp;
    Button verify;
    /**
     * Static so the static error handler below can show snackbars on it; it holds the layout of
     * whichever instance ran initViews last.
     */
    static RelativeLayout parent;
    String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_validation_screen);
        // Prefixing with an empty string turns a missing extra into the text "null" rather than a
        // null reference.
        userName = ""+getIntent().getStringExtra("username");
        initViews();
        initToolBar();
        initEvents();
    }

    public void initViews(){
        toolbar = findViewById(R.id.toolbar);
        otp = findViewById(R.id.otp);
        verify = findViewById(R.id.verify);
        parent = findViewById(R.id.parent);
    }

    public void initEvents(){
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
    }

    public void validation(){
        // Only a code of exactly six characters after trimming is sent; anything else shows a
        // snackbar and makes no request.
        if(otp.getText().toString().trim().length()!=6){
            utility.showSnak(parent,"Please enter valid OTP.");
        }else{
            try{
                JSONObject jObj = new JSONObject();
                jObj.put("username",""+userName);
                // The OTP is sent as a number; a value that parseInt rejects lands in the empty
                // catch, and nothing is sent.
                jObj.put("otp",Integer.parseInt(""+otp.getText().toString()));
                Log.e("jobj",""+jObj.toString());
                // This activity is both the context and the DataTranspoter, so replies come back
                // through transport or transportError.
                CommonRestService.getData(this,this,this,jObj, Constants.otpVerification);
            }catch (Exception ex){}
        }
    }

    public void initToolBar() {
        toolbar.setTitle("OTP");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void transport(String answerObject) throws JSONException {
        jsonParser(answerObject);
    }

    @Override
    public void transportError(String volleyError) {
        jsonParser(volleyError);
    }

    public void jsonParser(String answerObject){
        try{
            JSONObject obj = new JSONObject(answerObject);
           // Only statusCode 200 counts as verified; 500, 400 and every other code show the same
           // Invalid OTP snackbar, and text that is not JSON or lacks statusCode is only logged.
           if(obj.getInt("statusCode") == 200){
                new androidx.appcompat.app.AlertDialog.Builder(OtpValidationScreen.this)
                        .setMessage("Reset your password.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog cannot be cancelled, so OK is the only way on: it
                                // closes this screen and opens ResetPassword with the same
                                // username.
                                finish();
                                dialog.dismiss();
                                Log.e("userName",""+userName);
                                final Intent i = new Intent(OtpValidationScreen.this, ResetPassword.class);
                                i.putExtra("username",""+userName);
                                startActivity(i);
                            }
                        }).setCancelable(false).show();
            }else if(obj.getInt("statusCode") == 500){
               utility.showSnak(parent,"Invalid OTP");
           }else if(obj.getInt("statusCode") == 400){
               utility.showSnak(parent,"Invalid OTP");
           }else{
               utility.showSnak(parent,"Invalid OTP");
           }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Shows a non-cancellable Loading dialog, posts params to apiUrl and reports the result
     * through the transporter; both Volley callbacks dismiss the dialog. Without a connection only
     * an alert is shown, and no request is made.
     */
    public static void PostData(final Context context, final DataTranspoter transporter, final JSONObject params,
                                final String apiUrl) throws JSONException {

        if (new utility(context).isNetworkConnected()) {
            // A one-element array lets the anonymous request store the HTTP status in
            // parseNetworkResponse, which Volley runs before it delivers onResponse, so
            // handleResponse can read it.
            final int[] statusCodes = new int[1];
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
            final ProgressDialog finalProgressDialog = progressDialog;
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, apiUrl, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            handleResponse(finalProgressDialog, statusCodes, response, transporter);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            handleErrors(error, context, transporter, finalProgressDialog);
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
                    handleResponseHeaders(response, statusCodes, context);
                    return super.parseNetworkResponse(response);
                }
            };
            RequestQueue requestQueue;
            // A 120000 ms timeout with zero retries means one attempt that may wait two minutes
            // before the error listener fires.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The app's one queue, not a new one for every call.
            requestQueue = CommonRestService.requestQueue(context);
            requestQueue.add(jsObjRequest);

        } else {

            utility.showAlert(context, "No internet connection please try again later");
        }
    }

    /**
     * A null networkResponse, as when no reply arrived, throws on statusCode, and the catch then
     * shows the Server Down toast. 401 logs the user out, 403 and 500 show snackbars, and any
     * other status goes to transportError as {statusCode, message}. If that body is not JSON or
     * has no message, the catch only logs it and shows nothing.
     */
    public static void handleErrors(final VolleyError error, final Context context, final DataTranspoter transporter, final ProgressDialog progressDialog) {
        progressDialog.dismiss();
        error.printStackTrace();
        Log.e("error", error.toString());
        NetworkResponse networkResponse = null;

        try {
            networkResponse = error.networkResponse;
            if (networkResponse.statusCode == 401) {
                logoutUser(context, "Session Expired...");
            } else if (networkResponse.statusCode == 403) {
                utility.showSnak(parent,"You don't have permission to access this functionality.");
            } else if (networkResponse.statusCode == 500) {
                utility.showSnak(parent,"Invalid OTP.");
            } else {
                Log.e("networkresponce", "" + error.networkResponse);
                JSONObject errorObj = new JSONObject().put("statusCode", networkResponse.statusCode).put("message", showParseErrorObj(networkResponse).getString("message"));
                transporter.transportError(errorObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (networkResponse == null) {
                Toast.makeText(context, "Server Down, please try again after sometime...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void handleResponseHeaders(final NetworkResponse response, final int[] statusCodes, Context context) {
        try {
            final int statusCode = response.statusCode;
            statusCodes[0] = statusCode;
            Map<String, String> headers = response.headers;
            // The stored token is replaced, in both stores, only when the reply carries a "token"
            // header; requests send the "tokenData" one. The status code is recorded either way.
            if (headers.containsKey("token")) {
                new utility(context).setData("token", headers.get("token").toString(), "userData");
                new utility(context).setData("token", headers.get("token").toString(), "tokenData");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request sends the JSON content type plus the token and the refresh token held in the
     * tokenData store.
     */
    public static HashMap<String, String> handleRequestHeaders(final Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("token", new utility(context).getData("token", "tokenData"));
        headers.put("refreshtoken", new utility(context).getData("refreshToken", "tokenData"));
        return headers;
    }

    /**
     * Wraps the reply as {statusCode, data}, with data holding the body's JSON text; this is the
     * shape jsonParser reads statusCode from, and statusCodes[0] was already filled by
     * handleResponseHeaders.
     */
    public static void handleResponse(final ProgressDialog finalProgressDialog, final int[] statusCodes, final JSONObject response, final DataTranspoter transporter) {
        JSONObject jsonObject = new JSONObject();
        finalProgressDialog.dismiss();
        try {
            jsonObject.put("statusCode", statusCodes[0]);
            jsonObject.put("data", response.toString());
            transporter.transport(jsonObject.toString());
        } catch (Exception e) {
            finalProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Clears the login data and both tokens, then starts Login. NEW_TASK is needed when context is
     * not an Activity, and CLEAR_TASK means Back cannot return to the old screens.
     */
    public static void logoutUser(final Context context, final String msg) {
        try {
            new utility(context).clearSession("loginData", "userData");
            new utility(context).clearSession("token", "tokenData");
            new utility(context).clearSession("refreshToken", "tokenData");
            Intent intent = new Intent(context, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no body; otherwise the bytes are decoded with the platform
     * default charset and must form a JSON object, or a JSONException goes to the caller.
     */
    public static JSONObject showParseErrorObj(NetworkResponse response) throws JSONException {
        JSONObject errorObj = null;
        Log.e("networkResponce", "" + response.data);
        if (response != null && response.data != null) {
            String json = new String(response.data);
            errorObj = new JSONObject(json);
            Log.e("errorObject", errorObj.toString());
        }
        return errorObj;
    }

}
