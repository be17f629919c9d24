/*
 * Reports how a logout, restart or account switch ended, with the same type numbers in both the
 * success and the error call.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.NotProguard;

/**
 * type: 1 logout, 2 restart (the login page opens again), 3 switch account.
 */
@NotProguard
public interface OnLogoutListener {

    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
