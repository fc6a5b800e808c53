/*
 * Builds an AWS IoT data client for a given endpoint, signed with credentials that a caching
 * Cognito provider obtains for the given identity pool and region.
 */
package com.telvidor.aqu.awsConfig;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iotdata.AWSIotDataClient;

public class AWSCognitoConfiguration {

    Context context;
    CognitoCachingCredentialsProvider credentialsProvider;
    AWSIotDataClient iotDataClient;

    public AWSCognitoConfiguration(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new provider and client, overwrites both fields and returns the new
     * client.
     */
    public AWSIotDataClient connectAWSCognito(String cognitoID,String endPoint,Regions regions){
        credentialsProvider = new CognitoCachingCredentialsProvider(context, cognitoID, regions);

        iotDataClient = new AWSIotDataClient(credentialsProvider);
        iotDataClient.setEndpoint(endPoint);

        return iotDataClient;
    }
}
