/*
 * Binds a video list whose rows are either local videos or feed ads, chosen by
 * VideoInfo.getType(). Ad rows hide the content block and let Ad_Feed_Utils draw the item's ad
 * into the row's FrameLayout, reporting success through the optional Listener. Video rows show the
 * thumbnail, name, more-panel and favorite state, and register seven child views for click
 * callbacks. A row whose file is missing stays in the list but is hidden.
 */
package com.yl.videoclip.video.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.video.bean.VideoInfo;

import java.io.File;

public class VideoScanAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    Activity mActivity;
    public VideoScanAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActivity = activity;
    }

    public VideoScanAdapter(int layoutResId, Activity activity, Listener listener) {
        super(layoutResId);
        mActivity = activity;
        this.listener = listener;
    }
    public VideoScanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo videoInfo) {

        // Only the first few ad rows keep their ad tag active
        if ("f_ad".equals(videoInfo.getType())){
            // Positions 0 to 3 set the tag for their ad kind, and position 4 and later cancel it.
            // For example, an "ad" row bound at position 4 cancels "list_video".
            if (helper.getAdapterPosition()>3)
                Ad_Feed_Utils.cancelTag("f_list_video");
            else
                Ad_Feed_Utils.setTag("f_list_video");
        }else if ("ad".equals(videoInfo.getType())){
            if (helper.getAdapterPosition()>3)
                Ad_Feed_Utils.cancelTag("list_video");
            else
                Ad_Feed_Utils.setTag("list_video");
        }
        FrameLayout mFeedContainer = helper.getView(R.id.m_feed_container);
        LinearLayout ll_content = helper.getView(R.id.ll_content);

        if ("f_ad".equals(videoInfo.getType())){
            ll_content.setVisibility(View.GONE);
            // "f_ad" rows pass both listeners. The first forwards success to the adapter's
            // listener, and the second preloads another ad with the same slot constant and the
            // argument 16.
            new Ad_Feed_Utils().just_show_ad(mActivity,mFeedContainer,videoInfo.getAd(), Constant.CSJ_AD_Feed_03, "f_list_video", new Ad_Feed_Utils.Listener() {
                @Override
                public void success(boolean oks) {
                    listener.success();
                }
            }, new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean oks) {
                    new Ad_Feed_Utils().preAD(mActivity, Constant.CSJ_AD_Feed_03,16);
                }
            });
        }else if ("ad".equals(videoInfo.getType())){
            ll_content.setVisibility(View.GONE);
            // "ad" rows use a different slot constant and pass only the success listener.
            new Ad_Feed_Utils().just_show_ad(mActivity,mFeedContainer,videoInfo.getAd(), Constant.CSJ_AD_Feed_05, "list_video", new Ad_Feed_Utils.Listener() {
                @Override
                public void success(boolean oks) {
                    listener.success();
                }
            });
        }else {
            if (videoInfo != null) {


                ll_content.setVisibility(View.VISIBLE);
                mFeedContainer.setVisibility(View.GONE);
                // Hide rows whose video file no longer exists
                if (videoInfo.getPath() == null || !new File(videoInfo.getPath()).isFile()) {
                    ll_content.setVisibility(View.GONE);
                }
                // The image is loaded from the video path in both branches; thumbPath only decides
                // which branch runs.
                if (!TextUtils.isEmpty(videoInfo.getThumbPath())) {
                    GlideLoadUtils.loadResource(MyApplication.getContext(), videoInfo.getPath(), (ImageView) helper.getView(R.id.iv_thumbPath));
                } else {
                    GlideLoadUtils.loadResource(MyApplication.getContext(), videoInfo.getPath(), (ImageView) helper.getView(R.id.iv_thumbPath));
                }

                if (!TextUtils.isEmpty(videoInfo.getDisplayName())) {
                    helper.setText(R.id.tv_title, videoInfo.getDisplayName());
                } else {
                    helper.setText(R.id.tv_title, "");
                }
                // setVisible shows the more-panel. setGone with false removes it from the layout,
                // so rows not marked as clicked take no space for it.
                if (videoInfo.isOnClick()) {
                    helper.setVisible(R.id.ll_more, true);
                } else {
                    helper.setGone(R.id.ll_more, false);
                }

                if (videoInfo.isFavorite()) {
                    GlideLoadUtils.loadResource(MyApplication.getContext(), Integer.valueOf(R.mipmap.image_favorite_checked_01), (ImageView) helper.getView(R.id.iv_favorite));
                } else {
                    GlideLoadUtils.loadResource(MyApplication.getContext(), Integer.valueOf(R.mipmap.image_favorite), (ImageView) helper.getView(R.id.iv_favorite));
                }
                // These seven ids reach the owning screen through the adapter's item-child click
                // listener.
                helper.addOnClickListener(R.id.rl_video);
                helper.addOnClickListener(R.id.ll_del);
                helper.addOnClickListener(R.id.ll_update_name);
                helper.addOnClickListener(R.id.iv_more_h);
                helper.addOnClickListener(R.id.ll_more_h);
                helper.addOnClickListener(R.id.ll_encrypt);
                helper.addOnClickListener(R.id.ll_favorite);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    private Listener listener;
    /**
     * Called when an ad row's ad reports success. Only the three-argument constructor sets it.
     */
    public interface Listener{
        void success();
    }
}
