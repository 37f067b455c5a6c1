/*
 * Fills each filter list row with an image and a name taken from its FilterBean, and registers
 * three row children for child-click callbacks. Null or empty names become an empty string, so a
 * reused row never keeps an old label.
 */
package com.yl.videoclip.video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.video.bean.FilterBean;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    public FilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        // A filter_path of 0 means there is no image, so an empty source is passed instead. Any
        // other value is boxed and handed to the loader.
        if (item.getFilter_path() != 0) {
            GlideLoadUtils.loadResource(MyApplication.getContext(), Integer.valueOf(item.getFilter_path()), (ImageView) helper.getView(R.id.iv_filter));
        } else {
            GlideLoadUtils.loadResource(MyApplication.getContext(), "", (ImageView) helper.getView(R.id.iv_filter));
        }
        if (!TextUtils.isEmpty(item.getFilter_name())) {
            helper.setText(R.id.tv_filter, item.getFilter_name());
        } else {
            helper.setText(R.id.tv_filter, "");
        }

        // Registering these ids sends taps on these children to the adapter's item-child click
        // listener set by the owning screen, instead of to the row click.
        helper.addOnClickListener(R.id.rl_video);
        helper.addOnClickListener(R.id.ll_del);
        helper.addOnClickListener(R.id.ll_update_name);
    }
}
