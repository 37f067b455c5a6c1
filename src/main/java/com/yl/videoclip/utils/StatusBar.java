/*
 * Holds one Activity and changes its window's status bar in three ways: colouring it while content
 * is drawn beneath it, hiding it with a window flag, or overwriting the system UI visibility
 * flags. All three methods act on the same window, so a later call can replace flags an earlier
 * one set.
 */
package com.yl.videoclip.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBar {
    private Activity activity;


    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置状态栏颜色
     * @param statusBarColor
     */
    public void setstatusBarColor(int statusBarColor) {
        // Below API 21 nothing happens. statusBarColor is a colour resource id, which getColor
        // resolves before it is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //内容布局延伸到状态栏下方
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility( option );
            activity.getWindow().setStatusBarColor( activity.getResources().getColor( statusBarColor ) );

        }

    }

    /**
     * 隐藏状态栏
     */
    public void hidestatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        }

    }

    /**
     * 设置状态栏显示标志
     * @param darkFont
     */
    public void setTextColor(boolean darkFont){
        View decorView = activity.getWindow().getDecorView();
        // Both branches replace the whole visibility value, so passing false also clears the
        // layout flags that setstatusBarColor set.
        if(darkFont){//全屏标志
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }else{//清除标志，恢复默认
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE
            );
        }
    }

}
