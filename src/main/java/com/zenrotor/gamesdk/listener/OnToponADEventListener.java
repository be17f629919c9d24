/*
 * Follows one reward video from load through play and reward outcome to close; the middle three
 * calls name the placement id involved.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.NotProguard;

/**
 * Events of a TopOn reward video.
 */
@NotProguard
public interface OnToponADEventListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdPlayStart(String adPlacementId);

    void onRewardedSuccess(String adPlacementId);

    void onRewardedFailed(String adPlacementId);

    void onRewardedClosed();
}
