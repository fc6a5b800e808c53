/*
 * Callback contract that passes a barcode number string on to a fragment.
 */
package com.telvidor.aqu.interfaces;

public interface ActivityToActivityInterface {
    void sendBarcodeToFragment(String number);
}
