/*
 * Binds each VideoInfo to a row that shows only its display name. A null or empty name becomes an
 * empty string, so a reused row never keeps a previous name.
 */
package com.yl.videoclip.video.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.video.bean.VideoInfo;

public class VideoControllerAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public VideoControllerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {

        if (!TextUtils.isEmpty(item.getDisplayName())) {
            helper.setText(R.id.tv_name, item.getDisplayName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
    }
}
