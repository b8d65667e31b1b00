/*
 * Forwards the app's logging to android.util.Log. Exceptions go to error level under one fixed
 * tag; info, debug and verbose messages go under the caller's own tag.
 */
package app.common;

import android.util.Log;

/**
 * Passes the app's log calls on to android.util.Log.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void logException(Exception e) {
        // String.valueOf turns an exception with no message into the text "null", so Log.e always
        // gets a message string; the exception is passed too, so its stack trace is logged.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }
}
