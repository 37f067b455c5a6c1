/*
 * Hosts the URL play fragment in a bare AppCompatActivity and checks it against the HistoryPlayDao
 * table that holds its play history. A typed network address must start Activity_Video with that
 * address and add one "video_url" row, which the list shows once the page resumes. An empty
 * address brings up a dialog and a file address a toast, with nothing started or stored. Deleting
 * a history row waits for the confirm dialog. open() must run before play() or rowText(), since
 * both read views from the activity it builds.
 */
package com.yl.videoclip.main.fragment.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.main.bean.HistoryPlay;
import com.yl.videoclip.video.activity.Activity_Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** URL play: a typed address plays and is kept in the history list; a history row is deleted after asking. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_URL_PlayTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private HistoryPlayDao historyPlayDao;

    @Before
    public void setUp() {
        Device.setUp();
        // The DAO comes from a new MyApplication's session. It seeds rows before the fragment
        // opens and counts them afterwards.
        historyPlayDao = new MyApplication().getDaoSession().getHistoryPlayDao();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing is re-armed by a posted task: let it run for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Fragment_URL_Play()).commitNow();
        // Drains the main looper so work the fragment posts while starting up has run before a
        // test looks at its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(String url) {
        ((EditText) activity.findViewById(R.id.et_url)).setText(url);
        activity.findViewById(R.id.iv_url_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedAddressPlaysAndIsListedInHistory() {
        open();
        play("https://example.com/media/clip.mp4");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Video.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("intent_type"));
        assertEquals("https://example.com/media/clip.mp4", intent.getStringExtra("file_path"));
        List<HistoryPlay> rows = historyPlayDao.loadAll();
        assertEquals(1, rows.size());
        assertEquals("video_url", rows.get(0).getType());

        // back from the player: the page lists the address
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/media/clip.mp4", rowText(0));
    }

    @Test
    public void emptyAndUnsupportedAddressesAreRefused() {
        open();
        play("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("视频地址不能为空", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // A file URI is refused for its type rather than for being empty, so the answer is a toast
        // instead of the dialog.
        play("file:///sdcard/clip.mp4");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂不支持此类型地址"));

        // getNextStartedActivity returns null here only if neither attempt started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, historyPlayDao.count());
    }

    @Test
    public void historyRowIsDeletedAfterAsking() {
        historyPlayDao.insert(new HistoryPlay(null, "https://example.com/a.mp4", "video_url", "https://example.com/a.mp4"));
        historyPlayDao.insert(new HistoryPlay(null, "https://example.com/b.mp4", "video_url", "https://example.com/b.mp4"));
        open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // newest first
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the delete icon only asks. Both rows stay stored until the dialog's right-hand
        // button is clicked.
        assertEquals(2, historyPlayDao.count());

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<HistoryPlay> rows = historyPlayDao.loadAll();
        assertEquals(1, rows.size());
        // Only a is left, which confirms that position 0 was b, the row inserted second.
        assertEquals("https://example.com/a.mp4", rows.get(0).getUrl());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("https://example.com/a.mp4", rowText(0));
    }

    /**
     * Reads the URL text of a row. findViewHolderForAdapterPosition returns null for a row that is
     * not laid out, which would throw here.
     */
    private String rowText(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_url_name)).getText().toString();
    }
}
