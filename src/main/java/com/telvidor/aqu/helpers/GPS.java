/*
 * Builds a Play services location client and checks whether the device's location settings allow a
 * high-accuracy request that updates every second. If the user has to change a setting, it opens
 * the system dialog for that on the given context. The constructor runs the check at once, so
 * creating a GPS object is enough to start it. The context must implement the client's connection
 * callbacks and failure listener. It must also be an Activity when a resolution is needed, because
 * it is cast to each of those types.
 */
package com.telvidor.aqu.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class GPS {
    Context context;

    public GPS(Context context) {
        this.context = context;
        loc(context);
    }

    public void loc(final Context context) {
        // The casts run here, so a context that lacks either callback interface throws
        // ClassCastException before any check starts.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) context).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) context).build();
        mGoogleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Both intervals are in milliseconds, so 1000 asks for an update every second.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        mGoogleApiClient.connect();
        // The check is asynchronous, and onResult runs later with the outcome.
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // the client was only for this check; it holds the context as its listener
                mGoogleApiClient.disconnect();
                Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    // location settings need resolution: ask the user to enable them
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The user's choice comes back through the Activity's onActivityResult
                            // with request code 1000.
                            status.startResolutionForResult((Activity) context, 1000);
                            return;
                        } catch (IntentSender.SendIntentException e) {
                            // If the dialog cannot be launched, nothing further happens.
                            return;
                        }
                    // Success and any other status need no action here.
                    default:
                        return;
                }
            }
        });
    }
}
