/*
 * Lists the device's local videos in a two-column grid and handles the per-video actions.
 * scanVideo queries the MediaStore on a worker thread and fills the static videoList. It then
 * signals handler, which on the UI thread either builds the grid through initRecyclerView or shows
 * the empty view. initRecyclerView may ask for a feed ad and, when one arrives, init_sys_list
 * slots it into the same list at index 2. Taps play a video, and the more button's popup routes to
 * favorite, encrypt, rename or delete. Each of those acts on the adapter row at the tapped
 * position.
 */
package com.yl.videoclip.vcvp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoriteVideoDao;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.vcvp.adapter.VC_TwoLinesAdapter;
import com.yl.videoclip.vcvp.custom.ClipVideoScanMorePw;
import com.yl.videoclip.vcvp.entity.SlideVideo;
import com.yl.videoclip.video.activity.Activity_Video;
import com.yl.videoclip.video.adapter.VideoScanAdapter;
import com.yl.videoclip.video.bean.VideoInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class VC_A_VideoScan_TwoLines extends BaseActivity {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout llNoData;
    TextView tvTitle;
    ImageView ivBack;
    /**
     * The session comes from a fresh MyApplication instance at field initialisation, and the
     * favorite DAO below is taken from it, so both exist before onCreate runs.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteVideoDao favoriteVideoDao = daoSession.getFavoriteVideoDao();
    private VC_TwoLinesAdapter mAdapter;

    /**
     * Static and public, and written by the scan thread, read by handler, and changed by
     * init_sys_list. Each scanVideo call replaces it with a new list rather than clearing the old
     * one.
     */
    public static List<SlideVideo> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so the base class already sees it when it builds
        // the screen.
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.vc_a_videoscan_two_lines;
    }

    @Override
    protected void initView() {
        recyclerView=findViewById(R.id.recycler_view);
        progressBar=findViewById(R.id.progress_bar);
        llNoData=findViewById(R.id.ll_no_data);
        tvTitle=findViewById(R.id.tv_title);
        ivBack=findViewById(R.id.iv_back);
        tvTitle.setText("本地视频");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The scan starts as soon as the base class asks for data, so the grid is filled once per
        // activity creation, plus once per rescan triggered by delete or encrypt.
        scanVideo();
    }
    /**
     * 扫描
     */
    private void scanVideo() {
        progressBar.setVisibility(View.VISIBLE);
        // The MediaStore query and the per-row File checks run off the UI thread. Only the handler
        // message brings control back to touch views.
        new Thread(new Runnable() {
            public void run() {
                MobclickAgent.onEvent(VC_A_VideoScan_TwoLines.this, "local_video_top");
                videoList=new ArrayList<>();
                Cursor cursor = null;
                String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.TITLE,MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DURATION,MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.MediaColumns.SIZE,};
                // There is no selection, selection arguments or sort order, so every external
                // video row is returned in the provider's default order.
                cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns,null,null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each row becomes a SlideVideo with only the title, the fixed
                                // type "video" and the file path set.
                                SlideVideo video=new SlideVideo();

                                cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                                video.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                                video.setVideoType("video");
                                video.setVideoUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                                // A row is kept only when its DATA path is non-null and names an
                                // existing regular file. This drops MediaStore entries whose files
                                // are gone, and any directory paths.
                                if(video.getVideoUrl()!=null && new File(video.getVideoUrl()).exists() && new File(video.getVideoUrl()).isFile()){
                                    videoList.add(video);
                                }

                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    }
                    // handleMessage ignores the message contents, so both this branch and the
                    // null-cursor branch send 0 just to end the loading state.
                    handler.sendEmptyMessage(0);
                } else {
                    // This runs on the background thread, so the Toast is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VC_A_VideoScan_TwoLines.this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // This is sent even with no cursor, so the progress bar is always hidden and
                    // the empty view shown, because videoList is still the new empty list.
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * The handler is created during field initialisation on the thread that builds the activity.
     * Its handleMessage still wraps the work in runOnUiThread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // A null or empty list goes to the else branch. Nothing is reversed and the
                    // grid is left unbuilt.
                    if (videoList != null && videoList.size() > 0) {
                        // The scan adds rows in cursor order, and this reverses the list before
                        // display.
                        Collections.reverse(videoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * This runs after each scan that found videos. It builds a new adapter and layout manager each
     * time and wires clicks, and only then asks for the optional ad.
     */
    private void initRecyclerView(){
        int interfacePosition=2;
        // The grid is two columns wide, so an item with span size 2 takes a full row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mAdapter = new VC_TwoLinesAdapter(R.layout.vc_item_videoscan_two_lines, VC_A_VideoScan_TwoLines.this, new VideoScanAdapter.Listener() {
            @Override
            public void success() {
                // This callback from the adapter just returns the grid to the top.
                recyclerView.scrollToPosition(0);
            }
        });
        mAdapter.setNewData(videoList);
        recyclerView.setAdapter(mAdapter);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 2 is kept for the ad item inserted by init_sys_list. It fills both
                // columns once the ad is there, and every other item fills one. If that index
                // changes, this check and the one in init_sys_list must change together.
                if (position==interfacePosition && "ad".equals(mAdapter.getData().get(position).getVideoType())){
                    return 2;
                }else{
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        initOnClick(mAdapter);

        //广告方法
        boolean adAppID_isCorrect = true;
        if (TextUtils.isEmpty(Constant.CSJ_APPID)) {
            adAppID_isCorrect = false;
        }else {
            if (Constant.CSJ_APPID.length()>7&&Constant.CSJ_APPID.endsWith("0")){
                adAppID_isCorrect = false;
            }
        }

        // All three gates must pass: the ADUtils check for "GMNativeAd", a live network
        // connection, and the app id test above.
        if (new ADUtils("GMNativeAd",this).regex() && AppUtil.connectStatus(VC_A_VideoScan_TwoLines.this) && adAppID_isCorrect) {
            new Ad_Feed_Utils().get_ad(VC_A_VideoScan_TwoLines.this, Constant.CSJ_AD_Feed_05, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd ad) {
                    // The ad callback may arrive off the UI thread, so the list change and the
                    // grid refresh are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            init_sys_list(ad,mAdapter);
                        }
                    });
                }
            },"list_video");
        }
    }

    /**
     * The ad row is inserted only when the ad is non-null and the list already holds at least two
     * entries. With exactly 2 videos the ad lands at index 2, the end of the list. With 1 video no
     * ad is added. The scroll to the top happens in either case.
     */
    private void init_sys_list(TTFeedAd ad,VC_TwoLinesAdapter mAdapter){
        int interfacePosition=2;
        if(ad!=null && videoList.size() >= interfacePosition){
            SlideVideo video=new SlideVideo();
            video.setVideoType("ad");
            video.setAd(ad);
            // Inserting shifts every video from index 2 onward down by one. Adapter positions seen
            // by the click handlers from then on count the ad row.
            videoList.add(interfacePosition, video);
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    private void initOnClick(VC_TwoLinesAdapter mAdapter) {
        //item
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position goes through unchanged, so on an ad-bearing list it
                // includes the ad row.
                to_video_play(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the more button reacts. Any other child view click is ignored.
                if (id == R.id.iv_more_h) {
                    try {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        // The popup gets the tapped row and a callback built for this same
                        // position, so the action it later picks applies to that row.
                        ClipVideoScanMorePw mMorePw = new ClipVideoScanMorePw(VC_A_VideoScan_TwoLines.this, mAdapter.getData().get(position), listener(position));
                        mMorePw.getWidth();
                        mMorePw.showAsDropDown(view, -300, -320);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The playlist holds only rows typed "video", so the ad row is never passed to the player. The
     * tapped file itself is given separately by path and name, read straight from the adapter row.
     */
    private void to_video_play(int position) {
        List<VideoInfo> videoInfoList = new ArrayList<>();
        for (int index = 0; index < videoList.size(); index++) {
            if ("video".equals(videoList.get(index).getVideoType())) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(videoList.get(index).getVideoUrl());
                videoInfo.setDisplayName(videoList.get(index).getVideoName());
                videoInfo.setTitle(videoList.get(index).getVideoName());
                videoInfoList.add(videoInfo);
            }
        }
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(this, Activity_Video.class);
        } else {
            intent = new Intent(this, Activity_Video.class);
        }
        intent.putExtra("intent_type","videoScan_twolines");
        // The list is passed as Serializable, which relies on the concrete ArrayList and on
        // VideoInfo being serialisable.
        intent.putExtra("videoList", (Serializable) videoInfoList);
        intent.putExtra("file_path", mAdapter.getData().get(position).getVideoUrl());
        intent.putExtra("file_name", mAdapter.getData().get(position).getVideoName());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private ClipVideoScanMorePw.Success listener(int position) {
        ClipVideoScanMorePw.Success listener = new ClipVideoScanMorePw.Success() {
            @Override
            public void Success(int index) {
                // The popup reports the chosen action as 1 to 4. Any other index does nothing.
                switch (index) {
                    case 1:
                        MobclickAgent.onEvent(VC_A_VideoScan_TwoLines.this, "local_favorite_video");
                        toFavorite(position);
                        break;
                    case 2:
                        MobclickAgent.onEvent(VC_A_VideoScan_TwoLines.this, "local_encrypt_video");
                        encryptFlie(position);
                        break;
                    case 3:
                        updateName(position);
                        break;
                    case 4:
                        deleteFile(position);
                        break;
                }
            }
        };
        return listener;
    }

    /**
     * The dialog to show is picked from the in-memory favorite flag on the SlideVideo, not from
     * the database. A freshly scanned row therefore always starts on the "add favorite" path.
     */
    private void toFavorite(int position){
        SlideVideo video = mAdapter.getData().get(position);
        if (!video.isFavorite()) {
            CustomCancelDialog customCancelDialog = new CustomCancelDialog(VC_A_VideoScan_TwoLines.this, "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    // The flag is set to true even when the lookup below finds an existing record,
                    // so the row shows as favorited either way.
                    video.setFavorite(true);
                    // Duplicates are detected by DisplayName matching the video name. Two
                    // different files with the same title are treated as one favorite.
                    Query<FavoriteVideo> query = favoriteVideoDao.queryBuilder()
                            .where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getVideoName()))
                            .build();
                    if (query != null && query.list().size() != 0) {
                        Toa.to_msg("已收藏", VC_A_VideoScan_TwoLines.this);
                    } else {
                        FavoriteVideo favoriteVideo = new FavoriteVideo();
                        favoriteVideo.setType("video");
                        favoriteVideo.setTitle(video.getVideoName());
                        favoriteVideo.setPath(video.getVideoUrl());
                        favoriteVideo.setDisplayName(video.getVideoName());
                        favoriteVideoDao.insert(favoriteVideo);
                        Toa.to_msg("收藏成功", VC_A_VideoScan_TwoLines.this);
                    }
                    mAdapter.notifyItemChanged(position);
                }
            });
            customCancelDialog.show();
        } else {
            CustomCancelDialog customCancelDialog = new CustomCancelDialog(VC_A_VideoScan_TwoLines.this, "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    video.setFavorite(false);
                    // Removal matches on Title, while the insert above checks DisplayName. Both
                    // were set from the same video name, so a record stored here matches either
                    // way.
                    favoriteVideoDao.queryBuilder()
                            .where(FavoriteVideoDao.Properties.Title
                                    .eq(video.getVideoName()))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();

                    Toa.to_msg("已取消收藏", VC_A_VideoScan_TwoLines.this);
                    mAdapter.notifyItemChanged(position);
                }
            });
            customCancelDialog.show();
        }
    }

    /**
     * The SQLite helper is opened here and closed at the end. encryption only shows a dialog, and
     * its later callback never uses the helper.
     */
    private void encryptFlie(int position){
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(VC_A_VideoScan_TwoLines.this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Encryption goes ahead right away only if a gesture record already exists. If none
        // exists, the password from FileUtil.getFilePwd is stored as one with the value "8" before
        // going on.
        boolean isSetPwd = helper.queryGestureTableCount(db);
        if (isSetPwd) {
            encryption(position);
        } else {
            if (!TextUtils.isEmpty(FileUtil.getFilePwd(VC_A_VideoScan_TwoLines.this))) {
                helper.insertGestureInfo(db, FileUtil.getFilePwd(VC_A_VideoScan_TwoLines.this), "8");
                encryption(position);
            } else {
                // With neither a gesture nor a stored password, the user is sent to set one up,
                // and the tapped video is not encrypted in this call.
                Intent intent = new Intent(VC_A_VideoScan_TwoLines.this, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        helper.close();
    }

    private void updateName(int position) {
        CustomCancelDialog.Listener_Input listener_input = new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String name) {
                try {
                    // An empty name from the dialog leaves the file and the row untouched.
                    if (!TextUtils.isEmpty(name)) {
                        String videoName =  mAdapter.getData().get(position).getVideoName();
                        String path = mAdapter.getData().get(position).getVideoUrl();
                        // The extension is everything from the last dot. A path with no dot gives
                        // an index of -1, substring throws, and the catch below ends the rename
                        // with nothing changed.
                        String suffix = path.substring(path.lastIndexOf("."));

                        FileUtil.rename(new File(path), name + suffix);
                        // The new path is the renamed file's: the same folder, the new name and the
                        // old extension. For "/v/clip/clip.mp4" renamed to "x", that gives
                        // "/v/clip/x.mp4".
                        String newPath = new File(new File(path).getParentFile(), name + suffix).getPath();
                        FileUtil.sendBroadcastFile(VC_A_VideoScan_TwoLines.this, new File(newPath));

                        // The replacement row carries only path, name and type, so any favorite
                        // flag or ad on the old object is not kept.
                        SlideVideo video = new SlideVideo();
                        video.setVideoUrl(newPath);
                        video.setVideoName(name);
                        video.setVideoType("video");
                        mAdapter.setData(position, video);
                        mAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        CustomCancelDialog customCancelDialog = new CustomCancelDialog(this, "input", "视频重命名: ", listener_input);
        customCancelDialog.show();
    }

    private void deleteFile(int position) {
        CustomCancelDialog customCancelDialog;
        customCancelDialog = new CustomCancelDialog(VC_A_VideoScan_TwoLines.this, "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // The file is deleted before the list is adjusted. If the delete throws, the
                    // catch leaves the list as it was.
                    FileUtil.deleteFolderFile(VC_A_VideoScan_TwoLines.this, mAdapter.getData().get(position).getVideoUrl(), true);
                    // Positions 0 and 1 rebuild the whole list from a new scan, which no longer
                    // finds the file. Only positions from 2 on are removed in place.
                    if(position<2){
                        scanVideo();
                    }else{
                        // The size guard only protects against an empty list. It does not check
                        // that position is still in range.
                        if (mAdapter.getData().size()>0){
                            mAdapter.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        customCancelDialog.show();
    }

    private void encryption(int position) {
        CustomCancelDialog customCancelDialog = new CustomCancelDialog(VC_A_VideoScan_TwoLines.this, "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // The file is moved into the app's own "Video" folder, which also drops it
                    // from the next MediaStore scan used by the rescan branch below.
                    FileUtil.moveData(VC_A_VideoScan_TwoLines.this, new File(mAdapter.getData().get(position).getVideoUrl()), new File(FileUtil.getMyCustomAppPath(VC_A_VideoScan_TwoLines.this, "Video")), false, true);
                    // This follows the same split as deleteFile. A position below 2 rebuilds the
                    // list from a new scan, and any other position removes just that row.
                    if(position<2){
                        scanVideo();
                    }else{
                        // Unlike deleteFile, there is no empty-list guard here, and remove depends
                        // on position still being valid.
                        mAdapter.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        customCancelDialog.show();
    }
}
