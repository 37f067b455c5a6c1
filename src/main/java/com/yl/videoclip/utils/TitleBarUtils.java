/*
 * Sets up an activity's status bar through ImmersionBar. It gives either a transparent bar, or a
 * coloured bar with fitsSystemWindows so the layout is padded below it. Both hideTitle overloads
 * choose the path from isHide; the three-argument one only changes the colour used when the bar is
 * shown.
 */
package com.yl.videoclip.utils;

import android.app.Activity;
import android.content.Context;

import com.gyf.immersionbar.ImmersionBar;
import com.yl.videoclip.R;

public class TitleBarUtils {

    /**
     * 隐藏标题
     * @param isHide
     * @param context
     */
    public static void hideTitle(boolean isHide, Context context) {
        if (isHide) {
            hideTitleBar(context);      //需要隐藏时，使用透明状态栏

        } else {
            initTitleBar(context);
        }
    }
    public static void hideTitle(boolean isHide, Context context, int color) { //自定义color背景
        if (isHide) {
            hideTitleBar(context);      //需要隐藏时，使用透明状态栏

        } else {
            initTitleBar(context, color);
        }
    }


    /**
     * 透明状态栏
     * @param context
     */
    private static void hideTitleBar(Context context) {

        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException before anything is set.
        ImmersionBar.with((Activity) context)    //在Activity初始化ImmersionBar
                .transparentStatusBar()                   //透明状态栏，不写默认透明色
                .init();

    }

    private static void initTitleBar(Context context) {

        ImmersionBar.with((Activity) context)
                .statusBarColor(R.color.white)      // 一般和fitsSystemWindows一起用，指定状态栏颜色，
                .autoStatusBarDarkModeEnable(true, 0.2f) //自动状态栏字体变色
                .fitsSystemWindows(true)       //解决状态栏和布局重叠问题
                .init(); //初始化
    }

    private static void initTitleBar(Context context, int color) {

        // color goes to statusBarColor in the same way R.color.white does above, so callers pass a
        // colour resource id rather than an ARGB value.
        ImmersionBar.with((Activity) context)
                .statusBarColor(color)      // 一般和fitsSystemWindows一起用，指定状态栏颜色，
                .autoStatusBarDarkModeEnable(true, 0.2f) //自动状态栏字体变色
                .fitsSystemWindows(true)       //解决状态栏和布局重叠问题
                .init(); //初始化
    }
}
