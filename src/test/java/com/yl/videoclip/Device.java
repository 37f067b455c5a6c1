package com.yl.videoclip;

import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import com.yl.videoclip.stub.BackendStandIn;
import com.yl.videoclip.stub.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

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

        // Services: a service of the app that a screen binds is created and bound as on a device
        // (Robolectric's real bound services), so the connection gets the service's own binder.
        System.setProperty("robolectric.bindRealServices", "true");

        // The media player: a file that is there opens with its length as ffprobe reads it, a
        // network address with a default length; anything else fails to open, as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
        // Like a device's, it throws on a call in a state that does not allow it.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String address = address(source);
        if (address.startsWith("http://") || address.startsWith("https://")) {
            return new ShadowMediaPlayer.MediaInfo(10_000, 0);
        }
        File file = new File(address.startsWith("file://") ? address.substring("file://".length()) : address);
        int duration = file.isFile() ? duration(file) : -1;
        return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
    }

    /** The address the player was given (DataSource keeps it in a private field only). */
    private static String address(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The length in ms as ffprobe reads it, -1 when it is no media file. */
    private static int duration(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", file.getPath()).redirectErrorStream(true).start();
            String out;
            try (InputStream in = process.getInputStream()) {
                out = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            return process.waitFor() == 0 ? (int) (Double.parseDouble(out) * 1000) : -1;
        } catch (IOException | NumberFormatException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
