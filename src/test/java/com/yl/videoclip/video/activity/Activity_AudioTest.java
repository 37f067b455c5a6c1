/*
 * Builds the audio player screen from an intent holding two tones made by ServiceMusicTest.tone in
 * a temporary folder, then drives it with clicks and simulated time on the main looper. start()
 * puts the chosen bean, the whole list and its index into the intent, sets the activity up and
 * idles once; click() clicks a view by id and idles so handlers run before checks. The controller
 * of each test's screen is kept in a field for tearDown.
 */
package com.yl.videoclip.video.activity;

import static com.yl.videoclip.video.service.ServiceMusicTest.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.video.bean.AudioBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The player screen opened with a list: it shows the track; previous/next stop at the list's ends
 * with a toast; at the end of a track the order mode goes on to the next, whose pause then pauses,
 * and at the end of the last it stops; the loop mode plays it again.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_AudioTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start(); tearDown pauses, stops and destroys that screen so its player doesn't
     * outlive the test.
     */
    private ActivityController<Activity_Audio> controller;

    @After
    public void tearDown() {
        // Precondition: every test must call start(), or the controller is null here.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheTrackAndStopsAtTheListEnds() throws Exception {
        Activity_Audio activity = start(0);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("Tone A", title.getText().toString());
        // 00:01 matches the 1000 ms duration that bean() sets on each track.
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_total_time)).getText().toString());

        // At index 0 previous gives the first-track toast and leaves the title; next moves to B,
        // and next at B gives the last-track toast and stays on B.
        click(activity, R.id.iv_up);
        assertEquals("已经是第一首了", ShadowToast.getTextOfLatestToast());
        assertEquals("Tone A", title.getText().toString());
        click(activity, R.id.iv_next);
        assertEquals("Tone B", title.getText().toString());
        click(activity, R.id.iv_next);
        assertEquals("已经是最后一首了", ShadowToast.getTextOfLatestToast());
        assertEquals("Tone B", title.getText().toString());
    }

    @Test
    public void theLastTrackEndsThePlayInOrderModeAndRepeatsInLoopMode() throws Exception {
        Activity_Audio activity = start(1);
        // Two simulated seconds outlast track B; as B is last, order mode stops the player and the
        // title stays on B.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.videoView.isPlaying());
        assertEquals("Tone B", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // iv_pattern switches to loop mode and iv_start plays again; after two more seconds the
        // player is still playing and still on B, so the track was repeated.
        click(activity, R.id.iv_pattern);
        click(activity, R.id.iv_start);
        assertTrue(activity.videoView.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still playing after the end of the track proves loop mode restarted it rather than
        // stopping.
        assertTrue(activity.videoView.isPlaying());
        assertEquals("Tone B", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pausesTheTrackThatFollowedAnEndedOne() throws Exception {
        Activity_Audio activity = start(0);
        // 1.5 simulated seconds is past the end of A, so order mode has moved on to B and is
        // playing it; iv_start then pauses B.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Tone B", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.videoView.isPlaying());

        click(activity, R.id.iv_start);
        assertFalse(activity.videoView.isPlaying());
    }

    /** The screen opened on the list of two tones at the given position. */
    private Activity_Audio start(int position) throws Exception {
        ArrayList<AudioBean> audioBeans = new ArrayList<>();
        audioBeans.add(bean(tone(folder.getRoot(), "a.mp3", "A", 1_600_000_000_000L), "Tone A"));
        audioBeans.add(bean(tone(folder.getRoot(), "b.mp3", "B", 1_700_000_000_000L), "Tone B"));
        Device.setUp();
        // The type local, the chosen bean, the whole list and the index together let previous and
        // next walk audioBeans from that position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Audio.class)
                .putExtra("type", "local")
                .putExtra("bean", audioBeans.get(position))
                .putExtra("audioBeans", audioBeans)
                .putExtra("position", position);
        controller = Robolectric.buildActivity(Activity_Audio.class, intent).setup();
        // One idle after setup runs what the activity posted while starting, before the first
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void click(Activity_Audio activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AudioBean bean(File file, String title) {
        AudioBean audioBean = new AudioBean();
        audioBean.setType(AudioBean.Type.LOCAL);
        audioBean.setTitle(title);
        audioBean.setPath(file.getPath());
        // The 1000 ms duration is what the total-time label and the end-of-track timing in the
        // tests are checked against.
        audioBean.setDuration(1000);
        return audioBean;
    }
}
