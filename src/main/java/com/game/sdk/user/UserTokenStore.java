/*
 * Keeps the user token in a static field in memory and opens a private preferences file named
 * after the class; clear wipes both.
 */
package com.game.sdk.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Desc : 用户token缓存类
 */
public class UserTokenStore {

    public static final String TOKEN_KEY = "prfs_user_token";
    protected static SharedPreferences prefs;
    protected static String token;//用户令牌

    public synchronized static void init(Context host) {
        // Only the first call opens the file; later calls keep the existing instance.
        if(prefs == null){
            prefs = host.getSharedPreferences(UserTokenStore.class.getName(), Context.MODE_PRIVATE);
        }
    }

    public static String getToken(){
        return token;
    }

    public static boolean hasToken(){
        return !TextUtils.isEmpty(getToken());
    }

    public static void setToken(String token){
        // Null or empty input is ignored, so the previous token remains.
        if(!TextUtils.isEmpty(token)) {
            UserTokenStore.token = token;
        }
    }

    public static void clear(){
        UserTokenStore.token = null;
        if(prefs != null && prefs.edit() != null) {
            // commit writes synchronously and removes every key in this file, not only TOKEN_KEY.
            prefs.edit().clear().commit();
        }
    }

}
