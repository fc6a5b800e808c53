package com.telvidor.aqu.utils;

import android.content.Context;

import com.telvidor.aqu.commonRestService.ApiClient;

import retrofit2.Retrofit;

/**
 * Every path in APIInterface starts with "/" and postData/getData take whole URLs, so only the
 * host of ApiClient's base URL is used.
 */
public class APIClient {

    public static Retrofit getClient(Context context) {
        return ApiClient.getApiClient();
    }

    public static Retrofit getJSONClient() {
        return ApiClient.getApiClient();
    }
}
