/*
 * Shows one reward video through GroMoreADManager. The ad loads as the screen opens and plays when
 * the button is tapped. The listener calls then end the screen with a result that hands the
 * caller's extra back.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * Loads a GroMore reward video and plays it when the player asks; the result is RESULT_OK once
 * rewarded, with "extra" handed back.
 */
public class RewardVideoActivity extends Activity implements OnGMAdRewardListener {

    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the button are found by name through RUtils, so those names must exist in
        // the app's resources.
        setContentView(RUtils.layout(this, "huo_reward_video"));
        // Null when the starting Intent has no "extra"; it is still passed on and handed back as
        // it is.
        extra = getIntent().getStringExtra("extra");
        // This activity is the listener, so adSuccess or adError arrives here.
        GroMoreADManager.getInstance().loadAdWithCallback(this, "", extra);
        findViewById(RUtils.id(this, "huo_btn_reward")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroMoreADManager.getInstance().showRewardAd(RewardVideoActivity.this, extra);
            }
        });
    }

    @Override
    public void adSuccess() {
        // Tracking runs before finishing, and only for a rewarded view.
        InnerSdkManager.getInstance().trackAdFinish();
        finishWith(RESULT_OK);
    }

    @Override
    public void adError() {
        finishWith(RESULT_CANCELED);
    }

    private void finishWith(int resultCode) {
        // Sent in both outcomes so that the caller can match the result to its request.
        setResult(resultCode, new Intent().putExtra("extra", extra));
        finish();
    }
}
