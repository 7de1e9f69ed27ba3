package com.selvabex.jpush;

import android.util.Log;

/**
 * Error-level log lines. A null message is logged as "null" (android.util.Log refuses null).
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
