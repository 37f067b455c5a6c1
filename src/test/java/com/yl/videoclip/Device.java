package com.yl.videoclip;

import com.yl.videoclip.stub.BackendStandIn;

/**
 * What a device gives the app and Robolectric does not: set up by the start runner and the tests
 * before the app's code runs.
 */
public final class Device {

    private Device() {
    }

    public static void setUp() {
        // The backend (UrlCenter.BASE_URL): a local stand-in, started once per JVM, that the app's
        // HTTP requests reach as their proxy.
        if (System.getProperty("backend.port") == null) {
            System.setProperty("backend.port", String.valueOf(BackendStandIn.start()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("backend.port"));
    }
}
