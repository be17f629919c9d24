/*
 * A plain holder whose public fields are set and read directly; it has no getters or checks.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A mobile number with its verification code (type: what the code is for).
 */
public class Sms {

    public String mobile;
    public String code;
    public int type;
}
