/*
 * Wraps one spinner-style ProgressDialog kept in a static field, so the most recent constructor
 * call decides which dialog the static show and dismiss calls act on. Construct an instance before
 * calling progressShow or progressDismiss, or those calls hit a null field.
 */
package com.telvidor.aqu.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressSpinnerDialog {
    public static ProgressDialog progressDialog;
    Activity activity;
    String message;
    boolean setcancleable;

    public ProgressSpinnerDialog(Activity activity, String message, boolean setcancleable) {
        this.activity = activity;
        this.message = message;
        this.setcancleable = setcancleable;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(setcancleable);
    }

    public static void progressShow() {
        progressDialog.show();
    }

    public static void progressDismiss() {
        progressDialog.dismiss();
    }
}
