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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.yl.videoclip.stub.BackendStandIn;
import com.yl.videoclip.stub.MediaStoreStandIn;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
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
        // ButterKnife re-enables clicks from a message on the main looper, which Robolectric drops
        // between tests; the device's looper would have run it.
        try {
            // The field is static, so null is the receiver. If the field cannot be found, setUp
            // fails at once instead of leaving clicks disabled.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }

        // The media store, answering from the files under -Dmedia.dir (default external storage).
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(media);

        // The backend (UrlCenter.BASE_URL): a local stand-in, started once per JVM, that the app's
        // HTTP requests reach as their proxy.
        if (System.getProperty("backend.port") == null) {
            System.setProperty("backend.port", String.valueOf(BackendStandIn.start()));
        }
        // Set on every call: a test may point http.proxyPort elsewhere, and the next setUp puts it
        // back.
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

        // The GPU: OpenGL ES 2.0, as every context's ActivityManager reports it (GPUImage checks).
        Application app = RuntimeEnvironment.getApplication();
        // Each activity is given the same report before its onCreate runs, since the application's
        // report does not cover it.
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
        // An unset or empty media.dir falls back to external storage. A missing directory yields
        // no files, since walk stops on a null listing.
        walk(dir == null || dir.isEmpty() ? Environment.getExternalStorageDirectory() : new File(dir), files);
        for (File file : files) {
            media(file);
        }
    }

    /**
     * Network addresses get 10,000 ms without probing. A null answer makes the player fail to open
     * the source.
     */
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
    static String address(DataSource source) {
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
        // nw=1:nk=1 prints only the number, one line such as 12.345678.
        List<String> lines = ffprobe("-show_entries", "format=duration", "-of", "default=nw=1:nk=1", file.getPath());
        try {
            // Anything but one line counts as no media, including error text, which is merged into
            // the output. 12.345678 s gives 12345 ms, truncated.
            return lines.size() == 1 ? (int) (Double.parseDouble(lines.get(0)) * 1000) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void reportGles2(Context context) {
        ConfigurationInfo gl = new ConfigurationInfo();
        // Major version in the upper 16 bits, minor in the lower: 0x20000 is 2.0.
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
     * What a device's MediaMetadataRetriever and MediaExtractor read from a media file (duration,
     * bit rate, size, tracks), from ffprobe.
     */
    private static void media(File file) {
        String path = file.getAbsolutePath();
        // Each stream gives one line of key=value pairs, and the format section gives its own line
        // with duration and bit_rate.
        List<String> lines = ffprobe("-show_entries", "format=duration,bit_rate:stream=codec_type,codec_name,width,height,sample_rate,channels",
                "-of", "csv=p=0:nk=0", path);
        // The shadows answer by this DataSource, so they answer only when the app opens the file
        // by this same absolute path.
        DataSource source = DataSource.toDataSource(path);
        boolean video = false;
        boolean audio = false;
        for (String line : lines) {
            String codecName = value(line, "codec_name");
            String codecType = value(line, "codec_type");
            // Only the first video and the first audio stream are recorded. Later streams fall to
            // the duration branch and are skipped there, since stream lines carry no duration key.
            if ("video".equals(codecType) && !video) {
                video = true;
                // parseInt throws on a missing width or height, which ends setUp.
                int width = Integer.parseInt(value(line, "width"));
                int height = Integer.parseInt(value(line, "height"));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                // Empty sample data: the extractor reports the track's format but gives no
                // samples.
                ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(mime("video", codecName), width, height), new byte[0]);
            } else if ("audio".equals(codecType) && !audio) {
                audio = true;
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(mime("audio", codecName),
                        Integer.parseInt(value(line, "sample_rate")), Integer.parseInt(value(line, "channels"))), new byte[0]);
            } else if (value(line, "duration") != null) {
                String duration = value(line, "duration");
                String bitRate = value(line, "bit_rate");
                // ffprobe prints N/A for an unknown value, and the key is then left unset. 12.3456
                // s rounds to 12346 ms.
                if (!"N/A".equals(duration)) {
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                            String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
                }
                if (bitRate != null && !"N/A".equals(bitRate)) {
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, bitRate);
                }
            }
        }
    }

    /** A video file's width and height as ffprobe reads them; 0, 0 for anything else. */
    static int[] videoSize(String address) {
        // Only the first video stream is read. Lines that are not width/height pairs, such as
        // merged error text, are skipped. No usable line gives 0, 0.
        for (String line : ffprobe("-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0:nk=0",
                address.startsWith("file://") ? address.substring("file://".length()) : address)) {
            try {
                return new int[]{Integer.parseInt(value(line, "width")), Integer.parseInt(value(line, "height"))};
            } catch (NumberFormatException e) {
                // not a size line
            }
        }
        return new int[]{0, 0};
    }

    private static String mime(String kind, String codecName) {
        // An unlisted codec keeps ffprobe's name under the kind, so opus as audio gives
        // audio/opus.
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
        // Returns the first match. Callers rely on null for an absent key to tell stream lines
        // from the format line.
        for (String pair : line.split(",")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    /**
     * ffprobe must be on the PATH. -v error limits its log to errors, and redirectErrorStream
     * mixes those into the returned lines.
     */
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
                // The output is read to the end before waitFor, so a full pipe cannot stall the
                // process. The exit code is not checked; callers judge the output.
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            // A missing ffprobe binary surfaces here and ends setUp.
            throw new IllegalStateException("ffprobe " + command, e);
        }
        return lines;
    }
}
