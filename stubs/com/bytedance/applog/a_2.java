// Stand-in for the ByteDance AppLog analytics SDK (not available here): the AppLog entry
// point; each call is reported to the log.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class a_2 {

    private static final String TAG = "AppLog";

    public static void b(Context context, o initConfig) {
        Log.i(TAG, "init " + initConfig);
    }

    public static void e(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void f(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void g(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void h(HashMap<String, Object> header) {
        Log.i(TAG, "setHeaderInfo " + header);
    }

    public static void i(String id) {
        Log.i(TAG, id == null ? "setUserUniqueID cleared" : "setUserUniqueID " + id);
    }
}
