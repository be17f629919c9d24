// Stand-in for the TopOn ad SDK (not available here): a reward video ad that loads and
// "plays" instantly, answering on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    private static final String TAG = "ATSDK";

    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Only the two checks below can fail a load in this stub; the real SDK can also fail on
     * network errors or when no ad fills, and reports those through the same callback.
     */
    public void load() {
        Log.i(TAG, "load " + placementId);
        handler.post(() -> {
            if (!ATSDK.isInited()) {
                fail("2001", "SDK not initialized");
            } else if (placementId == null || placementId.isEmpty()) {
                fail("2002", "placement id is empty");
            } else {
                ready = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    private void fail(String code, String desc) {
        Log.i(TAG, "load failed " + placementId + ": " + code + " " + desc);
        if (listener != null) {
            listener.onRewardedVideoAdFailed(new AdError(code, desc));
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            Log.i(TAG, "show ignored, ad not ready: " + placementId);
            return;
        }
        ready = false;
        Log.i(TAG, "show " + placementId);
        final ATRewardVideoListener current = listener;
        handler.post(() -> {
            if (current == null) {
                return;
            }
            current.onRewardedVideoAdPlayStart(new ATAdInfo(placementId));
            current.onReward(new ATAdInfo(placementId));
            current.onRewardedVideoAdClosed(new ATAdInfo(placementId));
        });
    }
}
