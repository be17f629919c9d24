/*
 * Holds a notice's title and content in public fields.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A notice from the game server.
 */
public class Notice {

    public String title;
    public String content;
}
