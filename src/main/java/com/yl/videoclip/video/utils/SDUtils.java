/*
 * Returns the absolute path of the external storage root directory.
 */
package com.yl.videoclip.video.utils;

import android.os.Environment;

public class SDUtils {

    /**
     * 获取SD卡根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
