/*
 * Holds the button's starting x and y as ints, both 0 unless set.
 */
package com.zenrotor.sdkmaster.model;

/**
 * Where the floating user-centre button starts.
 */
public class FloatInfo {

    public int x;
    public int y;
}
