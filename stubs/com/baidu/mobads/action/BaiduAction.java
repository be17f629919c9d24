// Stand-in for the Baidu Action analytics SDK (not available here): events are reported to the
// log once init ran, and dropped before.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    private static boolean inited;

    public static void setPrintLog(boolean enable) {
        Log.i(TAG, "setPrintLog " + enable);
    }

    /**
     * Ignores the context and secret key and only sets the flag, whereas the Baidu SDK uses them
     * to set up reporting.
     */
    public static void init(Context context, long actionSetId, String appSecretKey) {
        inited = true;
        Log.i(TAG, "init userActionSetId=" + actionSetId);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "setActivateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    public static void logAction(String type, JSONObject params) {
        if (!inited) {
            Log.i(TAG, "logAction " + type + " dropped, not initialized");
            return;
        }
        Log.i(TAG, "logAction " + type + (params != null ? " " + params : ""));
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions,
            int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult " + requestCode + " "
                + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
