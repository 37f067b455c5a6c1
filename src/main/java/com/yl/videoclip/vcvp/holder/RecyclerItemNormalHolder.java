/*
 * Binds one page of the video pager: it sets the name, points the reused VideoView at the item's
 * URL with a fresh StandardVideoController, and runs a repeating upward arrow animation. It also
 * handles a one-time first-visit hint whose dismissal is stored in SharedPreferences under
 * video_scan_no_first_in. At position 1 it initialises Ad_Screen_Utils. getPlayer hands out the
 * same VideoView after releasing it.
 */
package com.yl.videoclip.vcvp.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.utils.SpManager;
import com.yl.videoclip.vcvp.entity.SlideVideo;

import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {

    protected Context mContext;

    VideoView videoPlayer;
    RelativeLayout rlClose;
    ImageView ivSlideTop;
    ImageView ivClose;
    TextView tvName;
    ImageView imageView;

    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);

        mContext = context;
        videoPlayer = itemView.findViewById(R.id.video_player);
        rlClose = itemView.findViewById(R.id.rl_close);
        ivSlideTop = itemView.findViewById(R.id.iv_slide_top);
        ivClose = itemView.findViewById(R.id.iv_close);
        tvName = itemView.findViewById(R.id.tv_name);
        ButterKnife.bind(this, itemView);
        imageView = new ImageView(context);
    }

    public void onBind(int position, List<SlideVideo> data) {
        SlideVideo itemData = data.get(position);
        itemData.getVideoType();
        String videoUrl = itemData.getVideoUrl();
        String videoName = itemData.getVideoName();

        Glide.with(mContext)
                .load(itemData.getVideoCover())
                .into(imageView);

        tvName.setText(videoName);

        // Releases any playback left from the page this holder showed before, since the same
        // VideoView is reused across binds.
        videoPlayer.release();
        videoPlayer.setUrl(videoUrl);
        //创建
        StandardVideoController controller = new StandardVideoController(mContext);
        //标题
        controller.addDefaultControlComponent(videoName, false);
        // Each bind installs a new controller carrying the current name as its title, which
        // replaces the previous controller.
        videoPlayer.setVideoController(controller);

        // Runs on every bind of position 1, so scrolling back to that page creates and initialises
        // a new Ad_Screen_Utils again.
        if (position == 1) {
            Ad_Screen_Utils screenUtils = new Ad_Screen_Utils();
            screenUtils.init(mContext);
        }

        // Tapping close hides the hint and stores the flag, so page 0 stops showing the hint on
        // later binds.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlClose.setVisibility(View.GONE);
                putTrueNoFirst();
            }
        });

        // Called on every bind, which restarts the arrow from its start position.
        startArrowMove();

        // Reaching any page after the first counts as no longer a first visit. The first-visit
        // hint is shown only on page 0 until that flag is stored, and is hidden on every other bind.
        rlClose.setVisibility(View.GONE);
        if (position > 0) {
            putTrueNoFirst();
        } else {
            SharedPreferences spRead = SpManager.startRead(mContext, Constant.SP_NAME);
            // A missing key reads as false, so the hint appears until the flag is first written.
            boolean isNoFirst = spRead.getBoolean("video_scan_no_first_in", false);
            if (!isNoFirst) {
                rlClose.setVisibility(View.VISIBLE);
            }
        }
    }

    private void putTrueNoFirst() {
        SharedPreferences.Editor spWrite = SpManager.startWrite(mContext, Constant.SP_NAME);
        spWrite.putBoolean("video_scan_no_first_in", true);
        // commit writes synchronously on the calling thread, so the flag is stored before the next
        // read.
        spWrite.commit();
    }

    public VideoView getPlayer() {
        // Callers receive the player already released, with any current playback stopped.
        videoPlayer.release();
        return videoPlayer;
    }

    private void startArrowMove() {
        // The distance is density times 220 pixels: at density 3 the arrow moves 660 pixels up
        // over 1500 ms, then jumps back and repeats forever at constant speed.
        float dpi = mContext.getResources().getDisplayMetrics().density * 660 / 3;
        Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -dpi);
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        ivSlideTop.startAnimation(anim);
    }

}
