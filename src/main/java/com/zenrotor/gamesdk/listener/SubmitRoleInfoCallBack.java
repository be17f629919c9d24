/*
 * Tells the caller of YLSDK.uploadRole whether the report went through, with a message on failure.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.NotProguard;

@NotProguard
public interface SubmitRoleInfoCallBack {

    void submitSuccess();

    void submitFail(String msg);
}
