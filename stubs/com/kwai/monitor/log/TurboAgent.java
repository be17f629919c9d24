// Stand-in for the Kwai Turbo analytics SDK (not available here): events are reported to the log.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig turboConfig) {
        String oaid = turboConfig.oaidProxy != null ? turboConfig.oaidProxy.getOAID() : null;
        Log.i(TAG, "init appId=" + turboConfig.appId + " channel=" + turboConfig.appChannel
                + " oaid=" + oaid);
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }

    public static void onPay(int amount) {
        Log.i(TAG, "onPay " + amount);
    }
}
