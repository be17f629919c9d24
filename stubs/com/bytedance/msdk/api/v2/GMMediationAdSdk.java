// Stand-in for the GroMore ad SDK (not available here): the mediation config, which "arrives"
// on the main looper once someone waits for it.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

public class GMMediationAdSdk {

    private static boolean configLoaded;

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            if (callback != null) {
                callback.configLoad();
            }
        });
    }
}
