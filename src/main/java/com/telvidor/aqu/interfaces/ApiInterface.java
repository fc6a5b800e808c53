/*
 * Retrofit endpoint declarations: a PUT that sends a password-reset request body and returns its
 * response model, and a GET that fetches readings for one tank id.
 */
package com.telvidor.aqu.interfaces;

import com.telvidor.aqu.models.ResetPasswordRequestModel;
import com.telvidor.aqu.models.ResetPasswordResponseModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiInterface {
    @PUT("resetPassword")
    Call<ResetPasswordResponseModel> resetPassword(@Body ResetPasswordRequestModel data);

    /**
     * The tankId is written into the path, so 42 requests readings/tankId/42 relative to the
     * Retrofit base URL.
     */
    @GET("readings/tankId/{tankId}")
    Call<JSONObject> getHistory(@Path("tankId") int tankId);
}
