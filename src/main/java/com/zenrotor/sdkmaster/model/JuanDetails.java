/*
 * Holds one coupon's fields behind getters only, so its values come from deserialization, with
 * price as a float.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A coupon: its id, title and the price it takes off.
 */
public class JuanDetails {

    private int id;
    private String title;
    private float price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }
}
