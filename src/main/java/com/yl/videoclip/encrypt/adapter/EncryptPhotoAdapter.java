/*
 * Fills each list row from a PhotoBean: the bean's path goes to GlideLoadUtils for the iv_photo
 * image and its name to tv_photo_name. Taps on tv_export are registered as child clicks, so they
 * reach the host's OnItemChildClickListener rather than the row's item-click listener.
 */
package com.yl.videoclip.encrypt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.encrypt.bean.PhotoBean;
import com.yl.videoclip.utils.GlideLoadUtils;

public class EncryptPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public EncryptPhotoAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        if (!TextUtils.isEmpty(item.getPath())) {
            GlideLoadUtils.loadResource(MyApplication.getContext(), item.getPath(), (ImageView) helper.getView(R.id.iv_photo));
        } else {
            GlideLoadUtils.loadResource(MyApplication.getContext(), "", (ImageView) helper.getView(R.id.iv_photo));
        }

        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_photo_name, item.getName());
        } else {
            // Rows are recycled, so an empty name is written explicitly to clear text left from an
            // earlier item.
            helper.setText(R.id.tv_photo_name, "");
        }
        helper.addOnClickListener(R.id.tv_export);
    }
}
