/*
 * Holds a successful payment's message and amount in public fields.
 */
package com.zenrotor.gamesdk.model;

@NotProguard
public class PaymentCallbackInfo {

    public String msg;
    public float money;

    public PaymentCallbackInfo(String msg, float money) {
        this.msg = msg;
        this.money = money;
    }
}
