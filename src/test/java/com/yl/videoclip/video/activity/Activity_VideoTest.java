/*
 * Starts the video player activity from intents of three types and checks what it plays and shows.
 * setUp writes two one-second clips into a temporary folder, the second named with the mpg suffix
 * of the safe, and list() wraps both as VideoInfo entries. start() always sets intent_type and
 * file_path, adds file_name, videoList and position only when a list is given, and idles the main
 * looper. assertPlays checks the title text, the VideoView's play state and, through two reflected
 * fields, the data source of the platform MediaPlayer underneath.
 */
package com.yl.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.video.bean.VideoInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class Activity_VideoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // first and second are rebuilt for every test, so a test can't alter the other's files.
        first = video("first.mp4");
        // A video in the safe carries "mpg" after its name.
        second = video("second.mp4mpg");
    }

    private File video(String name) throws Exception {
        File file = folder.newFile(name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=1", "-f", "mp4", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    private List<VideoInfo> list() {
        List<VideoInfo> list = new ArrayList<>();
        for (File file : new File[]{first, second}) {
            VideoInfo info = new VideoInfo();
            info.setPath(file.getPath());
            info.setDisplayName(file.getName());
            list.add(info);
        }
        return list;
    }

    private Activity_Video start(String type, String path, String name, List<VideoInfo> list, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Video.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("file_path", path);
        // Without a list, file_name and position are left out too, as in the URL case where the
        // title comes from the address alone.
        if (list != null) {
            intent.putExtra("file_name", name);
            intent.putExtra("videoList", (Serializable) list);
            intent.putExtra("position", position);
        }
        Activity_Video activity = Robolectric.buildActivity(Activity_Video.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idleFor(long ms) {
        // idleFor advances the looper's simulated clock and runs what falls due, so the one-second
        // clips can end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Checks that the player plays that address now under that title. */
    private static void assertPlays(Activity_Video activity, String path, String title) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        VideoView videoView = activity.findViewById(R.id.player);
        assertEquals(VideoView.STATE_PLAYING, videoView.getCurrentPlayState());
        assertEquals(DataSource.toDataSource(path), shadowOf(mediaPlayer(videoView)).getDataSource());
    }

    /** The platform player under the player view. */
    private static MediaPlayer mediaPlayer(VideoView videoView) {
        // VideoView's mMediaPlayer holds a wrapper whose own mMediaPlayer is the
        // android.media.MediaPlayer; both fields are reached by name through reflection.
        Object player = ReflectionHelpers.getField(videoView, "mMediaPlayer");
        return ReflectionHelpers.getField(player, "mMediaPlayer");
    }

    @Test
    public void eachStartPlaysWhatItWasGiven() {
        // URL play and its history: the address alone.
        String url = "https://example.com/movies/trip.mp4";
        // With only an address, the title shown is its last path segment, trip.mp4.
        assertPlays(start("video", url, null, null, 0), url, "trip.mp4");
        // The video list, the favorites and the safe: the tapped one out of their list.
        assertPlays(start("videoScan", second.getPath(), "第二个", list(), 1), second.getPath(), "第二个");
        assertPlays(start("videoScan_twolines", first.getPath(), "第一个", list(), 0), first.getPath(), "第一个");
    }

    @Test
    public void goesOnThroughTheListAndStopsAtItsEnds() {
        Activity_Video activity = start("videoScan", first.getPath(), first.getName(), list(), 0);

        // At index 0 previous gives the first-item toast and first keeps playing.
        activity.findViewById(R.id.tv_up).performClick();
        assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
        assertPlays(activity, first.getPath(), first.getName());

        // In order, the next one follows when a video ends.
        idleFor(1500);
        // 1.5 simulated seconds pass the end of the one-second first clip, so the second one
        // starts by itself.
        assertPlays(activity, second.getPath(), second.getName());

        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
        assertPlays(activity, second.getPath(), second.getName());

        // Previous from second needs 100 ms of looper time before first is playing again.
        activity.findViewById(R.id.tv_up).performClick();
        idleFor(100);
        assertPlays(activity, first.getPath(), first.getName());
    }

    @Test
    public void aStallWhilePlayingShowsTheSpinnerUntilThePlayGoesOn() {
        String url = "https://example.com/movies/trip.mp4";
        VideoView videoView = start("video", url, null, null, 0).findViewById(R.id.player);
        // mLoadingProgress, the controller's spinner, is read off mVideoController by reflection.
        View loading = ReflectionHelpers.getField(ReflectionHelpers.getField(videoView, "mVideoController"), "mLoadingProgress");
        MediaPlayer mediaPlayer = mediaPlayer(videoView);

        // A buffering start must show the spinner and a buffering end must hide it.
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aMissingFileClosesThePlayerWithAMessage() {
        // The path names a file that was never written, so the screen shows its toast, finishes,
        // and the player stays idle.
        Activity_Video activity = start("videoScan", new File(folder.getRoot(), "gone.mp4").getPath(), "gone.mp4", list(), 0);

        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(VideoView.STATE_IDLE, ((VideoView) activity.findViewById(R.id.player)).getCurrentPlayState());
    }
}
