/*
 * Passes debug messages to Android's Log.d with the tag unchanged.
 */
package com.evravan.jewelflowpro.helper;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
