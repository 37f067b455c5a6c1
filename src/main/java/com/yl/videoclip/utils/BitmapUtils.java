/*
 * Writes a bitmap as a full-quality JPEG into the app's SD-card folder from FileUtil and
 * optionally recycles it. It then asks the media scanner to index the new file and returns that
 * file.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 保存图片到应用文件夹，并通知媒体库
     * @param isRecycle whether the bitmap is recycled once written
     * @return the new file
     */
    public static File saveBitmap(Bitmap bitmap, Context context, boolean isRecycle) throws IOException {
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // write to the same file.
        File file = new File(FileUtil.getAppNamePath(context), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (isRecycle) {
            // Recycling waits until compress has written the pixels; after this the caller must
            // not draw or reuse the bitmap.
            bitmap.recycle();
        }
        FileUtil.sendBroadcastFile(context, file);
        return file;
    }
}
