/*
 * SdkNativeManager.init calls exactly one of these methods, once, before it returns.
 */
package com.game.sdk.so;

import com.game.sdk.annotation.Keep;

/**
 * Answer of the native init: success, or a failure with its code and message.
 */
@Keep
public interface ResultCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
