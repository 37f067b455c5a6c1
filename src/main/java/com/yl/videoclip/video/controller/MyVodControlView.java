/*
 * Supplies the player's bottom bar as a DKPlayer control component: the controller attaches a
 * ControlWrapper and then feeds the bar play states, player states, progress and lock changes.
 * Playing, pausing and moving through the list are not done here but handed back through the
 * Success_* callbacks, while full screen and seeking go straight to the wrapper. The bar keeps its
 * own copy of the list position, size, play mode and zoom step and updates them as the user moves
 * through them, so what it reports follows from the values it was built with.
 */
package com.yl.videoclip.video.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.yl.videoclip.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 点播底部控制栏: play/pause, progress and full screen as DKPlayer's VodControlView has them, plus
 * a row for the list: previous, next, play mode, speed, zoom, small window, list and float
 * window. The choices go to the controller through the Success_* callbacks.
 * <p>
 * position is the index of the video in the list of size videos; sort_position the play mode
 * (0 顺序, 1 单曲循环, 2 随机). In order mode a finished video goes on to the next one and the
 * last one stops; in random mode any one comes next.
 */
public class MyVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface Success_type {
        /**
         * type: the play mode chosen; position: its place among the modes, kept by the
         * controller as sort_position.
         */
        void Success(int type, int position);
    }

    public interface Success_Speed {
        void Success();
    }

    public interface Success_Cut {
        /**
         * position: the video to play now; ishs: 1 when going forward (下一个), 0 backward.
         */
        void Success(int position, int ishs);
    }

    public interface Success_SmallWindow {
        void Success();
    }

    public interface Success_Zoom {
        /**
         * percentage is 100, 75 or 50, stepped in that order.
         */
        void Success(int percentage);
    }

    public interface Success_Playing {
        /**
         * is_playing: the state asked for, true to play and false to pause.
         */
        void Success(boolean is_playing);
    }

    public interface Success_StartFloatWindow {
        void Success();
    }

    public interface Success_List {
        void Success();
    }

    /**
     * Indexed by sort_position, so the mode values 0 to 2 must stay in line with these labels and
     * with the checks in cut and onPlayStateChanged.
     */
    private static final String[] PATTERNS = {"顺序", "循环", "随机"};
    /**
     * zoom_index starts at 0, so the first click moves to 1 and reports 75.
     */
    private static final int[] ZOOMS = {100, 75, 50};

    /**
     * Set by attach; the state and click handlers use it, so they assume the controller has
     * attached this component first.
     */
    protected ControlWrapper mControlWrapper;

    private LinearLayout llBottom;
    private ImageView ivPlay;
    private TextView tvCurrTime;
    private SeekBar seekBar;
    private TextView tvTotalTime;
    private ImageView ivFullScreen;
    private TextView tvPattern;
    private TextView tvZoom;

    private int position;
    private int size;
    private int sort_position;
    private int zoom_index = 0;
    /**
     * True while the user drags the seek bar, so setProgress stops moving the thumb under the
     * finger.
     */
    private boolean isDragging;

    private Success_type listener_type;
    private Success_Speed listener_speed;
    private Success_Cut listener_cut;
    private Success_SmallWindow listener_small_window;
    private Success_Zoom listener_zoom;
    private Success_Playing listener_playing;
    private Success_StartFloatWindow listener_float_window;
    private Success_List listener_list;

    /**
     * type chooses which buttons show; sort_position must be 0, 1 or 2 because it indexes
     * PATTERNS; each listener is called directly when its button is pressed, so every one must be
     * supplied.
     */
    public MyVodControlView(@NonNull Context context, String type, int position, int size, int sort_position, Success_type listener_type, Success_Speed listener_speed, Success_Cut listener_cut, Success_SmallWindow listener_small_window, Success_Zoom listener_zoom, Success_Playing listener_playing, Success_StartFloatWindow listener_float_window, Success_List listener_list) {
        super(context);
        this.position = position;
        this.size = size;
        this.sort_position = sort_position;
        this.listener_type = listener_type;
        this.listener_speed = listener_speed;
        this.listener_cut = listener_cut;
        this.listener_small_window = listener_small_window;
        this.listener_zoom = listener_zoom;
        this.listener_playing = listener_playing;
        this.listener_float_window = listener_float_window;
        this.listener_list = listener_list;

        // Inflated with attachToRoot true, so the bar's views become children of this frame and
        // findViewById finds them here.
        LayoutInflater.from(context).inflate(R.layout.layout_my_vod_control_view, this, true);
        llBottom = findViewById(R.id.ll_bottom);
        ivPlay = findViewById(R.id.iv_play);
        tvCurrTime = findViewById(R.id.tv_curr_time);
        seekBar = findViewById(R.id.seek_bar);
        tvTotalTime = findViewById(R.id.tv_total_time);
        ivFullScreen = findViewById(R.id.iv_fullscreen);
        tvPattern = findViewById(R.id.tv_pattern);
        tvZoom = findViewById(R.id.tv_zoom);
        TextView tvUp = findViewById(R.id.tv_up);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvList = findViewById(R.id.tv_list);

        ivPlay.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        tvUp.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvPattern.setOnClickListener(this);
        tvZoom.setOnClickListener(this);
        tvList.setOnClickListener(this);
        findViewById(R.id.tv_speed).setOnClickListener(this);
        findViewById(R.id.tv_small_window).setOnClickListener(this);
        findViewById(R.id.tv_float_window).setOnClickListener(this);

        tvPattern.setText(PATTERNS[sort_position]);
        if ("video".equals(type)) {
            // A single address (URL play, history) has no list to move through.
            tvUp.setVisibility(GONE);
            tvNext.setVisibility(GONE);
            tvPattern.setVisibility(GONE);
            tvList.setVisibility(GONE);
        } else if ("videoScan_twolines".equals(type)) {
            // The controller hides its list there.
            tvList.setVisibility(GONE);
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Only the bottom bar follows the controller's show and hide; the frame itself is shown or
        // hidden by play state.
        llBottom.setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) {
            llBottom.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // At the end the bar is hidden and reset; for example, in order mode at position 3
                // of 5 the next video starts, while at position 4 playback stops here.
                setVisibility(GONE);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                // Posted: the controller is still handing this state to its components. In loop
                // mode the player itself starts the video again and never completes.
                if (sort_position == 2 || (sort_position == 0 && position < size - 1)) {
                    post(() -> cut(true));
                }
                break;
            case VideoView.STATE_IDLE:
                setVisibility(GONE);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
                setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                ivPlay.setSelected(true);
                setVisibility(VISIBLE);
                // Starts the wrapper's progress updates, which come back through setProgress.
                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                ivPlay.setSelected(false);
                break;
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                // While buffering, the icon follows the real playing state rather than a fixed
                // value.
                ivPlay.setSelected(mControlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The full-screen icon is selected only in PLAYER_FULL_SCREEN, so other modes such as a
        // small window show it unselected.
        ivFullScreen.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public void setProgress(int duration, int position) {
        if (isDragging) {
            return;
        }
        if (duration > 0) {
            seekBar.setEnabled(true);
            // Maps the time onto the bar, so 30000 ms of 60000 gives half of getMax(); with no
            // known duration the bar is disabled instead.
            seekBar.setProgress((int) (position * 1.0 / duration * seekBar.getMax()));
        } else {
            seekBar.setEnabled(false);
        }
        int percent = mControlWrapper.getBufferedPercentage();
        // The buffer percent is scaled by ten, so 40 becomes 400; from 95 on, the bar is filled to
        // its max.
        seekBar.setSecondaryProgress(percent >= 95 ? seekBar.getMax() : percent * 10);
        tvTotalTime.setText(PlayerUtils.stringForTime(duration));
        tvCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bottom bar and unlocking shows it again, with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            // Asks for the opposite of the current state; the callback, not this view, starts or
            // pauses playback.
            listener_playing.Success(!mControlWrapper.isPlaying());
        } else if (id == R.id.iv_fullscreen) {
            mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
        } else if (id == R.id.tv_up) {
            cut(false);
        } else if (id == R.id.tv_next) {
            cut(true);
        } else if (id == R.id.tv_pattern) {
            // Cycles 顺序, 循环, 随机 and wraps back; the same index is passed as both type and
            // position.
            sort_position = (sort_position + 1) % PATTERNS.length;
            tvPattern.setText(PATTERNS[sort_position]);
            listener_type.Success(sort_position, sort_position);
        } else if (id == R.id.tv_speed) {
            listener_speed.Success();
        } else if (id == R.id.tv_zoom) {
            // Each click steps through 100, 75 and 50 and wraps; the label and the callback get
            // the same percentage.
            zoom_index = (zoom_index + 1) % ZOOMS.length;
            tvZoom.setText(ZOOMS[zoom_index] + "%");
            listener_zoom.Success(ZOOMS[zoom_index]);
        } else if (id == R.id.tv_small_window) {
            listener_small_window.Success();
        } else if (id == R.id.tv_list) {
            listener_list.Success();
        } else if (id == R.id.tv_float_window) {
            listener_float_window.Success();
        }
    }

    /**
     * 上一个/下一个: in random mode any video; otherwise the neighbour, and at either end of the
     * list only a message.
     */
    private void cut(boolean next) {
        int to;
        if (sort_position == 2) {
            // Random mode ignores direction: Math.random() is below 1, so the index runs from 0 to
            // size - 1 and may be the current one.
            to = (int) (Math.random() * size);
        } else if (next) {
            if (position >= size - 1) {
                Toast.makeText(getContext(), R.string.video_current_last, Toast.LENGTH_SHORT).show();
                return;
            }
            to = position + 1;
        } else {
            if (position <= 0) {
                Toast.makeText(getContext(), R.string.video_current_first, Toast.LENGTH_SHORT).show();
                return;
            }
            to = position - 1;
        }
        // Stored before the callback so later next, previous and completion checks count from the
        // new video.
        position = to;
        listener_cut.Success(to, next ? 1 : 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDragging = true;
        // Stops progress updates and the auto-hide while dragging, so neither moves nor hides the
        // bar under the finger.
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Multiplying before dividing keeps precision in the integer division; for example, 250 of
        // 1000 on a 60000 ms video seeks to 15000.
        long newPosition = mControlWrapper.getDuration() * seekBar.getProgress() / seekBar.getMax();
        mControlWrapper.seekTo((int) newPosition);
        isDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label, which previews the target time without seeking
        // until the thumb is released.
        if (fromUser) {
            long newPosition = mControlWrapper.getDuration() * progress / seekBar.getMax();
            tvCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
        }
    }
}
