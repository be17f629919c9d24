/*
 * Wraps the coupon list; getList returns null when the JSON has no list.
 */
package com.zenrotor.sdkmaster.model;

import java.util.List;

/**
 * The user's coupons.
 */
public class JuanList {

    private List<JuanDetails> list;

    public List<JuanDetails> getList() {
        return list;
    }
}
