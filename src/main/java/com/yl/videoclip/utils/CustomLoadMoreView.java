package com.yl.videoclip.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.yl.videoclip.R;

/**
 * 上拉加载自定义: the view the lists hand to their adapter for the load-more row: its layout and
 * the ids of its loading, failed and end views.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must name views inside this layout; the adapter switches between
        // them by load state.
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
