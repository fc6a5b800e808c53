/*
 * Callback pair that delivers either a data string or an error string; transport may throw
 * JSONException.
 */
package com.telvidor.aqu.interfaces;

import org.json.JSONException;

public interface DataTranspoter {
    void transport(String data) throws JSONException;
    void transportError(String error);
}
