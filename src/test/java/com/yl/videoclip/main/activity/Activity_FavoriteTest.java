/*
 * Robolectric tests of Activity_Favorite. Each test seeds the app's favorite tables through a
 * DaoSession and makes real media files with the ffmpeg command-line tool in a temporary folder.
 * It then starts the screen and drives the video, photo and music pages with tab taps, row clicks
 * and dialog answers. answer and confirm check a dialog's question text, wait out the buttons'
 * delay and tap. Playback is observed through ShadowMediaPlayer's create listener, which collects
 * each MediaPlayer made. ffmpeg must be on the path, since a non-zero exit fails the test. menu
 * and tone are taken from other test classes.
 */
package com.yl.videoclip.main.activity;

import static com.yl.videoclip.video.activity.Activity_MusicScanTest.menu;
import static com.yl.videoclip.video.service.ServiceMusicTest.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.activity.favorite.Fragment_Music;
import com.yl.videoclip.main.activity.favorite.Fragment_Photo;
import com.yl.videoclip.main.activity.favorite.Fragment_Video;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.yl.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.yl.videoclip.main.custom.BigPhotoDialog;
import com.yl.videoclip.video.activity.Activity_Video;
import com.yl.videoclip.video.bean.VideoInfo;
import com.yl.videoclip.video.service.ServiceMusic;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The favorites screen as a user meets it: what was favorited is listed on the video, photo and
 * music pages, opens, and leaves the favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_FavoriteTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so generated media never
     * carries over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DaoSession dao;
    private Activity_Favorite activity;

    @Before
    public void setUp() {
        Device.setUp();
        // Cleared so no favorites music service from an earlier test is reused; one test later
        // reads this field as the playing service.
        Constant.MUSIC_SERVICE_FAVORITE = null;
        dao = new MyApplication().getDaoSession();
    }

    @Test
    public void listsWhatWasFavoritedAndOpensIt() throws Exception {
        // video() also inserts the favorite row, so v1 is the first video row and v2 the second.
        File v1 = video("v1.mp4");
        video("v2.mp4");
        File photo = photo("p.png");
        // The older track gets the smaller last argument; the music page orders newest first.
        File older = tone(folder.getRoot(), "older.mp3", "Tone A", 1_600_000_000_000L);
        tone(folder.getRoot(), "newer.mp3", "Tone B", 1_700_000_000_000L);
        // A favorite whose file is never created; opening the photo page drops it.
        dao.getFavoritePhotoDao().insert(new FavoritePhoto(null, "gone.png", "photo", null, new File(folder.getRoot(), "gone.png").getPath()));
        dao.getFavoritePhotoDao().insert(new FavoritePhoto(null, "p.png", "photo", null, photo.getPath()));
        dao.getFavoriteMusicDao().insert(music(older, "Tone A"));
        dao.getFavoriteMusicDao().insert(music(new File(folder.getRoot(), "newer.mp3"), "Tone B"));
        List<MediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created is recorded, so the last one in the list is the one the latest
        // tap started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start();

        RecyclerView videos = list(Fragment_Video.class);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("v2.mp4", ((TextView) videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_video).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Video.class.getName(), play.getComponent().getClassName());
        assertEquals(v1.getPath(), play.getStringExtra("file_path"));

        // The photo whose file is gone leaves the favorites; the other opens big.
        tab(R.id.tv_favorite_photo);
        RecyclerView photos = list(Fragment_Photo.class);
        assertEquals(1, photos.getAdapter().getItemCount());
        // The count falls from 2 to 1, so the missing photo's row is deleted from the database and
        // not just hidden.
        assertEquals(1, dao.getFavoritePhotoDao().count());
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPhotoDialog);

        // Newest first, an ad row under the first track: the last row is the older track.
        tab(R.id.tv_favorite_music);
        RecyclerView tracks = list(Fragment_Music.class);
        // Two tracks plus the ad row give 3 rows.
        assertEquals(3, tracks.getAdapter().getItemCount());
        // Row 2 is Tone A. The position saved afterwards is 1, its index among the tracks once the
        // ad row is left out.
        tracks.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // The most recently created player is the one started by this tap.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("Tone A", ((TextView) activity.findViewById(R.id.tv_music_name)).getText().toString());
        // Kept for the next visit under the favorites' own names.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.sp_name), Context.MODE_PRIVATE).getInt("MUSIC_POSITION_FAVORITE", -1));
    }

    @Test
    public void unfavoritingDropsTheRowOnEachPage() throws Exception {
        File v1 = video("v1.mp4");
        video("v2.mp4");
        File photo = photo("p.png");
        File track = tone(folder.getRoot(), "t.mp3", "Tone A", 1_600_000_000_000L);
        dao.getFavoritePhotoDao().insert(new FavoritePhoto(null, "p.png", "photo", null, photo.getPath()));
        dao.getFavoriteMusicDao().insert(music(track, "Tone A"));
        start();

        // Deleting a video goes on to unfavorite that same video.
        RecyclerView videos = list(Fragment_Video.class);
        // Opens the row's extra actions; idle lets them appear before the delete tap.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_more_h).performClick();
        idle();
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_del).performClick();
        // Deleting shows two dialogs in turn: one for the file, then one to unfavorite it.
        confirm("确认删除视频? ");
        assertFalse(v1.exists());
        confirm("确认取消收藏? ");
        assertEquals(1, videos.getAdapter().getItemCount());
        // Exactly one favorite remains, and it is v2, so the deleted video's row was the one
        // removed.
        assertEquals(1, dao.getFavoriteVideoDao().count());
        assertEquals("v2.mp4", dao.getFavoriteVideoDao().loadAll().get(0).getDisplayName());

        tab(R.id.tv_favorite_photo);
        RecyclerView photos = list(Fragment_Photo.class);
        // The checked favorite mark unfavorites the photo after a confirm; the empty page then
        // shows iv_no_favorite.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_favorite_checked).performClick();
        confirm("确认取消收藏? ");
        assertEquals(0, photos.getAdapter().getItemCount());
        assertEquals(0, dao.getFavoritePhotoDao().count());
        assertEquals(View.VISIBLE, page(Fragment_Photo.class).getView().findViewById(R.id.iv_no_favorite).getVisibility());

        tab(R.id.tv_favorite_music);
        // On the music page, unfavoriting takes effect with no dialog.
        list(Fragment_Music.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_favorite).performClick();
        idle();
        assertEquals(0, dao.getFavoriteMusicDao().count());
    }

    @Test
    public void aVideoMovedIntoTheSafeIsTheOneUnfavorited() throws Exception {
        File v1 = video("v1.mp4");
        video("v2.mp4");
        PublicSQLiteOpenHelper gestures = new PublicSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        // A gesture password is stored before the screen starts, ahead of the encrypt action
        // below.
        gestures.insertGestureInfo(gestures.getWritableDatabase(), "0124", "8");
        start();
        RecyclerView videos = list(Fragment_Video.class);
        row(videos, 0, R.id.ll_more_h).performClick();
        idle();
        row(videos, 0, R.id.ll_encrypt).performClick();
        confirm("确认加密视频? ");
        // Encrypting moves the file out of its place, then asks to unfavorite it.
        assertFalse(v1.exists());
        confirm("确认取消收藏? ");
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("v2.mp4", dao.getFavoriteVideoDao().loadAll().get(0).getDisplayName());
    }

    @Test
    public void aTappedVideoPlaysAtItsPlaceInTheListOfPlayableOnes() throws Exception {
        // The first row points at a file that is never made.
        dao.getFavoriteVideoDao().insert(new FavoriteVideo(null, "video", "gone", null, new File(folder.getRoot(), "gone.mp4").getPath(),
                "gone.mp4", "video/mp4", "1000", "1700000000", "0"));
        File v1 = video("v1.mp4");
        File v2 = video("v2.mp4");
        start();

        // Android 7.1: the player opens as well.
        int sdk = Build.VERSION.SDK_INT;
        // The click sees SDK_INT as N_MR1; the finally block restores the real value for the rest
        // of the run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            // Row 2 is v2, after the missing file's row and v1.
            list(Fragment_Video.class).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_video).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<VideoInfo> played = (List<VideoInfo>) play.getSerializableExtra("videoList");
        // Only the two playable files are passed. The position indexes that list, so v2 sits at 1,
        // not at its row number 2.
        assertEquals(2, played.size());
        assertEquals(v1.getPath(), played.get(0).getPath());
        assertEquals(v2.getPath(), played.get(play.getIntExtra("position", -1)).getPath());
    }

    @Test
    public void aRenamedVideoStaysFavoriteAndRowsExpandAfterAnUnfavoritedLastRow() throws Exception {
        video("v1.mp4");
        video("v2.mp4");
        start();
        RecyclerView videos = list(Fragment_Video.class);
        // Unfavorites the last row, v2, before the first row is expanded.
        row(videos, 1, R.id.ll_more_h).performClick();
        idle();
        row(videos, 1, R.id.ll_favorite).performClick();
        confirm("确认取消收藏? ");
        row(videos, 0, R.id.ll_more_h).performClick();
        idle();
        // The first row still opens its actions after the last row was removed.
        assertEquals(View.VISIBLE, row(videos, 0, R.id.ll_more).getVisibility());

        row(videos, 0, R.id.ll_update_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_input)).setText("renamed");
        // Waits out the dialog's button delay before confirming, as answer does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        rename.findViewById(R.id.iv_right).performClick();
        idle();
        // The screen is closed and reopened further down, so the rename is checked on a fresh
        // load.
        activity.finish();
        // read from the database again, as after a restart
        dao.getFavoriteVideoDao().detachAll();
        start();
        videos = list(Fragment_Video.class);
        // The extension is kept: "renamed" is shown as "renamed.mp4".
        assertEquals("renamed.mp4", ((TextView) row(videos, 0, R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row(videos, 0, R.id.ll_content).getVisibility());
    }

    @Test
    public void theAdRowPlaysNothingAndADeletedTrackGoesOnlyOnceConfirmed() throws Exception {
        // Long enough to play on while the dialogs wait.
        File a = ffmpeg("a.mp3", "sine=duration=10");
        // Three ten-second tones, inserted A, B, C, to fill rows C, ad, B, A.
        File b = ffmpeg("b.mp3", "sine=duration=10");
        File c = ffmpeg("c.mp3", "sine=duration=10");
        dao.getFavoriteMusicDao().insert(music(a, "Tone A"));
        dao.getFavoriteMusicDao().insert(music(b, "Tone B"));
        dao.getFavoriteMusicDao().insert(music(c, "Tone C"));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start();
        tab(R.id.tv_favorite_music);

        // Rows C, ad, B, A: the ad row plays nothing.
        RecyclerView tracks = list(Fragment_Music.class);
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Tapping the ad row creates no player at all.
        assertTrue(players.isEmpty());
        tracks.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The player created for C; the checks below show that this same player goes on to A.
        MediaPlayer player = players.get(0);

        // Deleting B: cancelled, C plays on; confirmed, B's row goes and next plays A.
        menu(tracks, 2, "删除");
        answer("确认删除音乐? ", R.id.iv_left);
        // Cancelling leaves C as the data source.
        assertEquals(DataSource.toDataSource(c.getPath()), shadowOf(player).getDataSource());
        menu(tracks, 2, "删除");
        answer("确认删除音乐? ", R.id.iv_right);
        assertFalse(b.exists());
        // Four rows (C, ad, B, A) minus B leave 3.
        assertEquals(3, tracks.getAdapter().getItemCount());
        assertEquals(DataSource.toDataSource(a.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aTrackLeftPlayingEndsQuietlyAfterTheScreenCloses() throws Exception {
        dao.getFavoriteMusicDao().insert(music(tone(folder.getRoot(), "a.mp3", "Tone A", 1_600_000_000_000L), "Tone A"));
        // The controller is kept so the screen can be taken through pause, stop and destroy.
        ActivityController<Activity_Favorite> screen = Robolectric.buildActivity(Activity_Favorite.class).setup();
        activity = screen.get();
        idle();
        tab(R.id.tv_favorite_music);
        list(Fragment_Music.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        screen.pause().stop().destroy();
        // Three seconds of looper time after destroy let any delayed stop run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The music page leaves its service in this static field; it must be stopped once the
        // screen is gone.
        assertFalse(((ServiceMusic) Constant.MUSIC_SERVICE_FAVORITE).isPlaying());
    }

    @Test
    public void withNothingFavoritedEachPageSaysSo() {
        start();
        assertEquals(View.VISIBLE, page(Fragment_Video.class).getView().findViewById(R.id.iv_no_favorite).getVisibility());
        tab(R.id.tv_favorite_photo);
        assertEquals(View.VISIBLE, page(Fragment_Photo.class).getView().findViewById(R.id.iv_no_favorite).getVisibility());
        tab(R.id.tv_favorite_music);
        View music = page(Fragment_Music.class).getView();
        assertEquals(View.VISIBLE, music.findViewById(R.id.iv_no_favorite).getVisibility());
        // With no tracks, the music page hides its rl_music view as well.
        assertEquals(View.GONE, music.findViewById(R.id.rl_music).getVisibility());
    }

    private void start() {
        activity = Robolectric.buildActivity(Activity_Favorite.class).setup().get();
        // Runs the pages' posted loads so the lists are filled before use.
        idle();
    }

    /** Taps a tab and lets the pages slide. */
    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails with the missing page's class name rather than a NullPointerException later.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        return page(type).getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the confirm button of the dialog asking this. */
    private static void confirm(String question) {
        answer(question, R.id.iv_right);
    }

    /** Taps that button (iv_right confirms, iv_left cancels) of the dialog asking this. */
    private static void answer(String question, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the question first makes the test fail when a different dialog is showing.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Its buttons answer after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(button).performClick();
        // Runs the work posted by the answer, such as the next dialog or a list refresh.
        idle();
    }


    private File video(String name) throws Exception {
        // A one-second 160x120 test pattern at 10 frames per second, capped at ten frames by the
        // ffmpeg command.
        File file = ffmpeg(name, "testsrc=size=160x120:rate=10:duration=1");
        // The title is the name without ".mp4" and the size is the real file length; the other
        // strings are fixed.
        dao.getFavoriteVideoDao().insert(new FavoriteVideo(null, "video", name.replace(".mp4", ""), null, file.getPath(),
                name, "video/mp4", "1000", "1700000000", String.valueOf(file.length())));
        return file;
    }

    private File photo(String name) throws Exception {
        return ffmpeg(name, "testsrc=size=160x120");
    }

    private File ffmpeg(String name, String source) throws Exception {
        File file = new File(folder.getRoot(), name);
        // -y overwrites an existing file and -v error keeps the output to errors; a .png name
        // writes a single frame, any other name at most ten.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source,
                "-frames:v", name.endsWith(".png") ? "1" : "10", file.getPath()).inheritIO().start();
        // A missing ffmpeg makes start() throw, and a non-zero exit fails this assert.
        assertEquals(0, process.waitFor());
        return file;
    }

    private static FavoriteMusic music(File file, String title) {
        // Only the title, path, file name and length come from the file; the other fields are
        // fixed values.
        return new FavoriteMusic(null, 0, title, "<unknown>", "<unknown>", 0, null, 1000, file.getPath(),
                file.getName(), file.length(), "1700000000");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
