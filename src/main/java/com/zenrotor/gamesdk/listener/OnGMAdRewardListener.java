/*
 * RewardVideoActivity implements it: adSuccess finishes with RESULT_OK, adError with
 * RESULT_CANCELED.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.NotProguard;

/**
 * Outcome of a GroMore reward video.
 */
@NotProguard
public interface OnGMAdRewardListener {

    void adSuccess();

    void adError();
}
