/*
 * Binds PhotoInfo items into fixed-size cells: the width given at construction sets both sides of
 * every cell, and the image comes from the photo's path through GlideLoadUtils.
 */
package com.yl.videoclip.main.activity.favorite.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.video.bean.PhotoInfo;

/**
 * Grid cell of one favorite photo, a square imageWidth pixels wide, with the favorite mark whose
 * clicks go to the item-child listener.
 */
public class PhotoScanAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    private int imageWidth;

    public PhotoScanAdapter(int layoutResId, int imageWidth) {
        super(layoutResId);
        this.imageWidth = imageWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        // Overrides the item layout's own size on each bind so cells stay square; with imageWidth
        // 270 a cell is 270 by 270 pixels.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        helper.itemView.setLayoutParams(layoutParams);
        GlideLoadUtils.loadResource(MyApplication.getContext(), item.getPath(), (ImageView) helper.getView(R.id.iv_photo));
        helper.addOnClickListener(R.id.iv_favorite_checked);
    }
}
