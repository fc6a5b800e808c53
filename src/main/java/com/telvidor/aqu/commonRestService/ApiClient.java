/*
 * Provides a Retrofit client rooted at Constants.baseUrl plus "/customer/" that decodes JSON with
 * Gson.
 */
package com.telvidor.aqu.commonRestService;

import com.telvidor.aqu.constants.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    /**
     * Each call builds a new instance and overwrites the static field before returning it.
     */
    public static Retrofit getApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.baseUrl + "/customer/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
