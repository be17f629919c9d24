/*
 * A plain public-field holder of the login answer; MasterActivity reads uid and user_token from it
 * after a successful login.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A logged-in user as the game server answers it.
 */
public class User {

    public String mem_id;
    public String uid;
    public String cp_user_token;
    public String uuid;
    public String user_token;
    public InnerAuthInfo auth_info;
    public String url;
    public FloatInfo float_point;
    public Notice notice;
}
