/*
 * Custom player controller that layers a lock button, a loading spinner, a slide-out video list, a
 * speed-picker dialog and a float-window button over the gesture controller base. The constructors
 * store the list data, the selected and sort positions and up to eight listener callbacks, then
 * initView2 binds the views and fills the list adapter. addDefaultControlComponent attaches the
 * stock components plus MyVodControlView, whose callbacks update currentPosition or sort_position
 * and then forward to the stored listeners. The b_rv flag remembers whether the list panel is
 * open, and the visibility and player-state handlers reapply it as the controls show, hide or
 * change screen mode. Listeners are called without null checks, so the constructor used must
 * supply every listener whose control can fire.
 */
package com.yl.videoclip.video.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videoclip.R;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.video.adapter.VideoControllerAdapter;
import com.yl.videoclip.video.bean.VideoInfo;

import java.util.List;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 自定义播放器的控制器
 */
public class VideoController extends GesturerVideoController implements View.OnClickListener {

    /**
     * Gets the adapter position of a tapped list item; only the full constructor sets it.
     */
    private Success listener;
    private Success_Speed listener_speed;
    private Success_Pattern listener_pattern;
    private Success_Cut listener_cut;
    private Success_SmallWindow listener_small_window;
    private Success_Zoom listener_zoom;
    private Success_Playing listener_playing;
    private Success_PIP listener_pip;

    public interface Success {
        void Success(int position);
    }

    /**
     * Receives the multiple picked in the speed dialog, which is one of 0.5, 1.0, 1.5 or 2.0.
     */
    public interface Success_Speed {
        void Success(float multiple);
    }

    /**
     * Receives the type and position reported by MyVodControlView; the position is also kept in
     * sort_position.
     */
    public interface Success_Pattern {
        void Success(int type, int position);
    }

    /**
     * Receives the position and ishs reported by MyVodControlView; the position also becomes
     * currentPosition.
     */
    public interface Success_Cut {
        void Success(int position, int ishs);
    }

    public interface Success_SmallWindow {
        void Success();
    }

    public interface Success_Zoom {
        void Success(int percentage);
    }

    public interface Success_Playing {
        void Success(boolean is_playing);
    }

    /**
     * This class only ever passes true, from both the float-window button and the MyVodControlView
     * callback.
     */
    public interface Success_PIP {
        void Success(boolean flag);
    }

    /**
     * 锁定屏幕
     **/
    protected ImageView mLockButton;
    /**
     * 加载中
     **/
    protected ProgressBar mLoadingProgress;
    /**
     * 弹出列表
     */
    protected ImageView ivList;
    /**
     * 弹出列表的关闭按钮
     */
    protected TextView tvClose;
    /**
     * 倍数
     */
    protected ImageView tvMultiple;
    /**
     * 开启悬浮窗
     */
    protected ImageView ivStartFloatWindow;
    /**
     * 悬浮列表
     */
    protected RecyclerView recyclerView;
    /**
     * 悬浮列表布局
     */
    protected RelativeLayout rlRv;
    /**
     * Hidden in initView2 when type is "videoScan_twolines".
     */
    protected RelativeLayout rlAll;

    /**
     * Whether the list panel should be open; iv_list and the MyVodControlView list callback toggle
     * it, tv_close clears it, and the visibility handlers use it to restore the panel.
     */
    protected boolean b_rv = false;

    /**
     * The full constructor overwrites this before initView2 reads it; the small-window constructor
     * keeps "video".
     */
    protected String type = "video";

    /**
     * Used for the list layout and the speed dialog; only the two constructors that call initView2
     * set it.
     */
    private Context mContext;
    private List<VideoInfo> info;
    /**
     * Index of the selected item, updated by list taps and the cut callback and passed to
     * MyVodControlView when it is built.
     */
    private int currentPosition;
    private int sort_position;

    /**
     * Set on STATE_BUFFERING and cleared only on STATE_BUFFERED, so PAUSED or PLAYING events that
     * arrive mid-buffer leave the spinner visible.
     */
    private boolean isBuffering;

