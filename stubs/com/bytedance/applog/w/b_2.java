// Stand-in for the ByteDance AppLog analytics SDK (not available here): ad events, reported
// to the log.
package com.bytedance.applog.w;

import android.util.Log;

import java.util.HashMap;

public class b_2 {

    private static final String TAG = "AppLog";

    public static void a(String s1, String s2, String s3, String s4,
            HashMap<String, Object> params) {
        Log.i(TAG, "adEvent " + s1 + " " + s2 + " " + s3 + " " + s4 + " " + params);
    }
}
