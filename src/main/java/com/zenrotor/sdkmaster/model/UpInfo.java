/*
 * Describes a possible app update, read through getters; callers test up_status before they use
 * url and content.
 */
package com.zenrotor.sdkmaster.model;

/**
 * An app update: up_status 1 means an update is out at url.
 */
public class UpInfo {

    private int up_status;
    private String url;
    private String content;

    public int getUp_status() {
        return up_status;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