    /**
     * Layout-inflation constructor; it does not call initView2, so no views are bound or wired
     * here.
     */
    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Small-window variant: only listener_small_window is set and info stays null, so the list
     * starts empty.
     */
    public VideoController(Context context, Success_SmallWindow listener_small_window) {
        super(context);
        this.mContext = context;
        this.listener_small_window = listener_small_window;
        initView2();
    }

    /**
     * info：弹出列表的数据
     * position：当前选中的条目
     */
    public VideoController(Context context, String type, List<VideoInfo> info, int position, int sort_position, Success listener, Success_Speed listener_speed, Success_Pattern listener_pattern, Success_Cut listener_cut, Success_SmallWindow listener_small_window, Success_Zoom listener_zoom, Success_Playing listener_playing, Success_PIP listener_pip) {
        super(context);
        this.info = info;
        this.currentPosition = position;
        this.type = type;
        LogK.e("currentPosition:..." + "=" + currentPosition);
        this.sort_position = sort_position;
        this.mContext = context;
        this.listener = listener;
        this.listener_speed = listener_speed;
        this.listener_pattern = listener_pattern;
        this.listener_cut = listener_cut;
        this.listener_small_window = listener_small_window;
        this.listener_zoom = listener_zoom;
        this.listener_playing = listener_playing;
        this.listener_pip = listener_pip;
        // Runs last because initView2 reads type and info, which are assigned above.
        initView2();
    }

    /**
     * Chains to the three-argument constructor, so it binds no views either.
     */
    public VideoController(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_controller_custom_layout;
    }

