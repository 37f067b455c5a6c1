/*
 * Plays a list of audio tracks handed over in the Intent, showing cover art, title, times and a
 * seek bar, with buttons for previous, play/pause, next, mute and play order. initData reads the
 * list and start index and calls to_play, which resets the player, loads the cover, starts the
 * track at audioBeans[position] and then calls stateChange to refresh the labels and install
 * listeners. The click handlers and the completion listener share position, int_pattern, is_start
 * and is_completed, so the next track depends on the current mode. Background threads started by
 * setProgress poll the player and move the seek bar while is_seekbar is true.
 */
package com.yl.videoclip.video.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.video.bean.AudioBean;
import com.yl.videoclip.video.utils.CoverLoader;

import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class Activity_Audio extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.player)
    VideoView videoView;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.iv_pattern)
    ImageView ivPattern;


    /**
     * Filled from the Intent extra "audioBeans"; position indexes into it and selects the track
     * that to_play loads.
     */
    private List<AudioBean> audioBeans;
    private int position;

    /**
     * Set when a track finishes, so the play button restarts the track through to_play instead of
     * only resuming.
     */
    private boolean is_completed = false;
    /**
     * Mirrors the play/pause icon: true while the pause icon is shown.
     */
    private boolean is_start;
    /**
     * Follows the mute icon and the music-stream mute state; either volume key resets it to false.
     */
    private boolean is_mute = false;
    /**
     * Assigned by getVolume each time stateChange runs.
     */
    private AudioManager mAudioManager;
    private int currentVolume;

    /**
     * Gates the polling loop in setProgress; cleared while the user drags the seek bar so the loop
     * stops overwriting the drag, and cleared in onDestroy.
     */
    private boolean is_seekbar = true;
    //0是顺序播放，1是循环播放，2是随机
    private int int_pattern = 0;


    @Override
    protected int intiLayout() {
        return R.layout.activity_audio_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("播放音乐");



        String type = getIntent().getStringExtra("type");
        try {
            AudioBean bean = (AudioBean) getIntent().getSerializableExtra("bean");
            audioBeans = (List<AudioBean>) getIntent().getSerializableExtra("audioBeans");
            // position falls back to 0 when the extra is absent.
            position = getIntent().getIntExtra("position", 0);

            // An exception from the casts or from starting playback is printed, and the screen
            // stays without a playing track.
            to_play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays audioBeans[position] from the start; the previous, next, random and repeat paths all
     * end here.
     */
    private void to_play() {
        // Releasing first stops the current track before the new path and controller are set.
        videoView.release();
        if (videoView != null) {
            int playState = videoView.getCurrentPlayState();
        }


        seekBar.setProgress(0);

        // Nothing plays when the list extra was missing.
        if (audioBeans != null) {
            String path = audioBeans.get(position).getPath();
            if (audioBeans.get(position) != null) {
                String type = getIntent().getStringExtra("type");
                // For "sd_one" the cover comes from art embedded in the file; any other type goes
                // through CoverLoader's thumbnail for the bean.
                if (type.equals("sd_one")) {
                    try {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        retr.setDataSource(path);
                        byte[] art = retr.getEmbeddedPicture();
                        // The retriever is released as soon as the art bytes are read.
                        retr.release();
                        // getEmbeddedPicture returns null when the file has no cover art; the
                        // null bitmap then replaces the previous track's cover.
                        Bitmap bitmap = art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
                        //这里将bitmap读入赋给ImageView即可
                        GlideLoadUtils.loadResource(this, bitmap,ivPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    GlideLoadUtils.loadResource(this, CoverLoader.getInstance().loadThumbnail(audioBeans.get(position)), ivPhoto);
                }
            }
            videoView.setUrl(path);
            // A new controller is built for every track and attached before start.
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent("标题", false);
            videoView.setVideoController(controller);
            videoView.start();
            // Called after start so the UI and listeners match the track that has just begun.
            stateChange();
        }

    }

    /**
     * Syncs the UI to the newly started track (playing, not completed) and installs the seek and
     * state listeners; runs once per to_play, replacing earlier listeners.
     */
    private void stateChange() {
        is_start = true;
        is_completed = false;
        ivStart.setImageDrawable(getResources().getDrawable(R.mipmap.player_ic_action_pause));

        // Replaces the placeholder title set in initData with the track's title.
        tvTitle.setText(audioBeans.get(position).getTitle());
        // Total time comes from the bean's stored duration, not the player, so it shows before the
        // player is prepared.
        tvTotalTime.setText(PlayerUtils.stringForTime((int) audioBeans.get(position).getDuration()));

        /**
         * 滑动进度改变时
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Multiplying before dividing keeps integer division from truncating progress/max
                // to 0; e.g. duration 240000, progress 25 of max 100 gives 60000.
                long current = videoView.getDuration() * progress / seekBar.getMax();
                tvCurrentTime.setText(PlayerUtils.stringForTime((int) current));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the polling loop so the drag position is not overwritten.
                is_seekbar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                is_seekbar = true;
                long current = videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
                // Seeks to the released position, then starts a new polling thread, since the loop
                // exits while is_seekbar is false.
                videoView.seekTo((int) current);
                setProgress();
            }
        });

        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Each of these states starts another polling thread through setProgress.
                switch (playState) {
                    case VideoView.STATE_ERROR:
                    case VideoView.STATE_BUFFERED:
                    case VideoView.STATE_PREPARED:
                    case VideoView.STATE_PLAYING:
                    case VideoView.STATE_PAUSED:
                        setProgress();
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED: // 完成自动播放后面的
                        ivStart.setImageDrawable(getResources().getDrawable(R.mipmap.player_ic_action_play_arrow));
                        is_completed = true;
                        is_start = false;
                        // Rewinds both the bar and the player before the mode decides what plays
                        // next.
                        seekBar.setProgress(0);
                        videoView.seekTo(0);

                        //0是顺序播放，1是循环播放，2是随机
                        switch (int_pattern) {
                            case 0:
                                // At the last track in order mode nothing new starts, so playback
                                // stays stopped with is_completed set and the play button restarts
                                // the same track.
                                to_play_order_next();
                                break;
                            case 1:
                                // Repeat mode replays the same position.
                                to_play();
                                break;
                            case 2:
                                to_play_random();
                                break;
                            default:
                                break;
                        }

                        break;
                }
            }
        });

        getVolume();
    }

    private void to_play_order_next() {
        // Advances only when a later track exists; e.g. size 5 and position 4 leaves position at 4
        // and plays nothing.
        if (position < audioBeans.size() - 1) {
            position = position + 1;
            to_play();
        }
    }

    private void to_play_random() {
        // Math.random is in [0,1), so the index is 0..size-1, and it may pick the current track
        // again; e.g. size 4 and 0.9 give 3.
        position = (int) (Math.random() * audioBeans.size());
        to_play();
    }


    /**
     * Starts a thread that loops while is_seekbar is true and, whenever the player is playing,
     * converts the current position into seek-bar units.
     */
    private void setProgress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (is_seekbar) {
                        if (videoView.isPlaying()) {
                            try {
                                // The 1.0 forces floating-point division; e.g. 30000 of 120000
                                // with max 100 gives 25.
                                int progress = (int) (videoView.getCurrentPosition() * 1.0 / videoView.getDuration() * seekBar.getMax());
                                seekBar.setProgress(progress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only fetches and caches the system AudioManager used by the mute button and the volume keys.
     */
    private void getVolume() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);//绑定view和赋值
    }

    /**
     * One handler serves all six buttons, branching on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.iv_mute, R.id.iv_pattern, R.id.iv_up, R.id.iv_start, R.id.iv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_mute:
                // Toggles the icon, the flag and the music-stream mute together.
                if (is_mute) {
                    is_mute = false;
                    ivMute.setImageDrawable(getResources().getDrawable(R.mipmap.image_audio_mute_no));
                    //设为非静音
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

                } else {
                    is_mute = true;
                    ivMute.setImageDrawable(getResources().getDrawable(R.mipmap.image_audio_mute));
                    //设置静音
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

                }

                break;
            case R.id.iv_pattern:
                //0是顺序播放，1是循环播放，2是随机
                if (int_pattern == 0) {
                    int_pattern = 1;
                    ivPattern.setImageDrawable(getResources().getDrawable(R.mipmap.image_audio_loop));
                } else if (int_pattern == 1) {
                    int_pattern = 2;
                    ivPattern.setImageDrawable(getResources().getDrawable(R.mipmap.image_video_pattern_random));
                } else if (int_pattern == 2) {
                    int_pattern = 0;
                    ivPattern.setImageDrawable(getResources().getDrawable(R.mipmap.image_video_pattern_order));
                }
                break;
            case R.id.iv_up:
                //0是顺序播放，1是循环播放，2是随机
                switch (int_pattern) {
                    case 0:
                    case 1:
                        if (position > 0) {
                            position = position - 1;
                            to_play();
                        } else {
                            Toast.makeText(this, R.string.audio_current_first, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        to_play_random();
                        break;
                    default:
                        break;
                }


                break;
            case R.id.iv_start:
                // Toggles between pause and resume, flipping the icon.
                if (is_start) {
                    is_start = false;
                    ivStart.setImageDrawable(getResources().getDrawable(R.mipmap.player_ic_action_play_arrow));
                    videoView.pause();
                } else {
                    is_start = true;
                    ivStart.setImageDrawable(getResources().getDrawable(R.mipmap.player_ic_action_pause));
                    videoView.resume();
                }
                // After completion, is_start is already false, so resume runs above and then
                // to_play restarts the track at the current position.
                if (is_completed) {
                    is_completed = false;
                    to_play();
                }
                break;
            case R.id.iv_next:
                switch (int_pattern) {
                    case 0:
                    case 1:
                        // Checked here as well so the toast can show at the last track, where
                        // to_play_order_next would silently do nothing.
                        if (position < audioBeans.size() - 1) {
                            to_play_order_next();
                        } else {
                            Toast.makeText(this, R.string.audio_current_last, Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 2:
                        to_play_random();
                        break;
                    default:
                        break;
                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the polling threads, which would otherwise run on after the screen is gone.
        is_seekbar = false;
        // Releases the player when the screen is destroyed.
        videoView.release();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key unmutes the music stream and resets the icon; returning super keeps
        // the system's own volume handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {

                is_mute = false;
                ivMute.setImageDrawable(getResources().getDrawable(R.mipmap.image_audio_mute_no));
                //设为非静音
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                break;
            }

            case KeyEvent.KEYCODE_VOLUME_UP: {

                is_mute = false;
                ivMute.setImageDrawable(getResources().getDrawable(R.mipmap.image_audio_mute_no));
                //设为非静音
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                break;
            }

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
