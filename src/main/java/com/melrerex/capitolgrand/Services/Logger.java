/*
 * Writes app logs through Android's Log under one fixed tag, using a single shared instance.
 */
package com.melrerex.capitolgrand.Services;

import android.util.Log;

/**
 * App-wide log writer under one tag.
 */
public class Logger {

    private static final String TAG = "CapitolGrand";
    private static final Logger SHARED = new Logger();

    public static Logger shared() {
        return SHARED;
    }

    public void i(Object message) {
        // String.valueOf turns a null message into "null".
        Log.i(TAG, String.valueOf(message));
    }

    public void printExceptionStack(Exception e) {
        // Passing e logs the stack trace; a null message is logged as "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
