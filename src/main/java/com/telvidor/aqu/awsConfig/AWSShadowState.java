/*
 * Sends one update to an AWS IoT device shadow as soon as an instance is constructed. The
 * constructor stores the client, callback, thing name and state string, then starts an AsyncTask
 * that makes the blocking update call off the main thread. On success the response payload is
 * decoded to a string and passed to the callback from the background thread. On failure the error
 * is only logged and the callback is not called.
 */
package com.telvidor.aqu.awsConfig;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.amazonaws.services.iotdata.model.UpdateThingShadowRequest;
import com.amazonaws.services.iotdata.model.UpdateThingShadowResult;
import com.telvidor.aqu.helpers.AsyncTaskResult;
import com.telvidor.aqu.interfaces.ShadowStateInterface;

import java.nio.ByteBuffer;

public class AWSShadowState {

    Activity activity;
    AWSIotDataClient iotDataClient;
    ShadowStateInterface shadowStateInterface;
    String thingName;
    String updateState;

    public AWSShadowState(Activity activity,AWSIotDataClient iotDataClient,ShadowStateInterface shadowStateInterface,String thingName,String updateState){

        this.activity = activity;
        this.iotDataClient = iotDataClient;
        this.shadowStateInterface = shadowStateInterface;
        this.thingName  = thingName;
        this.updateState = updateState;
        // The task starts last, after every field it reads has been set, and each instance sends
        // exactly one request.
        new UpdateShadowTask().execute();
    }

    private class UpdateShadowTask extends AsyncTask<Void, Void, AsyncTaskResult<String>> {
        @Override
        protected AsyncTaskResult<String> doInBackground(Void... voids) {
            try {
                final UpdateThingShadowRequest updateThingShadowRequest = new UpdateThingShadowRequest();
                updateThingShadowRequest.setThingName(thingName);
                // The state string is encoded with the platform default charset, the same charset
                // used to decode the response below.
                updateThingShadowRequest.setPayload(ByteBuffer.wrap(updateState.getBytes()));

                final UpdateThingShadowResult result = iotDataClient.updateThingShadow(updateThingShadowRequest);
                // The array is sized to the bytes remaining in the response buffer, and reading
                // them advances the buffer's position.
                byte[] bytes = new byte[result.getPayload().remaining()];
                result.getPayload().get(bytes);
                String resultString = new String(bytes);
                // This runs on the background thread, so the callback must switch to the main
                // thread before touching views.
                shadowStateInterface.shadowSuccess(resultString);
                return new AsyncTaskResult<>(resultString);

            } catch (Exception e) {
                Log.e(UpdateShadowTask.class.getCanonicalName(), "updateShadowTask", e);
                return new AsyncTaskResult<>(e);
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult<String> result) {
            if (result.getError() == null) {
                // The successful response is also logged at error level.
                Log.e(UpdateShadowTask.class.getCanonicalName(),result.getResult());

            }
            else {
                Log.e(UpdateShadowTask.class.getCanonicalName(), "Error in Update Shadow", result.getError());
            }
        }
    }


}
