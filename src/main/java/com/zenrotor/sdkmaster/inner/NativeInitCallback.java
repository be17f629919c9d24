/*
 * Passes SdkNativeManager.init's answer on to InnerSdkManager: success runs requestStartUp with
 * the manager and the reinitialized flag given at construction, and failure goes to
 * notifyInitError.
 */
package com.zenrotor.sdkmaster.inner;

import com.game.sdk.so.ResultCallback;

/**
 * Answer of the native init: on success the SDK asks the game server to start up.
 */
class NativeInitCallback implements ResultCallback {

    private final InnerSdkManager manager;
    private final boolean reinitialized;

    NativeInitCallback(InnerSdkManager manager, boolean reinitialized) {
        this.manager = manager;
        this.reinitialized = reinitialized;
    }

    @Override
    public void onSuccess() {
        InnerSdkManager.requestStartUp(manager, reinitialized);
    }

    @Override
    public void onFailure(int code, String msg) {
        // The int code becomes text, so the -1 sent when settings are missing arrives as "-1".
        manager.notifyInitError("" + code, msg);
    }
}
