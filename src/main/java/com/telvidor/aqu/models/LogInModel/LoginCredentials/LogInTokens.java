/*
 * Holds the two tokens a login answer carries, which Gson reads from the JSON keys "token" and
 * "refreshtoken"; there are no setters.
 */
package com.telvidor.aqu.models.LogInModel.LoginCredentials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogInTokens {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("refreshtoken")
    @Expose
    private String refreshtoken;

    public String getToken() {
        return token;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

}
