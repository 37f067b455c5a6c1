package com.yl.videoclip;

import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.provider.MediaStore;

import com.yl.videoclip.stub.BackendStandIn;
import com.yl.videoclip.stub.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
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

        // The media player: each audio or video file under -Dmedia.dir (default external storage)
        // plays for its length, as ffprobe reads it.
        String dir = System.getProperty("media.dir");
        playable(dir == null || dir.isEmpty() ? Environment.getExternalStorageDirectory() : new File(dir));
    }

    private static void playable(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                playable(child);
            } else if (child.getName().matches("(?i).*\\.(mp4|3gp|mkv|webm|mov|avi|mp3|m4a|aac|wav|ogg|flac)")) {
                try {
                    Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                            "-of", "csv=p=0", child.getAbsolutePath()).start();
                    String duration = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                    process.waitFor();
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(child.getAbsolutePath()),
                            new ShadowMediaPlayer.MediaInfo((int) Math.round(Double.parseDouble(duration) * 1000), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
