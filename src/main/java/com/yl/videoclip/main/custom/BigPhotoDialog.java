/*
 * Full-screen dialog whose only view is an image loaded in onCreate; the theme drops the title bar
 * and the status bar.
 */
package com.yl.videoclip.main.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yl.videoclip.R;
import com.yl.videoclip.utils.GlideLoadUtils;

/**
 * 大图预览：shows the image at a path over the whole screen; a tap on it closes the dialog.
 */
public class BigPhotoDialog extends Dialog {

    private Context mContext;
    private String path;

    public BigPhotoDialog(Context context, String path) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_big_photo);
        ImageView ivPhoto = findViewById(R.id.iv_big_photo);
        // Loads with the context given at construction; path is only read here, so showing another
        // image needs a new dialog.
        GlideLoadUtils.loadResource(mContext, path, ivPhoto);
        // The image fills the dialog, so any tap on it closes the dialog.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
