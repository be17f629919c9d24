/*
 * Wraps the GroMore mediation SDK's rewarded video ad behind one process-wide instance.
 * loadAdWithCallback stores the activity, ad unit ID and extra, and builds fresh load and play
 * callbacks. It then loads at once, or waits for the SDK config callback to load; a successful
 * load sets mLoadSuccess. showRewardAd records the caller's OnGMAdRewardListener and, if an ad is
 * loaded and ready, shows it with both play listeners attached; otherwise it starts a reload and
 * reports adError right away. The play listeners turn SDK events into adSuccess or adError on that
 * listener, and a showing through the primary listener starts preloading the next ad.
 * loadAdWithCallback must run before showRewardAd, since the activity and listeners are set only
 * there.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.sdkmaster.utils.TToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GroMore 激励视频广告对接
 */
public class GroMoreADManager {
    /**
     * The log tag is the simple name of this class.
     */
    private static final String TAG = GroMoreADManager.class.getSimpleName();
    private String mAdUnitId;
    private Activity mActivity;
    /**
     * Holds the last non-empty ad unit ID passed to loadAdWithCallback. An empty ID falls back to
     * it, and to this initial value if no ID was ever given.
     */
    private String mAdUnitVerticalId = "YOUR_AD_UNIT_ID";
    private GMSettingConfigCallback mSettingConfigCallback;
    /**
     * Gate for showRewardAd: set true when the SDK reports the ad loaded or cached, set false on
     * load failure, and cleared right after a show so one loaded ad is not shown twice.
     */
    private boolean mLoadSuccess;
    private boolean mIsLoadedAndShow;
    private GMRewardAd mGMRewardAd;
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    /**
     * Passed to loadAd as the user ID, so it becomes both the server-side verification user ID and
     * the custom data for each listed network.
     */
    private String mExtra;
    /**
     * Receives the outcome of each show. showRewardAd sets it, and every play listener calls it,
     * so those listeners depend on showRewardAd having run first.
     */
    private OnGMAdRewardListener onGMAdRewardListener;

