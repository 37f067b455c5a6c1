/*
 * Lists favorite videos from the favorite video table and lets the user play, unfavorite, delete,
 * move for encryption or rename each one. initData reads all records, and setVideoList turns each
 * into a VideoInfo row in sysVideoList, hands the list to a VideoScanAdapter and may request a
 * feed ad, which init_sys_list inserts as the second row. Row taps go through initOnClick to
 * helper methods, and each confirms in a CustomCancelDialog before touching the disk or the table.
 * These methods share sysVideoList, the adapter and old_position. Ad requests carry the tag
 * f_video_scan, which onDestroy cancels.
 */
package com.yl.videoclip.main.activity.favorite;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoriteVideoDao;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.video.activity.Activity_Video;
import com.yl.videoclip.video.adapter.VideoScanAdapter;
import com.yl.videoclip.video.bean.VideoInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Video extends BaseFragment {

    private DaoSession daoSession;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_favorite)
    ImageView ivNoFavorite;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.feed_container)
    FrameLayout mFeedContainer;

    /**
     * Raw records read in initData; setVideoList expects this to be set before it runs.
     */
    private List<FavoriteVideo> favoriteVideoList;
    private VideoScanAdapter mAdapter;
    private FavoriteVideoDao favoriteVideoDao;

    /**
     * The DAO is fetched at construction so initData can query it straight away.
     */
    public Fragment_Video() {
        daoSession = new MyApplication().getDaoSession();
        favoriteVideoDao = daoSession.getFavoriteVideoDao();
    }

    /**
     * Rows behind the adapter: one per record, plus any ad row that init_sys_list inserts.
     * to_video_play indexes it by adapter position.
     */
    public List<VideoInfo> sysVideoList = null;

    @Override
    public void initData(Bundle arguments) {
        // The loading image shows while records are read, and both paths of setVideoList hide it
        // again.
        ivLoading.setVisibility(View.VISIBLE);
        GlideLoadUtils.loadResource(getActivity(), getActivity().getDrawable(R.mipmap.image_loading), ivLoading);
        // Reads all records at once; this must run before setVideoList, which builds the rows from
        // them.
        favoriteVideoList = favoriteVideoDao.queryBuilder().list();

        setVideoList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels feed ad work started under this fragment's tag, covering both the empty-state ad
        // and the in-list one.
        Ad_Feed_Utils.cancelTag("f_video_scan");
    }

    private void setVideoList() {
        sysVideoList = new ArrayList<>();
        // With no records, the screen shows the empty-state image and a feed ad in mFeedContainer,
        // and no adapter is created. When that ad reports success, another one is preloaded for
        // the same slot.
        if (favoriteVideoDao == null || favoriteVideoList == null || favoriteVideoList.size() <= 0) {
            ivNoFavorite.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            new Ad_Feed_Utils().show_ad(getActivity(), mFeedContainer, Constant.CSJ_AD_Feed_02, 16, "f_video_scan", new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean isLoadAd) {
                    new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_02, 16);
                }
            });
            return;
        }
        // From here at least one record exists, so the ad container hides and the list shows.
        mFeedContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        for (int i = 0; i < favoriteVideoList.size(); i++) {
            // A row is added for every record, but its fields are filled only when the file
            // exists. A record whose file is missing gives a blank VideoInfo, so sysVideoList
            // always has as many entries as there are records.
            VideoInfo info = new VideoInfo();
            if (new File(favoriteVideoList.get(i).getPath()).exists()) {
                FavoriteVideo favoriteVideo = favoriteVideoList.get(i);
                info.setThumbPath(favoriteVideo.getThumbPath());
                info.setPath(favoriteVideo.getPath());
                info.setTitle(favoriteVideo.getTitle());
                info.setDisplayName(favoriteVideo.getDisplayName());
                info.setMimeType(favoriteVideo.getMimeType());
                info.setDuration(favoriteVideo.getDuration());
                info.setDate(favoriteVideo.getDate());
                info.setSize(favoriteVideo.getSize());
                // Marks this as a video row, as opposed to the "f_ad" rows that init_sys_list
                // adds.
                info.setType("video");
            }
            sysVideoList.add(info);
        }
        ivLoading.setVisibility(View.GONE);

        mAdapter = new VideoScanAdapter(R.layout.item_video_scan_favorite, getActivity(), new VideoScanAdapter.Listener() {
            @Override
            public void success() {
                // The adapter's callback scrolls the list back to the top.
                recyclerView.scrollToPosition(0);
            }
        });

        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        mAdapter.setLoadMoreView(customLoadMoreView);

        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setNewData(sysVideoList);
        // All rows are loaded at once, so load-more is ended straight away.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);

        // ads are skipped when the app id is empty or a long id ending in "0"
        String csj_appId = Constant.CSJ_APPID;
        boolean isAd = true;
        // "Long" means more than 7 characters. An id of length 8 ending in "0" turns ads off,
        // while an id of length 7 ending in "0" keeps them on.
        if (TextUtils.isEmpty(csj_appId) || (csj_appId.length() > 7 && csj_appId.endsWith("0"))) {
            isAd = false;
        }
        // An in-list ad is requested only when all three checks pass: the ADUtils check for
        // "GMNativeAd", a network connection, and isAd. A loaded ad goes to init_sys_list, and a
        // success on the preload listener preloads the next ad.
        if (new ADUtils("GMNativeAd", getActivity()).regex() && AppUtil.connectStatus(MyApplication.getContext()) && isAd) {
            new Ad_Feed_Utils().get_ad(getActivity(), Constant.CSJ_AD_Feed_03, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd feedAd) {
                    init_sys_list(feedAd);
                }
            }, "f_video_scan", new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean isLoadAd) {
                    new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_03, 16);
                }
            });
        }
    }

    /**
     * Inserts the ad as the second row (index 1), after the first video. setVideoList requests the
     * ad only when at least one record exists, so index 1 is in range. With a null ad, only the
     * scroll to the top happens.
     */
    private void init_sys_list(TTFeedAd feedAd) {
        if (feedAd != null) {
            VideoInfo adInfo = new VideoInfo();
            adInfo.setType("f_ad");
            adInfo.setAd(feedAd);
            sysVideoList.add(1, adInfo);
            // The whole list is redrawn because a row was inserted into sysVideoList, the list
            // given to setNewData.
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    // 10000 means no item is remembered: none expanded yet, or its row was removed
    int old_position = 10000;

    /**
     * The parameter shadows the field mAdapter; every handler acts on the adapter passed in from
     * setVideoList.
     */
    private void initOnClick(VideoScanAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_video:
                        // Tapping the video area opens the player for this row.
                        to_video_play(position, mAdapter);
                        break;
                    case R.id.iv_more_h:
                    case R.id.tv_title:
                    case R.id.ll_more_h:
                        // A collapsed row is opened. If nothing is remembered, or this same row is
                        // remembered, only this row changes; otherwise the remembered row is
                        // closed too. Either way, old_position ends up as this row. Example: row 2
                        // is open and row 5 is tapped, so row 5 turns on, row 2 turns off, and
                        // old_position becomes 5.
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
                    case R.id.ll_favorite:
                        to_del(position, mAdapter);
                        break;
                    case R.id.ll_del:
                        deleteFile(adapter, position, mAdapter);
                        break;
                    case R.id.ll_encrypt:
                        encryptFlie(adapter, position, mAdapter);
                        break;
                    case R.id.ll_update_name:
                        updateName(position, mAdapter);
                        break;
                }
            }
        });
    }

    /**
     * After confirmation, deletes every favorite record with the row's display name, removes the
     * row and resets old_position. Once no rows remain, the empty-state image shows.
     */
    private void to_del(int position, VideoScanAdapter mAdapter) {
        new CustomCancelDialog(getActivity(), "确认取消收藏? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.DisplayName.eq(
                            mAdapter.getData().get(position).getDisplayName()
                    )).buildDelete().executeDeleteWithoutDetachingEntities();
                    mAdapter.remove(position);
                    old_position = 10000;
                    if (mAdapter.getData().size() == 0) {
                        ivNoFavorite.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Builds the player's list from video rows only, leaving out ad rows and rows whose path is
     * null, so positions shift. Example: with an ad at index 1, a tap on adapter position 3 keeps
     * indices 0, 2 and 3, giving play_position 2.
     */
    private void to_video_play(int position, VideoScanAdapter adapter) {
        List<VideoInfo> videoInfoList = new ArrayList<>();
        // the tapped row's place in videoInfoList
        int play_position = 0;
        for (int i = 0; i < sysVideoList.size(); i++) {
            if (!"f_ad".equals(sysVideoList.get(i).getType())) {
                if (sysVideoList.get(i) != null && sysVideoList.get(i).getPath() != null) {
                    if (i == position) {
                        play_position = videoInfoList.size();
                    }
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setPath(sysVideoList.get(i).getPath());
                    videoInfo.setDisplayName(sysVideoList.get(i).getDisplayName());
                    videoInfo.setTitle(sysVideoList.get(i).getTitle());
                    videoInfoList.add(videoInfo);
                }
            }
        }
        // The path and name extras come from the tapped row itself, while the position extra
        // points into videoList.
        LogK.e("path=" + sysVideoList.get(position).getPath());
        Intent intent = new Intent(getActivity(), Activity_Video.class);
        intent.putExtra("intent_type", "videoScan");
        intent.putExtra("file_path", adapter.getData().get(position).getPath());
        intent.putExtra("file_name", adapter.getData().get(position).getDisplayName());
        intent.putExtra("videoList", (Serializable) videoInfoList);
        intent.putExtra("position", play_position);
        startActivity(intent);
    }

    /**
     * Asks before deleting the file from disk. The row hides only if File.delete reports
     * success.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, VideoScanAdapter mAdapter) {
        new CustomCancelDialog(getActivity(), "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    boolean delete = new File(mAdapter.getData().get(position).getPath()).delete();
                    if (delete && adapter.getData().size() > 0) {
                        // The row hides (its file is gone) and stays at its position, so the
                        // second dialog, which offers to drop the favorite record, takes this row.
                        mAdapter.notifyItemChanged(position);
                        to_del(position, mAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Encryption needs a gesture lock. If queryGestureTableCount reports true, the move goes
     * ahead. If not, but FileUtil holds a saved file password, that password is first stored in
     * the gesture table and then the move goes ahead. With neither, GestureEditActivity opens with
     * type video_encryption and this row is not moved.
     */
    private void encryptFlie(BaseQuickAdapter adapter, int position, VideoScanAdapter videoAdapter) {
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(getActivity());
        SQLiteDatabase db = publicSQLiteOpenHelper.getWritableDatabase();
        boolean queryGestureTableEncrypt = publicSQLiteOpenHelper.queryGestureTableCount(db);
        if (queryGestureTableEncrypt) {
            encryption(videoAdapter, position, adapter);
        } else {
            if (!TextUtils.isEmpty(FileUtil.getFilePwd(getActivity()))) {
                publicSQLiteOpenHelper.insertGestureInfo(db, FileUtil.getFilePwd(getActivity()), "8");
                encryption(videoAdapter, position, adapter);
            } else {
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        // The helper closes once the branch is chosen; the move itself runs later from the dialog
        // and does not use this database.
        publicSQLiteOpenHelper.close();
    }

    /**
     * Asks first, then moves the file into the app's "Video" folder and hides the row. After
     * that, to_del offers to drop the favorite record.
     */
    private void encryption(VideoScanAdapter mAdapter, int position, BaseQuickAdapter adapter) {
        new CustomCancelDialog(getActivity(), "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // moveData gets the app's Video folder as its destination, plus the flags
                    // false and true. If it throws, the exception is printed, and the row update
                    // and the second dialog are skipped.
                    FileUtil.moveData(getActivity(), new File(mAdapter.getData().get(position).getPath()), new File(FileUtil.getMyCustomAppPath(getActivity(), "Video")), false, true);
                    // As after a delete: the row hides and to_del takes it.
                    mAdapter.notifyItemChanged(position);
                    to_del(position, mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Opens an input dialog for the new name. The file is renamed first, then its favorite
     * records, then the row, and a failed rename stops before the table is touched.
     */
    private void updateName(int position, VideoScanAdapter mAdapter) {
        new CustomCancelDialog(getActivity(), "input", "视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String name) {
                try {
                    // An empty name does nothing, nor does a rename that fails.
                    if (!TextUtils.isEmpty(name)) {
                        String path = mAdapter.getData().get(position).getPath();
                        // The extension is everything from the last dot. So "/a/b/clip.mp4"
                        // renamed to "trip" gives "trip.mp4" and the new path "/a/b/trip.mp4". A
                        // path with no dot makes substring throw, and the catch leaves everything
                        // unchanged.
                        String extension = path.substring(path.lastIndexOf("."));
                        String newName = name + extension;
                        if (!FileUtil.rename(new File(mAdapter.getData().get(position).getPath()), newName)) {
                            return;
                        }
                        // The new path: the new name in the same folder, as FileUtil.rename makes it.
                        String newPath = new File(new File(path).getParentFile(), newName).getPath();
                        // The favorite record follows the file, so the screen finds it when it
                        // opens again.
                        List<FavoriteVideo> records = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.Path.eq(path)).list();
                        for (FavoriteVideo record : records) {
                            record.setPath(newPath);
                            record.setTitle(name);
                            record.setDisplayName(newName);
                        }
                        // Records are matched by the old path; if none match, the update has
                        // nothing to write.
                        favoriteVideoDao.updateInTx(records);
                        // A fresh VideoInfo replaces the row, carrying over thumbnail, type
                        // fields, duration, date and size.
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setDisplayName(name + extension);
                        videoInfo.setThumbPath(mAdapter.getData().get(position).getThumbPath());
                        videoInfo.setPath(newPath);
                        videoInfo.setTitle(name);
                        videoInfo.setMimeType(mAdapter.getData().get(position).getMimeType());
                        videoInfo.setDuration(mAdapter.getData().get(position).getDuration());
                        videoInfo.setDate(mAdapter.getData().get(position).getDate());
                        videoInfo.setSize(mAdapter.getData().get(position).getSize());
                        // The row at this position is replaced, so later play, delete and rename
                        // actions use the new path.
                        mAdapter.setData(position, videoInfo);
                        mAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_video;
    }
}
