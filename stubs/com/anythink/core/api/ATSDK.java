// Stand-in for the TopOn ad SDK (not available here): SDK setup, remembers whether init happened.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    private static final String TAG = "ATSDK";

    private static String channel;
    private static boolean inited;

    public static void setNetworkLogDebug(boolean debug) {
        // Only logs the flag, whereas the TopOn SDK turns on its network debug logging here.
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void setChannel(String value) {
        channel = value;
        Log.i(TAG, "setChannel " + value);
    }

    public static void init(Context context, String appId, String appKey) {
        inited = appId != null && !appId.isEmpty();
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " inited=" + inited);
    }

    public static boolean isInited() {
        return inited;
    }
}
