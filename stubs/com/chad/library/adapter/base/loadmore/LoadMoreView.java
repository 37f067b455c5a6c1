/*
 * Stands in for BRVAH 2.x (BaseRecyclerViewAdapterHelper, com.chad.library.adapter.base), which is
 * not served here: the view of the load-more row, named by its layout and the ids of its loading,
 * failed and end views.
 */
package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class LoadMoreView {

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
