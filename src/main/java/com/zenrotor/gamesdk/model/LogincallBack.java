/*
 * Passes a login's ids and token to the game in public fields, with real-name details in a nested
 * AuthInfo.
 */
package com.zenrotor.gamesdk.model;

/**
 * What the game gets on login; user_token is the token for the game's own server.
 */
@NotProguard
public class LogincallBack {

    public String mem_id;
    public String uid;
    public String user_token;
    /**
     * ddm and uuid are not set by the constructor and stay null until assigned.
     */
    public String ddm;
    public String uuid;
    /**
     * Created with the object, so it is non-null unless replaced; its flag starts false and its
     * strings null.
     */
    public AuthInfo authInfo = new AuthInfo();

    public LogincallBack(String mem_id, String uid, String user_token) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
    }

    @NotProguard
    public static class AuthInfo {
        public boolean isAuthentication;
        public String realname;
        public String idNumber;
        public String birthday;
    }
}
