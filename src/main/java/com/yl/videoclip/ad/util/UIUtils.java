/*
 * Screen size helpers that read the context's display metrics, in raw pixels or, for width, in
 * density-independent pixels.
 */
package com.yl.videoclip.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，给广告位的请求尺寸用
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels over density gives dp: 1080 px at density 3.0 is 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
