package com.yl.videoclip;

/**
 * What a device gives the app and Robolectric does not: set up by the start runner and the tests
 * before the app's code runs.
 */
public final class Device {

    private Device() {
    }

    public static void setUp() {
    }
}
