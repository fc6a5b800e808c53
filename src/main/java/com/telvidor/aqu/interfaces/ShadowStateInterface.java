/*
 * Callback pair that reports success with a shadow id string or failure with an error string.
 */
package com.telvidor.aqu.interfaces;

public interface ShadowStateInterface {
    void shadowSuccess(String shadowId);
    void shadowError(String error);
}