    /**
     * Looks up the views in the layout inflated by the base class and routes the lock, list,
     * close, speed and float-window clicks to onClick; type must be non-null here.
     */
    protected void initView2() {
        mLockButton = findViewById(R.id.lock);
        mLockButton.setOnClickListener(this);
        mLoadingProgress = findViewById(R.id.loading);
        ivList = findViewById(R.id.iv_list);
        ivList.setOnClickListener(this);
        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvMultiple = findViewById(R.id.tv_multiple);
        tvMultiple.setOnClickListener(this);
        ivStartFloatWindow = findViewById(R.id.iv_startFloatWindow);
        ivStartFloatWindow.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        rlRv = findViewById(R.id.rl_rv);
        rlAll = findViewById(R.id.rl_all);

        if (type.equals("videoScan_twolines")) {
            rlAll.setVisibility(GONE);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        VideoControllerAdapter adapter = new VideoControllerAdapter(R.layout.item_video_controller);
        // The custom footer is shown by the load-more mechanism of the adapter.
        adapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(mContext, recyclerView, adapter);
        // info is handed to the adapter as given; with the two-argument constructor it is null.
        adapter.setNewData(info);
        // Marks loading as finished right away, so the list never asks for further pages.
        adapter.loadMoreEnd();
        initOnClick(adapter);
    }

    /**
     * 条目点击事件
     */
    private void initOnClick(VideoControllerAdapter adapter) {
        // Stores the tapped position before forwarding it, so currentPosition tracks the list
        // choice; listener is non-null only with the full constructor.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                listener.Success(position);
            }
        });
    }

    /**
     * 添加常用的控制器
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        // Completion, error, prepare and title views are added for both live and on-demand
        // playback.
        CompleteViewer completeView = new CompleteViewer(getContext());
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        addControlComponent(completeView, errorView, prepareView, titleView);

        // Live streams get LiveControlView; everything else gets MyVodControlView with the current
        // position, the list size and the sort position.
        if (isLive) {
            addControlComponent(new LiveControlView(getContext()));
        } else {
            // Only the full constructor sets info; a controller built without a list counts none.
            addControlComponent(new MyVodControlView(getContext(), type, currentPosition, info == null ? 0 : info.size(), sort_position,
                    new MyVodControlView.Success_type() {
                        @Override
                        public void Success(int type, int position) {
                            // Keeps sort_position in step with the choice made inside
                            // MyVodControlView before forwarding it.
                            sort_position = position;
                            listener_pattern.Success(type, position);
                        }
                    }, new MyVodControlView.Success_Speed() {
                @Override
                public void Success() {
                    // The speed button inside MyVodControlView opens the same dialog as
                    // tv_multiple.
                    speed();
                }
            }, new MyVodControlView.Success_Cut() {
                @Override
                public void Success(int position, int ishs) {
                    // A cut also moves the selection, so the list and MyVodControlView agree on
                    // the current item.
                    currentPosition = position;
                    listener_cut.Success(position, ishs);
                }
            }, new MyVodControlView.Success_SmallWindow() {
                @Override
                public void Success() {
                    listener_small_window.Success();
                }
            }, new MyVodControlView.Success_Zoom() {
                @Override
                public void Success(int percentage) {
                    listener_zoom.Success(percentage);
                }
            }, new MyVodControlView.Success_Playing() {
                @Override
                public void Success(boolean is_playing) {
                    listener_playing.Success(is_playing);
                }
            }, new MyVodControlView.Success_StartFloatWindow() {
                @Override
                public void Success() {
                    listener_pip.Success(true);
                }
            }, new MyVodControlView.Success_List() {
                @Override
                public void Success() {
                    // Same toggle as the iv_list button; both read and flip b_rv, so the two
                    // buttons stay consistent.
                    if (b_rv) {
                        rlRv.setVisibility(GONE);
                        b_rv = false;
                    } else {
                        rlRv.setVisibility(VISIBLE);
                        b_rv = true;
                    }
                }
            }));
        }
        // setCanChangePosition(!isLive) turns seeking off for live streams and on for on-demand
        // ones.
        addControlComponent(new GestureView(getContext()));
        setCanChangePosition(!isLive);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the ids wired in initView2 reach here.
        int i = v.getId();
        if (i == R.id.lock) {
            mControlWrapper.toggleLockState();
        } else if (i == R.id.iv_list) {
            if (b_rv) {
                rlRv.setVisibility(GONE);
                b_rv = false;
            } else {
                rlRv.setVisibility(VISIBLE);
                b_rv = true;
            }
        } else if (i == R.id.tv_close) {
            // Unlike iv_list, this always closes the panel whatever its current state.
            rlRv.setVisibility(GONE);
            b_rv = false;
        } else if (i == R.id.tv_multiple) { // 弹窗倍数
            speed();
        } else if (i == R.id.iv_startFloatWindow) { // 画中画
            listener_pip.Success(true);
        }
    }

    /**
     * 倍数选择
     */
    private void speed() {
        // Builds a dialog with four options; each reports its multiple through listener_speed and
        // then dismisses.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = View.inflate(mContext, R.layout.dialog_video_speed, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        tv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener_speed.Success(0.5f);
                dialog.dismiss();
            }
        });
        tv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener_speed.Success(1.0f);
                dialog.dismiss();
            }
        });
        tv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener_speed.Success(1.5f);
                dialog.dismiss();
            }
        });
        tv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener_speed.Success(2.0f);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // The Handler posts to the looper of the calling thread; the timed dismiss is not
        // cancelled when an option is picked first.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        };
        // 1000 * 5 gives 5000 ms, so the dialog closes on its own after five seconds.
        handler.postDelayed(runnable, 1000 * 5);
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
        // The lock button's selected state follows the lock, and a toast tells the user which way
        // it switched.
        if (isLocked) {
            mLockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
        } else {
            mLockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        // In fullscreen the lock button appears with the controls, animated if anim is given, and
        // the panel is restored from b_rv; when the controls hide, both are hidden.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                if (mLockButton.getVisibility() == GONE) {
                    mLockButton.setVisibility(VISIBLE);
                    if (anim != null) {
                        mLockButton.startAnimation(anim);
                    }
                }
                if (b_rv) {
                    rlRv.setVisibility(VISIBLE);
                } else {
                    rlRv.setVisibility(GONE);
                }
            } else {
                mLockButton.setVisibility(GONE);
                rlRv.setVisibility(GONE);
                if (anim != null) {
                    mLockButton.startAnimation(anim);
                }
            }
        } else {
            // Outside fullscreen this works the other way: the panel follows b_rv only while
            // isShowing() is false and is hidden while the controls are showing.
            if (!isShowing()) {
                if (b_rv) {
                    rlRv.setVisibility(VISIBLE);
                } else {
                    rlRv.setVisibility(GONE);
                }
            } else {
                rlRv.setVisibility(GONE);
            }
        }

        // The float-window and list buttons follow the controller's visibility in both screen
        // modes.
        if (isVisible) {
            ivStartFloatWindow.setVisibility(VISIBLE);
            ivList.setVisibility(VISIBLE);
        } else {
            ivStartFloatWindow.setVisibility(GONE);
            ivList.setVisibility(GONE);
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            // Normal mode fills the parent, hides the lock button and restores the panel from
            // b_rv.
            case VideoView.PLAYER_NORMAL://正常，宽高充满父布局
                this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mLockButton.setVisibility(GONE);
                if (b_rv) {
                    rlRv.setVisibility(VISIBLE);
                } else {
                    rlRv.setVisibility(GONE);
                }
                break;
            case VideoView.PLAYER_FULL_SCREEN://全屏
                LogK.e("isShowing()=" + isShowing());
                // On entering fullscreen, the lock button and panel follow whether the controls
                // are currently showing.
                if (isShowing()) {
                    mLockButton.setVisibility(VISIBLE);
                    if (b_rv) {
                        rlRv.setVisibility(VISIBLE);
                    } else {
                        rlRv.setVisibility(GONE);
                    }
                } else {
                    mLockButton.setVisibility(GONE);
                    rlRv.setVisibility(GONE);
                }
                break;
        }

        //刘海处理
        if (mActivity != null && hasCutout()) {
            int orientation = mActivity.getRequestedOrientation();
            int dp = 24;
            int cutoutHeight = getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((FrameLayout.LayoutParams) mLockButton.getLayoutParams()).setMargins(PlayerUtils.dp2px(getContext(), dp), 0, PlayerUtils.dp2px(getContext(), dp), 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLockButton.getLayoutParams();
                lp.setMargins(PlayerUtils.dp2px(getContext(), dp) + cutoutHeight, 0, PlayerUtils.dp2px(getContext(), dp) + cutoutHeight, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                ((FrameLayout.LayoutParams) mLockButton.getLayoutParams()).setMargins(PlayerUtils.dp2px(getContext(), dp), 0, PlayerUtils.dp2px(getContext(), dp), 0);
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:// 播放未开始
                mLockButton.setSelected(false);
                mLoadingProgress.setVisibility(View.GONE);
                break;
            // On completion the spinner, lock button and panel are hidden and the lock state is
            // cleared.
            case VideoView.STATE_PLAYBACK_COMPLETED:// 播放结束
                mLoadingProgress.setVisibility(View.GONE);
                mLockButton.setVisibility(GONE);
                mLockButton.setSelected(false);
                rlRv.setVisibility(GONE);
                break;
            case VideoView.STATE_BUFFERING://缓冲中
                isBuffering = true;
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:// 缓存完成，准备播放
            case VideoView.STATE_PREPARED:// 准备完成
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYING:// 开始播放
                // Example: BUFFERING sets isBuffering, a later PAUSED leaves the spinner on, and
                // only BUFFERED clears the flag and hides it.
                if (playState == VideoView.STATE_BUFFERED) {
                    isBuffering = false;
                }
                if (!isBuffering) {// 非暂停缓冲
                    mLoadingProgress.setVisibility(View.GONE);
                }
                // For all five of these states the controls are shown and the automatic fade-out
                // is stopped, so they stay on screen.
                mControlWrapper.show();
                mControlWrapper.stopFadeOut();//保持显示
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, back only reveals the controls with a tip and consumes the event.
        if (isLocked()) {
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // In fullscreen, back exits fullscreen and returns its result instead of leaving the
        // screen.
        if (mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Beyond the base handling, orientation changes are only logged.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogK.e("横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogK.e("竖屏");
        }
    }
}
