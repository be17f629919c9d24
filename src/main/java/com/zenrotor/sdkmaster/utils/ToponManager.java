/*
 * Keeps one reward video and its placement id in the singleton. perfAD replaces both, registers a
 * listener that turns the ad SDK's callbacks into OnToponADEventListener calls, and starts
 * loading. showAD plays the ad only if it reports ready. A later perfAD replaces the earlier ad,
 * so only one ad is tracked at a time.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zenrotor.gamesdk.listener.OnToponADEventListener;

/**
 * TopOn reward videos: perfAD loads one for a placement, showAD plays it once it is loaded.
 */
public class ToponManager {

    private static final ToponManager INSTANCE = new ToponManager();

    private ATRewardVideoAd rewardVideoAd;
    /**
     * Kept so that the load-failure callback and the log in showAD can name the placement.
     */
    private String placementId;

    public static ToponManager getInstance() {
        return INSTANCE;
    }

    public void perfAD(Activity activity, String extra, String placementId, final OnToponADEventListener listener) {
        this.placementId = placementId;
        rewardVideoAd = new ATRewardVideoAd(activity, placementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                // A load failure is logged and reported as a reward failure, so listeners handle
                // both on one path.
                Logger.e("ToponManager", "load failed: " + error.getCode() + " " + error.getDesc());
                // Reads the field, not the parameter, so after a newer perfAD it names the newer
                // placement.
                listener.onRewardedFailed(ToponManager.this.placementId);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                // Play start and reward name the placement from the ad info rather than from the
                // stored id.
                listener.onRewardedVideoAdPlayStart(info.getTopOnPlacementId());
            }

            @Override
            public void onReward(ATAdInfo info) {
                listener.onRewardedSuccess(info.getTopOnPlacementId());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                listener.onRewardedClosed();
            }
        });
        rewardVideoAd.load();
    }

    public void showAD(Activity activity, String extra) {
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            // Shows only a loaded ad; otherwise it only logs, and no listener method is called.
            rewardVideoAd.show(activity);
        } else {
            Logger.e("ToponManager", "no reward video loaded for " + placementId);
        }
    }
}
