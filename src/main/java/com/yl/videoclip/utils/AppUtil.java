/*
 * Small static helpers over a Context: the package name, version name and code, whether an active
 * network is connected, the screen size in pixels, three company strings from resources, and a
 * dialog that ends the app's screens. The version getters share one package-info lookup whose
 * failure they turn into defaults.
 */
package com.yl.videoclip.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.yl.videoclip.R;

public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Shared by both version getters. NameNotFoundException becomes null here, which they turn
     * into "" and 0 respectively.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info, which already holds the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 网络是否连接
     */
    public static boolean connectStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 屏幕宽高，单位像素
     * @return {width, height}
     */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The display metrics follow the current orientation, so on a rotated screen the two
        // values come back swapped.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getCompanyName(Context context) {
        return context.getString(R.string.company_name);
    }

    public static String getPhone(Context context) {
        return context.getString(R.string.company_tel);
    }

    public static String getAddress(Context context) {
        return context.getString(R.string.company_address);
    }

    /**
     * 提示后退出：the only button closes the screen it was shown on.
     */
    public static void securitySD(Context context, String title, String message, String button) {
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException. setCancelable(false) stops back and outside taps from dismissing the
        // dialog, so its one button is the only way out. That button calls finishAffinity, which
        // finishes this activity and those below it in the task with the same affinity.
        Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
