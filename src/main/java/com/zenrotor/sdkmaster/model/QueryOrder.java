/*
 * Carries the server's view of one order, read through getters whose camel-case names differ from
 * the underscored field names.
 */
package com.zenrotor.sdkmaster.model;

/**
 * An order's state: status 2 paid; cp_status 2 when the game side confirmed it.
 */
public class QueryOrder {

    /**
     * Both status fields are strings, so a check for 2 must compare text such as "2", not a
     * number.
     */
    private String status;
    private String cp_status;
    private String product_name;
    private String product_id;
    private String payway;
    private float real_amount;

    public String getStatus() {
        return status;
    }

    public String getCpStatus() {
        return cp_status;
    }

    public String getProductName() {
        return product_name;
    }

    public String getProductId() {
        return product_id;
    }

    public String getPayway() {
        return payway;
    }

    public float getRealAmount() {
        return real_amount;
    }
}
