/*
 * Drives the media picker from the intents its callers send and checks the intent it starts on a
 * pick. Each test writes real media with ffmpeg into a temporary folder. It then sets the
 * media.dir system property before Device.setUp, so the device's media store answers from that
 * folder, and tearDown clears the property. The pick helper builds the picker, polls up to 30
 * seconds for its scan to fill the grid, then taps the first cell, so each test depends on which
 * row lands first. One test registers a content provider that appends a row for a missing file.
 */
package com.yl.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.main.fragment.clip.Fragment_Clip;
import com.yl.videoclip.stub.MediaStoreStandIn;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_PTS;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_Sizing;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_Time;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_Zip;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The picker as its callers open it: the photo grid opens the picked photo in the editor, and each
 * clip tool's tile opens the video grid, whose pick opens that tool with the picked video's name,
 * also when the media store still lists a file that is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Test
    public void aPickedPhotoOpensInTheEditor() throws Exception {
        File older = make("older.jpg", "testsrc=size=320x240");
        File newer = make("newer.jpg", "testsrc=size=320x240");
        // Ten seconds later than older, so a newest-first order puts newer in the first cell.
        newer.setLastModified(older.lastModified() + 10_000);
        device();
        Activity picker = pick(new Intent().putExtra("type", "photo"));

        // Newest first.
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(Activity_Photo.class.getName(), editor.getComponent().getClassName());
        assertEquals("custom_selsct", editor.getStringExtra("type"));
        assertEquals(newer.getPath(), editor.getStringExtra("photos"));
    }

    @Test
    public void eachClipToolOpensThePickerAndThePickedVideoInTheTool() throws Exception {
        File video = make("clip.mp4", "testsrc=size=320x240:duration=2");
        device();
        // The write permission is granted up front, and tile taps are then expected to start the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_Clip clip = new Fragment_Clip();
        // commitNow attaches the fragment synchronously, so getView is not null in the loop below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clip).commitNow();
        int[] tiles = {R.id.rl_video_clip_size, R.id.rl_video_clip_time, R.id.rl_video_clip_zip, R.id.rl_video_clip_pts};
        Class<?>[] tools = {Activity_Video_Cut_Sizing.class, Activity_Video_Cut_Time.class, Activity_Video_Cut_Zip.class,
                Activity_Video_Cut_PTS.class};
        for (int i = 0; i < tiles.length; i++) {
            clip.getView().findViewById(tiles[i]).performClick();
            // Idling runs the work the click posted, so the started intent is recorded before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent picked = shadowOf(host).getNextStartedActivity();
            assertEquals(Activity_ImageSacn.class.getName(), picked.getComponent().getClassName());

            // The intent the tile started is replayed into the picker, so the tool that opens is
            // chosen by what that tile put in the intent.
            Intent tool = shadowOf(pick(picked)).getNextStartedActivity();
            assertEquals(tools[i].getName(), tool.getComponent().getClassName());
            assertEquals(video.getPath(), tool.getStringExtra("photos"));
            assertEquals("clip.mp4", tool.getStringExtra("name"));
        }
    }

    @Test
    public void aPickedVideoKeepsItsNameWhenANewerRowsFileIsGone() throws Exception {
        File video = make("clip.mp4", "testsrc=size=320x240:duration=2");
        device();
        // A provider registered under MediaStore.AUTHORITY takes the media queries for this test.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(WithAGoneFile.class).create(media);

        // The gone.mp4 row is listed, yet the started tool must still get clip.mp4's path and
        // name.
        Intent tool = shadowOf(pick(new Intent().putExtra("type", "video_clip"))).getNextStartedActivity();
        assertEquals(video.getPath(), tool.getStringExtra("photos"));
        assertEquals("clip.mp4", tool.getStringExtra("name"));
    }

    /** The media store with one more row, the newest, for a file deleted since it was scanned. */
    public static class WithAGoneFile extends MediaStoreStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor rows = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // The extra row has the same columns as the real rows so MergeCursor can join them,
            // and every column but the path and display name stays null.
            MatrixCursor gone = new MatrixCursor(rows.getColumnNames());
            Object[] row = new Object[rows.getColumnCount()];
            row[rows.getColumnIndex(MediaStore.MediaColumns.DATA)] = System.getProperty("media.dir") + "/gone.mp4";
            row[rows.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)] = "gone.mp4";
            gone.addRow(row);
            return new MergeCursor(new Cursor[]{rows, gone});
        }
    }

    private File make(String name, String source) throws Exception {
        File file = new File(media.getRoot(), name);
        // Photos get one frame and videos get 50, which is two seconds at testsrc's default 25
        // frames per second, matching duration=2.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, "-frames:v",
                name.endsWith(".jpg") ? "1" : "50", file.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** The device, its media store answering from the test's folder. */
    private void device() {
        System.setProperty("media.dir", media.getRoot().getPath());
        Device.setUp();
    }

    @After
    public void tearDown() {
        System.clearProperty("media.dir");
    }

    /** Opens the picker with the intent's extras, waits for its scan and taps the first cell. */
    private Activity pick(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), Activity_ImageSacn.class);
        Activity_ImageSacn picker = Robolectric.buildActivity(Activity_ImageSacn.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.main_grid);
        // The loop ends early once the grid has a child. After 30 seconds it falls through with an
        // empty grid.
        for (long end = System.currentTimeMillis() + 30_000; grid.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return picker;
    }
}
