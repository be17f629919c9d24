/*
 * Wraps the extra string of a reward-video request, fixed at construction with no setter.
 */
package com.zenrotor.gamesdk.model;

/**
 * A reward video the game asks for; extra travels with the ad for the server-side check.
 */
@NotProguard
public class PangolinSDKVideo {

    private String extra;

    public PangolinSDKVideo(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
