/*
 * Static wrappers over android.util.Log: the overloads without a tag log under TAG, and every
 * method ends in debug, logInfo, logEvent or logError.
 */
package com.pritarel.base.utils;

import android.util.Log;

/**
 * 日志工具类
 * <p>
 * Debug, info and event lines are written only after setDebug(true); error lines are always written.
 * </p>
 */
public class Logger {
    private static final String TAG = "Logger";

    /**
     * Static and shared by every caller; it stays false until setDebug(true), so a fresh process
     * writes only errors.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String msg) {
        logError(TAG, msg);
    }

    public static void info(String msg) {
        logInfo(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logEvent(String tag, String msg) {
        if (debug) {
            // Events are written at verbose level.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String msg) {
        debug(TAG, msg);
    }

    public static void logException(String msg) {
        logError(TAG, msg);
    }
}
