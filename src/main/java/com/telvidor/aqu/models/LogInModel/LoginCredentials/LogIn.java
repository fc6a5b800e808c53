/*
 * Gson model of the login response: a "data" object and a "tokens" object, each left null when its
 * key is absent.
 */
package com.telvidor.aqu.models.LogInModel.LoginCredentials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogIn {

    @SerializedName("data")
    @Expose
    private LogInData data;
    @SerializedName("tokens")
    @Expose
    private LogInTokens tokens;

    public LogInData getData() {
        return data;
    }

    public LogInTokens getTokens() {
        return tokens;
    }

}
