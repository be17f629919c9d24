/*
 * Thin static wrappers over android.util.Log at debug and error level, so every SDK log line goes
 * through one place.
 */
package com.zenrotor.sdkmaster.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
