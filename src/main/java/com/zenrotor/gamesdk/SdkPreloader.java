package com.zenrotor.gamesdk;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.SdkNativeConstant;
import com.game.sdk.config.ConfigInfo;

/**
 * Loads the SDK's settings file once, before the native init reads it.
 */
public class SdkPreloader {

    private static final SdkPreloader INSTANCE = new SdkPreloader();

    public static SdkPreloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        if (SdkNativeConstant.longInfo == null) {
            SdkNativeConstant.longInfo = ConfigInfo.load(Utils.getApp());
        }
    }
}
