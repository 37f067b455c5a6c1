/*
 * Queries the device's external video store on a worker thread, keeps rows whose path names an
 * existing regular file, and shows them in reverse query order in a vertical ViewPager2 that plays
 * whichever page is selected. Control runs from initData through scanVideo and the worker to a
 * message on handler, then to initRecyclerView and playPosition on the UI thread. The static
 * videoList carries results from the worker to the UI, and the player field holds the last started
 * player for the lifecycle callbacks. initView must run before scanVideo, which uses progressBar
 * at once.
 */
package com.yl.videoclip.vcvp.activity;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.vcvp.adapter.ViewPagerAdapter;
import com.yl.videoclip.vcvp.entity.SlideVideo;
import com.yl.videoclip.vcvp.holder.RecyclerItemNormalHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class VC_A_VideoScan_Slide extends BaseActivity {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout llNoData;
    /**
     * Null until playPosition finds a bound page; afterwards it points at the most recently
     * started page's player.
     */
    VideoView player;
    int iposition = 0;
    ViewPager2 viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Static, so every instance of this activity sees the same list; each scan replaces it with a
     * new list before filling it.
     */
    public static List<SlideVideo> videoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it while it runs.
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        llNoData = findViewById(R.id.ll_no_data);
        viewPager = findViewById(R.id.view_pager);
    }


    @Override
    protected void initData() {
        scanVideo();
    }

    private void scanVideo() {
        // Shown on the calling thread and hidden again only by handler, which the worker messages
        // on every path.
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {

                MobclickAgent.onEvent(VC_A_VideoScan_Slide.this, "local_video_top");

                videoList = new ArrayList<>();
                String[] videoProjection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                String[] mediaProjection = {
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.DATA,
                        MediaStore.Video.VideoColumns.TITLE,
                        MediaStore.Video.VideoColumns.MIME_TYPE,
                        MediaStore.Video.VideoColumns.DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.VideoColumns.DURATION, //时长
                        MediaStore.Video.VideoColumns.DATE_ADDED,
                        MediaStore.Video.VideoColumns.SIZE};

                // No selection and no sort order, so every external video row comes back in the
                // provider's order; a null cursor takes the early exit below.
                Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaProjection, null, null, null);
                // The Toast is posted to the UI thread, and the handler still ends the loading state.
                if (cursor == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VC_A_VideoScan_Slide.this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
                        }
                    });
                    handler.sendEmptyMessage(0);
                    // Returning here leaves videoList empty, so the handler hides the progress bar
                    // and shows the no-data view.
                    return;
                }
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            SlideVideo video = new SlideVideo();
                            cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // getColumnIndexOrThrow throws if a column is absent; the catch below
                            // then ends the loop, keeping the videos already added.
                            video.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE)));
                            video.setVideoType("video");
                            video.setVideoUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))); //文件路径
                            //判断文件是否存在
                            if (video.getVideoUrl() != null && new File(video.getVideoUrl()).exists() && new File(video.getVideoUrl()).isFile()) {
                                // A row whose path is null, missing on disk or a directory is
                                // skipped, so the list can be shorter than the cursor.
                                videoList.add(video);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed here only below API 14; from that level on this code leaves the
                    // managed cursor open.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                }
                // Always sent, even on an empty or failed scan, so the UI leaves the loading state.
                handler.sendEmptyMessage(0);
            }


        }).start();


    }

    /**
     * Created as a field, so it binds to the looper of the thread constructing the activity; any
     * message, whatever its what value, gets the same handling.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (videoList != null && videoList.size() > 0) {
                        // Reverses the shared list in place, so provider order a, b, c becomes c,
                        // b, a both here and in the adapter built next.
                        Collections.reverse(videoList);/*逆序*/
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    };

    private void initRecyclerView() {
        ///-------ViewPager2-----///
        viewPagerAdapter = new ViewPagerAdapter(this, videoList);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL); //设置垂直滚动
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                iposition = position;
                playPosition(position);
            }
        });
        // Posted so it runs after the pager's next layout, when page 0 has a view holder; called
        // directly, findViewHolderForAdapterPosition could still return null and nothing would
        // play.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playPosition(0);
            }
        });

    }

    private void playPosition(int position) {
        // ViewPager2 的第一个子 View 是其内部的 RecyclerView
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        // Null when the page is not laid out yet; then nothing starts and player keeps its
        // previous value.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            player = ((RecyclerItemNormalHolder) holder).getPlayer();
            if (player != null) {
                player.release();
                player.start();
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only on the last player started by playPosition; null before any page has played.
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected int intiLayout() {
        return R.layout.vc_a_videoscan_slide;
    }
}
