/*
 * Plays the video path from the "photos" intent extra and offers five speed buttons that change
 * the preview at once. Any speed other than 1.0 opens a confirm dialog whose callback runs save(),
 * which builds an FFmpeg command that retimes video with setpts and audio with atempo, then hands
 * it to RxFFmpeg with a fresh output path. The speed field is the shared state: onClick writes it
 * before calling initTv, and the dialog text and both filters read it.
 */
package com.yl.videoclip.video.clipvideo;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.video.utils.MyRxFFmpegSubscriber;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频变速
 */
public class Activity_Video_Cut_PTS extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.player)
    VideoView player;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    private String filePath;
    /**
     * Starts at 1 to match untouched playback; initTv and save read it.
     */
    private float speed = 1;

    @Override
    protected void initData() {
        tvTitle.setText("视频变速");
        filePath = getIntent().getStringExtra("photos");
        toPlay();
    }

    private void toPlay(){
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // setDataSource throws on an unreadable path, so the catch below skips all player
            // setup instead of starting playback on a bad source.
            mmr.setDataSource(filePath);
            mmr.release();
            //设置播放地址
            player.setUrl(filePath);
            //创建控制器
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent("标题", false);
            player.setVideoController(controller);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_clipvideo_pts_layout;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv1:
                speed = 0.75f;
                player.setSpeed(0.75f);
                initTv(1);
                break;
            case R.id.iv2:
                speed = 1.0f;
                player.setSpeed(1.0f);
                Toast.makeText(Activity_Video_Cut_PTS.this, "原倍速", Toast.LENGTH_SHORT).show();
                initTv(2);
                break;
            case R.id.iv3:
                speed = 1.5f;
                player.setSpeed(1.5f);
                initTv(3);
                break;
            case R.id.iv4:
                speed = 2.0f;
                player.setSpeed(2.0f);
                initTv(4);

                break;
            case R.id.iv5:
                speed = 3f;
                player.setSpeed(3f);
                initTv(5);
                break;
        }
    }

    private void initTv(int i) {
        // Returns early for normal speed, so choosing 1.0 only resets the preview and offers no
        // save.
        if (speed == (float) 1.0) {
            return;
        }

        // The label comes from Float.toString: 2.0f gives "2.0", trimmed to "2", while 0.75f and
        // 1.5f stay "0.75" and "1.5".
        new CustomCancelDialog(Activity_Video_Cut_PTS.this,"cut_pts","保存"+(speed+"").replace("f","").replace(".0","")+"倍速视频？",new CustomCancelDialog.Listener(){
            @Override
            public void callBack() {
                save();
            }
        },false).show();
    }

    private void save() {
        MobclickAgent.onEvent(Activity_Video_Cut_PTS.this, "video_clip_pts_save");
        String s = FileUtil.getAppNamePath(this);
        // The output file sits in the FileUtil.getAppNamePath directory and is named by a
        // millisecond timestamp plus .mp4.
        String dstPath = s + "/" + System.currentTimeMillis() + ".mp4";

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i");
        list.append(filePath);
        String at = "atempo=" + speed;
        // atempo is chained when the speed lies outside 0.5 to 2.0, so each stage stays within
        // that range: speed 3 gives "atempo=2.0,atempo=1.5", while 0.75 stays a single
        // "atempo=0.75".
        if (speed < 0.5f) {
            at = "atempo=0.5" + ",atempo=" + speed / 0.5f;
        } else if (speed > 2.0f) {
            at = "atempo=2.0" + ",atempo=" + speed / 2.0f;
        }
        list.append("-filter_complex");
        if (!FileUtil.isNoAudioTrack(filePath)) {
            // setpts scales timestamps by 1/speed: speed 2 gives 0.5*PTS and halves the duration,
            // while speed 0.75 gives about 1.333*PTS.
            list.append("[0:v]setpts=" + (1 / speed) + "*PTS[v];[0:a]" + at + "[a]");
        } else {
            // With no audio track the graph defines only [v], since a [0:a] input would not exist
            // for FFmpeg to read.
            list.append("[0:v]setpts=" + (1 / speed) + "*PTS[v]");
        }
        list.append("-map");
        list.append("[v]");

        // [a] is mapped only when the graph above created it, so both isNoAudioTrack checks must
        // agree.
        if (!FileUtil.isNoAudioTrack(filePath)) {
            list.append("-map");
            list.append("[a]");
        }
        list.append("-preset");
        list.append("superfast");
        list.append(dstPath);


        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(list.build())
                .subscribe(new MyRxFFmpegSubscriber(this,"cut_pts",dstPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview while the activity is hidden; onDestroy then releases the player for
        // good.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
