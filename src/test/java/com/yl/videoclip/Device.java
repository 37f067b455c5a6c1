package com.yl.videoclip;

import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import com.yl.videoclip.stub.BackendStandIn;
import com.yl.videoclip.stub.MediaStoreStandIn;

import org.robolectric.Robolectric;

/**
 * What a device gives the app and Robolectric does not: set up by the start runner and the tests
 * before the app's code runs.
 */
public final class Device {

    private Device() {
    }

    public static void setUp() {
        // The media store, answering from the files under -Dmedia.dir (default external storage).
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(media);

        // The backend (UrlCenter.BASE_URL): a local stand-in, started once per JVM, that the app's
        // HTTP requests reach as their proxy.
        if (System.getProperty("backend.port") == null) {
            System.setProperty("backend.port", String.valueOf(BackendStandIn.start()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("backend.port"));
    }
}
