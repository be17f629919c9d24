/*
 * Exposes a kept static entry point that passes SDK initialization arguments unchanged to the
 * SdkNativeManager singleton.
 */
package com.game.sdk;

import android.content.Context;

import com.game.sdk.annotation.Keep;
import com.game.sdk.so.ResultCallback;

public class SdkNativeApi {

    /**
     * 初始化
     */
    @Keep
    public static void init(Context act,int appId,boolean logEnable, ResultCallback result) {
        SdkNativeManager.getInstance().init(act, appId, logEnable, result);
    }
}
