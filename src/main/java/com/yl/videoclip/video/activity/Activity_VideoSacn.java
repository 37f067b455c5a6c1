/*
 * Lists the device's local videos and lets the user play, favorite, rename, encrypt, delete and
 * sort them. initData clears the three sort flags, shows the progress bar and calls scanVideo.
 * scanVideo shows a feed ad, then on a background thread queries the media store, keeps rows whose
 * path is an existing file, marks each one as favorite when the favorite table holds its display
 * name, and messages the handler. The handler hides the progress bar and, when videos were found,
 * reverses the static sysVideoList and builds the RecyclerView over it. Row child clicks go to one
 * method per action, and most of these confirm through a dialog before touching files, the
 * database and the adapter.
 */
package com.yl.videoclip.video.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.yl.videoclip.main.custom.CustomOptionPw;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.video.adapter.VideoScanAdapter;
import com.yl.videoclip.video.bean.VideoInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class Activity_VideoSacn extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_pb)
    LinearLayout llPb;

    @BindView(R.id.relativeTitle)
    RelativeLayout relativeTitle;

    /**
     * Filled by the scan thread and given to each new adapter in initRecyclerView. A feed ad row
     * of type "ad" may be inserted at index 1, and the sort menu replaces the whole list with a
     * copy that holds only "not_ad" rows. Being static, it is shared by every instance of this
     * activity.
     */
    public static List<VideoInfo> sysVideoList;  //本机视频
    private VideoScanAdapter mAdapter;

    @BindView(R.id.feed_container)
    FrameLayout mFeedContainer;

    /**
     * The favorite DAO is taken from this session. The scan uses it to mark favorites, and
     * toFavorite uses it to insert or delete rows matched by display name.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteVideoDao favoriteVideoDao = daoSession.getFavoriteVideoDao();

    @Override
    protected int intiLayout() {
        return R.layout.activity_video_scan_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }



    @Override
    protected void initData() {
        tvTitle.setText("本地视频");
        tvRight.setText("排序");
        // These flags are static and are toggled before each sort, so resetting them here makes
        // this screen start from the same state every time. From false, the first sort of a kind
        // sets its flag to true, which sorts descending. A second tap of the same kind sorts
        // ascending.
        Constant.SORT_NAME = false;
        Constant.SORT_DATE = false;
        Constant.SORT_SIZE = false;
        // Stays visible until the handler runs after the scan finishes or fails.
        llPb.setVisibility(View.VISIBLE);
        scanVideo();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same tag, "video_scan", that scanVideo passes to show_ad for the top feed ad.
        Ad_Feed_Utils.cancelTag("video_scan");
    }

    /**
     * Builds a new adapter each time over the current sysVideoList. The handler calls it after the
     * scan and each sort method calls it after sorting. The adapter's success callback scrolls
     * back to the top.
     */
    private void initRecyclerView() {
        mAdapter = new VideoScanAdapter(R.layout.item_video_scan, this, new VideoScanAdapter.Listener() {
            @Override
            public void success() {
                recyclerView.scrollToPosition(0);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        // The whole list is loaded in one go, so load-more is ended at once and no further pages
        // are requested.
        mAdapter.setNewData(sysVideoList);
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);

        // The app id must be non-empty and either at most 7 characters long or not end in '0'. For
        // example, an 8-character id ending in '0' fails, while a 7-character id ending in '0'
        // passes.
        boolean appIdValid = Constant.CSJ_APPID != null && Constant.CSJ_APPID.length() > 0
                && (Constant.CSJ_APPID.length() <= 7 || !Constant.CSJ_APPID.endsWith("0"));

        ADUtils adUtils = new ADUtils("GMNativeAd", Activity_VideoSacn.this);
        // A list ad is requested only when adUtils.regex() returns true, the device is connected
        // and the app id check above passes.
        boolean open = adUtils.regex() && AppUtil.connectStatus(MyApplication.getContext());

        if (open && appIdValid) {
            new Ad_Feed_Utils().get_ad(this, Constant.CSJ_AD_Feed_05, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd ad) {
                    // init_sys_list changes the list, the adapter and the RecyclerView, so the ad
                    // callback hands the work to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            init_sys_list(ad);
                        }
                    });
                }
            }, "list_video");
        }
    }

    /**
     * Inserts the ad as a row of type "ad" at index 1, just after the first video. This is reached
     * only from initRecyclerView, which runs only when sysVideoList is non-empty, so index 1 is
     * always in range. Rows of type "ad" are skipped when building the play list and when sorting.
     */
    private void init_sys_list(TTFeedAd ad) {
        if (ad != null) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setType("ad");
            videoInfo.setAd(ad);
            sysVideoList.add(1, videoInfo);
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when ad is null, so the list always ends at the top after an ad callback.
        recyclerView.scrollToPosition(0);

    }

    /**
     * 10000 means no row has had its menu toggled yet, or the last row touched was removed.
     * Otherwise it holds the adapter position of the last row touched.
     */
    int old_position = 10000;

    /**
     * One listener serves every clickable child view of a row, and position is the row's adapter
     * position. Each action reads its row through mAdapter.getData() at the moment of the click.
     */
    private void initOnClick(VideoScanAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_title://标题
                    case R.id.ll_more_h://更多
                    case R.id.iv_more_h://更多
                        // The row is closed, so it is opened. When a different row was touched
                        // last, that row is closed, so only one row is open at a time. For
                        // example, with row 2 open, tapping row 5 opens row 5, closes row 2, and
                        // sets old_position to 5.
                        if (!mAdapter.getData().get(position).isOnClick()) {
                            if (old_position == 10000) {
                                mAdapter.getData().get(position).setOnClick(true);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            } else if (old_position == position) {
                                mAdapter.getData().get(position).setOnClick(true);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                mAdapter.getData().get(position).setOnClick(true);
                                mAdapter.getData().get(old_position).setOnClick(false);
                                mAdapter.notifyItemChanged(old_position);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            }
                        } else {
                            // The row is already open, so it is closed. When old_position is this
                            // same row, only this row changes.
                            if (old_position == 10000) {
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            } else if (old_position == position) {
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                mAdapter.getData().get(position).setOnClick(false);
                                mAdapter.getData().get(old_position).setOnClick(true);
                                mAdapter.notifyItemChanged(old_position);
                                mAdapter.notifyItemChanged(position);
                                old_position = position;
                            }
                        }
                        break;

                    // Also logs an analytics event before starting the player.
                    case R.id.rl_video://视频播放
                        MobclickAgent.onEvent(Activity_VideoSacn.this, "open_video");
                        to_video_play(position, mAdapter);
                        break;

                    case R.id.ll_favorite://收藏
                        MobclickAgent.onEvent(Activity_VideoSacn.this, "local_favorite_video");
                        toFavorite(mAdapter.getData().get(position), position, mAdapter);
                        break;

                    case R.id.ll_update_name://重命名
                        updateName(position, mAdapter);
                        break;

                    case R.id.ll_encrypt: //加密文件
                        MobclickAgent.onEvent(Activity_VideoSacn.this, "local_encrypt_video");
                        encryptFlie(adapter, position, mAdapter);
                        break;

                    case R.id.ll_del: //删除
                        deleteFile(adapter, position, mAdapter);
                        break;
                }
            }
        });
    }

    /**
     * Each branch asks for confirmation first, and nothing changes until the user confirms.
     * Favorites are matched by display name only. Confirming a favorite sets the in-memory flag,
     * then inserts a FavoriteVideo copy unless a row with that display name already exists, in
     * which case it shows the "already saved" toast.
     */
    private void toFavorite(VideoInfo videoInfo, int position, VideoScanAdapter mAdapter) {
        if (!videoInfo.isFavorite()) {
            new CustomCancelDialog(this, "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(true);
                    Query query = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getDisplayName())).build();
                    if (query != null && query.list().size() != 0) {
                        Toa.to_msg("已收藏", Activity_VideoSacn.this);
                    } else {
                        FavoriteVideo favoriteVideo = new FavoriteVideo();
                        favoriteVideo.setType("video");
                        favoriteVideo.setTitle(videoInfo.getTitle());
                        favoriteVideo.setThumbPath(videoInfo.getThumbPath());
                        favoriteVideo.setPath(videoInfo.getPath());
                        favoriteVideo.setDisplayName(videoInfo.getDisplayName());
                        favoriteVideo.setMimeType(videoInfo.getMimeType());
                        favoriteVideo.setDuration(videoInfo.getDuration());
                        favoriteVideo.setDate(videoInfo.getDate());
                        favoriteVideo.setSize(videoInfo.getSize());
                        favoriteVideoDao.insert(favoriteVideo);
                        Toa.to_msg("收藏成功", Activity_VideoSacn.this);
                    }
                    // Redraws the row so it shows the new favorite flag.
                    mAdapter.notifyItemChanged(position);
                }
            }).show();

        } else {

            new CustomCancelDialog(this, "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    videoInfo.setFavorite(false);
                    // Removes every favorite row with this display name in one bulk delete.
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).buildDelete().executeDeleteWithoutDetachingEntities();
                    Toa.to_msg("已取消收藏", Activity_VideoSacn.this);
                    mAdapter.notifyItemChanged(position);
                }
            }).show();
        }


    }

    /**
     * 视频播放
     */
    private void to_video_play(int position, VideoScanAdapter adapter) {

        // Builds a light copy of each "not_ad" row that holds only path, display name and title.
        // This gives the player a list with no ad rows and no ad objects in it.
        List<VideoInfo> not_ad_list = new ArrayList<>();
        for (int i = 0; i < sysVideoList.size(); i++) {
            if ("not_ad".equals(sysVideoList.get(i).getType())) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(sysVideoList.get(i).getPath());
                videoInfo.setDisplayName(sysVideoList.get(i).getDisplayName());
                videoInfo.setTitle(sysVideoList.get(i).getTitle());
                not_ad_list.add(videoInfo);
            }
        }
        Intent intent = null;

        // play_position is the index in not_ad_list whose path matches the tapped row. It stays 0
        // when nothing matches, and the last match wins. For example, with [video A, ad, video B],
        // tapping B at adapter position 2 gives not_ad_list [A, B] and play_position 1.
        int play_position = 0;
        for (int i = 0; i < not_ad_list.size(); i++) {
            if (adapter.getData().get(position).getPath().equals(not_ad_list.get(i).getPath())) {
                play_position = i;
            }
        }

        intent = new Intent(this, Activity_Video.class);

        intent.putExtra("intent_type", "videoScan");
        intent.putExtra("file_path", adapter.getData().get(position).getPath());
        intent.putExtra("file_name", adapter.getData().get(position).getDisplayName());
        // The list is an ArrayList, so the cast to Serializable holds and the list travels in the
        // Intent.
        intent.putExtra("videoList", (Serializable) not_ad_list);
        intent.putExtra("position", play_position);

        startActivity(intent);

    }

    /**
     * 删除
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, VideoScanAdapter mAdapter) {
        // The file is deleted only after confirmation. Any exception is printed and leaves the row
        // in place.
        new CustomCancelDialog(this, "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    FileUtil.deleteFolderFile(Activity_VideoSacn.this, mAdapter.getData().get(position).getPath(), true);
                    if (adapter.getData().size() > 0) {
                        // old_position is reset because removing a row shifts the positions after
                        // it. The range change then rebinds the later rows so their click handlers
                        // get the new positions.
                        mAdapter.remove(position);
                        old_position = 10000;
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 加密文件
     */
    private void encryptFlie(BaseQuickAdapter adapter, int position, VideoScanAdapter mAdapter) {
        // Encryption needs a gesture record. When none exists but a file password is stored, that
        // password is saved as the gesture record before going on. When neither exists,
        // GestureEditActivity is opened to set one up, and this video is not encrypted on this
        // click. The helper is closed in every branch once the check is done.
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase db = publicSQLiteOpenHelper.getWritableDatabase();
        if (publicSQLiteOpenHelper.queryGestureTableCount(db)) {
            encryption(mAdapter, position, adapter);
        } else {
            if (!TextUtils.isEmpty(FileUtil.getFilePwd(this))) {
                publicSQLiteOpenHelper.insertGestureInfo(db, FileUtil.getFilePwd(this), "8");
                encryption(mAdapter, position, adapter);
            } else {
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        publicSQLiteOpenHelper.close();
    }

    /**
     * After confirmation, the file is moved into the app's own "Video" folder and its row is
     * removed. old_position is reset and the later rows are rebound, as in deleteFile.
     */
    private void encryption(VideoScanAdapter mAdapter, int position, BaseQuickAdapter adapter) {
        new CustomCancelDialog(this, "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    String path = FileUtil.getMyCustomAppPath(Activity_VideoSacn.this, "Video");
                    FileUtil.moveData(Activity_VideoSacn.this, new File(mAdapter.getData().get(position).getPath()), new File(path), false, true);
                    mAdapter.remove(position);
                    old_position = 10000;
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 重命名
     */
    private void updateName(int position, VideoScanAdapter mAdapter) {
        // An empty input does nothing. The new name keeps the old extension, taken from the last
        // '.' in the path. For example, /sdcard/DCIM/a.mp4 renamed to "b" gives ext ".mp4",
        // newDisplayName "b.mp4" and path /sdcard/DCIM/b.mp4. If the path has no '.',
        // substring(-1) throws, and the catch leaves both the file and the row unchanged.
        new CustomCancelDialog(this, "input", "视频重命名", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String input) {
                try {
                    if (!TextUtils.isEmpty(input)) {

                        String displayName = mAdapter.getData().get(position).getDisplayName();
                        String oldPath = mAdapter.getData().get(position).getPath();


                        String ext = oldPath.substring(oldPath.lastIndexOf("."));
                        String newDisplayName = input + ext;
                        File oldFile = new File(oldPath);
                        FileUtil.rename(oldFile, newDisplayName);
                        oldPath = oldPath.replace(displayName, newDisplayName);


                        // Only the fields set below are carried over to the new row. Favorite
                        // state keeps the VideoInfo default.
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setType("not_ad");
                        videoInfo.setDisplayName(newDisplayName);
                        videoInfo.setThumbPath(mAdapter.getData().get(position).getThumbPath());
                        videoInfo.setPath(oldPath);
                        videoInfo.setTitle(input);
                        videoInfo.setMimeType(mAdapter.getData().get(position).getMimeType());
                        videoInfo.setDuration(mAdapter.getData().get(position).getDuration());
                        videoInfo.setDate(mAdapter.getData().get(position).getDate());
                        videoInfo.setSize(mAdapter.getData().get(position).getSize());
                        // The row is replaced with a new VideoInfo, not edited in place, and then
                        // redrawn.
                        mAdapter.setData(position, videoInfo);
                        mAdapter.notifyItemChanged(position);

                        // Passes the renamed file's new path to FileUtil.sendBroadcastFile.
                        File file = new File(oldPath);
                        FileUtil.sendBroadcastFile(Activity_VideoSacn.this, file);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回

                finish();
                break;
            case R.id.tv_right://排序
                // The popup is aligned to the right edge under the title bar. For example, with a
                // 1080 px wide screen and a 400 px popup, xOff is 680, and the popup sits 2 px
                // below relativeTitle.
                int width = getResources().getDisplayMetrics().widthPixels;
                CustomOptionPw customOptionPw = new CustomOptionPw(this, listener());
                int xOff = width - customOptionPw.getWidth();
                customOptionPw.showAsDropDown(relativeTitle, xOff, 2);
                break;
        }
    }

    /**
     * Ids "1", "2" and "3" pick sorting by name, date and size. Before sorting, ad rows are
     * dropped and sysVideoList is replaced by the filtered list, so the list no longer holds the
     * feed ad until a new ad is inserted.
     */
    private CustomOptionPw.Success listener() {

        VideoInfo info = new VideoInfo();
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String id) {
                try {
                    List<VideoInfo> temp = new ArrayList<>();
                    for (int i = 0; i < sysVideoList.size(); i++) {
                        if (sysVideoList.get(i).getType().equals("not_ad")) {
                            temp.add(sysVideoList.get(i));
                        }
                    }
                    // When there are no video rows, the list is left as it was and nothing is
                    // sorted.
                    if (temp.size() > 0) {
                        sysVideoList = temp;

                        switch (id) {
                            case "1"://名称
                                sort_name();
                                break;
                            case "2"://时间
                                sort_date();
                                break;
                            case "3"://大小
                                sort_size();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 根据大小排序
     */
    private void sort_size() {
        // Toggles the size direction, sorts sysVideoList in place and rebuilds the adapter. Sizes
        // are parsed as longs. If parsing fails, the pair counts as equal.
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_SIZE) {
                Constant.SORT_SIZE = true;
            } else {
                Constant.SORT_SIZE = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo info1, VideoInfo info2) {
                    if (info1 == null && info2 == null) {
                        return 0;
                    }

                    if (info1 == null) {
                        return -1;
                    }

                    if (info1 == null) {
                        return 1;
                    }


                    // A null size returns before return_sort, so the direction flag does not
                    // invert it.
                    if (info1.getSize() == null) {
                        return -1;
                    }
                    if (info2.getSize() == null) {
                        return 1;
                    }
                    int size = 0;
                    try {
                        long a = Long.parseLong(info1.getSize());
                        long b = Long.parseLong(info2.getSize());
                        size = Long.compare(a, b);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(size, Constant.SORT_SIZE);
                }
            });

            initRecyclerView();
        }
    }

    /**
     * 根据时间排序
     */
    private void sort_date() {
        // Toggles the date direction, sorts by DATE_ADDED parsed as a long, and rebuilds the
        // adapter. If parsing fails, the pair counts as equal.
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_DATE) {
                Constant.SORT_DATE = true;
            } else {
                Constant.SORT_DATE = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo info1, VideoInfo info2) {
                    if (info1 == null && info2 == null) {
                        return 0;
                    }

                    if (info1 == null) {
                        return -1;
                    }

                    if (info1 == null) {
                        return 1;
                    }


                    // A null date returns before return_sort, so the direction flag does not
                    // invert it.
                    if (info1.getDate() == null) {
                        return -1;
                    }
                    if (info2.getDate() == null) {
                        return 1;
                    }
                    int date = 0;
                    try {
                        long a = Long.parseLong(info1.getDate());
                        long b = Long.parseLong(info2.getDate());
                        date = (int) (a - b);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(date, Constant.SORT_DATE);
                }
            });
            initRecyclerView();
        }
    }

    /**
     * 根据文件名称排序
     */
    private void sort_name() {

        // Toggles the name direction and sorts by display name with String.compareTo, which
        // compares UTF-16 values and is case-sensitive. For example, "B.mp4" comes before "a.mp4"
        // when ascending, because 'B' is 66 and 'a' is 97.
        if (sysVideoList != null && sysVideoList.size() > 0) {
            if (!Constant.SORT_NAME) {
                Constant.SORT_NAME = true;
            } else {
                Constant.SORT_NAME = false;
            }
            Collections.sort(sysVideoList, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo info1, VideoInfo info2) {
                    if (info1 == null && info2 == null) {
                        return 0;
                    }

                    if (info1 == null) {
                        return -1;
                    }

                    if (info1 == null) {
                        return 1;
                    }


                    // A null display name returns before return_sort, so the direction flag does
                    // not invert it.
                    if (info1.getDisplayName() == null) {
                        return -1;
                    }
                    if (info2.getDisplayName() == null) {
                        return 1;
                    }
                    int name = 0;
                    try {
                        name = info1.getDisplayName().compareTo(info2.getDisplayName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return return_sort(name, Constant.SORT_NAME);
                }
            });

            initRecyclerView();
        }
    }

    private void scanVideo() {

        // Shows the top feed ad tagged "video_scan", the tag that onPause cancels.
        new Ad_Feed_Utils().show_ad(this, mFeedContainer, Constant.CSJ_AD_Feed_04, 16, "video_scan");

        // The media store queries and the per-video database lookups run off the UI thread.
        // Results reach the UI only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(Activity_VideoSacn.this, "local_video_top");
                sysVideoList = new ArrayList<>();
                String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                // Of these columns, DURATION is listed twice. The rows are read by name through
                // getColumnIndexOrThrow, so column order does not matter.
                String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE};
                // managedQuery ties the cursor to the activity's lifecycle. No sort order is
                // passed.
                Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
                // With no cursor, a toast says no playable videos were found, and the handler
                // still runs so the progress bar is hidden.
                if (cursor == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Activity_VideoSacn.this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
                        }
                    });
                    handler.sendEmptyMessage(0);
                    return;
                }
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            VideoInfo videoInfo = new VideoInfo();
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            // Looks up the thumbnail rows whose VIDEO_ID equals this video's _ID.
                            // The first row's DATA becomes the thumbnail path. With no match,
                            // thumbPath stays unset.
                            Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                            if (thumbCursor.moveToFirst()) {
                                videoInfo.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                            }
                            videoInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                            videoInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                            videoInfo.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                            videoInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                            videoInfo.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                            videoInfo.setDate(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
                            videoInfo.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                            videoInfo.setType("not_ad");

                            videoInfo.setFavorite(false);
                            // One query per video against the favorite table, matched by display
                            // name.
                            List<FavoriteVideo> list = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).list();
                            if (list != null && list.size() > 0) {
                                videoInfo.setFavorite(true);
                            }

                            // Keeps only rows whose path exists and is a regular file, so media
                            // store entries for missing files are skipped.
                            if (videoInfo.getPath() != null && new File(videoInfo.getPath()).exists() && new File(videoInfo.getPath()).isFile()) {
                                sysVideoList.add(videoInfo);
                            }
                        }
                        while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The message is sent even after an exception (and above, with no cursor), so the
                // progress bar is always hidden and whatever was collected is shown.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Reduces a comparison to -1, 0 or 1. When descending is true the sign is inverted, giving
     * descending order. For example, diff=5 with descending=false gives 1, and with descending=true
     * gives -1.
     */
    private int return_sort(int diff, boolean descending) {
        if (!descending) {
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        } else {
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Runs after the scan thread sends its message. It reads sysVideoList only once the thread has
     * finished filling it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            Activity_VideoSacn.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress bar is hidden in both outcomes, found or empty.
                    llPb.setVisibility(View.GONE);

                    boolean hasVideos = sysVideoList != null && sysVideoList.size() > 0;
                    if (hasVideos) {
                        // The scanned order is reversed before the first display, so the last row
                        // from the media query appears first.
                        Collections.reverse(sysVideoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        // With no videos, the empty-state view is shown and no adapter is created.
                        llNoData.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    };

}
