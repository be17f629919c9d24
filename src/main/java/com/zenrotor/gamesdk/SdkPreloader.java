/*
 * Fills SdkNativeConstant.serverUrl and appKey from the settings file ahead of the native init,
 * loading the file only when nothing has loaded it yet.
 */
package com.zenrotor.gamesdk;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.SdkNativeConstant;
import com.game.sdk.config.ConfigInfo;
import com.game.sdk.so.ConfigKeys;

/**
 * Loads the SDK's settings file once, before the native init reads it, and puts its server URL
 * and app key in force, so that the reports sent before the native init reach the server.
 */
public class SdkPreloader {

    private static final SdkPreloader INSTANCE = new SdkPreloader();

    public static SdkPreloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        if (SdkNativeConstant.configInfo == null) {
            // Utils.getApp needs Utils.init, done in HuoApplication.onCreate, so preload must come
            // after it.
            SdkNativeConstant.configInfo = ConfigInfo.load(Utils.getApp());
        }
        // With no file both constants keep their earlier values; with a file that has no
        // server_url key, serverUrl becomes "".
        if (SdkNativeConstant.configInfo != null) {
            SdkNativeConstant.serverUrl = SdkNativeConstant.configInfo.get(ConfigKeys.SERVER_URL);
            SdkNativeConstant.appKey = SdkNativeConstant.configInfo.get(ConfigKeys.APP_KEY);
        }
    }
}
