/*
 * One shared helper, created lazily, remembers the activity most recently passed to init. Through
 * an application-wide lifecycle callback it watches for that activity's destruction and then exits
 * the RxFFmpeg job. init must be called from each editing screen before its job starts, or the
 * callback watches an older screen.
 */
package com.yl.videoclip.video.photoview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * 剪辑页面与ffmpeg任务：init 登记当前的剪辑页面，页面关闭时停止还在进行的任务。
 */
public class VideoCutHelper {

    private static VideoCutHelper instance;
    private Application application;
    private Activity activity;

    /**
     * Synchronized, so two threads calling at once for the first time still get the same instance.
     */
    public static synchronized VideoCutHelper getInstance() {
        if (instance == null) {
            instance = new VideoCutHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // The callback is registered once per Application. Later init calls only change which
        // activity is watched, so callbacks don't pile up.
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity destroyed) {
            // The destruction of any other activity is ignored. Clearing the field means a later
            // destroyed activity can't match, and the helper no longer holds the finished screen.
            if (destroyed == activity) {
                activity = null;
                RxFFmpegInvoke.getInstance().exit();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    };
}
