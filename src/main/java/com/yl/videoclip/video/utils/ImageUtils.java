package com.yl.videoclip.video.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {

    /**
     * 旋转图片
     *
     * @param degrees 顺时针角度
     * @param px      旋转中心 x
     * @param py      旋转中心 y
     * @return a new bitmap holding the whole turned image (a quarter turn swaps width and height)
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, float px, float py) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        // filter true smooths the turned pixels. The source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
