/*
 * Initializes the ad SDK with the application context. An empty or null channel is skipped; a
 * given channel is set before init.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;

/**
 * Starts the TopOn ad SDK.
 */
public class TopOnADManager {

    public static void init(Context context, String appId, String appKey, String channel) {
        if (!TextUtils.isEmpty(channel)) {
            ATSDK.setChannel(channel);
        }
        ATSDK.init(context.getApplicationContext(), appId, appKey);
    }
}
