/*
 * Checks how ServiceMusic moves through the shared Constant.MUSIC_BEAN list, which setUp fills
 * with two one-second local tones around an ad row before the service is created. A listener
 * records whether a start was reported, the names announced on track changes and whether play
 * finished. The tests step next and previous across the list's ends, let the main looper run past
 * each track's end, restore a saved position before playing, and start with an empty list.
 * assertPlaying checks the position, the media player's data source through its Robolectric
 * shadow, and that the player is playing.
 */
package com.yl.videoclip.video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.yl.videoclip.Device;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.video.bean.AudioBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ServiceMusic's steps through Constant.MUSIC_BEAN at the list's ends, over an ad row.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMusicTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File first;
    private File last;
    private ServiceMusic service;
    private boolean finished;
    private boolean started;
    private final List<String> announced = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        first = tone(folder.getRoot(), "a.mp3", "A", 1_600_000_000_000L);
        last = tone(folder.getRoot(), "b.mp3", "B", 1_700_000_000_000L);
        AudioBean ad = new AudioBean();
        ad.setAd_type("ad");
        // The ad row sits at index 1, so stepping between 0 and 2 must skip it.
        Constant.MUSIC_BEAN = new ArrayList<>(Arrays.asList(bean(first), ad, bean(last)));
        Device.setUp();
        service = Robolectric.buildService(ServiceMusic.class).create().get();
        service.setOnMediaPlayerStateChange(new ServiceMusic.MediaPlayerStateChange() {
            @Override
            public void toStart(boolean start) {
                // Or-assigned, so a single reported start stays recorded.
                started |= start;
            }

            @Override
            public void toMusicUpOrNext(Bitmap bitmap, String name) {
                announced.add(name);
            }

            @Override
            public void toPlayFinish() {
                finished = true;
            }
        });
    }

    @Test
    public void nextAndPreviousWrapAtTheEndsAndStepOverTheAdRow() {
        // Starting from the last index, next wraps to 0 and previous wraps back to 2.
        service.setMusicPosition(2);
        service.start_next_music();
        assertPlaying(0, first);
        service.start_next_music();
        assertPlaying(2, last);
        service.start_up_music();
        assertPlaying(0, first);
        service.start_up_music();
        assertPlaying(2, last);
    }

    @Test
    public void aFinishedTrackGoesOnToTheNextAndTheLastEndsThePlay() {
        service.start_music_to_position(0, false);
        assertPlaying(0, first);
        // Two seconds of looper time pass the one-second track, so its completion moves play past
        // the ad row to index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertPlaying(2, last);
        assertEquals(last.getName(), announced.get(announced.size() - 1));
        assertFalse(finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(finished);
        // After the last track ends, the position is reset to -1 and the player stops.
        assertEquals(-1, service.getMusicPosition());
        assertFalse(service.isPlaying());
    }

    @Test
    public void theTrackRestoredFromAnEarlierRunPlaysWhenTapped() {
        // Activity_MusicScan restores the saved index before anything has played.
        service.setMusicPosition(0);
        // Tapping the restored index must start it even though it already equals the current
        // position.
        service.start_music_to_position(0, false);
        assertPlaying(0, first);
    }

    @Test
    public void playAfterAStartThatFoundNothingLoadsAgainAndClaimsNoPlay() {
        Constant.MUSIC_BEAN = new ArrayList<>();
        // An empty list reports finished rather than a start.
        service.start_music();
        assertTrue(finished);
        finished = false;

        // A second play with the list still empty must again report finished and never report a
        // start.
        service.start_music();
        assertTrue(finished);
        assertFalse(started);

        // The list came meanwhile: play now starts its first track.
        Constant.MUSIC_BEAN = new ArrayList<>(Arrays.asList(bean(first)));
        service.start_music();
        assertPlaying(0, first);
    }

    private void assertPlaying(int position, File file) {
        assertEquals(position, service.getMusicPosition());
        // Comparing DataSource values checks which file the player was given.
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(service.mMediaPlayer).getDataSource());
        assertTrue(service.isPlaying());
    }

    private static AudioBean bean(File file) {
        AudioBean audioBean = new AudioBean();
        audioBean.setType(AudioBean.Type.LOCAL);
        audioBean.setTitle(file.getName());
        audioBean.setPath(file.getPath());
        return audioBean;
    }

    /** A one-second sine tone made by ffmpeg, with a title tag and the given modification time. */
    public static File tone(File dir, String name, String title, long modified) throws Exception {
        File file = new File(dir, name);
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-metadata", "title=" + title, file.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        // The times passed in setUp make first the older file.
        assertTrue(file.setLastModified(modified));
        return file;
    }
}
