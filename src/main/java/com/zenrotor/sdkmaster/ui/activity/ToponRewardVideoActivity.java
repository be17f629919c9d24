/*
 * Acts as the listener for ToponManager. onCreate starts loading with the placement id from the
 * SdkNative config, and the loaded callback plays the video. A reward sets rewarded and reports
 * the finished ad; a close or a failure ends the activity. The result code depends only on whether
 * onRewardedSuccess came before the close.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.so.ConfigKeys;
import com.game.sdk.so.SdkNative;
import com.zenrotor.gamesdk.listener.OnToponADEventListener;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.ToponManager;

/**
 * Plays a TopOn reward video for the SDK's placement; the result is RESULT_OK once rewarded, with
 * "extra" handed back.
 */
public class ToponRewardVideoActivity extends Activity implements OnToponADEventListener {

    private String extra;
    /**
     * Stays false unless the reward callback arrives, so a close without a reward gives
     * RESULT_CANCELED.
     */
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extra = getIntent().getStringExtra("extra");
        ToponManager.getInstance().perfAD(this, extra, SdkNative.getConfigValue(this, ConfigKeys.TOPON_PLACEMENT_ID), this);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        ToponManager.getInstance().showAD(this, extra);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String adPlacementId) {
    }

    @Override
    public void onRewardedSuccess(String adPlacementId) {
        rewarded = true;
        InnerSdkManager.getInstance().trackAdFinish();
    }

    @Override
    public void onRewardedFailed(String adPlacementId) {
        // A failed load ends the same way as a close, so the caller still gets a result that
        // carries "extra".
        onRewardedClosed();
    }

    @Override
    public void onRewardedClosed() {
        setResult(rewarded ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("extra", extra));
        finish();
    }
}
