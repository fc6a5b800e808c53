/*
 * Debug logging helpers that prefix each message with the calling method, file and line, read from
 * a stack trace, and do nothing when Constants.isLogging is false. debugLong also splits long
 * output into 2000-character pieces.
 */
package com.telvidor.aqu.utils;

import android.util.Log;

import com.telvidor.aqu.constants.Constants;

public class LogArsenal {

    private static final String TAG = LogArsenal.class.getSimpleName();
    private static final boolean isLogging = Constants.isLogging;

    /** This enables logging of short length strings
     * For Long Strings use debugLong function.
     */
    public static void debugLog(String msg) {

        if(!isLogging){
            return;
        }

        // Index 0 is this method itself, so index 1 is the caller whose location is shown; the
        // same holds in debugLong.
        StackTraceElement[] ste = new Throwable().getStackTrace();
        String methodName = ste[1].getMethodName();
        String fileName = ste[1].getFileName();
        int lineNumber = ste[1].getLineNumber();
        String finalStr = methodName + " -- " +fileName+" (" +lineNumber+ ")" + "+ " +msg;
        Log.d(TAG, finalStr);
    }

    /** This enables logging of long length strings, split into chunks of 2000 characters.
     */
    public static void debugLong(String msg){

        if(!isLogging){
            return;
        }

        StackTraceElement[] ste = new Throwable().getStackTrace();
        String methodName = ste[1].getMethodName();
        String fileName = ste[1].getFileName();
        int lineNumber = ste[1].getLineNumber();
        String finalStr = methodName + " -- " +fileName+" (" +lineNumber+ ")" + "+ " +msg;
        if(msg==null || msg.length()==0){
            Log.d(TAG, finalStr);
            return;
        }
        int maxLogSize = 2000;
        // The split runs over the prefixed string, so 4500 characters give the pieces 0 to 2000,
        // 2000 to 4000 and 4000 to 4500.
        for(int i = 0; i * maxLogSize < finalStr.length(); i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > finalStr.length() ? finalStr.length() : end;
            Log.d(TAG, finalStr.substring(start, end));
        }
    }
    
}
