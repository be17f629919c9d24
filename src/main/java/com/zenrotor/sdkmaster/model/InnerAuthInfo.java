/*
 * Holds real-name details behind getters only; read through Gson, the JSON keys are the field
 * names, such as real_name and id_card, not the getter names.
 */
package com.zenrotor.sdkmaster.model;

/**
 * Real-name state: status 2 is verified.
 */
public class InnerAuthInfo {

    private int status;
    private String real_name;
    private String id_card;
    private String birthday;

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public String getBirthday() {
        return birthday;
    }
}
