package com.yl.videoclip.fm.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.main.fragment.clip.bean.UrlBean;

/**
 * Play history list: each row shows the played address with its delete button; a row of type
 * "ad" shows the feed ad it carries instead.
 */
public class HistoryPlayAdapter extends BaseQuickAdapter<UrlBean, BaseViewHolder> {
    /**
     * Passed to the ad loader for each ad row.
     */
    Activity mActivity;

    /**
     * Rows of type "ad" call listener.success when their ad reports success.
     */
    public HistoryPlayAdapter(int layoutResId, Activity activity, Listener listener) {
        super(layoutResId);
        mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UrlBean item) {
        FrameLayout mFeedContainer = helper.getView(R.id.m_feed_container);
        LinearLayout ll_content = helper.getView(R.id.ll_content);

        // A row is an ad only if its type is exactly "ad". Any other type, including null, is
        // shown as an address row.
        if ("ad".equals(item.getType())) {
            ll_content.setVisibility(View.GONE);
            // A new loader is created each time a row is bound. listener.success is called
            // whatever value the ad reports in oks.
            new Ad_Feed_Utils().just_show_ad(mActivity, mFeedContainer, item.getmGMNativeAd(), Constant.CSJ_AD_Feed_02, "url_play", new Ad_Feed_Utils.Listener() {
                @Override
                public void success(boolean oks) {
                    listener.success();
                }
            });
        } else {
            ll_content.setVisibility(View.VISIBLE);
            mFeedContainer.setVisibility(View.GONE);
            helper.setText(R.id.tv_url_name, item.getName());
            // The name and delete taps go to the adapter's child-click listener. The row tells
            // them apart by view id.
            helper.addOnClickListener(R.id.tv_url_name);
            helper.addOnClickListener(R.id.iv_del);
        }
    }

    /**
     * One view type per position, so an ad row's holder is never reused for an address row.
     */
    @Override
    public int getItemViewType(int position) {
        // Position as type means one type per row, so holders are recycled only for the same
        // position.
        return position;
    }

    private Listener listener;

    public interface Listener {
        void success();
    }
}
