/*
 * Checks the vertical video slider against real media. setUp uses ffmpeg, which must be on the
 * PATH, to write two short test-pattern MP4s named first and second into external storage, and the
 * activity is expected to find both through the media store. Once the worker thread's result
 * reaches the main thread, each page must be playing the file its title names: the first on open,
 * the other after a swipe up. A second test registers no media store provider and expects the
 * empty state and a toast.
 */
package com.yl.videoclip.vcvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VC_A_VideoScan_SlideTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        for (String name : new String[]{"first", "second"}) {
            // lavfi's testsrc generates a 160x120, 10 fps, 2 second pattern, so no source video is
            // needed. -y overwrites a file left by an earlier run.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "testsrc=size=160x120:rate=10:duration=2", "-f", "mp4", file(name).getPath()).inheritIO().start();
            assertEquals(0, ffmpeg.waitFor());
        }
    }

    private static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name + ".mp4");
    }

    /** Checks that the page's player plays the video the page names, and gives that name. */
    private static String assertPlaysItsVideo(ViewPager2 pager, int position) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, so the page's
        // views are reached through that view holder.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
        String name = ((TextView) page.findViewById(R.id.tv_name)).getText().toString();
        VideoView videoView = page.findViewById(R.id.video_player);
        assertEquals(VideoView.STATE_PLAYING, videoView.getCurrentPlayState());
        // Two reflective steps reach the player. The VideoView's mMediaPlayer field holds a
        // wrapper, and its own mMediaPlayer field is the Android MediaPlayer, whose shadow records
        // the data source that was set.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(ReflectionHelpers.getField(videoView, "mMediaPlayer"), "mMediaPlayer");
        assertEquals(DataSource.toDataSource(file(name).getPath()), shadowOf(mediaPlayer).getDataSource());
        return name;
    }

    @Test
    public void playsTheFirstVideoAndTheNextOneOnASwipeUp() throws Exception {
        VC_A_VideoScan_Slide activity = Robolectric.buildActivity(VC_A_VideoScan_Slide.class).setup().get();
        // The media store is read on a worker thread, which reports to the main thread.
        View progress = activity.findViewById(R.id.progress_bar);
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        String first = assertPlaysItsVideo(pager, 0);

        pager.beginFakeDrag();
        // Dragging by minus 0.6 of the pager's height moves the content up past half a page, so on
        // release the pager settles on the next page. Idling for one second lets the settle run
        // and the new page start playing.
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, pager.getCurrentItem());
        String second = assertPlaysItsVideo(pager, 1);
        // The media store order isn't fixed, so the names are compared as a set: both files must
        // have played, one on each page.
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(Arrays.asList(first, second)));
    }

    @Test
    public void withNoMediaStoreCursorItSaysSoAndLeavesTheLoadingState() throws Exception {
        // Registering a null provider for the media store authority leaves the activity's query
        // without a cursor.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        VC_A_VideoScan_Slide activity = Robolectric.buildActivity(VC_A_VideoScan_Slide.class).setup().get();
        View progress = activity.findViewById(R.id.progress_bar);
        // Waits at most 100 rounds of 50 ms, about 5 seconds, for the loading state to end.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("没有找到可播放视频文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(activity.findViewById(R.id.ll_no_data).isShown());
    }
}
