/*
 * Holds the startUp answer, read through getters: heartbeat time, session token, offered login
 * ways, a toggle and the nested update info. up_info stays null unless it is filled.
 */
package com.zenrotor.sdkmaster.model;

import java.util.List;

/**
 * The game server's answer to startUp.
 */
public class ZenroTorStartUp {

    private int hb_time;
    private String user_token;
    private List<String> oauth_list;
    private int toggle;
    private UpInfo up_info;

    public int getHb_time() {
        return hb_time;
    }

    public String getUser_token() {
        return user_token;
    }

    public List<String> getOauth_list() {
        return oauth_list;
    }

    public int getToggle() {
        return toggle;
    }

    public UpInfo getUp_info() {
        return up_info;
    }
}
