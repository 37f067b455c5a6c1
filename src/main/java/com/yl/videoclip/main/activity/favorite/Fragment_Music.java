/*
 * Lists the user's favourite tracks from the favourites table and drives a bound music service
 * with a bottom player bar. init reads the table once and keeps only rows whose file still exists,
 * reversed into audioBeans. It then builds new_bean, which is the same tracks with one ad row
 * inserted at adapter position 1, and it binds ServiceMusic_Favorite. Taps on a row map the
 * adapter position back to an audioBeans index by path before asking the service to play. The
 * service, the track list and the saved position and title are shared with other screens through
 * Constant. The service calls back through a state listener to update the bar.
 */
package com.yl.videoclip.main.activity.favorite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoriteMusicDao;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.yl.videoclip.main.custom.BottomPopupWindow;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.video.adapter.MusicScanAdapter;
import com.yl.videoclip.video.bean.AudioBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fragment_Music extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_favorite)
    ImageView ivNoFavorite;
    @BindView(R.id.iv_bottom_music_icon)
    ImageView ivBottomMusicIcon;
    @BindView(R.id.cardview)
    CardView cardview;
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
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    /**
     * Set either from Constant.MUSIC_SERVICE_FAVORITE in init or in onServiceConnected. It stays
     * null until one of them runs, so each use is null-checked or sits in a try block.
     */
    private ServiceMusic_Favorite myService;
    private ConnectionService connectionService;
    /**
     * Only real tracks, in display order. When it is non-empty it is the same list object as
     * Constant.MUSIC_BEAN_FAVORITE, and service positions index into it.
     */
    private List<AudioBean> audioBeans;
    /**
     * Adapter rows: the audioBeans tracks plus one ad row at index 1. Adapter positions therefore
     * differ from service positions for every row after the ad.
     */
    private List<AudioBean> new_bean;
    /**
     * Becomes true on the first init, so returning to this screen rebuilds nothing and only
     * refreshes the bar in onResume.
     */
    private boolean request = false;

    /**
     * Favourites table access, created once per fragment instance and used for the load, favourite
     * toggling and removal.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteMusicDao favoriteMusicDao = daoSession.getFavoriteMusicDao();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_music;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (myService != null) {
            setBitmapAndText();
        } else {
            ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_play_arrow));
        }
        if (!request) {
            init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消广告AD
        Ad_Feed_Utils.cancelTag("music");
    }

    /**
     * request is set first, so a later onResume never calls init again, even when the list came
     * out empty.
     */
    private void init() {
        request = true;
        connectionService = new ConnectionService();
        audioBeans = new ArrayList<>();
        new_bean = new ArrayList<>();
        List<FavoriteMusic> list = favoriteMusicDao.queryBuilder().build().list();
        // A stored favourite whose file was deleted outside this screen is skipped here, but its
        // table row stays.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i).getPath());
                //文件存在的显示
                if (file.exists()) {
                    AudioBean audioBean = new AudioBean();
                    audioBean.setType(AudioBean.Type.LOCAL);
                    audioBean.setId(list.get(i).getMusic_id());
                    audioBean.setTitle(list.get(i).getTitle());
                    audioBean.setArtist(list.get(i).getArtist());
                    audioBean.setAlbum(list.get(i).getAlbum());
                    audioBean.setAlbumId(0L);
                    audioBean.setCoverPath(list.get(i).getCoverPath());
                    audioBean.setDuration(list.get(i).getDuration());
                    audioBean.setPath(list.get(i).getPath());
                    audioBean.setFileName(list.get(i).getFileName());
                    audioBean.setFavorite(true);
                    // Reads embedded cover art from each file at load time, so load cost grows
                    // with the number of favourites.
                    audioBean.setBitmap(getBitmap(list.get(i).getPath()));
                    audioBeans.add(audioBean);
                }
            }
        }
        if (audioBeans.size() > 0) {
            // Reverses the order the query returned, and the service then sees this reversed order
            // through Constant.MUSIC_BEAN_FAVORITE.
            Collections.reverse(audioBeans);
            Constant.MUSIC_BEAN_FAVORITE = audioBeans;
            //添加一个广告空数据
            int fav = 0;
            // Makes one more row than there are tracks, and index 1 becomes the ad. With tracks A,
            // B and C, i runs 0 to 3 and gives rows A, ad, B, C, while fav advances 0, 1, 2 only
            // on track rows. With a single track the rows are that track and then the ad.
            for (int i = 0; i < audioBeans.size() + 1; i++) {
                AudioBean row = new AudioBean();
                if (i == 1) {
                    row.setAd_type("f_ad");
                } else {
                    File file = new File(audioBeans.get(fav).getPath());
                    if (file.exists()) {
                        //文件存在的显示
                        row.setType(AudioBean.Type.LOCAL);
                        row.setId(audioBeans.get(fav).getId());
                        row.setTitle(audioBeans.get(fav).getTitle());
                        row.setArtist(audioBeans.get(fav).getArtist());
                        row.setAlbum(audioBeans.get(fav).getAlbum());
                        row.setAlbumId(0L);
                        row.setCoverPath(audioBeans.get(fav).getCoverPath());
                        row.setDuration(audioBeans.get(fav).getDuration());
                        row.setPath(audioBeans.get(fav).getPath());
                        row.setFileName(audioBeans.get(fav).getFileName());
                        row.setFavorite(true);
                        row.setBitmap(getBitmap(audioBeans.get(fav).getPath()));
                        fav = fav + 1;
                    }
                }
                new_bean.add(row);
            }
            // The adapter is built only when there is at least one track. With an empty list the
            // RecyclerView gets no adapter.
            MusicScanAdapter mAdapter = new MusicScanAdapter(R.layout.item_music_scan, getActivity());
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
            mAdapter.setNewData(new_bean);
            // Every row is already loaded, so paging is closed at once.
            mAdapter.loadMoreEnd();
            initOnClick(mAdapter);
            startService();
            // Reuses a service bound by an earlier instance so the player bar works before
            // onServiceConnected arrives. In that case onServiceConnected skips restoring the
            // position and only registers the state listener.
            if (Constant.MUSIC_SERVICE_FAVORITE != null) {
                myService = (ServiceMusic_Favorite) Constant.MUSIC_SERVICE_FAVORITE;
            }
            mBannerContainer.setVisibility(View.GONE);
        } else {
            // Empty case: hides the player area, shows the no-favourites image and loads a feed ad
            // into the banner container under the "music" tag.
            rlMusic.setVisibility(View.GONE);
            ivNoFavorite.setVisibility(View.VISIBLE);
            mBannerContainer.setVisibility(View.GONE);
            //加载广告
            new Ad_Feed_Utils().show_ad(getActivity(), mBannerContainer, Constant.CSJ_AD_Feed_02, 16,
                "music", new Ad_Feed_Utils.ListenerPreAD() {
                    @Override
                    public void success(boolean isSuccess) {
                        //预加载广告
                        new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_02, 16);
                    }
                });
        }
    }

    /**
     * Wires row taps and per-row buttons. Positions arrive as adapter positions, which include the
     * ad row.
     */
    private void initOnClick(MusicScanAdapter mAdapter) {
        //点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startMusic(position);
            }
        });
        //菜单点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The more button opens a sheet with two actions, play or delete. Both capture
                    // the position from this tap.
                    case R.id.iv_more:
                        String title = mAdapter.getData().get(position).getTitle();
                        new BottomPopupWindow(getActivity()).builder().setTitle(title, getResources().getColor(R.color.text_color), 16)
                            .setCancelable(false).setCanceled(true)
                            .addSheetItem("播放", getResources().getColor(R.color.blue), 16,
                                new BottomPopupWindow.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startMusic(position);
                                    }
                                }).addSheetItem("删除", getResources().getColor(R.color.blue),
                            16, new BottomPopupWindow.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteFile(adapter, position, mAdapter);
                            }
                        }).show();
                        break;
                    case R.id.iv_favorite:
                        // Toggles the heart in place. Unfavouriting deletes every table row with
                        // this path, and favouriting inserts a new row copied from the bean.
                        // audioBeans and the service's list are left unchanged either way.
                        boolean isFavorite = mAdapter.getData().get(position).isFavorite();
                        AudioBean audioBean = mAdapter.getData().get(position);
                        if (isFavorite) {
                            //取消收藏
                            try {
                                audioBean.setFavorite(false);
                                mAdapter.notifyItemChanged(position);
                                favoriteMusicDao.queryBuilder().where(FavoriteMusicDao.Properties.Path.eq(audioBean.getPath()))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //添加到收藏
                            try {
                                audioBean.setFavorite(true);
                                mAdapter.notifyItemChanged(position);
                                FavoriteMusic favoriteMusic = new FavoriteMusic();
                                favoriteMusic.setMusic_id(audioBean.getId());
                                favoriteMusic.setTitle(audioBean.getTitle());
                                favoriteMusic.setArtist(audioBean.getArtist());
                                favoriteMusic.setAlbum(audioBean.getAlbum());
                                favoriteMusic.setAlbumId(audioBean.getAlbumId());
                                favoriteMusic.setCoverPath(audioBean.getCoverPath());
                                favoriteMusic.setDuration(audioBean.getDuration());
                                favoriteMusic.setPath(audioBean.getPath());
                                favoriteMusic.setFileName(audioBean.getFileName());
                                favoriteMusic.setFileSize(audioBean.getFileSize());
                                favoriteMusic.setDate(audioBean.getDate());
                                favoriteMusicDao.insert(favoriteMusic);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Example with rows A, ad, B, C: tapping position 2 reads B's path, matches audioBeans index
     * 1, and sends 1 to the service.
     */
    private void startMusic(int position) {
        try {
            // The rows hold an ad row that MUSIC_BEAN_FAVORITE lacks: the service gets the
            // track's index there.
            String path = new_bean.get(position).getPath();
            if (path == null) {
                // the ad row: no track to play
                return;
            }
            for (int i = 0; i < audioBeans.size(); i++) {
                if (audioBeans.get(i).getPath().equals(path)) {
                    position = i;
                    break;
                }
            }
            //是否在播放
            if (myService.isPlaying()) {
                myService.start_music_to_position(position, true);
            } else {
                myService.start_music_to_position(position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap before the service is bound does nothing.
     */
    @OnClick({R.id.iv_audio_up, R.id.iv_audio_start, R.id.iv_audio_next})
    public void onClick(View v) {
        if (myService == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_audio_up:
                //上一曲
                myService.start_up_music();
                break;
            case R.id.iv_audio_start:
                //播放或暂停
                myService.start_music();
                break;
            case R.id.iv_audio_next:
                //下一曲
                myService.start_next_music();
                break;
            default:
                break;
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The connection object is the one init created
     * and onDestroy unbinds.
     */
    public void startService() {
        //绑定服务
        Intent intent = new Intent();
        intent.setClass(getActivity(), ServiceMusic_Favorite.class);
        getActivity().bindService(intent, connectionService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Receives the service binder. It also registers the listener that keeps the player bar in
     * step with playback.
     */
    class ConnectionService implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Only the first connection restores state, and only when Constant's saved position is
            // within range and the title at that index still equals the saved name. Example: saved
            // position 2 with name "X" restores only if audioBeans.get(2) is titled "X", which
            // guards against the list having changed since.
            if (myService == null) {
                myService = ((ServiceMusic_Favorite.MyBinder) iBinder).getMyService();
                Constant.MUSIC_SERVICE_FAVORITE = myService;
                if (audioBeans != null) {
                    if (audioBeans.size() > 0) {
                        //通过音乐名称来判断是否是不是同一个音乐
                        if (Constant.MUSIC_POSITION_FAVORITE != -1) {
                            if (Constant.MUSIC_POSITION_FAVORITE < audioBeans.size()) {
                                if (!TextUtils.isEmpty(Constant.MUSIC_NAME_FAVORITE)) {
                                    if (audioBeans.get(Constant.MUSIC_POSITION_FAVORITE).getTitle().equals(Constant.MUSIC_NAME_FAVORITE)) {
                                        myService.setMusicPosition(Constant.MUSIC_POSITION_FAVORITE);
                                        setBitmapAndText();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            LogK.e("Constant.MUSIC_POSITION=" + Constant.MUSIC_POSITION_FAVORITE);
            //音乐播放状态改变
            myService.setOnMediaPlayerStateChange(new ServiceMusic_Favorite.MediaPlayerStateChange() {
                @Override
                public void toPlayFinish() {
                    // The list may end after the screen has closed.
                    if (getActivity() != null) {
                        tvMusicName.setText("播放完成");
                        ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_play_arrow));
                    }
                }

                @Override
                public void toMusicUpOrNext(Bitmap bitmap, String name) {
                    // Posts to the UI thread before touching views, and does nothing once the
                    // fragment is detached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvMusicName.setText(name);
                                ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_pause));
                                GlideLoadUtils.loadResource(MyApplication.getContext(), bitmap, R.mipmap.image_music_default,
                                    ivBottomMusicIcon);
                            }
                        });
                    }
                }

                @Override
                public void toStart(boolean isPlay) {
                    // A pause, which is isPlay false, also opens a full-screen ad.
                    if (isPlay) {
                        ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_pause));
                    } else {
                        ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_play_arrow));
                        //暂停时显示一个全屏广告
                        new Ad_Screen_Utils().init(getActivity());
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * Shows the service's current cover and title. A position of -1 means no track has been
     * chosen, so only the cover is set. The title comes from Constant.MUSIC_BEAN_FAVORITE, so the
     * service position must index that list. Any failure, such as a null service, is caught and
     * leaves the bar as it was.
     */
    private void setBitmapAndText() {
        try {
            Bitmap bitmap = myService.getBitmap();
            GlideLoadUtils.loadResource(getActivity(), bitmap, R.mipmap.image_music_default,
                ivBottomMusicIcon);
            int position = myService.getMusicPosition();
            if (position > -1) {
                String musicName = Constant.MUSIC_BEAN_FAVORITE.get(position).getTitle();
                tvMusicName.setText(musicName);
                if (myService.isPlaying()) {
                    ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_pause));
                } else {
                    ivAudioStart.setImageDrawable(getActivity().getDrawable(R.mipmap.player_ic_action_play_arrow));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(BaseQuickAdapter adapter, int position, MusicScanAdapter mAdapter) {
        // Nothing is deleted until the user confirms in the dialog.
        new CustomCancelDialog(getActivity(), "确认删除音乐? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    boolean isDelete = new File(mAdapter.getData().get(position).getPath()).delete();
                    // The media scan runs whether or not the delete succeeded, so the media store
                    // reflects the file's actual state.
                    updateGallery(mAdapter.getData().get(position).getPath());
                    if (isDelete) {
                        // Only a successful delete removes the track from audioBeans and from the
                        // rows. A failed delete leaves both lists as they were.
                        if (adapter.getData().size() > 0) {
                            // The service's list (audioBeans) loses the track too. Its place moves
                            // back one when the track went at or before it, so next plays the
                            // track that followed.
                            String path = mAdapter.getData().get(position).getPath();
                            for (int i = 0; i < audioBeans.size(); i++) {
                                if (audioBeans.get(i).getPath().equals(path)) {
                                    audioBeans.remove(i);
                                    if (myService != null && i <= myService.getMusicPosition()) {
                                        myService.setMusicPosition(myService.getMusicPosition() - 1);
                                    }
                                    break;
                                }
                            }
                            // The row leaves the data alone; the two notices below tell the list once.
                            mAdapter.getData().remove(position);
                            mAdapter.notifyItemRemoved(position);
                            mAdapter.notifyItemRangeChanged(position, adapter.getData().size());
                            // After the removal and position shift, this advances playback to the
                            // track that followed the deleted one.
                            if (myService != null) {
                                myService.start_next_music();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    private void updateGallery(String filename) {
        // Null MIME types and a null callback start the scan with no result delivered back here.
        MediaScannerConnection.scanFile(getActivity(), new String[]{filename}, null, null);
    }

    /**
     * 获取音频的bitmap
     */
    private Bitmap getBitmap(String path) {
        // Returns the embedded cover art, or null. Null comes back when the file is missing, or
        // when it has no embedded picture, because data is then null and the length read throws
        // into the catch.
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(path);
                byte[] data = media.getEmbeddedPicture();
                // The retriever is released before decoding, since only the copied byte array is
                // needed.
                media.release();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // connectionService exists only after init has run. Unbinding a connection that was
            // never bound throws IllegalArgumentException, which the catch swallows.
            if (connectionService != null && getActivity() != null) {
                getActivity().unbindService(connectionService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
