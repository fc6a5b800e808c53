/*
 * Turns an HTTP status code into a message for the user: 401 and 404 share the credentials
 * message, 403, 500 and 503 each have their own, and any other code yields null.
 */
package com.telvidor.aqu.helpers;

public class CheckResponseCodes {

    public static String validateCode(int code) {
        if (code == 401 || code == 404) {
            return "Enter Valid Credentials.";
        }
        if (code == 403) {
            return "You don't have permission to access this functionality.";
        }
        if (code == 500) {
            return "Internal server error.";
        }
        if (code == 503) {
            return "Service is unavilable.";
        }
        return null;
    }
}
