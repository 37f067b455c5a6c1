/*
 * Covers the video list screen over ffmpeg-made files in external storage's Movies folder: setUp
 * writes beach.mp4 (320x240) and cat.mp4 (640x480), gives beach the earlier modification time and
 * builds the screen. start() polls every 50 ms, idling the main looper, until the llPb loading
 * view is not visible, for at most 60 seconds of wall time. shown() lists titles of rows whose
 * content is visible, tap() and tapMore() click ids inside a row, confirm() optionally types input
 * and presses the dialog's right button, and sort() picks an option from the topmost window. Tests
 * check the play intent, sorting, rename, favorite, delete, a provider with no cursor and the
 * encryption safe.
 */
package com.yl.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.yl.videoclip.stub.MediaStoreStandIn;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.video.bean.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_VideoSacnTest {

    private File movies;
    private Activity_VideoSacn activity;

    /** A short video made by ffmpeg, written at the given time (seconds). */
    private File video(String name, String size, long modified) throws Exception {
        File file = new File(movies, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=" + size + ":rate=10", "-pix_fmt", "yuv420p", file.getPath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // modified is in seconds and setLastModified takes milliseconds, hence the factor of 1000;
        // cat's larger value makes it the newer file.
        file.setLastModified(modified * 1000);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        video("beach.mp4", "320x240", 1_600_000_000L);
        video("cat.mp4", "640x480", 1_700_000_000L);
        start();
    }

    /**
     * Opens the screen and waits for its scan, which runs on its own thread and hands the list to
     * the main looper when done.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(Activity_VideoSacn.class).setup().get();
        long end = System.currentTimeMillis() + 60_000;
        // The bound is wall time rather than a loop count, so the worker gets up to 60 s; on
        // timeout the loop just ends and a later assertion fails.
        while (activity.llPb.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> shown() {
        // Idling first lets pending adapter updates bind before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Only rows with a visible ll_content count, so a row the adapter still holds but
            // hides is left out of the names.
            if (row.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return names;
    }

    private void tap(int position, int id) {
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's more panel and taps one of its actions. */
    private void tapMore(int position, int action) {
        // ll_more_h opens the row's panel before the action is clicked; later plain tap() calls on
        // an action id count on that panel still being open.
        tap(position, R.id.ll_more_h);
        tap(position, action);
    }

    /** Confirms the dialog on top, after typing the input when one is given. */
    private void confirm(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null input leaves the dialog's text untouched, for dialogs that only ask yes or no.
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.et_input)).setText(input);
        }
        dialog.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sort(int option) {
        activity.tvRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the topmost window.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]).findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDevicesVideosAndPlaysOneWithTheList() {
        // Newest first: the media store's order, reversed.
        assertEquals(List.of("cat.mp4", "beach.mp4"), shown());

        // Row 1 is beach, the older file, so the intent must carry its path, its name, index 1 and
        // both VideoInfo entries.
        tap(1, R.id.rl_video);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Video.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(movies, "beach.mp4").getPath(), play.getStringExtra("file_path"));
        assertEquals("beach.mp4", play.getStringExtra("file_name"));
        assertEquals(1, play.getIntExtra("position", -1));
        List<VideoInfo> videos = (List<VideoInfo>) play.getSerializableExtra("videoList");
        assertEquals(2, videos.size());
        assertEquals("beach.mp4", videos.get(1).getDisplayName());
    }

    @Test
    public void sortsByNameDateAndSizeEachTapFlippingTheOrder() {
        // Repeated picks of one option flip its order: name gives cat then beach and then beach
        // then cat; relativeScan gives cat then beach; relativeMsgCenter gives cat then beach and
        // then beach then cat.
        sort(R.id.relativeAddFriend);
        assertEquals(List.of("cat.mp4", "beach.mp4"), shown());
        sort(R.id.relativeAddFriend);
        assertEquals(List.of("beach.mp4", "cat.mp4"), shown());
        sort(R.id.relativeScan);
        assertEquals(List.of("cat.mp4", "beach.mp4"), shown());
        sort(R.id.relativeMsgCenter);
        assertEquals(List.of("cat.mp4", "beach.mp4"), shown());
        sort(R.id.relativeMsgCenter);
        assertEquals(List.of("beach.mp4", "cat.mp4"), shown());
    }

    @Test
    public void renamesOnDiskRefusingAnEmptyNameAndTheRenamedRowStillSortsAndPlays() {
        // A name of spaces only is refused: beach.mp4 stays on disk.
        tapMore(1, R.id.ll_update_name);
        confirm("  ");
        assertTrue(new File(movies, "beach.mp4").isFile());

        tap(1, R.id.ll_update_name);
        // With the panel still open, renaming to sea keeps the .mp4 extension on disk and in the
        // row, which stays at index 1.
        confirm("sea");
        assertFalse(new File(movies, "beach.mp4").exists());
        assertTrue(new File(movies, "sea.mp4").isFile());
        assertEquals(List.of("cat.mp4", "sea.mp4"), shown());

        // The renamed row is still a video row: sorting and the player's list take it.
        sort(R.id.relativeAddFriend);
        // As in the sort test, the first name pick on a new screen gives descending order, so sea
        // now comes before cat.
        assertEquals(List.of("sea.mp4", "cat.mp4"), shown());
        tap(0, R.id.rl_video);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new File(movies, "sea.mp4").getPath(), play.getStringExtra("file_path"));
        assertEquals(2, ((List<?>) play.getSerializableExtra("videoList")).size());
    }

    @Test
    public void favoritesIntoTheTableAndTakesItBackOut() {
        // Favoriting cat stores its display name and path; the second ll_favorite tap, with the
        // panel still open, takes the row out again.
        tapMore(0, R.id.ll_favorite);
        confirm(null);
        List<FavoriteVideo> rows = new MyApplication().getDaoSession().getFavoriteVideoDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("cat.mp4", rows.get(0).getDisplayName());
        assertEquals(new File(movies, "cat.mp4").getPath(), rows.get(0).getPath());

        tap(0, R.id.ll_favorite);
        confirm(null);
        assertEquals(0, new MyApplication().getDaoSession().getFavoriteVideoDao().loadAll().size());
    }

    @Test
    public void deletesTheFileAndItsRow() {
        // Row 0 is cat; the file goes and only beach is shown.
        tapMore(0, R.id.ll_del);
        confirm(null);
        assertFalse(new File(movies, "cat.mp4").exists());
        assertEquals(List.of("beach.mp4"), shown());
    }

    @Test
    public void afterTheLastRowIsDeletedAnotherRowsMenuStillWorks() {
        // Deleting the row at the end, beach, first; the remaining row's panel must then still
        // delete cat.
        tapMore(1, R.id.ll_del);
        confirm(null);
        assertEquals(List.of("cat.mp4"), shown());
        tapMore(0, R.id.ll_del);
        confirm(null);
        assertFalse(new File(movies, "cat.mp4").exists());
    }

    @Test
    public void aMediaStoreGivingNoCursorIsToldAndEndsTheWait() throws Exception {
        // The ProviderInfo's media authority registers NoCursor as that provider, and start()
        // builds a new screen whose scan queries it.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(NoCursor.class).create(media);
        start();
        assertEquals(View.GONE, activity.llPb.getVisibility());
        assertEquals(View.VISIBLE, activity.llNoData.getVisibility());
        assertEquals("没有找到可播放视频文件", ShadowToast.getTextOfLatestToast());
    }

    /** A media store that gives no cursor, as a device's can when its provider is not there. */
    public static class NoCursor extends MediaStoreStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns null, so the screen never gets a cursor.
            return null;
        }
    }

    @Test
    public void movesIntoTheSafeOnceAGestureIsSetAskingForOneFirst() {
        // With no password yet, the encrypt action opens GestureEditActivity with type
        // video_encryption and cat.mp4 stays in place.
        tapMore(0, R.id.ll_encrypt);
        Intent gesture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals("video_encryption", gesture.getStringExtra("type"));
        assertTrue(new File(movies, "cat.mp4").isFile());

        // The gesture screen, on success, leaves the password in its file.
        FileUtil.createPwdFile(activity, "01258");
        // With the password file present, the same action asks for confirmation and moves cat into
        // the app's Video folder as cat.mp4mpg.
        tap(0, R.id.ll_encrypt);
        confirm(null);
        assertFalse(new File(movies, "cat.mp4").exists());
        assertTrue(new File(FileUtil.getMyCustomAppPath(activity, "Video"), "cat.mp4mpg").isFile());
        assertEquals(List.of("beach.mp4"), shown());
        PublicSQLiteOpenHelper gestures = new PublicSQLiteOpenHelper(activity);
        // queryGestureTableCount must report true once the move has gone through.
        assertTrue(gestures.queryGestureTableCount(gestures.getReadableDatabase()));
    }
}
