package com.yl.videoclip.fm.fragment;

import static org.junit.Assert.assertEquals;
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

/** The history page: lists the played addresses, opens a page or a video, deletes a row. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_HistoryPlayTest {

    private AppCompatActivity activity;
    private Fragment_HistoryPlay page;
    private HistoryPlayDao historyPlayDao;

    @Before
    public void setUp() {
        Device.setUp();
        historyPlayDao = new MyApplication().getDaoSession().getHistoryPlayDao();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing is re-armed by a posted task: let it run for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page = new Fragment_HistoryPlay()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsHistoryAndOpensPagesAndVideos() {
        historyPlayDao.insert(new HistoryPlay(null, "https://example.com/news", "web_url", "https://example.com/news"));
        historyPlayDao.insert(new HistoryPlay(null, "file:///sdcard/clip.mp4", "video_url", "file:///sdcard/clip.mp4"));
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());
        assertEquals("https://example.com/news", ((TextView) row(0, R.id.tv_url_name)).getText().toString());

        row(0, R.id.tv_url_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/news", page.getStringExtra("s_url"));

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
        historyPlayDao.insert(new HistoryPlay(null, "https://media.example.net/a.mp4", "video_url", "https://media.example.net/a.mp4"));
        setMaxLifecycle(Lifecycle.State.RESUMED);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("https://media.example.net/a.mp4", ((TextView) row(0, R.id.tv_url_name)).getText().toString());
    }

    private void setMaxLifecycle(Lifecycle.State state) {
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, state).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
