/*
 * Exercises the music list screen on tone files in a temporary folder whose path is set in the
 * media.dir property before Device.setUp and the screen's creation; tearDown clears the property.
 * The first test records every MediaPlayer created through ShadowMediaPlayer's create listener,
 * then follows the last one as a tap, next and the row menu act on it. It also takes the set of
 * live threads before the screen starts, to find the one Timer thread the screen adds and check
 * that it ends after destroy. The second test lists 32 copies of three tagged tones and sorts them
 * by name.
 */
package com.yl.videoclip.video.activity;

import static com.yl.videoclip.video.service.ServiceMusicTest.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.yl.videoclip.video.adapter.MusicScanAdapter;
import com.yl.videoclip.video.bean.AudioBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The music list as a user meets it: the tones in the media folder are listed, a tap plays one
 * through the bound ServiceMusic, next moves on, the row's menu favorites a track and asks before
 * a delete, and a sort by name orders a long list with shared titles.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_MusicScanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("media.dir");
    }

    @Test
    public void listsTheMusicPlaysTheTappedTrackGoesToTheNextFavoritesAndKeepsPlayingOnACancelledDelete() throws Exception {
        // With newest first, row 0 must be Tone B from newer.mp3 and row 1 Tone A from older.mp3.
        File older = tone(folder.getRoot(), "older.mp3", "Tone A", 1_600_000_000_000L);
        File newer = tone(folder.getRoot(), "newer.mp3", "Tone B", 1_700_000_000_000L);
        System.setProperty("media.dir", folder.getRoot().getPath());
        Device.setUp();
        // MUSIC_SERVICE is static and outlives each activity, so it is cleared before the screen
        // binds.
        Constant.MUSIC_SERVICE = null;
        List<MediaPlayer> players = new ArrayList<>();
        // Each player the shadow creates is appended, so after the tap the last entry is the one
        // that plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Threads alive before the screen exists; the difference taken later isolates the threads
        // the screen started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        ActivityController<Activity_MusicScan> controller = Robolectric.buildActivity(Activity_MusicScan.class).setup();
        idle();
        Activity_MusicScan activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Newest first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tone B", rowText(list, 0));
        assertEquals("Tone A", rowText(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The same player object is then checked after next and after the cancelled delete, so
        // those steps change its data source rather than a new player being created.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(newer.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Tone B", ((TextView) activity.findViewById(R.id.tv_music_name)).getText().toString());

        activity.findViewById(R.id.iv_audio_next).performClick();
        idle();
        // Next from Tone B, row 0, moves to Tone A, the following row.
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Tone A", ((TextView) activity.findViewById(R.id.tv_music_name)).getText().toString());

        // menu finds the popup item by its text; the favorite row stores older's path and the
        // title Tone A.
        menu(list, 1, "收藏");
        List<FavoriteMusic> favorites = new MyApplication().getDaoSession().getFavoriteMusicDao().loadAll();
        assertEquals(1, favorites.size());
        assertEquals(older.getPath(), favorites.get(0).getPath());
        assertEquals("Tone A", favorites.get(0).getTitle());

        // Delete, then cancel the question: the track playing plays on and the file stays.
        menu(list, 1, "删除");
        // iv_left cancels the delete question.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_left).performClick();
        idle();
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(older.isFile());

        // The screen's title timer ends with the screen.
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        // Only new threads named with java.util.Timer's default Timer- prefix are kept; exactly
        // one must exist.
        timers.removeAll(before);
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        controller.pause().stop().destroy();
        // join waits up to five seconds for the timer thread after destroy; isAlive then shows
        // whether it ended.
        timers.get(0).join(5_000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void sortsThirtyTwoTracksOfThreeTitlesByName() throws Exception {
        // The expected counts 11, 11 and 10 add up to 32, so the three source tones in .tones must
        // not show up in the list.
        File tones = folder.newFolder(".tones");
        File[] sources = {tone(tones, "a.mp3", "Tone A", 1_500_000_000_000L), tone(tones, "b.mp3", "Tone B", 1_500_000_000_000L),
                tone(tones, "c.mp3", "Tone C", 1_500_000_000_000L)};
        for (int i = 0; i < 32; i++) {
            File track = new File(folder.getRoot(), i + ".mp3");
            // i % 3 picks the source: A for i = 0, 3, …, 30 (11 tracks), B for 1, 4, …, 31 (11), C
            // for 2, 5, …, 29 (10).
            Files.copy(sources[i % 3].toPath(), track.toPath());
            // Each copy gets a modification time one second after the previous one, so no two
            // tracks share a time.
            track.setLastModified(1_600_000_000_000L + i * 1000L);
        }
        System.setProperty("media.dir", folder.getRoot().getPath());
        Device.setUp();
        Constant.MUSIC_SERVICE = null;
        // The three static sort flags are reset, since the expected A-then-B-then-C order depends
        // on their starting state.
        Constant.SORT_NAME_AUDIO = Constant.SORT_DATE_AUDIO = Constant.SORT_SIZE_AUDIO = false;
        ActivityController<Activity_MusicScan> controller = Robolectric.buildActivity(Activity_MusicScan.class).setup();
        idle();
        Activity_MusicScan activity = controller.get();

        // tv_right opens the sort popup; its root is taken as the last registered window, and
        // relativeAddFriend is the name option tapped.
        activity.findViewById(R.id.tv_right).performClick();
        idle();
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]).findViewById(R.id.relativeAddFriend).performClick();
        idle();
        List<String> titles = new ArrayList<>();
        for (AudioBean track : ((MusicScanAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            titles.add(track.getTitle());
        }
        List<String> sorted = new ArrayList<>();
        for (String title : new String[]{"Tone A", "Tone B", "Tone C"}) {
            // Ten copies of Tone C and eleven of each other title, in the A, B, C order the name
            // sort must give.
            sorted.addAll(Collections.nCopies(title.equals("Tone C") ? 10 : 11, title));
        }
        assertEquals(sorted, titles);
        controller.pause().stop().destroy();
    }

    /** Opens the row's menu and takes the item with that text. */
    public static void menu(RecyclerView list, int position, String item) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_more).performClick();
        idle();
        // The popup is the latest dialog; its items are the children of ll_popup_items.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_popup_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // contentEquals compares against the CharSequence without converting it; every child
            // with matching text is clicked, and a text with no match clicks nothing.
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
