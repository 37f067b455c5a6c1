/*
 * Lists the music files found by FileMusicScanManager in a RecyclerView and lets the user play,
 * favorite, delete and re-sort them, with a bottom mini-player bar driven by a bound ServiceMusic.
 * initData scans and sorts the list through setVideoList, which feeds initRecyclerView, and then
 * binds the service. ConnectionService stores the service in myService and Constant.MUSIC_SERVICE
 * and registers callbacks that redraw the bar. The chosen sort lives on in the
 * Constant.SORT_*_AUDIO flags, and the sorted list is published as Constant.MUSIC_BEAN, which
 * setBitmapAndText indexes with the service's play position. A 3-second Timer refreshes the bar
 * until onDestroy cancels it and unbinds the service.
 */
package com.yl.videoclip.video.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoriteMusicDao;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.yl.videoclip.main.custom.BottomPopupWindow;
import com.yl.videoclip.main.custom.CustomOptionPw;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.video.adapter.MusicScanAdapter;
import com.yl.videoclip.video.bean.AudioBean;
import com.yl.videoclip.video.service.ServiceMusic;
import com.yl.videoclip.video.utils.FileMusicScanManager;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_MusicScan extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeTitle)
    RelativeLayout relativeTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.iv_audio_up)
    ImageView ivAudioUp;
    @BindView(R.id.iv_audio_start)
    ImageView ivAudioStart;
    @BindView(R.id.iv_audio_next)
    ImageView ivAudioNext;
    @BindView(R.id.iv_bottom_music_icon)
    ImageView ivBottomMusicIcon;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.cardview)
    CardView cardview;
    /**
     * Replaced by a new adapter on every initRecyclerView call, that is, once at start and again
     * after each sort.
     */
    private MusicScanAdapter mAdapter;
    int page = 1;
    /**
     * Null until the service connects, unless initData takes it from Constant.MUSIC_SERVICE; every
     * caller checks it for null before use.
     */
    private ServiceMusic myService;
    private ConnectionService connectionService;
    /**
     * The scanned list, sorted in place. The same object is also assigned to sys_list and
     * Constant.MUSIC_BEAN, so an ad row added by init_sys_list or a sort shows up through all
     * three references.
     */
    private List<AudioBean> audioBeans;
    private DaoSession daoSession = new MyApplication().getDaoSession();
    /**
     * Used only by favorite(), which inserts rows or deletes them by file path.
     */
    private FavoriteMusicDao favoriteMusicDao = daoSession.getFavoriteMusicDao();
    /**
     * The list handed to the adapter; it always references audioBeans rather than a copy.
     */
    public List<AudioBean> sys_list = null;

    @Override
    protected int intiLayout() {
        return R.layout.activity_audio_scan_layout;
    }

    @Override
    protected void initData() {
        tvTitle.setText("播放音乐");
        tvRight.setText("排序");
        // The feed ad uses the tag "music_scan", the same tag onPause cancels.
        new Ad_Feed_Utils().show_ad(this, mBannerContainer, Constant.CSJ_AD_Feed_05, 16, "music_scan");
        connectionService = new ConnectionService();
        // The scan runs before binding, so audioBeans is already filled when onServiceConnected
        // checks the saved position against it.
        setVideoList();
        startService();
        // Reuses a service kept from an earlier screen so the controls work at once.
        // onServiceConnected then skips its own setup because myService is already set, but it
        // still registers the state callbacks.
        if (Constant.MUSIC_SERVICE != null)
            myService = (ServiceMusic) Constant.MUSIC_SERVICE;
        MobclickAgent.onEvent(this, "into_music");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no service yet, only the play icon is shown; otherwise the cover, title and play
        // state are read from the service.
        if (myService != null)
            setBitmapAndText();
        else
            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));

        // Safe to call on every resume because startTimerTask creates its task only once.
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("music_scan");
    }

    /**
     * Refresh period of the timer in seconds.
     */
    long time = 3;

    /**
     * Builds a fresh adapter over audioBeans, attaches it and shows all rows at once, then may
     * request a list ad. The ad request is made only when the network is up, the app id passes the
     * check below and the "GMNativeAd" switch allows it.
     */
    private void initRecyclerView() {
        sys_list = audioBeans;
        mAdapter = new MusicScanAdapter(R.layout.item_music_scan, this, new MusicScanAdapter.Listener() {
            @Override
            public void success() {
                // The adapter calls this back to scroll the list to the top.
                recyclerView.scrollToPosition(0);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setNewData(sys_list);
        // The whole scan is given in one go, so load-more is ended at once and no further pages
        // are requested.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);

        boolean isconnect = AppUtil.connectStatus(MyApplication.getContext());
        String appId = Constant.CSJ_APPID;
        boolean appIdValid = true;
        // An empty id is rejected, and so is one longer than 7 characters that ends in "0".
        // Example: "12345670" (8 characters) fails, while "1234560" (7 characters) passes.
        if (!TextUtils.isEmpty(appId)) {
            if (appId.length() > 7) {
                if (appId.endsWith("0")) {
                    appIdValid = false;
                }
            }
        } else {
            appIdValid = false;
        }
        boolean switch_ad = new ADUtils("GMNativeAd", this).regex();
        if (isconnect && appIdValid && switch_ad) {
            // The loaded ad arrives in this callback under the tag "list_audio" and is placed into
            // the list by init_sys_list.
            new Ad_Feed_Utils().get_ad(this, Constant.CSJ_AD_Feed_04, 16, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd myNativeAd) {
                    //广告回调
                    init_sys_list(myNativeAd);
                }
            }, "list_audio");
        }
    }

    /**
     * A null ad leaves the list unchanged, but the list is still scrolled to the top.
     */
    private void init_sys_list(TTFeedAd myNativeAd) {
        if (myNativeAd != null) {
            // Reassigns the same list object, so the removal and insertion below change audioBeans
            // and Constant.MUSIC_BEAN too.
            sys_list = audioBeans;
            // Each sort rebuilds the list and asks for an ad again, so the ad row of an earlier
            // rebuild is taken out first and the list holds one ad row.
            for (int i = sys_list.size() - 1; i >= 0; i--) {
                if ("ad".equals(sys_list.get(i).getAd_type()))
                    sys_list.remove(i);
            }
            AudioBean adBean = new AudioBean();
            adBean.setAd_type("ad");
            adBean.setAd(myNativeAd);
            // The ad entry goes in at index 1, or at 0 when no track is left. Every row after it
            // moves down by one.
            sys_list.add(Math.min(1, sys_list.size()), adBean);
            // A full refresh is used because the insertion shifts every row after index 1.
            mAdapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Positions passed on here are adapter indexes, which count an ad row if one was inserted.
     */
    private void initOnClick(MusicScanAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startMusic(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_more:
                        String title = mAdapter.getData().get(position).getTitle();
                        // Bottom sheet titled with the track name, offering play, favorite and
                        // delete for the tapped row.
                        new BottomPopupWindow(Activity_MusicScan.this).builder().setTitle(title, getResources().getColor(R.color.text_color), 16).setCancelable(false).setCanceled(true)
                                .addSheetItem("播放", getResources().getColor(R.color.blue), 16,
                                        new BottomPopupWindow.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                startMusic(position);
                                            }
                                        })
                                .addSheetItem("收藏", getResources().getColor(R.color.blue), 16,
                                        new BottomPopupWindow.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                favorite(position, mAdapter);
                                            }
                                        })
                                .addSheetItem("删除", getResources().getColor(R.color.blue), 16,
                                        new BottomPopupWindow.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // The next track starts only once the user
                                                // confirms the delete.
                                                deleteFile(adapter, position, mAdapter);
                                            }
                                        }).show();
                        break;
                    case R.id.iv_favorite:
                        // The heart icon on the row toggles the same favorite state as the sheet
                        // item.
                        favorite(position, mAdapter);
                        break;
                }
            }
        });
    }

    /**
     * Toggles the favorite state of a row. It flips the bean's flag and redraws the row, then
     * deletes the stored entry for that path or inserts a new one. Any exception from the database
     * is printed and swallowed.
     */
    private void favorite(int position, MusicScanAdapter mAdapter) {
        boolean ischeck = mAdapter.getData().get(position).isFavorite();
        AudioBean audioBean = mAdapter.getData().get(position);
        if (ischeck) {
            try {
                audioBean.setFavorite(false);
                mAdapter.notifyItemChanged(position);

                // Matches by file path, so every stored row with that path is deleted together.
                favoriteMusicDao.queryBuilder().where(FavoriteMusicDao.Properties.Path.eq(audioBean.getPath())).
                        buildDelete().executeDeleteWithoutDetachingEntities();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                audioBean.setFavorite(true);
                mAdapter.notifyItemChanged(position);

                // Copies each field of the bean into a new FavoriteMusic entity so the favorites
                // list can show the track without rescanning.
                FavoriteMusic music = new FavoriteMusic();
                music.setMusic_id(audioBean.getId());
                music.setTitle(audioBean.getTitle());
                music.setArtist(audioBean.getArtist());
                music.setAlbum(audioBean.getAlbum());
                music.setAlbumId(audioBean.getAlbumId());
                music.setCoverPath(audioBean.getCoverPath());
                music.setDuration(audioBean.getDuration());
                music.setPath(audioBean.getPath());
                music.setFileName(audioBean.getFileName());
                music.setFileSize(audioBean.getFileSize());
                music.setDate(audioBean.getDate());
                favoriteMusicDao.insert(music);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the current playing state, so tapping a track keeps playback running if it was
     * running. Before the service binds, myService is null and the tap does nothing.
     */
    private void startMusic(int position) {
        if (myService == null)
            return;
        if (myService.isPlaying())
            myService.start_music_to_position(position, true);
        else
            myService.start_music_to_position(position, false);
    }

    /**
     * Shows a confirmation dialog. On confirm it moves the service to the next track, deletes the
     * file and notifies the media scanner. The row is removed from the list only when File.delete
     * reported success.
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, MusicScanAdapter mAdapter) {
        new CustomCancelDialog(Activity_MusicScan.this, "确认删除音乐? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                if (myService != null)
                    myService.start_next_music();
                try {
                    // The path is read at confirm time from whatever row now sits at this
                    // position.
                    File file = new File(mAdapter.getData().get(position).getPath());
                    boolean mIsDelete = file.delete();
                    // The scan runs whether or not the delete succeeded, so the media store is
                    // updated to the file's current state either way.
                    updateGallery(mAdapter.getData().get(position).getPath());
                    if (mIsDelete) {
                        if (adapter.getData().size() > 0) {
                            mAdapter.getData().remove(position);
                            mAdapter.notifyItemRemoved(position);
                            // Rebinds the rows after the removed one so their stored positions
                            // match their new indexes.
                            mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    private void updateGallery(String filename) {
        // Passing null MIME types lets the scanner infer the type; no completion callback is
        // needed.
        MediaScannerConnection.scanFile(Activity_MusicScan.this, new String[]{filename}, null, null);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields used by the rest of the screen.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_audio_up, R.id.iv_audio_start, R.id.iv_audio_next, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The sort popup is right-aligned under the title bar. The x offset is the screen
                // width minus the popup width, for example 1080 - 300 = 780 px, and it sits 2 px
                // below the bar.
                int phoneWidth = this.getResources().getDisplayMetrics().widthPixels;
                CustomOptionPw customOptionPw = new CustomOptionPw(Activity_MusicScan.this, listener());
                int width = phoneWidth - customOptionPw.getWidth();
                int height = 2;
                customOptionPw.showAsDropDown(relativeTitle, width, height);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_audio_up:
                // The player buttons do nothing until a service is known.
                if (myService != null)
                    myService.start_up_music();
                break;
            case R.id.iv_audio_start:
                if (myService != null)
                    myService.start_music();
                break;
            case R.id.iv_audio_next:
                if (myService != null)
                    myService.start_next_music();
                break;
        }
    }

    /**
     * Maps the option code from the popup to a sort: "1" sorts by name, "2" by date and "3" by
     * size. Any other code is ignored.
     */
    private CustomOptionPw.Success listener() {
        return new CustomOptionPw.Success() {
            @Override
            public void Success(String type) {
                switch (type) {
                    case "1":
                        sort_name();
                        break;
                    case "2":
                        sort_date();
                        break;
                    case "3":
                        sort_size();
                        break;
                }
            }
        };
    }

    /**
     * Clears the other two sort flags and toggles its own, so repeated taps alternate direction. A
     * true flag makes return_sort order by descending size. Example: sizes 10, 30, 20 become 30,
     * 20, 10 on the first tap and 10, 20, 30 on the next. When the list is empty, only the flags
     * change.
     */
    private void sort_size() {
        Constant.SORT_DATE_AUDIO = false;
        Constant.SORT_NAME_AUDIO = false;
        if (audioBeans != null && audioBeans.size() > 0) {
            if (!Constant.SORT_SIZE_AUDIO)
                Constant.SORT_SIZE_AUDIO = true;
            else
                Constant.SORT_SIZE_AUDIO = false;

            Collections.sort(audioBeans, new Comparator<AudioBean>() {
                @Override
                public int compare(final AudioBean vo1, final AudioBean vo2) {
                    if (vo1 == null && vo2 == null)
                        return 0;
                    if (vo1 == null)
                        return -1;
                    if (vo1 == null)
                        return 1;
                    // A zero-size entry in the first argument is reported as smaller, which moves
                    // zero-size files toward the front.
                    if (vo1.getFileSize() == 0)
                        return -1;
                    if (vo2.getFileSize() == 0)
                        return 1;
                    return return_sort((int) (vo1.getFileSize() - vo2.getFileSize()), Constant.SORT_SIZE_AUDIO);
                }
            });

            // Publishes the new order so that setBitmapAndText's lookup by play position reads the
            // sorted list.
            Constant.MUSIC_BEAN = audioBeans;
            initRecyclerView();
        }
    }

    /**
     * Works like sort_size, but on the parsed date strings. A true flag puts the largest value
     * first, so the first tap shows newest first and the next tap oldest first. Entries with a
     * null date are reported as smaller.
     */
    private void sort_date() {
        Constant.SORT_SIZE_AUDIO = false;
        Constant.SORT_NAME_AUDIO = false;
        if (audioBeans != null && audioBeans.size() > 0) {
            if (!Constant.SORT_DATE_AUDIO)
                Constant.SORT_DATE_AUDIO = true;
            else
                Constant.SORT_DATE_AUDIO = false;

            Collections.sort(audioBeans, new Comparator<AudioBean>() {
                @Override
                public int compare(final AudioBean vo1, final AudioBean vo2) {
                    if (vo1 == null && vo2 == null)
                        return 0;
                    if (vo1 == null)
                        return -1;
                    if (vo1 == null)
                        return 1;
                    if (vo1.getDate() == null)
                        return -1;
                    if (vo2.getDate() == null)
                        return 1;
                    // Dates are stored as strings and parsed here; a non-numeric date throws
                    // NumberFormatException out of Collections.sort.
                    return return_sort(Long.compare(Long.parseLong(vo1.getDate()), Long.parseLong(vo2.getDate())), Constant.SORT_DATE_AUDIO);
                }
            });

            Constant.MUSIC_BEAN = audioBeans;
            initRecyclerView();
        }
    }

    /**
     * Unlike the size and date sorts, this passes the negated flag to return_sort. The first tap
     * therefore sorts titles ascending with String.compareTo, and the next tap descending.
     * Example: "b", "a", "c" become "a", "b", "c" on the first tap. The comparison is
     * case-sensitive, so "Z" sorts before "a".
     */
    private void sort_name() {
        Constant.SORT_SIZE_AUDIO = false;
        Constant.SORT_DATE_AUDIO = false;
        if (audioBeans != null && audioBeans.size() > 0) {
            if (!Constant.SORT_NAME_AUDIO)
                Constant.SORT_NAME_AUDIO = true;
            else
                Constant.SORT_NAME_AUDIO = false;
            Collections.sort(audioBeans, new Comparator<AudioBean>() {
                @Override
                public int compare(final AudioBean vo1, final AudioBean vo2) {
                    if (vo1 == null && vo2 == null)
                        return 0;
                    if (vo1 == null)
                        return -1;
                    if (vo1 == null)
                        return 1;
                    if (vo1.getTitle() == null)
                        return -1;
                    if (vo2.getTitle() == null)
                        return 1;
                    return return_sort(vo1.getTitle().compareTo(vo2.getTitle()), !Constant.SORT_NAME_AUDIO);
                }
            });

            Constant.MUSIC_BEAN = audioBeans;
            initRecyclerView();
        }
    }

    /**
     * Receives the binding result from startService; callbacks arrive on the main thread.
     */
    class ConnectionService implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the first connection fills myService and Constant.MUSIC_SERVICE; a service
            // taken from Constant in initData is kept as it is.
            if (myService == null) {
                myService = ((ServiceMusic.MyBinder) service).getMyService();
                Constant.MUSIC_SERVICE = myService;
                // The saved position is restored only if it is in range and the title at that
                // index still equals the saved name. This keeps a reordered or rescanned list from
                // pointing the service at a different track.
                if (audioBeans != null && audioBeans.size() > 0 && Constant.MUSIC_POSITION != -1 && Constant.MUSIC_POSITION < audioBeans.size() &&
                        !TextUtils.isEmpty(Constant.MUSIC_NAME) && audioBeans.get(Constant.MUSIC_POSITION).getTitle().equals(Constant.MUSIC_NAME)) {
                    myService.setMusicPosition(Constant.MUSIC_POSITION);
                    setBitmapAndText();
                }
            }
            LogK.e("Constant.MUSIC_POSITION=" + Constant.MUSIC_POSITION);
            // The callbacks are registered on every connection, including when myService came from
            // Constant.
            myService.setOnMediaPlayerStateChange(new ServiceMusic.MediaPlayerStateChange() {
                @Override
                public void toPlayFinish() {
                    // Shows "播放完成" and the play icon once playback ends.
                    tvMusicName.setText("播放完成");
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                }

                @Override
                public void toStart(boolean isPlaying) {
                    if (isPlaying)
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                    else {
                        ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                        // When playback is paused or stopped, Ad_Screen_Utils is initialised with
                        // this activity.
                        new Ad_Screen_Utils().init(Activity_MusicScan.this);
                    }
                }

                @Override
                public void toMusicUpOrNext(final Bitmap bitmap, final String musicName) {
                    // This callback posts its view updates to the UI thread, while toPlayFinish
                    // and toStart change the views directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvMusicName.setText(musicName);
                            ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                            GlideLoadUtils.loadResource(MyApplication.getContext(), bitmap, R.mipmap.image_music_default, ivBottomMusicIcon);
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Created once by startTimerTask and cancelled in onDestroy.
     */
    TimerTask task = null;
    Timer timer = null;

    public void startService() {
        Intent intent = new Intent();
        intent.setClass(this, ServiceMusic.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result comes later
        // through ConnectionService, not during this call.
        bindService(intent, connectionService, BIND_AUTO_CREATE);
    }

    /**
     * Created once per activity; onResume does not schedule a second task. It runs every time
     * seconds (3 s) from now on, until onDestroy cancels the timer.
     */
    public void startTimerTask() {
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the views are updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myService != null) {
                                setBitmapAndText();
                            } else
                                ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
                        }
                    });
                }
            };
            timer = new Timer();
            // A delay of 0 runs the first refresh at once, then every 1000 * 3 = 3000 ms.
            timer.schedule(task, 0, 1000 * time);
        }
    }

    /**
     * Reads the cover bitmap and play position from the service, takes the title from
     * Constant.MUSIC_BEAN at that position and sets the play or pause icon. Any exception, such as
     * an out-of-range index, is printed and the rest of the refresh is skipped, leaving the bar as
     * it was.
     */
    private void setBitmapAndText() {
        try {
            final Bitmap bitmap = myService.getBitmap();
            // Only the image load is posted; the text and icon below are set directly, since every
            // caller already runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideLoadUtils.loadResource(Activity_MusicScan.this, bitmap, R.mipmap.image_music_default, ivBottomMusicIcon);
                }
            });
            int position = myService.getMusicPosition();
            // A position of -1 means no track is selected, and then only the cover is updated.
            if (position > -1) {
                String musicName = Constant.MUSIC_BEAN.get(position).getTitle();
                tvMusicName.setText(musicName);
                if (myService.isPlaying())
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_pause));
                else
                    ivAudioStart.setImageDrawable(getDrawable(R.mipmap.player_ic_action_play_arrow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the device and applies the saved sort, checking the date flag first, then name, then
     * size; with no flag set the scan order is reversed. Only then is the adapter built and the
     * list published. An empty or null scan shows the no-data view and creates no adapter, so the
     * sort methods later do nothing.
     */
    private void setVideoList() {
        audioBeans = FileMusicScanManager.getInstance().scanMusic(Activity_MusicScan.this);
        if (audioBeans != null && audioBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            if (Constant.SORT_DATE_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(final AudioBean vo1, final AudioBean vo2) {
                        // With the date flag true, return_sort puts the largest date first, the
                        // same as a first tap in sort_date.
                        return return_sort(Long.compare(Long.parseLong(vo1.getDate()), Long.parseLong(vo2.getDate())), Constant.SORT_DATE_AUDIO);
                    }
                });
                initRecyclerView();
            } else if (Constant.SORT_NAME_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(final AudioBean vo1, final AudioBean vo2) {
                        // The flag is true here, so the negated value gives ascending titles, the
                        // same as a first tap in sort_name.
                        return return_sort(vo1.getTitle().compareTo(vo2.getTitle()), !Constant.SORT_NAME_AUDIO);
                    }
                });
                initRecyclerView();
            } else if (Constant.SORT_SIZE_AUDIO) {
                Collections.sort(audioBeans, new Comparator<AudioBean>() {
                    @Override
                    public int compare(final AudioBean vo1, final AudioBean vo2) {
                        // With the size flag true, larger files come first.
                        return return_sort((int) (vo1.getFileSize() - vo2.getFileSize()), Constant.SORT_SIZE_AUDIO);
                    }
                });
                initRecyclerView();
            } else {
                // With no saved sort, the list is shown in the reverse of the scanner's order.
                Collections.reverse(audioBeans);
                initRecyclerView();
            }
            Constant.MUSIC_BEAN = audioBeans;
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the refreshes that would otherwise keep touching this
        // activity's views.
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound, so
            // the call is wrapped in a try block.
            if (connectionService != null)
                unbindService(connectionService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a raw difference to -1, 0 or 1; equal keys give 0. With sort false a positive
     * difference gives 1 (ascending); with sort true the sign is flipped (descending). Example:
     * difference 5 gives 1 when sort is false and -1 when true.
     */
    private int return_sort(int diff, boolean sort) {
        if (diff == 0)
            return 0;
        if (!sort) {
            if (diff > 0) {
                return 1;
            } else {
                return -1;
            }
        } else {
            if (diff > 0) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
