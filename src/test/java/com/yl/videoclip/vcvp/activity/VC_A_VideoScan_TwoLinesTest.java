/*
 * Drives the two-line video grid screen under Robolectric and checks what its taps and popup
 * options do to files, the favorites table and the grid. setUp writes two one-second MP4 files
 * into external storage with ffmpeg, each tagged with a title equal to its file name, then builds
 * the screen and waits for its scan. Helpers reach tiles through the RecyclerView, open a tile's
 * popup through its more icon, pick an option by id from the latest popup window, and accept the
 * latest dialog with its right button. Each click is followed by idling the main looper, so posted
 * work runs before any assertion.
 */
package com.yl.videoclip.vcvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.FavoriteVideoDao;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.video.activity.Activity_Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VC_A_VideoScan_TwoLinesTest {

    /**
     * Both fields are reassigned by every start(), so tile, title and choose act on the screen
     * built last.
     */
    private VC_A_VideoScan_TwoLines activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Titles equal file names, so file(title(n)) turns a shown tile back into its path; the
        // grid's order is never assumed, which is why tests read title(0) rather than using
        // "first".
        for (String name : new String[]{"first", "second"}) {
            video(name, "title=" + name);
        }
        start();
    }

    /** A one-second video file with that title tag. */
    private static void video(String name, String title) throws Exception {
        // The lavfi testsrc input generates a 160x120, 10 fps, one-second clip with no source
        // file; -y lets a test rewrite an existing file, -metadata sets the container title tag,
        // and inheritIO sends ffmpeg's errors to the test output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=1", "-metadata", title, "-f", "mp4", file(name).getPath()).inheritIO().start();
        // A non-zero exit means the file was not written, so the test stops here rather than
        // scanning a missing video.
        assertEquals(0, ffmpeg.waitFor());
    }

    private void start() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the grid and progress bar are looked up.
        activity = Robolectric.buildActivity(VC_A_VideoScan_TwoLines.class).setup().get();
        grid = activity.findViewById(R.id.recycler_view);
        waitForScan();
    }

    private static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name + ".mp4");
    }

    /** The media store is read on a worker thread, which reports to the main thread. */
    private void waitForScan() throws InterruptedException {
        View progress = activity.findViewById(R.id.progress_bar);
        // Polls at most 200 times at 50 ms, about 10 seconds, and stops as soon as the progress
        // bar is not visible; it doesn't fail on timeout, so a later assertion reports it. If the
        // bar is already hidden it returns at once.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View tile(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // a missing position throws a NullPointerException here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) tile(position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens the tile's more popup and picks that option. */
    private void choose(int position, int option) {
        tile(position).findViewById(R.id.iv_more_h).performClick();
        // The option is looked up in the application's latest popup window, so the id must belong
        // to the popup opened by the click just before.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        // Acts on whichever dialog was shown last; the idle lets the accepted action finish before
        // the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsBothVideosAndATapPlaysIt() {
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(Arrays.asList(title(0), title(1))));

        // Tile 1 is tapped, so the play intent must carry index 1, the path built from tile 1's
        // title, and the full list of two videos.
        tile(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Video.class.getName(), play.getComponent().getClassName());
        assertEquals(file(title(1)).getPath(), play.getStringExtra("file_path"));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) play.getSerializableExtra("videoList")).size());
    }

    @Test
    public void favoriteAddsTheVideoToTheTableAndAgainTakesItOut() {
        // The second pick of rl1 on the same tile, once confirmed, takes out the single row the
        // first pick added, leaving zero rows.
        FavoriteVideoDao dao = new MyApplication().getDaoSession().getFavoriteVideoDao();
        choose(0, R.id.rl1);
        confirm();
        List<FavoriteVideo> rows = dao.loadAll();
        assertEquals(1, rows.size());
        assertEquals(file(title(0)).getPath(), rows.get(0).getPath());

        // Same option on the same tile again: favoriting toggles rather than adding a duplicate.
        choose(0, R.id.rl1);
        confirm();
        assertEquals(0, dao.loadAll().size());
    }

    @Test
    public void deleteRemovesTheFileAndItsTile() throws Exception {
        // The title is captured first because after the delete tile 0 shows the remaining video.
        String deleted = title(0);
        choose(0, R.id.rl3);
        confirm();
        // waitForScan only waits if the delete made the progress bar visible again; the count is
        // then checked on the refreshed grid.
        waitForScan();

        assertFalse(file(deleted).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(deleted.equals(title(0)));
    }

    @Test
    public void encryptAsksForAGestureFirstThenMovesTheFileIntoTheSafe() throws Exception {
        String name = title(0);
        // With no gesture stored, rl2 opens GestureEditActivity with type video_encryption and the
        // file stays where it is.
        choose(0, R.id.rl2);
        Intent gesture = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals("video_encryption", gesture.getStringExtra("type"));
        assertTrue(file(name).exists());

        // Inserting a gesture row straight into the table lets the second pick of rl2 reach the
        // confirm dialog.
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(activity);
        helper.insertGestureInfo(helper.getWritableDatabase(), "1235", "0");
        choose(0, R.id.rl2);
        confirm();
        waitForScan();

        assertFalse(file(name).exists());
        // The encrypted copy lands in the app's Video folder with mpg appended after .mp4, and the
        // grid drops to one tile.
        assertTrue(new File(FileUtil.getMyCustomAppPath(activity, "Video"), name + ".mp4mpg").exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void renameRenamesTheFileAndItsTile() {
        String old = title(0);
        choose(0, R.id.rl22);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("trip");
        // confirm presses the right button of the same dialog whose et_input was just filled, so
        // the rename uses "trip".
        confirm();

        assertFalse(file(old).exists());
        assertTrue(file("trip").exists());
        assertEquals("trip", title(0));
    }

    @Test
    public void renameOfAVideoTitledUnlikeItsFilePlaysTheRenamedFile() throws Exception {
        // Leaves a single file named first whose title tag is Holiday, then rebuilds the screen;
        // the tap after the rename must play trip.mp4 even though the tile's title never matched
        // the file name.
        file("second").delete();
        video("first", "title=Holiday");
        start();
        choose(0, R.id.rl22);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("trip");
        confirm();

        assertTrue(file("trip").exists());
        tile(0).performClick();
        assertEquals(file("trip").getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("file_path"));
    }

    @Test
    public void withNoMediaStoreCursorItSaysSoAndLeavesTheLoadingState() throws Exception {
        // With a null provider registered for the media authority, the scan's query has nothing to
        // answer it; start() builds a new screen that meets this and must show the toast, hide the
        // progress bar and show the no-data view.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        start();
        assertEquals("没有找到可播放视频文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(activity.findViewById(R.id.ll_no_data).isShown());
    }
}
