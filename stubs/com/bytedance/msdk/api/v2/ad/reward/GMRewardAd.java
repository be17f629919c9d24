// Stand-in for the GroMore ad SDK (not available here): a reward video ad that loads and
// "plays" instantly, answering on the main looper.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GMRewardAd {

    private static final String TAG = "GMRewardAd";
    private static final String NETWORK = "stub";
    private static final String ADN_NAME = "pangle";
    private static int requestCounter;

    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> loadInfoList = new ArrayList<>();
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;
    private GMAdEcpmInfo bestEcpm;
    private GMAdEcpmInfo showEcpm;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Loads always succeed in this stub, so onRewardVideoLoadFail is never called; the real SDK
     * reports network and no-fill failures through it.
     */
    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        final String requestId = adUnitId + "-" + (++requestCounter);
        Log.i(TAG, "loadAd " + adUnitId + " request " + requestId);
        handler.post(() -> {
            ready = true;
            bestEcpm = new GMAdEcpmInfo(NETWORK, adUnitId, "0", requestId);
            loadInfoList.add("request " + requestId + " network " + NETWORK + " ritId " + adUnitId
                    + " loaded");
            if (callback != null) {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        // the stand-in ad is never offered a second time, so there is nothing to tell this listener
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener current = listener;
        if (!ready) {
            Log.i(TAG, "showRewardAd " + adUnitId + " failed, ad not ready");
            handler.post(() -> {
                if (current != null) {
                    current.onRewardedAdShowFail(new AdError(-1, "ad not ready"));
                }
            });
            return;
        }
        ready = false;
        showEcpm = bestEcpm;
        Log.i(TAG, "showRewardAd " + adUnitId + (slot != null
                ? " reward " + slot.getRewardName() + " x" + slot.getRewardAmount() : ""));
        final RewardItem rewardItem = new RewardItem(true, rewardData());
        handler.post(() -> {
            if (current == null) {
                return;
            }
            current.onRewardedAdShow();
            current.onVideoComplete();
            current.onRewardVerify(rewardItem);
            current.onRewardedAdClosed();
        });
    }

    private Map<String, Object> rewardData() {
        Map<String, Object> data = new HashMap<>();
        if (slot != null) {
            data.putAll(slot.getCustomData());
        }
        data.put("adnName", ADN_NAME);
        return data;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        if (bestEcpm != null) {
            list.add(bestEcpm);
        }
        return list;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        if (ready && bestEcpm != null) {
            list.add(bestEcpm);
        }
        return list;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return bestEcpm;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(loadInfoList);
    }
}
