package com.yl.videoclip;

import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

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
        // Services: a service of the app that a screen binds is created and bound as on a device
        // (Robolectric's real bound services), so the connection gets the service's own binder.
        System.setProperty("robolectric.bindRealServices", "true");
    }
}
