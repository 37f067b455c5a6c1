/*
 * Runs each video clip tool end to end on a real video. A class-wide fixture uses the system's
 * ffmpeg to make a 4-second 320x240 clip with a 440 Hz tone. Each test opens a tool on that clip,
 * sets the tool's controls, confirms its dialog and waits for the job to end. The output is then
 * checked with ffprobe, whose CSV lines the run helper collects. confirmAndWaitForEnd polls the
 * progress dialog until its right icon shows, and outputs lists the .mp4 files in the app folder.
 */
package com.yl.videoclip.video.clipvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The clip tools through their screens: each builds its ffmpeg command, runs it through RxFFmpeg
 * (the system's ffmpeg) and MyRxFFmpegSubscriber shows the end and announces the new file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ClipToolsTest {

    /** A 4-second 320x240 video with sound, in a folder whose name holds a space. */
    private static File video;

    @BeforeClass
    public static void makeVideo() throws Exception {
        File dir = Files.createTempDirectory("my clips").toFile();
        video = new File(dir, "clip.mp4");
        // -t 4 limits the output to 4 seconds and -shortest stops at the shorter input, while
        // yuv420p is a widely playable pixel format.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi",
                "-i", "sine=frequency=440", "-t", "4", "-pix_fmt", "yuv420p", "-shortest", video.getPath());
    }

    @Before
    public void setUp() {
        System.setProperty("media.dir", video.getParent());
        Device.setUp();
    }

    @After
    public void tearDown() {
        System.clearProperty("media.dir");
    }

    @Test
    public void cutTimeKeepsTheChosenSeconds() throws Exception {
        Activity_Video_Cut_Time activity = start(Activity_Video_Cut_Time.class);
        // The 2.0-second duration expected below follows from these two positions.
        activity.sbStart.setProgress(1000);
        activity.sbEnd.setProgress(3000);
        activity.tvRight.performClick();
        File out = confirmAndWait();

        assertEquals(2.0, Double.parseDouble(probe(out, "format=duration").get(0)), 0.1);
        // The tool must broadcast a media-scanner request for exactly the output file's URI.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(out).equals(i.getData())));
    }

    @Test
    public void cutZipScalesTheFrameDown() throws Exception {
        Activity_Video_Cut_Zip activity = start(Activity_Video_Cut_Zip.class);
        activity.tvStandard.performClick();
        File out = confirmAndWait();

        // csv=p=0 prints width and height without the section name, so a 240x180 stream gives the
        // single line "240,180", three quarters of 320x240.
        assertEquals(Arrays.asList("240,180"), probe(out, "stream=width,height", "-select_streams", "v"));
    }

    @Test
    public void cutPtsChangesTheSpeedAndKeepsTheSound() throws Exception {
        Activity_Video_Cut_PTS activity = start(Activity_Video_Cut_PTS.class);
        activity.iv4.performClick();
        File out = confirmAndWait();

        // The expected 2.0 seconds is half of the 4-second source, so iv4 is expected to double
        // the speed.
        assertEquals(2.0, Double.parseDouble(probe(out, "format=duration").get(0)), 0.15);
        // Stream types come one per line in stream order, so this asserts exactly one video stream
        // followed by one audio stream.
        assertEquals(Arrays.asList("video", "audio"), probe(out, "stream=codec_type"));
    }

    @Test
    public void cutPtsAtTheOriginalSpeedSaysSoAndExportsNothing() {
        Activity_Video_Cut_PTS activity = start(Activity_Video_Cut_PTS.class);
        activity.iv2.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("原倍速", ShadowToast.getTextOfLatestToast());
        // No dialog at all, not even a confirmation, is expected for the unchanged speed.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, outputs().size());
    }

    @Test
    public void cutSizingKeepsTheDrawnFrame() throws Exception {
        Activity_Video_Cut_Sizing activity = start(Activity_Video_Cut_Sizing.class);
        // Idling first lets layout give vv_play its size, which the drag arithmetic reads.
        shadowOf(Looper.getMainLooper()).idle();
        // The video on screen, its corners dragged a quarter inwards: the middle half of the frame.
        View video = activity.vv_play;
        // Worked example: dragging each corner of a 320x240 video a quarter inwards keeps the
        // middle half, 160x120, which is asserted within 2 pixels.
        int w = video.getWidth() / 4;
        int h = video.getHeight() / 4;
        drag(activity.mSizeCutView, video.getLeft(), video.getTop(), video.getLeft() + w, video.getTop() + h);
        drag(activity.mSizeCutView, video.getRight(), video.getBottom(), video.getRight() - w, video.getBottom() - h);
        activity.tvRight.performClick();
        File out = confirmAndWait();

        String[] size = probe(out, "stream=width,height", "-select_streams", "v").get(0).split(",");
        assertEquals(160, Integer.parseInt(size[0]), 2);
        assertEquals(120, Integer.parseInt(size[1]), 2);
    }

    @Test
    public void aFailingCommandShowsTheErrorAndLeavesNoFile() throws Exception {
        File broken = File.createTempFile("broken", ".mp4");
        try (FileWriter writer = new FileWriter(broken)) {
            writer.write("not a video");
        }
        Activity_Video_Cut_Zip activity = start(Activity_Video_Cut_Zip.class, broken);
        activity.tvHigh.performClick();
        String end = confirmAndWaitForEnd();

        assertTrue(end, end.startsWith("视频压缩失败："));
        assertEquals(0, outputs().size());
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time, with event times 100 ms apart, so they form a
        // single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return start(cls, video);
    }

    private static <T extends Activity> T start(Class<T> cls, File source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("type", "custom_selsct");
        intent.putExtra("photos", source.getPath());
        // The start helpers send the same extras the picker sends: the path in "photos" and the
        // file name in "name".
        intent.putExtra("name", source.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Confirms the tool's dialog and waits for the job; the one new file in the app folder. */
    private static File confirmAndWait() throws Exception {
        String end = confirmAndWaitForEnd();
        // The end text is the assert message, so a failure shows what the dialog said.
        assertTrue(end, end.contains("完成"));
        List<File> outputs = outputs();
        assertEquals(1, outputs.size());
        return outputs.get(0);
    }

    /** Confirms the tool's dialog and waits until the job's dialog shows how it ended. */
    private static String confirmAndWaitForEnd() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The tool's confirmation dialog is the latest dialog, and tapping its right icon starts
        // the job.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirmation, the latest dialog is the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView content = progress.findViewById(R.id.tv_content);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The right icon showing is taken as the end of the job, and the content text is then
            // read as the result.
            if (progress.findViewById(R.id.iv_right).isShown()) {
                return content.getText().toString();
            }
        }
        // After 60 seconds the test fails with whatever progress text the dialog shows.
        throw new AssertionError("ffmpeg did not end: " + content.getText());
    }

    private static List<File> outputs() {
        // Only .mp4 names are counted, and the source video sits in its own temporary folder.
        File[] files = new File(FileUtil.getAppNamePath(RuntimeEnvironment.getApplication())).listFiles((d, n) -> n.endsWith(".mp4"));
        return Arrays.asList(files);
    }

    private static List<String> probe(File file, String entries, String... more) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(more));
        // Extra options such as -select_streams v go before -show_entries, and csv=p=0 drops the
        // section name from each line.
        command.addAll(Arrays.asList("-show_entries", entries, "-of", "csv=p=0", file.getPath()));
        return run(command.toArray(new String[0]));
    }

    private static List<String> run(String... command) throws Exception {
        // Standard error is merged into the read output, so a failing command's message becomes
        // the assert message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        assertEquals(String.join("\n", lines), 0, process.waitFor());
        return lines;
    }
}
