/*
 * Asks the platform whether the given activity already holds one runtime permission and returns
 * that as a boolean; nothing is requested from the user.
 */
package com.yl.videoclip.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelp {
    /**
     * 检查特定权限
     * @param act 活动
     * @param permission 权限
     * @return 是否已授权
     */
    public static boolean justCheckPermission(Activity act, String permission) {
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
        if (ContextCompat.checkSelfPermission(act,
                permission) == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {
            return false;
        }
    }
}
