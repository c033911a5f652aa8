/*
 * Static logging helpers that number each message and send it to logcat, to a log file, to both or
 * to neither, depending on two runtime flags. Each public method either is or routes to one of
 * three level methods, and each of those prefixes the next index before checking the flags.
 */
package com.tortetra.gamebox.ui;

import android.util.Log;

import com.tortetra.gamebox.DisplayConfig;
import com.tortetra.gamebox.util.StorageHelper;

public final class GameLog {

    /**
     * Shared by all levels, so indexes are unique across them within each 999-message cycle.
     */
    private static int logCounter = 0;

    // running index, wraps back to 1 after 999
    private static String nextIndexPrefix() {
        // Example: at 999 the next call increments to 1000, which resets to 1 and yields "(1). ".
        // The index is consumed even when both outputs are off.
        logCounter++;
        if (logCounter >= 1000) {
            logCounter = 1;
        }
        return "(" + logCounter + "). ";
    }

    public static void logObject(Object object) {
        // A null object fails on toString.
        verboseWithTag("com.rennonix.gamewoo", object.toString());
    }
    
    public static void logMessage(String message) {
        verboseWithTag("com.rennonix.gamewoo", message);
    }

    public static void log(String message) {
        logMessage(message);
    }

    public static void v(String tag, String message) {
        verboseWithTag(tag, message);
    }
    
    public static void debugWithTag(String tag, String message) {
        message = nextIndexPrefix() + message;
        if (DisplayConfig.deviceState.debugLog) {
            Log.d(tag, message);
        }
        if (DisplayConfig.settings.saveLogToFile) {
            StorageHelper.appendLog(message);
        }
    }

    public static void logError(String message) {
        errorWithTag("com.rennonix.gamewoo", message);
    }

    public static void verboseWithTag(String tag, String message) {
        message = nextIndexPrefix() + message;
        if (DisplayConfig.deviceState.debugLog) {
            Log.v(tag, message);
        }
        if (DisplayConfig.settings.saveLogToFile) {
            StorageHelper.appendLog(message);
        }
    }
    
    public static void errorWithTag(String tag, String message) {
        message = nextIndexPrefix() + message;
        if (DisplayConfig.deviceState.debugLog) {
            Log.e(tag, message);
        }
        if (DisplayConfig.settings.saveLogToFile) {
            StorageHelper.appendLog(message);
        }
    }

}
