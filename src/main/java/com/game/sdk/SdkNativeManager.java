/*
 * Checks that the settings file was loaded and names a server URL, then copies its server URL and
 * app key into SdkNativeConstant and answers the callback once, before returning. It never loads
 * the file itself, so SdkPreloader.preload or SdkNative must already have set
 * SdkNativeConstant.configInfo.
 */
package com.game.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.config.ConfigInfo;
import com.game.sdk.so.ConfigKeys;
import com.game.sdk.so.ResultCallback;

/**
 * Applies the SDK's settings (server URL, app key) to SdkNativeConstant and answers the caller.
 */
public class SdkNativeManager {

    private static final SdkNativeManager INSTANCE = new SdkNativeManager();

    public static SdkNativeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int appId, boolean logEnable, ResultCallback result) {
        ConfigInfo info = SdkNativeConstant.configInfo;
        // ConfigInfo.get returns "" for an absent key, and that counts as missing here: the
        // callback gets code -1 and the constants are left untouched.
        if (info == null || TextUtils.isEmpty(info.get(ConfigKeys.SERVER_URL))) {
            result.onFailure(-1, "缺少SDK配置文件 " + ConfigInfo.FILE_NAME);
            return;
        }
        SdkNativeConstant.serverUrl = info.get(ConfigKeys.SERVER_URL);
        // An absent app_key is stored as "", not null.
        SdkNativeConstant.appKey = info.get(ConfigKeys.APP_KEY);
        if (logEnable) {
            Log.i("SdkNative", "appId=" + appId + " server=" + SdkNativeConstant.serverUrl);
        }
        result.onSuccess();
    }
}