    /**
     * The config callback reads mAdUnitId and mExtra when it fires, not when it is registered, so
     * it loads with whatever loadAdWithCallback stored most recently.
     */
    public GroMoreADManager(){
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告");
                //加载广告
                loadAd(mAdUnitId, mExtra);
            }
        };
    }



    public static GroMoreADManager getInstance() {
        // The holder class is initialised on the first call, so the single instance is created
        // lazily, and JVM class initialisation ensures it is created once.
        return SingletonHolder.instance;
    }

    /**
     * 激励视频广告加载方法
     *
     * @param adUnitId 聚合后台配置ID
     */
    private void loadAd(String adUnitId, String userID) {
        // Each call builds a new GMRewardAd and replaces the previous reference, so getGMRewardAd
        // and the print methods see the latest request. This relies on mGMRewardedAdLoadCallback
        // having been built by initAdLoader, which loadAdWithCallback does before reaching here.
        // Example: loadAd("unit1", "u42") requests unit1 with user ID u42, muted at volume 0, with
        // a reward amount of 3.
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        //激励视频的透传参数
        Map<String, String> customDataMap = new HashMap<>();
        // The same userID is passed to every listed network and to setUserID below.
        customDataMap.put("pangle",userID);
        customDataMap.put("gdt",userID);
        customDataMap.put("ks",userID);
        customDataMap.put("baidu",userID);
        customDataMap.put("sigmob",userID);

        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                //广告声音配置
                .setMuted(true).setVolume(0).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                //激励视频广告透传参数
                .setCustomData(customDataMap)
                //激励视频广告服务端验证设置
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userID)
                // 设置Surface的类型
                .setUseSurfaceView(false)
                .setOrientation(1)
                .build();
        // The result arrives asynchronously in mGMRewardedAdLoadCallback, which sets or clears
        // mLoadSuccess.
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
    }



    /**
     * @return 获取加载的激励视频广告
     */
    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    public void initAdLoader() {
        // A new callback object is created on each loadAdWithCallback call, and loads that already
        // started were given the previous object.
        mGMRewardedAdLoadCallback = new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // Both the load notification and the cache notification mark the ad as showable.
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                //获取激励视频ecpm信息
                printLoadAdInfo();
                printLoadFailAdnInfo();

            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");

            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError loadAdError) {
                // A failure only clears the flag and does not retry here; the next showRewardAd
                // call starts the reload.
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
                printLoadFailAdnInfo();

            }
        };
    }

    public void initListener() {
        // The primary listener is attached on every show. Rewards go through onRewardVerify, and
        // show failure, video error and skip each report adError. Every one of these calls
        // onGMAdRewardListener, which showRewardAd sets before attaching the listener.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.d(TAG, "onRewardVerify");

                // rewardVerify alone decides between success and error; a click, a completion or a
                // close reports nothing to the caller.
                if (rewardItem.rewardVerify()) {
                    //奖励下发有效
                    onGMAdRewardListener.adSuccess();
                } else {
                    //奖励发放失败, 不下发
                    onGMAdRewardListener.adError();
                }
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
                //广告展示后即可再次加载广告
                loadAdWithCallback(mActivity, mAdUnitId, mExtra);
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error returns early, so the caller is not told of the failure in that
                // case.
                if (error == null) {
                    return;
                }
                TToast.show(mActivity, "激励onRewardedAdShowFail！ errCode: " + error.code + ", errMsg: " + error.message);
                Log.d(TAG, "onRewardedAdShowFail, errCode: " +
                        error.code + ", errMsg: " + error.message);
                //视频播放失败, 不下发
                onGMAdRewardListener.adError();
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");

            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                TToast.show(mActivity, "onVideoError！");
                //视频播放失败, 不下发
                onGMAdRewardListener.adError();
            }

            @Override
            public void onSkippedVideo() {
                // A skip counts as a failure here, whereas the play-again listener's
                // onSkippedVideo does nothing.
                onGMAdRewardListener.adError();
            }
        };

        // Second-round listener. Like the primary listener, its onRewardVerify reports success
        // only when the SDK marks the reward as verified.
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    // The network name and the gdt transaction ID are only logged; they do not
                    // affect whether success or error is reported.
                    String adNetworkName = (String) customData.get("adnName");
                    switch (adNetworkName) {
                        case "gdt":
                            //腾讯优量汇平台返回的参数
                            String gdtTransId = (String) customData.get("transId");
                            Logger.d(TAG, "rewardItem gdt: " + gdtTransId);
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify---play again");
                if (rewardItem.rewardVerify()) {
                    onGMAdRewardListener.adSuccess();
                } else {
                    onGMAdRewardListener.adError();
                }
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }

                TToast.show(mActivity, "激励onRewardedAdShowFail！ errCode: " + error.code + ", errMsg: " + error.message);
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: "
                        + error.code + ", errMsg: " + error.message);
                //视频播放失败, 不下发
                onGMAdRewardListener.adError();
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");

            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
                TToast.show(mActivity, "onVideoError！");
                //视频播放失败, 不下发
                onGMAdRewardListener.adError();
            }
        };
    }


    /**
     * 初始化监听器并加载激励视频广告，广告位ID为空时沿用上次的ID
     */
    public void loadAdWithCallback(Activity activity, String adUnitVerticalId, String extra) {
        // adUnitVerticalId must be non-null because isEmpty is called on it; showRewardAd passes
        // "" to reuse the stored ID.
        Log.i("adUnitId == ", adUnitVerticalId);
        this.mActivity = activity;
        //初始化监听器
        initAdLoader();
        initListener();
        // Example: a first call with "unitA" stores unitA in both fields, and a later call with ""
        // sets mAdUnitId back to unitA.
        if (adUnitVerticalId.isEmpty()) {
            mAdUnitId = mAdUnitVerticalId;
        } else {
            mAdUnitId = adUnitVerticalId;
            mAdUnitVerticalId = adUnitVerticalId;
        }
        Log.i("mAdUnitId == ", mAdUnitId);
        Log.i("mAdUnitVerticalId == ", mAdUnitVerticalId);
        // Stored for the config-callback path, which loads later using mExtra rather than this
        // argument.
        mExtra = extra;
        // If the SDK config is not loaded yet, loading is deferred to mSettingConfigCallback,
        // which calls loadAd once the config arrives.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告extra == " + extra);
            //加载广告
            loadAd(mAdUnitId, extra);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 打印加载广告的价格信息
     */
    public void printLoadAdInfo() {
        // Each of the three blocks is guarded separately, so a missing bidding list, best price or
        // cache list skips only its own log lines.
        if (mGMRewardAd == null) {
            return;
        }

        if (mGMRewardAd.getMultiBiddingEcpm() != null) {
            for (GMAdEcpmInfo ecpmInfo : mGMRewardAd.getMultiBiddingEcpm()) {
                Log.e(TAG, "***多阶+client相关信息*** " + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg()
                        + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        }

        //获取最优价格
        if (mGMRewardAd.getBestEcpm() != null) {
            GMAdEcpmInfo ecpmInfo = mGMRewardAd.getBestEcpm();
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg()
                    + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
        }

        //缓存池中所有的广告价格
        if (mGMRewardAd.getCacheList() != null) {
            for (GMAdEcpmInfo ecpmInfo : mGMRewardAd.getCacheList()) {
                Log.e(TAG, "***缓存池的全部信息*** " + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg()
                        + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        }
    }


    /**
     * 打印加载失败的adn信息
     */
    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }

        //get加载广告不同渠道adn的返回code、message等信息
        Log.d(TAG, "reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
    }

    /**
     * 打印展示的广告信息
     */
    public void printShowAdInfo() {
        // Logs the eCPM of the ad being shown. It runs right after the show and returns quietly if
        // nothing was loaded or the SDK gives no shown info.
        if (mGMRewardAd == null) {
            return;
        }
        GMAdEcpmInfo ecpmInfo = mGMRewardAd.getShowEcpm();
        if (ecpmInfo == null) return;
        Logger.e(TAG, "展示的广告信息 ：adNetworkPlatformName: " + ecpmInfo.getAdNetworkPlatformName() +
                "   CustomAdNetworkPlatformName: " + ecpmInfo.getCustomAdNetworkPlatformName() +
                "   adNetworkRitId: " + ecpmInfo.getAdNetworkRitId() +
                "   preEcpm: " + ecpmInfo.getPreEcpm());

    }
    /**
     * Uses mActivity and the listener fields, so loadAdWithCallback must have run first. The
     * listener is stored before the branch, so whichever outcome follows is reported to it.
     */
    public void showRewardAd(OnGMAdRewardListener listener,String extra){
        onGMAdRewardListener = listener;
        mExtra = extra;
        if(mLoadSuccess){
            // mLoadSuccess can be true while the ad is not ready, so readiness is checked again
            // before showing.
            if (getGMRewardAd() == null || !getGMRewardAd().isReady()) {
                listener.adError();
                TToast.show(mActivity, "当前广告不满足show的条件");
                return;
            }
            getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
            //二次回调，适用于播放完广告奖励再奖励的情况
            getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
            getGMRewardAd().showRewardAd(mActivity);
            printShowAdInfo();
            // Cleared so a second call cannot show the same ad; the preload started from
            // onRewardedAdShow sets it again.
            mLoadSuccess = false;
        }else{
            // Starts a new load with the stored activity and the last ad unit ID, then reports
            // failure at once. The caller has to call showRewardAd again after the load finishes.
            loadAdWithCallback(mActivity, "", extra);
            Log.i("广告未加载成功","adError info");
            listener.adError();
            TToast.show(mActivity, "广告未加载成功！");
        }

    }
    /**
     * Holds the single instance handed out by getInstance.
     */
    private static class SingletonHolder {
        private static final GroMoreADManager instance = new GroMoreADManager();
    }
}
