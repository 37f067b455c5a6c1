package com.yl.videoclip.video.activity;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.VideoViewFocusUtils;
import com.yl.videoclip.video.bean.VideoInfo;
import com.yl.videoclip.video.controller.VideoController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频播放: plays the "file_path" it is given (a local file, a file in the safe or a URL) with the
 * title "file_name". "videoList" and "position" are the list it came from and its place there:
 * the controller moves through that list (previous/next, its list panel, the play mode). Without
 * a list ("intent_type" "video": URL play and history) the address alone is the list.
 */
public class Activity_Video extends BaseActivity {

    VideoView videoView;
    TextView tvTitle;

    private List<VideoInfo> videoList;
    private VideoController controller;

    @Override
    protected int intiLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String intent_type = getIntent().getStringExtra("intent_type");
        String path = getIntent().getStringExtra("file_path");
        String name = getIntent().getStringExtra("file_name");
        // Unchecked cast: the extra must hold VideoInfo rows.
        videoList = (List<VideoInfo>) getIntent().getSerializableExtra("videoList");
        // Used as is, so with a list it must be a valid index.
        int position = getIntent().getIntExtra("position", 0);
        // An empty list counts as none; the one-entry list keeps play and the controller working
        // on index 0.
        if (videoList == null || videoList.isEmpty()) {
            VideoInfo info = new VideoInfo();
            info.setPath(path);
            info.setDisplayName(name);
            videoList = new ArrayList<>();
            videoList.add(info);
            position = 0;
        }

        controller = new VideoController(this, intent_type, videoList, position, 0,
                new VideoController.Success() {
                    @Override
                    public void Success(int position) {// 列表点选
                        play(position);
                    }
                }, new VideoController.Success_Speed() {
            @Override
            public void Success(float multiple) {
                videoView.setSpeed(multiple);
            }
        }, new VideoController.Success_Pattern() {
            @Override
            public void Success(int type, int position) {
                // 单曲循环 is the player's own looping; order and random go on in the control view.
                videoView.setLooping(type == 1);
            }
        }, new VideoController.Success_Cut() {
            @Override
            public void Success(int position, int ishs) {// 上一个/下一个
                play(position);
            }
        }, new VideoController.Success_SmallWindow() {
            @Override
            public void Success() {
                if (videoView.isTinyScreen()) {
                    videoView.stopTinyScreen();
                } else {
                    videoView.startTinyScreen();
                }
            }
        }, new VideoController.Success_Zoom() {
            @Override
            public void Success(int percentage) {
                // The picture is the first view of the player's container, which holds the
                // controller too, in and out of full screen.
                View picture = ((ViewGroup) controller.getParent()).getChildAt(0);
                // 100 is normal size; 150 scales the picture to 1.5 on both axes about its centre.
                picture.setScaleX(percentage / 100f);
                picture.setScaleY(percentage / 100f);
            }
        }, new VideoController.Success_Playing() {
            @Override
            public void Success(boolean is_playing) {
                if (is_playing) {
                    videoView.start();
                } else {
                    videoView.pause();
                }
            }
        }, new VideoController.Success_PIP() {
            @Override
            public void Success(boolean flag) {// 画中画
                int[] size = videoView.getVideoSize();
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                // With a side of 0 no ratio is set and the system's default is used.
                if (size[0] > 0 && size[1] > 0) {
                    builder.setAspectRatio(new Rational(size[0], size[1]));
                }
                enterPictureInPictureMode(builder.build());
            }
        });
        videoView.setVideoController(controller);
        // The first video is file_path itself, not read from the list at position.
        start(path, name);
    }

    /**
     * Plays the video at that place of the list.
     */
    private void play(int position) {
        start(videoList.get(position).getPath(), videoList.get(position).getDisplayName());
    }

    private void start(String path, String name) {
        // Anything starting with "http", https included, counts as a URL and isn't checked on
        // disk.
        if (!path.startsWith("http") && !new File(path).isFile()) {
            // The file was deleted or moved since the list was made: nothing to open. Opened with
            // it, the screen closes again; within the list, the video playing goes on.
            Toast.makeText(this, R.string.video_file_missing, Toast.LENGTH_SHORT).show();
            if (videoView.getCurrentPlayState() == VideoView.STATE_IDLE) {
                finish();
            }
            return;
        }
        // Falls back to the last path part: "/sdcard/a.mp4" gives "a.mp4".
        String title = TextUtils.isEmpty(name) ? new File(path).getName() : name;
        tvTitle.setText(title);
        // The old video is released before the new address is set.
        videoView.release();
        // New components for the new video; the control view takes the controller's current
        // place in the list and play mode, and the screen mode the player is in.
        controller.removeAllControlComponent();
        controller.addDefaultControlComponent(title, false);
        controller.setPlayerState(videoView.getCurrentPlayerState());
        videoView.setUrl(path);
        videoView.start();
        // Audio focus is asked for again with every start.
        VideoViewFocusUtils.audioFocus(videoView);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // The small window shows the picture only.
        tvTitle.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
        controller.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In picture-in-picture the activity is paused while the video goes on playing.
        if (!isInPictureInPictureMode()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released when the screen goes, in picture-in-picture too.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The controller leaves full screen first and keeps a locked screen.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
