/*
 * Checks the reward-video paths: a TopOn video that Unity can show once it has loaded, a GroMore
 * video shown through RewardVideoActivity, and the case where nothing has loaded. A reward counts
 * only when the video activity finishes with RESULT_OK, returns the caller's "extra", and an
 * "adEvent 激励视频" line appears in AppLog. TopOn and GroMore are started for result with request
 * codes 101 and 100, and each test matches the started intent by that code.
 */
package com.zenrotor.huosdkv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.SdkTestBase;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.sdkmaster.GROMore.GroMoreADManager;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.ui.activity.ToponRewardVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RewardAdTest extends SdkTestBase {

    /**
     * True once any AppLog line starts with the reward-video ad event; the no-load test relies on
     * it staying false.
     */
    private static boolean rewardTracked() {
        return logs("AppLog").stream().anyMatch(line -> line.startsWith("adEvent 激励视频"));
    }

    @Test
    public void unityShowAdPlaysTheLoadedTopOnVideo() {
        startMain();
        UnityActivity unity = startUnity();
        // The role report comes before ShowAD here; in nothingLoadedMeansNoReward the same ShowAD
        // without one gives no ADComplete.
        unity.UnityRoleInfo("r1", "角色", 1);
        waitFor("loaded", () -> "加载成功！".equals(ShadowToast.getTextOfLatestToast()));
        unity.ShowAD();
        waitFor("ADComplete", () -> logs("UnityPlayer").contains("UnityAndroid.ADComplete(1)"));

        // Idling runs the posted start of the video activity, whose request is then read from
        // UnityActivity's shadow.
        InnerSdkManager.getInstance().showToponRewardVideo(new PangolinSDKVideo("t1"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(unity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        // The video activity is built from the exact intent started, so the "extra" it returns is
        // the "t1" passed in.
        ToponRewardVideoActivity video = Robolectric.buildActivity(ToponRewardVideoActivity.class, started.intent).setup().get();
        waitFor("reward video closed", video::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals("t1", shadowOf(video).getResultIntent().getStringExtra("extra"));
        assertTrue(rewardTracked());
    }

    @Test
    public void showRewardVideoEndsWithTheGroMoreResult() {
        MainActivity main = startMain();
        InnerSdkManager.getInstance().showRewardVideo(new PangolinSDKVideo("g1"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, started.intent).setup().get();
        // The reward button is pressed only once the GroMore ad reports ready; pressed before
        // that, it cancels, as the last test shows.
        waitFor("ad loaded", () -> GroMoreADManager.getInstance().getGMRewardAd().isReady());
        video.findViewById(com.ckrs.gzyl.R.id.huo_btn_reward).performClick();
        waitFor("reward", video::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals("g1", shadowOf(video).getResultIntent().getStringExtra("extra"));
        assertTrue(rewardTracked());
    }

    @Test
    public void nothingLoadedMeansNoReward() {
        startMain();
        UnityActivity unity = startUnity();
        unity.ShowAD();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(logs("UnityPlayer").contains("UnityAndroid.ADComplete(1)"));

        // Built with create() only, so the activity is never started or resumed and no ad is ready
        // when the button is clicked.
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class,
                new Intent(app, RewardVideoActivity.class).putExtra("extra", "g2")).create().get();
        video.findViewById(com.ckrs.gzyl.R.id.huo_btn_reward).performClick();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());
        assertEquals("广告未加载成功！", ShadowToast.getTextOfLatestToast());
        // After the cancel a fresh ad is expected to become ready, yet no reward event may be
        // tracked.
        waitFor("reload", () -> GroMoreADManager.getInstance().getGMRewardAd() != null
                && GroMoreADManager.getInstance().getGMRewardAd().isReady());
        assertFalse(rewardTracked());
    }
}
