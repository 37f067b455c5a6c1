package com.yl.videoclip.video.activity;

import static com.yl.videoclip.video.service.ServiceMusicTest.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;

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
import java.util.ArrayList;
import java.util.List;

/**
 * The music list as a user meets it: the tones in the media folder are listed, a tap plays one
 * through the bound ServiceMusic, next moves on, and the row's menu favorites a track.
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
    public void listsTheMusicPlaysTheTappedTrackGoesToTheNextAndFavorites() throws Exception {
        File older = tone(folder.getRoot(), "older.mp3", "Tone A", 1_600_000_000_000L);
        File newer = tone(folder.getRoot(), "newer.mp3", "Tone B", 1_700_000_000_000L);
        System.setProperty("media.dir", folder.getRoot().getPath());
        Device.setUp();
        Constant.MUSIC_SERVICE = null;
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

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
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(newer.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Tone B", ((TextView) activity.findViewById(R.id.tv_music_name)).getText().toString());

        activity.findViewById(R.id.iv_audio_next).performClick();
        idle();
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Tone A", ((TextView) activity.findViewById(R.id.tv_music_name)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_more).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.ll_popup_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("收藏".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
        List<FavoriteMusic> favorites = new MyApplication().getDaoSession().getFavoriteMusicDao().loadAll();
        assertEquals(1, favorites.size());
        assertEquals(older.getPath(), favorites.get(0).getPath());
        assertEquals("Tone A", favorites.get(0).getTitle());
        controller.pause().stop().destroy();
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
