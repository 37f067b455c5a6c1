/*
 * Shows the video from the "photos" intent extra in a looping view sized to the screen and
 * overlays a CutView crop frame aligned to that view. When the user confirms, the video is cropped
 * with FFmpeg. The prepared callback stores the video's pixel size and resizes the view, and the
 * layout listener then pushes the view's bounds into the CutView as margins. editVideo turns the
 * frame's edges, as fractions of the CutView rectangle size, into pixel values in the stored video
 * size, and cutVideo runs a crop command over the range startT to endT in milliseconds.
 */
package com.yl.videoclip.video.clipvideo;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.MyAudioManager;
import com.yl.videoclip.video.photoview.CutView;
import com.yl.videoclip.video.photoview.MyVideoView;
import com.yl.videoclip.video.photoview.VideoBean;
import com.yl.videoclip.video.photoview.VideoCutHelper;
import com.yl.videoclip.video.utils.MyRxFFmpegSubscriber;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import lombok.SneakyThrows;

/**
 * 视频画面裁剪
 */
public class Activity_Video_Cut_Sizing extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cv_video)
    CutView mSizeCutView;
    @BindView(R.id.vv_play)
    MyVideoView vv_play;
    private VideoBean videoBean;
    private String path;
    /**
     * Set only in onPrepared; editVideo scales the crop by these, and both stay 0 until then.
     */
    private int videoWidth;
    private int videoHeight;
    //裁剪框底部额外留出的距离
    private int dp_64;
    //屏幕宽高
    private int windowWidth;
    private int windowHeight;
    /**
     * Range in milliseconds, from 0 to the metadata duration.
     */
    private int startT;
    private int endT;
    private static final String TAG = "VideoCutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_video_cut_sizing_layout;
    }

    @Override
    protected void initData() {
        tvTitle.setText("视频裁剪");
        tvRight.setText("保存");
        VideoCutHelper.getInstance().init(this);

        windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        dp_64 = (int) getResources().getDimension(R.dimen.dp_64);
        toplay();
    }

    private void toplay() {
        path = getIntent().getStringExtra("photos");
        videoBean = getLocalVideoInfo(path);
        startT = 0;
        // duration stays 0 when getLocalVideoInfo could not read the metadata.
        endT = (int) videoBean.duration;
        vv_play.setVideoPath(path);
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                vv_play.setLooping(true);
                vv_play.start();
                // Audio focus is requested on each prepare.
                audioFocus(vv_play);
                //计算原始视频比例
                videoWidth = vv_play.getVideoWidth();
                videoHeight = vv_play.getVideoHeight();
                // Landscape or square video gets 0.95 of the screen width and portrait video 0.9,
                // with the height following the ratio. For 1920x1080 on a 1080-px screen the width
                // is (int)(1080*0.95)=1026 and the height is (int)(1026/1.7777778)=577.
                float ratio = videoWidth * 1.0f / videoHeight;
                float widthF = 0.9f;
                if (ratio >= 1) {
                    widthF = 0.95f;
                }
                Log.d(TAG, "ghc videoWidth:" + videoWidth);
                //设置预览窗口长宽
                ViewGroup.LayoutParams layoutParams = vv_play.getLayoutParams();
                Log.d(TAG, "ghc widthF:" + widthF);
                layoutParams.width = (int) (windowWidth * widthF);
                layoutParams.height = (int) (layoutParams.width / ratio);
                vv_play.setLayoutParams(layoutParams);


            }
        });


        vv_play.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            //只在前两次布局时设置裁剪框边距
            int layoutCount = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogK.e("vv_play.getBottom()=" + vv_play.getBottom());

                // Only passes 0 and 1 update the margins; later layout changes leave the frame
                // where it is.
                if (layoutCount <= 1) {
                    // The margins are the view's gaps to the screen edges, with an extra dp_64
                    // taken off the bottom gap.
                    mSizeCutView.setMargin(vv_play.getLeft(), vv_play.getTop(), windowWidth - vv_play.getRight(), windowHeight - vv_play.getBottom() - dp_64);
                }
                layoutCount++;

            }
        });
    }

    /**
     * 本地视频文件获取所需要信息
     */
    @SneakyThrows
    public static VideoBean getLocalVideoInfo(String url) {

        // A missing key makes Integer.valueOf throw, and the catch then leaves the remaining
        // fields at their defaults. Fields assigned before the failure keep their values, and
        // duration is read first.
        VideoBean videoBean = new VideoBean();
        videoBean.src_path = url;
        // 本地视频
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(url);

            videoBean.src_path = url;
            //时长
            videoBean.duration = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue();
            //比特率
            videoBean.rate = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            //宽
            videoBean.width = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            //高
            videoBean.height = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block releases the retriever whether or not reading succeeded.
            retr.release();
        }
        return videoBean;
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                new CustomCancelDialog(Activity_Video_Cut_Sizing.this,"sizing","确定裁剪视频？",new CustomCancelDialog.Listener(){
                    @Override
                    public void callBack() {
                        editVideo();
                    }
                },false).show();
                break;
        }
    }

    /**
     * 裁剪
     */
    private void editVideo() {
        MobclickAgent.onEvent(Activity_Video_Cut_Sizing.this, "video_clip_upend_save");
        float[] cutArr = mSizeCutView.getCutArr();
        float rectL = cutArr[0];
        float rectT = cutArr[1];
        float rectR = cutArr[2];
        float rectB = cutArr[3];
        int rectWidth = mSizeCutView.getRectWidth();
        int rectHeight = mSizeCutView.getRectHeight();
        // The edges are used as fractions of the rectangle. With rectWidth 1000, rectL 100 and
        // rectR 600 the width ratio is 0.5, so a 1920-px video gives trueCutWidth 960 and cutL
        // (int)(1920*0.1)=192.
        float cutWidthRatio = (rectR / rectWidth) - (rectL / rectWidth);
        float cutHeightRatio = (rectB / rectHeight) - (rectT / rectHeight);
        int trueCutWidth = (int) (videoWidth * cutWidthRatio);
        int trueCutHeight = (int) (videoHeight * cutHeightRatio);
        int cutL = (int) (videoWidth * (rectL / rectWidth));
        int cutT = (int) (videoHeight * (rectT / rectHeight));
        cutVideo(path, trueCutWidth, trueCutHeight, cutL, cutT);
    }

    /**
     * 数据裁剪
     */
    private void cutVideo(String srcPath, int trueCutWidth, int trueCutHeight, int cutL, int cutT) {
        String s = FileUtil.getAppNamePath(this);
        String dstPath = s + "/" + System.currentTimeMillis() + ".mp4";

        // One word per argument, so a path with spaces stays one argument.
        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i");
        list.append(srcPath);
        list.append("-ss");
        // -ss gets whole seconds from startT by integer division, which gives 0 here.
        list.append(String.valueOf(startT / 1000));
        list.append("-t");
        // Integer division drops the sub-second part before multiplying back: an endT of 65432
        // gives 65000.
        list.append(String.valueOf(((endT - startT) / 1000) * 1000));
        list.append("-strict");
        // -strict -2 lets FFmpeg use encoders marked experimental.
        list.append("-2");
        list.append("-vf");
        // The crop filter takes width:height:x:y in source pixels.
        list.append("crop=" + trueCutWidth + ":" + trueCutHeight + ":" + cutL + ":" + cutT);
        list.append("-preset");
        list.append("fast");
        list.append(dstPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(list.build())
                .subscribe(new MyRxFFmpegSubscriber(this,"sizing",dstPath));
    }

    /**
     * The listener resumes or pauses the given view as MyAudioManager reports changes in focus.
     */
    public static void audioFocus(MyVideoView videoView) {

        MyAudioManager.requestAudioFocus(new MyAudioManager.AudioListener() {
            @Override
            public void audioStart() {
                videoView.start();
            }

            @Override
            public void audioPause() {
                videoView.pause();
            }
        });
    }
}
