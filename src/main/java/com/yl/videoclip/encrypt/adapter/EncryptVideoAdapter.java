/*
 * Fills each list row from a VideoInfo the same way the photo adapter does: the path is handed to
 * GlideLoadUtils for the iv_photo image, the display name goes to tv_photo_name, and tv_export is
 * registered so its taps arrive through the host's child-click listener.
 */
package com.yl.videoclip.encrypt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.video.bean.VideoInfo;

public class EncryptVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public EncryptVideoAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        if (!TextUtils.isEmpty(item.getPath())) {
            GlideLoadUtils.loadResource(MyApplication.getContext(), item.getPath(), (ImageView) helper.getView(R.id.iv_photo));
        } else {
            GlideLoadUtils.loadResource(MyApplication.getContext(), "", (ImageView) helper.getView(R.id.iv_photo));
        }

        if (!TextUtils.isEmpty(item.getDisplayName())) {
            helper.setText(R.id.tv_photo_name, item.getDisplayName());
        } else {
            // Writing an empty string clears a name that a recycled row still shows from its
            // previous item.
            helper.setText(R.id.tv_photo_name, "");
        }
        helper.addOnClickListener(R.id.tv_export);
    }
}
