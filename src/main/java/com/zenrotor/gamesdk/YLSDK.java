/*
 * Gives the game one entry object whose init, login, logout, role, payment and teardown calls go
 * straight to InnerSdkManager. The only state kept here is the screen orientation of the SDK's own
 * screens. Permission requests and their results are handled directly through PermissionUtils and
 * BaiduAction instead.
 */
package com.zenrotor.gamesdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.baidu.mobads.action.BaiduAction;
import com.blankj.utilcode.util.PermissionUtils;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

/**
 * The SDK as the game sees it: each call hands on to InnerSdkManager.
 */
@NotProguard
public class YLSDK {

    private static final YLSDK INSTANCE = new YLSDK();

    /**
     * Defaults to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; setScreenOrientation accepts any int
     * without checking it.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public static YLSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The orientation of the SDK's own screens; call it before initSDK.
     */
    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void initSDK(Activity activity, OnInitSdkListener listener) {
        // The outcome comes back through the listener's initSuccess or initError, each with a text
        // code and message.
        InnerSdkManager.getInstance().initSdk(activity, listener);
    }

    public void addLoginListener(OnLoginListener listener) {
        InnerSdkManager.getInstance().setLoginListener(listener);
    }

    public void addLogoutListener(OnLogoutListener listener) {
        InnerSdkManager.getInstance().setLogoutListener(listener);
    }

    public void uploadRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        // The event field of roleInfo tells which moment of the game is being reported; see
        // RoleInfo.
        InnerSdkManager.getInstance().submitRoleInfo(roleInfo, callBack);
    }

    public void openLogin() {
        InnerSdkManager.getInstance().openLoginPage();
    }

    public void openPay(CustomPayParam payParam, OnPaymentListener listener) {
        // The outcome arrives as paymentSuccess with a PaymentCallbackInfo or paymentError with a
        // PaymentErrorMsg.
        InnerSdkManager.getInstance().pay(payParam, listener);
    }

    public void logout() {
        InnerSdkManager.getInstance().logout();
    }

    /**
     * Asks for the phone-state and storage permissions; the activity is told the outcome.
     */
    public void checkPermission(Activity activity) {
        // The activity is cast to PermissionUtils.FullCallback, so it must implement that
        // interface, or a ClassCastException is thrown before any request is made.
        PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback((PermissionUtils.FullCallback) activity)
                .request();
    }

    public void initHeadlineSDK(Activity activity, String appId, String channel, boolean debug) {
        // The app id, channel and debug flag go unchanged to InnerSdkManager.initAppLog.
        InnerSdkManager.getInstance().initAppLog(activity, appId, channel, debug);
    }

    public void onDestroy() {
        InnerSdkManager.getInstance().recycle();
    }

    public void baiduPermissions(int requestCode, String[] permissions, int[] grantResults) {
        // Pass the arguments of the activity's onRequestPermissionsResult unchanged, so
        // BaiduAction sees the permission outcome.
        BaiduAction.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
