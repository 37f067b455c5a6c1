package com.yl.videoclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ProviderInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.yl.videoclip.stub.BackendStandIn;
import com.yl.videoclip.stub.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

        // The GPU: OpenGL ES 2.0, as every context's ActivityManager reports it (GPUImage checks).
        Application app = RuntimeEnvironment.getApplication();
        reportGles2(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                reportGles2(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // The media decoders' facts about the media files there.
        String dir = System.getProperty("media.dir");
        List<File> files = new ArrayList<>();
        walk(dir == null || dir.isEmpty() ? Environment.getExternalStorageDirectory() : new File(dir), files);
        for (File file : files) {
            media(file);
        }
    }

    private static void reportGles2(Context context) {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    private static void walk(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, files);
            } else if (child.getName().matches("(?i).*\\.(mp4|3gp|mkv|webm|mov|avi|mp3|m4a|aac|wav|ogg|flac)")) {
                files.add(child);
            }
        }
    }

    /**
     * What a device's MediaMetadataRetriever, MediaExtractor and MediaPlayer read from a media file
     * (duration, bit rate, size, tracks), from ffprobe. Tests call it for files they make after setUp.
     */
    public static void media(File file) {
        String path = file.getAbsolutePath();
        List<String> lines = ffprobe("-show_entries", "format=duration,bit_rate:stream=codec_type,codec_name,width,height,sample_rate,channels",
                "-of", "csv=p=0:nk=0", path);
        DataSource source = DataSource.toDataSource(path);
        boolean video = false;
        boolean audio = false;
        for (String line : lines) {
            String codecName = value(line, "codec_name");
            String codecType = value(line, "codec_type");
            if ("video".equals(codecType) && !video) {
                video = true;
                int width = Integer.parseInt(value(line, "width"));
                int height = Integer.parseInt(value(line, "height"));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(mime("video", codecName), width, height), new byte[0]);
            } else if ("audio".equals(codecType) && !audio) {
                audio = true;
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(mime("audio", codecName),
                        Integer.parseInt(value(line, "sample_rate")), Integer.parseInt(value(line, "channels"))), new byte[0]);
            } else if (value(line, "duration") != null) {
                String duration = value(line, "duration");
                String bitRate = value(line, "bit_rate");
                if (!"N/A".equals(duration)) {
                    int millis = (int) Math.round(Double.parseDouble(duration) * 1000);
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
                    ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(millis, 0));
                }
                if (bitRate != null && !"N/A".equals(bitRate)) {
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, bitRate);
                }
            }
        }
        if (!video && !audio) {
            // Not a media file after all: the player reports an error, as a device's does.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(0, 0);
            info.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
            ShadowMediaPlayer.addMediaInfo(source, info);
        }
    }

    private static String mime(String kind, String codecName) {
        switch (codecName) {
            case "h264":
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            case "hevc":
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            case "mpeg4":
                return MediaFormat.MIMETYPE_VIDEO_MPEG4;
            case "aac":
                return MediaFormat.MIMETYPE_AUDIO_AAC;
            case "mp3":
                return MediaFormat.MIMETYPE_AUDIO_MPEG;
            default:
                return kind + "/" + codecName;
        }
    }

    /** The value of key in one line of ffprobe's "key=value,key=value" output. */
    private static String value(String line, String key) {
        for (String pair : line.split(",")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    private static List<String> ffprobe(String... args) {
        List<String> command = new ArrayList<>();
        command.add("ffprobe");
        command.add("-v");
        command.add("error");
        for (String arg : args) {
            command.add(arg);
        }
        List<String> lines = new ArrayList<>();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            throw new IllegalStateException("ffprobe " + command, e);
        }
        return lines;
    }
}
