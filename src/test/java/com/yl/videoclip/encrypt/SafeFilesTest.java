/*
 * Robolectric test that moves videos into the safe and one back out. It puts two videos and a
 * photo in external storage's DCIM folder. It then clicks import on the home screen's video page
 * and drives the picker that opens. The picker's result is handed back to home by hand. Afterwards
 * the test checks the files inside the app's Video folder, and that exporting a row writes the
 * original bytes back out and drops the row.
 */
package com.yl.videoclip.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.encrypt.activity.Activity_Encrypt_Home;
import com.yl.videoclip.encrypt.fragment.Fragment_Encrypt_Video;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.scanner.Activity_PhotoScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files into the safe through the picker and back out, on Activity_Encrypt_Home's video page.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeFilesTest {

    private static File file(String name, String content) throws IOException {
        // Files go under DCIM on Robolectric's external storage; mkdirs returns false without
        // failing when the folder already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file gets distinct content, so the export check can tell from the bytes which
            // video came back.
            out.write(content.getBytes());
        }
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so calling
        // this for an unbound row throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addsTwoPickedVideosAndMovesOneBackOut() throws IOException {
        Device.setUp();
        File a = file("a.mp4", "first");
        File b = file("b.mp4", "second");
        file("c.jpg", "photo");
        Activity_Encrypt_Home home = Robolectric.buildActivity(Activity_Encrypt_Home.class).setup().get();
        View page = null;
        // If no Fragment_Encrypt_Video is attached, page stays null and the click below throws.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment_Encrypt_Video) {
                page = fragment.getView();
            }
        }

        page.findViewById(R.id.iv_import).performClick();
        // The import click started the picker for a result; its intent is kept to build the picker
        // and to route the result back.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Activity_PhotoScan.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("encrypt_video", pick.intent.getStringExtra("type"));

        // The picker lists the store's videos, not its photos; both are checked and returned.
        Activity_PhotoScan picker = Robolectric.buildActivity(Activity_PhotoScan.class, pick.intent).setup().get();
        RecyclerView pickList = picker.findViewById(R.id.recycler_view);
        // Only a.mp4 and b.mp4 are listed, so c.jpg is left out.
        assertEquals(2, pickList.getAdapter().getItemCount());
        row(pickList, 0).performClick();
        row(pickList, 1).performClick();
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the result by itself, so the picker's code and intent are
        // passed to home explicitly.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets home finish the posted work that moves the files.
        shadowOf(Looper.getMainLooper()).idle();

        File safe = new File(FileUtil.getMyCustomAppPath(home, "Video"));
        assertFalse(a.exists());
        assertFalse(b.exists());
        // Files inside the safe get "mpg" appended to their name: a.mp4 becomes a.mp4mpg.
        assertTrue(new File(safe, "a.mp4mpg").isFile());
        assertTrue(new File(safe, "b.mp4mpg").isFile());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        String shown = ((TextView) row(list, 0).findViewById(R.id.tv_photo_name)).getText().toString();
        // Row order is not fixed, so either name is accepted, and the failure message shows the
        // name actually listed.
        assertTrue(shown, shown.equals("a.mp4") || shown.equals("b.mp4"));

        row(list, 0).findViewById(R.id.tv_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Export writes to images/ under external storage, using the name shown on the row.
        File out = new File(Environment.getExternalStorageDirectory(), "images/" + shown);
        assertArrayEquals((shown.equals("a.mp4") ? "first" : "second").getBytes(), Files.readAllBytes(out.toPath()));
        // One of the two files is left in the safe and one row in the list; the no-data view stays
        // hidden.
        assertEquals(1, FileUtil.getAllFile(safe).size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_data).getVisibility());
    }
}
