/*
 * Sets up the helper libraries when the process starts and keeps the device's OAID and the
 * provider's error code in static fields any class can read.
 */
package com.zenrotor.gamesdk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.user.UserTokenStore;

/**
 * The game's Application extends this one: it readies what the SDK's helpers need, and holds the
 * device's OAID once the provider answered.
 */
public class HuoApplication extends Application {

    private static String oaid;
    private static int oaidErrorCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that Utils.getApp, which SdkPreloader.preload uses, already has the
        // application.
        Utils.init(this);
        UserTokenStore.init(this);
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static String getOaid() {
        return oaid;
    }

    public static boolean isOaidAvailable() {
        // False both before setOaid is called and when the id given was empty.
        return oaid != null && !oaid.isEmpty();
    }

    public static void setOaidErrorCode(int code) {
        oaidErrorCode = code;
    }

    /**
     * 0 until setOaidErrorCode is called.
     */
    public static int getOaidErrorCode() {
        return oaidErrorCode;
    }
}
