/*
 * Both outcomes carry their code as a String together with a message.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.NotProguard;

/**
 * Answer of YLSDK.initSDK.
 */
@NotProguard
public interface OnInitSdkListener {

    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
