/*
 * Holds one order's pay page data, read only through getters. Being Serializable lets
 * MasterActivity receive it whole as the "data" extra of its pay intent, then read the amount and
 * the order id from it.
 */
package com.zenrotor.sdkmaster.model;

import java.io.Serializable;

/**
 * The pay page of an order: amount to pay, and the coupon offered (cp_id 0: none).
 */
public class PayPageResultBean implements Serializable {

    private String order_id;
    private String product_name;
    /**
     * The amount is a float, so a value such as 6 shows as "6.0" when it is turned into text.
     */
    private float amount;
    private int cp_id;

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getAmount() {
        return amount;
    }

    public int getCp_id() {
        return cp_id;
    }
}
