/*
 * Plays a video and lets the user mark a start and an end time on two seek bars, then writes that
 * span to a new MP4 with RxFFmpeg. initData reads the path from the intent and the video's length
 * in milliseconds, sizes both bars to that length and starts playback. Each bar's listener stores
 * its time, pushes the other bar so the start never passes the end, and seeks the player when the
 * drag ends. Saving waits for a confirming dialog and then builds and runs the ffmpeg command.
 */
package com.yl.videoclip.video.clipvideo;

import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 视频剪切：选出开始和结束时间，保存这一段
 */
public class Activity_Video_Cut_Time extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.player)
    VideoView player;
    @BindView(R.id.sb_start)
    SeekBar sbStart;
    @BindView(R.id.sb_end)
    SeekBar sbEnd;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    private String filePath;
    /**
     * 开始、结束时间，毫秒；初始为整个视频
     */
    private int startT;
    private int endT;

    @Override
    protected void initData() {
        tvTitle.setText("视频剪切");
        tvRight.setText("保存");
        VideoCutHelper.getInstance().init(this);
        // The path arrives under the extra key "photos"; if its duration cannot be read, both bars
        // get max 0 and only a zero-length span can be picked.
        filePath = getIntent().getStringExtra("photos");
        startT = 0;
        endT = getDuration(filePath);
        sbStart.setMax(endT);
        sbEnd.setMax(endT);
        sbStart.setProgress(startT);
        sbEnd.setProgress(endT);
        initTv();
        sbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startT = progress;
                // 开始不晚于结束
                if (startT > endT) {
                    // Setting the end bar runs its own listener, which sets endT to the same
                    // value; for example, dragging start to 5000 while end sits at 4000 moves end
                    // to 5000, and since endT is then not below startT the chain stops there.
                    sbEnd.setProgress(startT);
                }
                initTv();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only when the drag ends avoids a seek for every progress step and shows
                // the frame at the new start.
                player.seekTo(startT);
            }
        });
        sbEnd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                endT = progress;
                if (endT < startT) {
                    // This mirrors the start bar: pulling the end below the start drags the start
                    // down with it.
                    sbStart.setProgress(endT);
                }
                initTv();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(endT);
            }
        });
        toPlay();
    }

    /**
     * 视频时长，毫秒；读不出时为0
     */
    private static int getDuration(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            // The retriever gives the duration as a decimal string of milliseconds; a null value
            // makes parseInt throw, and the catch turns that into 0 like any other read failure.
            return Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            try {
                // Released in finally so the retriever is freed whether or not the read succeeded.
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTv() {
        tvStart.setText("开始 " + PlayerUtils.stringForTime(startT));
        tvEnd.setText("结束 " + PlayerUtils.stringForTime(endT));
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
        return R.layout.activity_video_cut_time_layout;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The confirmation shows the chosen span, and save runs only from the dialog's
                // callback.
                new CustomCancelDialog(Activity_Video_Cut_Time.this, "cut_time", "保存" + PlayerUtils.stringForTime(startT) + "到" + PlayerUtils.stringForTime(endT) + "的视频？", new CustomCancelDialog.Listener() {
                    @Override
                    public void callBack() {
                        save();
                    }
                }, false).show();
                break;
        }
    }

    private void save() {
        MobclickAgent.onEvent(Activity_Video_Cut_Time.this, "video_clip_time_save");
        String s = FileUtil.getAppNamePath(this);
        // The output is named by the current time in milliseconds under the app's folder, so each
        // save normally gets its own file.
        String dstPath = s + "/" + System.currentTimeMillis() + ".mp4";

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i");
        list.append(filePath);
        // Seconds, e.g. 1000 ms to 3000 ms gives -ss 1.0 -t 2.0.
        list.append("-ss");
        // Placed after -i, -ss seeks on the output side, so ffmpeg decodes from the beginning and
        // discards frames up to the start.
        list.append(String.valueOf(startT / 1000f));
        list.append("-t");
        list.append(String.valueOf((endT - startT) / 1000f));
        // The superfast encoder preset favors encoding speed over output size.
        list.append("-preset");
        list.append("superfast");
        list.append(dstPath);

        // RxFFmpeg runs the command as an Rx stream, and the subscriber, built with the "cut_time"
        // tag and the output path, receives its events.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(list.build())
                .subscribe(new MyRxFFmpegSubscriber(this, "cut_time", dstPath));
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
