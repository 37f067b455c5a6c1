/*
 * Robolectric tests of Fragment_HistoryPlay hosted in a plain AppCompatActivity, with rows seeded
 * through the app's HistoryPlayDao before the page is opened. open attaches the fragment
 * synchronously and runs its posted work, so the first load sees the seeded rows. The tests cover
 * taps on rows of each type, deleting the last row, reloading when the page resumes, and the timer
 * thread started when the page is shown again. That thread must stop once the page is removed and
 * must throw nothing.
 */
package com.yl.videoclip.fm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.main.activity.Activity_WebView;
import com.yl.videoclip.main.bean.HistoryPlay;
import com.yl.videoclip.video.activity.Activity_Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The history page: lists the played addresses, opens a page or a video, deletes a row. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_HistoryPlayTest {

    private AppCompatActivity activity;
    private Fragment_HistoryPlay page;
    private HistoryPlayDao historyPlayDao;

    @Before
    public void setUp() {
        Device.setUp();
        // Rows inserted through this session must be visible to the fragment's own queries, which
        // the list assertions check.
        historyPlayDao = new MyApplication().getDaoSession().getHistoryPlayDao();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing is re-armed by a posted task: let it run for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment before open returns, so the views can be looked up at
        // once.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page = new Fragment_HistoryPlay()).commitNow();
        // Runs the load the fragment posts, so the list and the no-data view are settled before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Throws NullPointerException when the row at that position is not bound.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsHistoryAndOpensPagesAndVideos() {
        // The third argument picks the screen a tap opens: "web_url" opens Activity_WebView and
        // "video_url" opens Activity_Video.
        historyPlayDao.insert(new HistoryPlay(null, "https://example.com/news", "web_url", "https://example.com/news"));
        historyPlayDao.insert(new HistoryPlay(null, "file:///sdcard/clip.mp4", "video_url", "file:///sdcard/clip.mp4"));
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());
        // Row 0 is the first inserted row, so the list follows insertion order here.
        assertEquals("https://example.com/news", ((TextView) row(0, R.id.tv_url_name)).getText().toString());

        row(0, R.id.tv_url_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/news", page.getStringExtra("s_url"));

        // Without this idle the second tap would land while the click debounce from the first tap
        // is still active, and it would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        row(1, R.id.tv_url_name).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Video.class.getName(), video.getComponent().getClassName());
        assertEquals("file:///sdcard/clip.mp4", video.getStringExtra("file_path"));
    }

    @Test
    public void deletingTheLastRowShowsTheNoDataView() {
        historyPlayDao.insert(new HistoryPlay(null, "https://example.com/news", "web_url", "https://example.com/news"));
        open();

        row(0, R.id.iv_del).performClick();

        // Deleting removes the database row as well as the list row, and an empty list turns the
        // no-data view on.
        assertEquals(0, historyPlayDao.count());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void showingThePageAgainListsAnAddressSavedMeanwhile() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        // as ViewPager2 does when another page is chosen and then this one again
        setMaxLifecycle(Lifecycle.State.STARTED);
        // Inserted while the fragment is capped below RESUMED; only the return to RESUMED makes it
        // reload and show the new row.
        historyPlayDao.insert(new HistoryPlay(null, "https://media.example.net/a.mp4", "video_url", "https://media.example.net/a.mp4"));
        setMaxLifecycle(Lifecycle.State.RESUMED);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("https://media.example.net/a.mp4", ((TextView) row(0, R.id.tv_url_name)).getText().toString());
    }

    @Test
    public void thePollingStartedOnShowingThePageEndsWithThePage() throws Exception {
        open();
        // Shown again after being hidden, the page starts polling on a timer thread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
                timers.add(thread);
            }
        }
        // Exactly one new timer thread per show.
        assertEquals(1, timers.size());

        // The page goes; a history flag set after that reaches no page.
        List<Throwable> thrown = new ArrayList<>();
        // Records anything the timer thread throws once the page is gone, for example from
        // touching the removed fragment's views.
        timers.get(0).setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // The flag is set only after removal, so any response to it would hit a page without a
        // view.
        Constant.HISTORY_PLAY = true;
        try {
            // Waits at most four seconds; the finally block restores the static flag so it does
            // not leak into other tests.
            timers.get(0).join(4000);
        } finally {
            Constant.HISTORY_PLAY = false;
        }
        assertFalse(timers.get(0).isAlive());
        assertEquals(0, thrown.size());
    }

    private void setMaxLifecycle(Lifecycle.State state) {
        // setMaxLifecycle caps the fragment's state; commitNow and the idle apply the change and
        // its posted work before returning.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, state).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
