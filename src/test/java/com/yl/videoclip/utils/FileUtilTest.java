/*
 * Runs FileUtil against the Robolectric file system. The tests move a video into the app's hidden
 * "Video" folder and back out, rename a file, clear a folder, and store the gesture password in
 * its file. Files are made with file(), which creates missing parent folders and writes the
 * content string's bytes.
 */
package com.yl.videoclip.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static File file(File dir, String name, String content) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    @Test
    public void movesIntoTheSafeHiddenAndBackOutUnderItsName() throws IOException {
        File video = file(new File(context.getExternalFilesDir(null).getParentFile(), "DCIM"), "clip.mp4", "frames");
        File safe = new File(FileUtil.getMyCustomAppPath(context, "Video"));

        // Moving in with the last argument true appends "mpg" to the name. So clip.mp4 becomes
        // clip.mp4mpg, and getFileType returns "mp4mpg".
        assertTrue(FileUtil.moveData(context, video, safe, false, true));
        File hidden = new File(safe, "clip.mp4mpg");
        assertFalse(video.exists());
        assertEquals("mp4mpg", FileUtil.getFileType(hidden.getPath()));
        assertEquals(1, FileUtil.getAllFile(safe).size());

        File out = new File(FileUtil.getAppNamePath(context), "images");
        // Moving out with the last argument false drops the added suffix again. This gives back
        // clip.mp4 with its original bytes and leaves the hidden folder empty.
        assertTrue(FileUtil.moveData(context, hidden, out, false, false));
        assertArrayEquals("frames".getBytes(), Files.readAllBytes(new File(out, "clip.mp4").toPath()));
        assertEquals(0, FileUtil.getAllFile(safe).size());
    }

    @Test
    public void renamesInPlaceAndDeletesFoldersWhole() throws IOException {
        File dir = new File(FileUtil.getAppNamePath(context), "cuts");
        File clip = file(dir, "a.mp4", "x");
        file(new File(dir, "inner"), "b.mp4", "y");

        assertTrue(FileUtil.rename(clip, "renamed.mp4"));
        assertTrue(new File(dir, "renamed.mp4").exists());

        // With false, only the contents are removed, the inner subfolder included, and the folder
        // itself stays. With true, the folder is removed as well.
        FileUtil.deleteFolderFile(context, dir.getPath(), false);
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);
        FileUtil.deleteFolderFile(context, dir.getPath(), true);
        assertFalse(dir.exists());
    }

    @Test
    public void keepsTheGesturePasswordInItsFile() {
        // An empty string comes back before any password file has been written.
        assertEquals("", FileUtil.getFilePwd(context));
        FileUtil.createPwdFile(context, "01258");
        assertEquals("01258", FileUtil.getFilePwd(context));
    }
}
