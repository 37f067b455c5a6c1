/*
 * Plays the chosen video and offers three quality presets. Picking one asks for confirmation, then
 * re-encodes the video with RxFFmpeg to a new MP4 that is scaled and compressed by that preset.
 * The source path comes from the intent extra "photos" and starts playing at once in initData.
 * Each preset is a pair of a scale factor and a CRF value, handed from onClick through the dialog
 * callback to save, which builds the ffmpeg command. The player is paused with the activity and
 * released when it is destroyed.
 */
package com.yl.videoclip.video.clipvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.video.photoview.VideoCutHelper;
import com.yl.videoclip.video.utils.MyRxFFmpegSubscriber;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频压缩：选一种画质，按比例缩小画面并提高压缩率
 */
public class Activity_Video_Cut_Zip extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.player)
    VideoView player;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.tv_low)
    TextView tvLow;
    private String filePath;

    @Override
    protected void initData() {
        tvTitle.setText("视频压缩");
        VideoCutHelper.getInstance().init(this);
        filePath = getIntent().getStringExtra("photos");
        toPlay();
    }

    private void toPlay() {
        //设置播放地址
        player.setUrl(filePath);
        //创建控制器
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("标题", false);
        player.setVideoController(controller);
        player.start();
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_video_cut_zip_layout;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back, R.id.tv_high, R.id.tv_standard, R.id.tv_low})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_high:
                // 高清 keeps the full size at CRF 28, 标清 uses three quarters at 32 and 流畅 uses half
                // at 36; a smaller frame and a higher CRF both shrink the file.
                toZip("高清", 1f, 28);
                break;
            case R.id.tv_standard:
                toZip("标清", 0.75f, 32);
                break;
            case R.id.tv_low:
                toZip("流畅", 0.5f, 36);
                break;
        }
    }

    /**
     * @param scale 画面缩放比例
     * @param crf   x264 压缩率，越大文件越小
     */
    private void toZip(String name, float scale, int crf) {
        new CustomCancelDialog(Activity_Video_Cut_Zip.this, "cut_zip", "压缩为" + name + "视频？", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                // scale and crf reach save through the anonymous listener, so the preset is fixed
                // when the dialog opens.
                save(scale, crf);
            }
        }, false).show();
    }

    private void save(float scale, int crf) {
        MobclickAgent.onEvent(Activity_Video_Cut_Zip.this, "video_clip_zip_save");
        String s = FileUtil.getAppNamePath(this);
        // Named by the current time in milliseconds in the app's folder.
        String dstPath = s + "/" + System.currentTimeMillis() + ".mp4";

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i");
        list.append(filePath);
        // Width and height are kept even, as x264 needs: 640x360 at 0.75 gives 480x270.
        list.append("-vf");
        // The float is written into the filter as text, so 1f gives iw*1.0; even then an odd width
        // such as 641 is rounded down to 640.
        list.append("scale=trunc(iw*" + scale + "/2)*2:trunc(ih*" + scale + "/2)*2");
        list.append("-crf");
        list.append(String.valueOf(crf));
        list.append("-preset");
        list.append("superfast");
        list.append(dstPath);

        // The subscriber gets the "cut_zip" tag and the output path.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(list.build())
                .subscribe(new MyRxFFmpegSubscriber(this, "cut_zip", dstPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
