/*
 * Wraps Glide image loading in static helpers that do nothing when the context is null and catch
 * any exception thrown while the request is built, printing its stack trace. One overload opens a
 * BigPhotoDialog with the value's text instead. The ImageView overloads differ only in the
 * placeholder and error images they pass to Glide.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.yl.videoclip.R;
import com.yl.videoclip.main.custom.BigPhotoDialog;

public class GlideLoadUtils {
    /**
     * Shows the value full size by passing its toString() text to BigPhotoDialog; a null value
     * does nothing.
     */
    public static void loadResource(Context context, Object o) {
        if (o != null && o.toString() != null) {
            new BigPhotoDialog(context, o.toString()).show();
        }
    }

    public static void loadResource(Context context, Object o, ImageView imageView) {
        if (context != null) {
            try {
                // The model o can be any type Glide accepts, such as a URL string, Uri or resource
                // id.
                Glide.with(context).load(o).placeholder(R.mipmap.image_loading).error(R.mipmap.image_load_error).into(imageView);//图片加载未成功,展示默认图片
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadResource(Context context, Object o, ImageView imageView, int i) {
        if (context != null) {
            try {
                Glide.with(context).load(o).placeholder(i).error(R.mipmap.image_load_error).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller supplies the error fallback p as any model Glide can load, and no placeholder is
     * set.
     */
    public static void loadResource(Context context, Object o, Object p, ImageView imageView) {
        if (context != null) {
            try {
                Glide.with(context).load(o).error(p).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadResource(Context context, Object o, ImageView imageView, int i, boolean isSquare) {
        if (context != null) {
            try {
                Glide.with(context).load(o).placeholder(i).error(R.mipmap.image_load_error).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
