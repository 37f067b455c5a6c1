/*
 * Renders a mixed list of SlideVideo rows through BaseQuickAdapter, choosing per row between a
 * native feed ad placed in a frame container and a normal video card. Rows typed "f_ad" and "ad"
 * hide the card content and show the container, each with its own ad constant and tag string. Any
 * other type shows the card with its thumbnail, title, favorite icon and child click targets. Ad
 * display success goes to the shared VideoScanAdapter.Listener, and the "f_ad" path also starts a
 * preload from its own success callback.
 */
package com.yl.videoclip.vcvp.adapter;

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
import com.yl.videoclip.vcvp.entity.SlideVideo;
import com.yl.videoclip.video.adapter.VideoScanAdapter;

public class VC_TwoLinesAdapter extends BaseQuickAdapter<SlideVideo, BaseViewHolder> {
    Activity mActivity;
    /**
     * Receives success() from both ad paths; it is called without a null check, so it must be set
     * whenever an ad row is bound.
     */
    private VideoScanAdapter.Listener listener;

    public VC_TwoLinesAdapter(int layoutResId, Activity mActivity, VideoScanAdapter.Listener listener) {
        super(layoutResId);
        this.mActivity = mActivity;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideVideo item) {
        // Rows at adapter positions 0 to 3 set the tag for their ad kind and rows past 3 cancel
        // it, e.g. an "ad" row bound at position 5 calls cancelTag("list_video"); this runs before
        // any view below is touched.
        if ("f_ad".equals(item.getVideoType())) {
            if (helper.getAdapterPosition() > 3) {
                Ad_Feed_Utils.cancelTag("f_list_video");
            } else {
                Ad_Feed_Utils.setTag("f_list_video");
            }
        } else if ("ad".equals(item.getVideoType())) {
            if (helper.getAdapterPosition() > 3) {
                Ad_Feed_Utils.cancelTag("list_video");
            } else {
                Ad_Feed_Utils.setTag("list_video");
            }
        }
        FrameLayout container = helper.getView(R.id.m_feed_container);
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        // Both ad branches swap visibility so a card and an ad container never show together in
        // one row.
        if ("f_ad".equals(item.getVideoType())) {
            ll_content.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            //原生信息流广告
            new Ad_Feed_Utils().just_show_ad(mActivity, container, item.getAd(), Constant.CSJ_AD_Feed_03, "f_list_video", new Ad_Feed_Utils.Listener() {
                @Override
                public void success(boolean b) {
                    listener.success();
                }
            }, new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean b) {
                    //广告拉取成功后，就预加载
                    Ad_Feed_Utils utils = new Ad_Feed_Utils();
                    // Runs only when just_show_ad invokes this callback, and preloads with the
                    // same ad constant as the row that triggered it.
                    utils.preAD(mActivity, Constant.CSJ_AD_Feed_03, 16);
                }
            });
        } else if ("ad".equals(item.getVideoType())) {
            ll_content.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            //原生信息流广告
            new Ad_Feed_Utils().just_show_ad(mActivity, container, item.getAd(), Constant.CSJ_AD_Feed_05, "list_video", new Ad_Feed_Utils.Listener() {
                @Override
                public void success(boolean b) {
                    listener.success();
                }
            });
        } else {
            if (item != null) {
                ll_content.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                // The thumbnail is loaded from the video URL itself, using the application context
                // rather than the activity.
                GlideLoadUtils.loadResource(MyApplication.getContext(), item.getVideoUrl(), (ImageView) helper.getView(R.id.iv_thumbPath));
                // Setting an empty title explicitly clears text that an earlier bind may have left
                // in the same view.
                if (!TextUtils.isEmpty(item.getVideoName())) {
                    helper.setText(R.id.tv_title, item.getVideoName());
                } else {
                    helper.setText(R.id.tv_title, "");
                }
                if (item.isOnClick()) {
                    helper.setVisible(R.id.ll_more, true);
                } else {
                    // setGone with false removes ll_more from the layout entirely, so it takes no
                    // space, unlike the setVisible(true) branch.
                    helper.setGone(R.id.ll_more, false);
                }
                if (item.isFavorite()) {
                    GlideLoadUtils.loadResource(MyApplication.getContext(), R.mipmap.image_favorite_checked_01, (ImageView) helper.getView(R.id.iv_favorite));
                } else {
                    GlideLoadUtils.loadResource(MyApplication.getContext(), R.mipmap.image_favorite, (ImageView) helper.getView(R.id.iv_favorite));
                }
                // Registering these ids as child clicks routes their taps to the adapter's
                // item-child click listener instead of the row click.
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
        // Because no two positions share a type, RecyclerView never reuses a holder at another
        // position, so a container filled with an ad is not rebound as a video card.
        return position;//这里可以用任意数值区分，只要确保每张卡片不同就行
    }


    public interface Listener {
        void success();
    }
}
