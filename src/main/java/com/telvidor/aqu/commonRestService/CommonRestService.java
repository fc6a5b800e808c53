/*
 * Sends REST calls to the backend and turns each answer into one JSON envelope for a
 * DataTranspoter callback. getData goes through Retrofit's APIInterface. The other request methods
 * build Volley requests that take headers from handleRequestHeaders, record the HTTP status and
 * any new token in handleResponseHeaders while parsing, and pass the body to handleResponse or
 * handleGetResponse as {statusCode, data}. Failures go through handleErrors or
 * handleErrors5Seconds: 401 goes to logoutUser, 403 to NavigationToDashboard, and other codes to
 * transportError as {statusCode, message}. Most request methods show a progress dialog first and,
 * when offline, an alert whose OK button closes the task.
 */
package com.telvidor.aqu.commonRestService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telvidor.aqu.R;
import com.telvidor.aqu.activities.ExistingFarmer;
import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;
import com.telvidor.aqu.framents.ContinousMonitoring;
import com.telvidor.aqu.framents.Home;
import com.telvidor.aqu.helpers.HttpsTrustManager;
import com.telvidor.aqu.helpers.utility;
import com.telvidor.aqu.interfaces.DataTranspoter;
import com.telvidor.aqu.utils.APIClient;
import com.telvidor.aqu.utils.APIInterface;
import com.telvidor.aqu.utils.LogArsenal;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonRestService {

    /**
     * Reassigned on every getData call from APIClient.getClient(context), so it always reflects
     * the client built for the latest context.
     */
    static APIInterface apiInterface;
    // one queue, with its dispatcher threads, for every request but sendSMS's (OtpValidationScreen's too)
    static RequestQueue volleyQueue;
    /**
     * Logs full request and response bodies, headers included, of any OkHttp call that goes
     * through okHttpClient.
     */
    static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * Built once when the class loads, with the body-logging interceptor as its only interceptor.
     */
    static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build();

    /**
     * Posts jsonObject as a UTF-8 JSON body to serviceName through Retrofit and reports the
     * outcome through dataTranspoter. The progress dialog cannot be cancelled, so the screen stays
     * blocked until a callback dismisses it. A 401 or 403 reroutes the app and sends nothing to
     * dataTranspoter. A 2xx calls transport, another code calls transportError, and a transport
     * failure only shows an alert.
     */
    public static void getData(final Activity activity, final Context context, final DataTranspoter dataTranspoter, JSONObject jsonObject,String serviceName){
        apiInterface = APIClient.getClient(context).create(APIInterface.class);
        utility util = new utility(context);

        if(util.isNetworkConnected()) {

            utility.logInfo("AQUService===>", serviceName);
            utility.logInfo("AQUMethod===>", "POST");
            utility.logInfo("AQURequestParams===>", jsonObject.toString());

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Called before each request in this class, so it applies to every request, whichever
            // stack sends it.
            HttpsTrustManager.usePlatformChecks(context);

            final Call<ResponseBody> postServiceCall = apiInterface.postData(serviceName,
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));

            postServiceCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject jsonObject;
                    String responseString;
                    progressDialog.dismiss();
                    // The 401 and 403 checks come before isSuccessful, so an expired session sends
                    // the user to login and neither transport nor transportError is called.
                    if (response.code() == 401) {
                        new CommonRestService().logoutUser(context, "Session Expired...");
                    } else if (response.code() == 403) {
                        new CommonRestService().NavigationToDashboard(context, "You don't have permission to access this functionality.");
                    } else if (response.isSuccessful()) {
                        try {
                            // a 204 has no body
                            String serviceResp = response.body() == null ? "" : response.body().string();
                            LogArsenal.debugLog("CheckResponseObj (.convertedResponse) ===> "+serviceResp);
                            // The body is stored as a string, not as a nested object. For example,
                            // a 200 with body {"a":1} becomes
                            // {"statusCode":200,"data":"{\"a\":1}"}, and the caller must parse
                            // data again.
                            jsonObject = new JSONObject();
                            jsonObject.put("statusCode", response.code());
                            jsonObject.put("data", serviceResp);
                            responseString = jsonObject.toString();
                            dataTranspoter.transport(responseString);
                        } catch (JSONException | IOException x) {
                            x.printStackTrace();
                        }

                    } else {
                        //Handle if any error response.
                        try {
                            // The error body must be a JSON object with a "message" field. For
                            // example, a 400 with {"message":"Bad input"} is sent as
                            // {"statusCode":400,"message":"Bad input"}.
                            responseString = response.errorBody().string();
                            jsonObject = new JSONObject();
                            jsonObject.put("statusCode", response.code());
                            jsonObject.put("message", new JSONObject(responseString).getString("message"));
                            dataTranspoter.transportError(jsonObject.toString());
                            LogArsenal.debugLog("CheckError::" + responseString);
                        } catch (IOException | JSONException ex) {
                            ex.printStackTrace();
                            // Retrofit leaves body() null for a non-2xx response, so when the
                            // error body cannot be read or parsed, the toast is shown and no
                            // callback fires.
                            if (response.body() == null) {
                                Toast.makeText(context, "Server Down, please try again after sometime...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Reached when no HTTP response arrives at all, such as on a DNS, socket or
                    // timeout failure. The exception text is shown in an alert tied to activity,
                    // and dataTranspoter is not told.
                    LogArsenal.debugLog("PostServiceError===> "+t.getLocalizedMessage());
                    postServiceCall.cancel();
                    progressDialog.dismiss();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(t.getLocalizedMessage());
                    builder.setCancelable(false);

                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
        else{
            // The offline alert needs an Activity to attach to. Pressing OK calls finishAffinity,
            // which closes every activity of this task below and including the current one.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * The same POST contract as getData, sent through the shared Volley queue. The response must
     * parse as a JSON object, or the error path runs instead of the listener. The status code
     * reaches handleResponse through statusCode, which parseNetworkResponse fills on a Volley
     * worker thread before the listener runs on the main thread.
     */
    public static void getDataUsingVolley(final Activity activity, final Context context, final DataTranspoter dataTranspoter, JSONObject jsonObject, String serviceName) throws JSONException {

        if(new utility(context).isNetworkConnected()){
            // A one-element final array lets the anonymous request subclass write the status that
            // the listener later reads.
            final int[] statusCode = new int[1];
            utility.logInfo("AQUService===>", serviceName);
            utility.logInfo("AQUMethod===>", "POST");
            utility.logInfo("AQURequestParams===>", jsonObject.toString());
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();

            HttpsTrustManager.usePlatformChecks(context);

            RequestQueue requestQueue ;
            requestQueue = requestQueue(context);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, serviceName, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.logInfo("AQUResponse===>", response.toString());
                    handleResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Gson serializes the whole NetworkResponse, which is null when the
                            // failure had no HTTP response, as on a timeout.
                            LogArsenal.debugLog("VolleyError==> "+(new Gson()).toJson(error.networkResponse));
                            handleErrors(error, context, dataTranspoter, progressDialog);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders()throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    LogArsenal.debugLog("Network Response==> "+ response.toString());
                    // Runs before super.parseNetworkResponse so that statusCode[0] and any rotated
                    // token are stored before the listener sees the parsed body.
                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }
            };

            // A 120000 ms timeout with 0 retries means a POST is never resent by Volley, and the
            // backoff multiplier never takes effect.
            request.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        }
        else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Sends jsonObject with HTTP PUT through the shared queue, with the same envelope and error
     * handling as getDataUsingVolley. setCancelable is not called here, so the user can dismiss
     * the dialog with Back; that does not cancel the request, and the callbacks still run.
     */
    public static void putData(final Activity activity, final Context context, final DataTranspoter dataTranspoter, JSONObject jsonObject,String serviceName) throws JSONException {

        if(new utility(context).isNetworkConnected()) {

            utility.logInfo("AQUService===>", serviceName);
            utility.logInfo("AQUMethod===>", "PUT");
            utility.logInfo("AQURequestParams===>", jsonObject.toString());

            final int[] statusCode = new int[1];
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");

            progressDialog.show();

            HttpsTrustManager.usePlatformChecks(context);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, serviceName, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.logInfo("AQUResponse==>", response.toString());
                    handleResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleErrors(error, context, dataTranspoter, progressDialog);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    LogArsenal.debugLog("Network Response==> "+ response.toString());

                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }

            };
            request.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The shared queue runs this request on the same dispatcher threads as all other
            // Volley calls here except sendSMS.
            RequestQueue requestQueue = requestQueue(context);

            requestQueue.add(request);
        }
        else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Sends a GET with no body and expects a single JSON object back, which handleGetResponse
     * wraps as {statusCode, data}.
     */
    public static void sendDataById(final Activity activity, final Context context, final DataTranspoter dataTranspoter, final String serviceName) throws JSONException {

        if(new utility(context).isNetworkConnected()) {

            utility.logInfo("AQUService===>", serviceName);
            utility.logInfo("AQUMethod===>", "GET");
            final int[] statusCode = new int[1];
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            HttpsTrustManager.usePlatformChecks(context);

            // The (String) null cast selects JsonObjectRequest's String-body constructor, so no
            // request body is sent.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, serviceName, (String) null, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.logInfo("AQUResponse==>", response.toString());
                    handleGetResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleErrors(error, context, dataTranspoter, progressDialog);
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response){
                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // VolleyLog.DEBUG is a global static. Once set, Volley debug logging stays on for
            // every queue in the process.
            VolleyLog.DEBUG = true;

            RequestQueue requestQueue = requestQueue(context);

            requestQueue.add(request);
        }
        else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Sends a GET whose response must be a JSON array. For example, a 200 with [1,2] reaches the
     * caller as {"statusCode":200,"data":"[1,2]"}. A JSON object here fails parsing and goes to
     * handleErrors.
     */
    public static void sendData(final Activity activity,final Context context, final DataTranspoter dataTranspoter, final String serviceName) throws JSONException {

        if(new utility(context).isNetworkConnected()) {

            utility.logInfo("AQUService===>", serviceName);
            utility.logInfo("AQUMethod===>", "GET");
            final int[] statusCode = new int[1];
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            HttpsTrustManager.usePlatformChecks(context);

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, serviceName, (String) null, new com.android.volley.Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    utility.logInfo("AQUResponse==>", response.toString());
                    handleGetResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleErrors(error, context, dataTranspoter, progressDialog);
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONArray> parseNetworkResponse(NetworkResponse response){
                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyLog.DEBUG = true;
            RequestQueue requestQueue = requestQueue(context);
            requestQueue.add(request);
        }
        else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Fires a GET to serviceName and ignores the reply. It shows no dialog, and dataTranspoter is
     * never called. When offline it only shows an alert, unlike the other methods, which close the
     * task.
     */
    public static void sendSMS(final Context context, final DataTranspoter dataTranspoter, String serviceName) throws JSONException {

        if(new utility(context).isNetworkConnected()) {
            // This is a private queue created per call. Each listener stops it, so its dispatcher
            // threads end once the single request finishes, whether it succeeds or fails.
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            HttpsTrustManager.usePlatformChecks(context);
            StringRequest request = new StringRequest(Request.Method.GET, serviceName, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    requestQueue.stop();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                }
            });
            VolleyLog.DEBUG = true;
            requestQueue.add(request);
        }
        else
            utility.showAlert(context, "No internet connection please try again later");

    }

    /**
     * Sends a DELETE with no body and expects a JSON object back. Without an Activity parameter,
     * offline handling falls back to utility.showAlert and does not close the task.
     */
    public static void deleteData(final Context context, final DataTranspoter dataTranspoter, String serviceName) throws JSONException {
        if(new utility(context).isNetworkConnected()) {
            final int[] statusCode = new int[1];
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            HttpsTrustManager.usePlatformChecks(context);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE, serviceName, (String) null, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(" resp: ", response.toString());
                    handleResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleErrors(error, context, dataTranspoter, progressDialog);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyLog.DEBUG = true;
            RequestQueue requestQueue;
            requestQueue = requestQueue(context);
            requestQueue.add(request);
        }
        else
            utility.showAlert(context, "No internet connection please try again later");
    }

    /**
     * Sends a GET like sendDataById but replies through handleResponse. The dialog is created but
     * never shown, so no spinner appears. The dismiss calls in the handlers still have a dialog
     * object to act on.
     */
    public  static void autoCompGet(final Activity activity, final Context context, final DataTranspoter dataTranspoter, String serviceName) throws JSONException {
        if(new utility(context).isNetworkConnected()) {
            final int[] statusCode = new int[1];
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            HttpsTrustManager.usePlatformChecks(context);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, serviceName, (String) null, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d(" resp: ", response.toString());
                    handleResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleErrors(error, context, dataTranspoter, progressDialog);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = requestQueue(context);
            requestQueue.add(request);
        }
        else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Creates the shared queue lazily on first use and returns the same instance afterwards. It
     * uses the application context so the queue does not keep an Activity alive.
     */
    public static RequestQueue requestQueue(Context context) {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Decodes the raw error body as text with the platform charset and parses it as a JSON object.
     * It returns null when there are no body bytes, and throws JSONException when the body is not
     * a JSON object.
     */
    public static JSONObject showParseErrorObj(NetworkResponse response) throws JSONException {

        JSONObject errorObj = null;

        Log.e("networkResponce", response.data+"");

        //parse response body as JSON
        if(response!=null && response.data != null) {
            errorObj = new JSONObject(new String(response.data));

            Log.e("errorObject", errorObj.toString());
        }

        return errorObj;

    }

    /**
     * Dismisses the dialog first, then routes by HTTP status. A 401 leads to logout and a 403 to
     * the dashboard, with no callback for either. A 500 shows an alert and sends
     * {"statusCode":500}. Any other code sends the server's message, for example 404 with
     * {"message":"Not found"} becomes {"statusCode":404,"message":"Not found"}.
     */
    public static void handleErrors(VolleyError error, Context context, DataTranspoter dataTranspoter, ProgressDialog progressDialog){
        NetworkResponse networkResponse = null;
        progressDialog.dismiss();
        error.printStackTrace();
        Log.e("error", error.toString());
        try {
            networkResponse = error.networkResponse;
            // With no HTTP response (timeout or no connection), networkResponse is null and
            // reading statusCode throws. The catch then sends "{}" to transportError.
            if (networkResponse.statusCode == 401) {
                new CommonRestService().logoutUser(context, "Session Expired...");
            } else if (networkResponse.statusCode == 403) {
                new CommonRestService().NavigationToDashboard(context, "You don't have permission to access this functionality.");
            } else if (networkResponse.statusCode == 500) {
                utility.showAlert(context, "Internal Server Error.");
                // the caller still hears of the failure; the message is shown already
                dataTranspoter.transportError(new JSONObject().put("statusCode", 500).toString());
            }
            else {
                Log.e("networkresponce", error.networkResponse+"");
                dataTranspoter.transportError(new JSONObject()
                        .put("statusCode", networkResponse.statusCode)
                        .put("message", showParseErrorObj(networkResponse).getString("message"))
                        .toString());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (networkResponse == null) {
                Toast.makeText(context, "Server Down, please try again after sometime...", Toast.LENGTH_SHORT).show();
                dataTranspoter.transportError("{}");
            }
        }
    }

    /**
     * Runs on a Volley worker thread inside parseNetworkResponse. It stores the status for the
     * listener, and when the server sends a "token" header it saves the value in both the
     * "userData" and "tokenData" stores. handleRequestHeaders reads "tokenData", so every later
     * request sends the new token. Exceptions are swallowed so that parsing continues.
     */
    public static void handleResponseHeaders(NetworkResponse response ,int[] statusCode ,Context context){
        try{
            statusCode[0] = response.statusCode;
            Map<String,String> headers = response.headers;

            if(headers.containsKey("token")) {
                utility util = new utility(context);
                String token = headers.get("token").toString();
                util.setData("token", token, "userData");
                util.setData("token", token, "tokenData");
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Volley calls this through getHeaders for each request it sends. It reads the session token,
     * refresh token and push key from the utility stores at that moment, so values saved by
     * handleResponseHeaders apply to the next request.
     */
    public static HashMap<String, String> handleRequestHeaders(Context context){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Accept", "*/*");
        headers.put("token", new utility(context).getData("token", "tokenData"));
        headers.put("refreshtoken", new utility(context).getData("refreshToken", "tokenData"));

        headers.put("pushnotificationkey", new utility(context).getData("fcmToken", "FCM"));

        // only header names are logged, the values hold tokens
        Log.e("headers", headers.keySet().toString());

        return headers;
    }

    /**
     * Re-parses the body with JSONTokener, which yields a JSONObject or JSONArray, and wraps its
     * compact string form with the status saved during parsing. For example, status 201 with body
     * {"id":5} becomes {"statusCode":201,"data":"{\"id\":5}"}. If wrapping fails, the dialog is
     * dismissed and the caller hears nothing.
     */
    public static void handleResponse(ProgressDialog progressDialog, int[] statusCode, String result, DataTranspoter dataTranspoter){
        Object json;
        JSONObject jsonObject = new JSONObject();
        progressDialog.dismiss();
        try {
            json = new JSONTokener(result).nextValue();
            jsonObject.put("statusCode", statusCode[0]);
            jsonObject.put("data", json.toString());
            dataTranspoter.transport(jsonObject.toString());
        }
        catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Same steps and same output as handleResponse. sendDataById and sendData use it for GET
     * replies, including JSON arrays.
     */
    public static void handleGetResponse(ProgressDialog progressDialog, int[] statusCode, String result, DataTranspoter dataTranspoter){
        Object json;
        JSONObject jsonObject = new JSONObject();
        progressDialog.dismiss();
        try {
            json = new JSONTokener(result).nextValue();
            jsonObject.put("statusCode", statusCode[0]);
            jsonObject.put("data", json.toString());
            dataTranspoter.transport(jsonObject.toString());
        }
        catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored login data, token and refresh token, then opens Login. Any exception is
     * only printed, so a failed clear can leave the user on the current screen.
     */
    public static void logoutUser(Context context, String message){
        try{
            new utility(context).clearSession("loginData", "userData");
            new utility(context).clearSession("token", "tokenData");
            new utility(context).clearSession("refreshToken", "tokenData");
            Intent loginIntent = new Intent(context, Login.class);
            // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK removes the
            // existing back stack, so Back cannot return to screens that needed the session.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginIntent);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restarts MainActivity as the root of a fresh task and keeps the session. It is used when the
     * server answers 403, and the toast explains why.
     */
    public static void NavigationToDashboard(Context context, String message){
        try{
            Intent loginIntent = new Intent(context, MainActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginIntent);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends jsonObject with the HTTP method the caller passes, such as a Request.Method constant,
     * and shows the caller's message in a non-cancelable dialog. It uses a 5000 ms timeout with no
     * retries. Errors go to handleErrors5Seconds, which reports a missing response as a 504.
     */
    public static void nonGETDeviceService(final Activity activity, int method, final Context context, final DataTranspoter dataTranspoter, JSONObject jsonObject, String serviceName, String message) throws JSONException {

        if(new utility(context).isNetworkConnected()) {

            utility.logInfo("AQUService===>", serviceName);
            utility.logInfo("AQUMethod===>", "POST");
            utility.logInfo("AQURequestParams===>", jsonObject.toString());

            final int[] statusCode = new int[1];
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();

            HttpsTrustManager.usePlatformChecks(context);

            JsonObjectRequest request = new JsonObjectRequest(method, serviceName, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utility.logInfo("AQUResponse==>", response.toString());
                    handleResponse(progressDialog, statusCode, response.toString(), dataTranspoter);
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleErrors5Seconds(activity, error, context, dataTranspoter, progressDialog);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return handleRequestHeaders(context);
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    handleResponseHeaders(response, statusCode, context);
                    return super.parseNetworkResponse(response);
                }
            };
            // After 5000 ms with no reply, Volley fails the request with no NetworkResponse.
            // handleErrors5Seconds turns that case into its "Server time out." error.
            request.setRetryPolicy(new DefaultRetryPolicy(5000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyLog.DEBUG = true;
            RequestQueue requestQueue;
            requestQueue = requestQueue(context);
            requestQueue.add(request);
        }
        else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("No internet connection.");
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finishAffinity();
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Like handleErrors, but it checks for a missing response instead of letting it throw. A 500
     * only shows an alert and sends no callback. A 401 or 403 reroutes as in handleErrors. Any
     * other code forwards the server's message.
     */
    public static void handleErrors5Seconds(Activity activity, VolleyError error, Context context, DataTranspoter dataTranspoter, ProgressDialog progressDialog){
        NetworkResponse networkResponse = null;
        progressDialog.dismiss();
        error.printStackTrace();
        Log.e("error", error.toString());
        try {
            networkResponse = error.networkResponse;
            if(networkResponse !=null) {
                if (networkResponse.statusCode == 401) {
                    new CommonRestService().logoutUser(context, "Session Expired...");
                } else if (networkResponse.statusCode == 403) {
                    new CommonRestService().NavigationToDashboard(context, "You don't have permission to access this functionality.");
                } else if (networkResponse.statusCode == 500) {
                    utility.showAlert(context, "Internal Server Error.");
                } else {
                    Log.e("networkresponce", error.networkResponse + "");
                    dataTranspoter.transportError(new JSONObject()
                            .put("statusCode", networkResponse.statusCode)
                            .put("message", showParseErrorObj(networkResponse).getString("message"))
                            .toString());
                }
            }
            else{
                // no response within the timeout
                try {
                    // For example, after a 5000 ms timeout the caller receives
                    // {"statusCode":504,"message":"Server time out."}.
                    dataTranspoter.transportError(new JSONObject()
                            .put("statusCode", 504)
                            .put("message", "Server time out.")
                            .toString());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            // If an exception reaches this catch with no response recorded, the device is treated
            // as offline. The screen named by Home.Sec5ComppletedScreen decides which UI is
            // updated.
            e.printStackTrace();
            if (networkResponse == null) {

                // "CM" selects the continuous-monitoring screen. Its static views are changed
                // directly, so that screen's views must already exist when this runs.
                if (Home.Sec5ComppletedScreen.equalsIgnoreCase("CM")){

                    ContinousMonitoring.Sec5Comppleted  = true;
                    if (ContinousMonitoring.Sec5Comppleted) {
                        ContinousMonitoring.retryDeviceStatus.setVisibility(View.VISIBLE);

                        // Disabling start and stop and showing the retry icon with "Device
                        // Offline" leaves the retry control as the only way forward on that
                        // screen.
                        ContinousMonitoring.startCMProcess.setEnabled(false);
                        ContinousMonitoring.stopCMProcess.setEnabled(false);

                        ContinousMonitoring.startCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                        ContinousMonitoring.startCMProcess.setTextColor(context.getResources().getColor(R.color.disabled_text_color));

                        ContinousMonitoring.stopCMProcess.setBackgroundResource(R.drawable.rectangle_disabled);
                        ContinousMonitoring.stopCMProcess.setTextColor(context.getResources().getColor(R.color.disabled_text_color));

                        ContinousMonitoring.stoppedRetryTriggeredImageFront.setVisibility(View.VISIBLE);
                        ContinousMonitoring.stoppedRetryTriggeredLayout.setVisibility(View.VISIBLE);
                        ContinousMonitoring.stoppedRetryTriggeredImageFront.setImageDrawable(context.getResources().getDrawable(R.drawable.retry_icon));
                        ContinousMonitoring.stoppedRetryTriggeredImageback.setImageDrawable(context.getResources().getDrawable(R.drawable.green_circle));
                        ContinousMonitoring.stoppedRetryTriggeredText.setText("Device Offline");

                        ContinousMonitoring.readingLayout.setVisibility(View.GONE);
                    }
                }
                else {
                    // On any screen other than "CM", the flag is set before DeviceStatusDialog
                    // runs, so the dialog can read it.
                    ExistingFarmer.Sec5ComppletedExist =true;
                    ExistingFarmer.DeviceStatusDialog(context, activity);
                }
            }
        }
    }

    /**
     * A Volley HurlStack subclass built around an OkHttpClient. The no-argument constructor
     * supplies a default OkHttpClient, and a null client is rejected with NullPointerException.
     */
    public static class OkHttpStack extends HurlStack {
        private final OkHttpClient client;

        public OkHttpStack() {
            this(new OkHttpClient());
        }

        public OkHttpStack(OkHttpClient client)
        {
            if (client == null)
                throw new NullPointerException("Client must not be null.");
            this.client = client;
        }

        /**
         * Delegates to HurlStack's createConnection, which opens the connection for the given URL.
         */
        @Override
        protected HttpURLConnection createConnection(URL url)
                throws IOException
        {
            return super.createConnection(url);
        }
    }


}
