/*
 * Holds two static flags, both false when the process starts.
 */
package com.zenrotor.gamesdk;

/**
 * Login state shared across the SDK: a login under way, and whether any login succeeded.
 */
public class SdkState {

    public static boolean loginActive;

    public static boolean hasLoggedIn;
}
