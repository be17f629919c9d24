// Stand-in for the ByteDance AppLog analytics SDK (not available here): game events
// (register, purchase), reported to the log.
package com.bytedance.applog.w;

import android.util.Log;

public class a_2 {

    private static final String TAG = "AppLog";

    public static void b(String method, boolean success) {
        Log.i(TAG, "register method=" + method + " success=" + success);
    }

    public static void a(String contentType, String contentName, String contentId,
            int contentNumber, String payChannel, String currency, boolean success, int amount) {
        Log.i(TAG, "purchase contentType=" + contentType + " contentName=" + contentName
                + " contentId=" + contentId + " contentNumber=" + contentNumber
                + " payChannel=" + payChannel + " currency=" + currency
                + " success=" + success + " amount=" + amount);
    }
}
