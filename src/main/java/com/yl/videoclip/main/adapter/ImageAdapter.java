/*
 * Adapter for the youth banner over DataBean slides; it binds each slide's drawable into the
 * holder's image view.
 */
package com.yl.videoclip.main.adapter;

import android.widget.ImageView;

import com.yl.videoclip.main.bean.DataBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner slides: each shows its image, filling the banner.
 */
public class ImageAdapter extends BannerImageAdapter<DataBean> {

    public ImageAdapter(List<DataBean> mData) {
        super(mData);
    }

    @Override
    public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setImageResource(data.imageRes);
        // The slide's title becomes the image's content description, so screen readers announce
        // it.
        holder.imageView.setContentDescription(data.title);
    }
}
