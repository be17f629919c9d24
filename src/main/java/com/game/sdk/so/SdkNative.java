/*
 * Gives static access to a per-install start counter kept in SharedPreferences and to the settings
 * held in SdkNativeConstant.configInfo, loading the file when needed.
 */
package com.game.sdk.so;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.SdkNativeConstant;
import com.game.sdk.config.ConfigInfo;

public class SdkNative {

    /**
     * How many times the SDK has started on this install, this start included.
     */
    public static int getStartUpCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SdkNative.class.getName(), Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call returns 1; with 4 stored, the call stores
        // and returns 5. Every call counts, so call it once per start.
        int count = prefs.getInt(SdkNativeConstant.OPEN_COUNT_KEY, 0) + 1;
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next call already sees the new count.
        prefs.edit().putInt(SdkNativeConstant.OPEN_COUNT_KEY, count).apply();
        return count;
    }

    /**
     * Reads the settings file again; the next native init applies it.
     */
    public static void resetConfig(Context context) {
        // Can set null when the file is gone; serverUrl and appKey keep their old values until
        // SdkNativeManager.init copies the new ones.
        SdkNativeConstant.configInfo = ConfigInfo.load(context);
    }

    /**
     * A value of the settings file, "" when it is missing.
     */
    public static String getConfigValue(Context context, String key) {
        if (SdkNativeConstant.configInfo == null) {
            // A missing file leaves null here, so each later call tries to load it again.
            SdkNativeConstant.configInfo = ConfigInfo.load(context);
        }
        return SdkNativeConstant.configInfo == null ? "" : SdkNativeConstant.configInfo.get(key);
    }
}
