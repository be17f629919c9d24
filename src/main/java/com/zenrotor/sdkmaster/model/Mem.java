/*
 * NetworkApi.login sends its two public fields as username and password in the body.
 */
package com.zenrotor.sdkmaster.model;

/**
 * An account and its password.
 */
public class Mem {

    public String username;
    public String password;

    public Mem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
