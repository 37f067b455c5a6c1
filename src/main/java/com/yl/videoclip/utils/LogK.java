/*
 * Sends messages to android.util.Log at five levels under the tag "Log", each prefixed with its
 * level and "http data:". This happens only when Constant.APP_DEBUG is true; otherwise each call
 * does nothing.
 */
package com.yl.videoclip.utils;

import android.util.Log;

import com.yl.videoclip.app.Constant;

public class LogK {
    public static void d(String message) {
        if (Constant.APP_DEBUG)
            Log.d("Log", "Log.d http data: " + message);
    }

    public static void e(String message) {
        if (Constant.APP_DEBUG)
            Log.e("Log", "Log.e http data: " + message);
    }

    public static void i(String message) {
        if (Constant.APP_DEBUG)
            Log.i("Log", "Log.i http data: " + message);
    }

    public static void w(String message) {
        if (Constant.APP_DEBUG)
            Log.w("Log", "Log.w http data: " + message);
    }

    public static void v(String message) {
        if (Constant.APP_DEBUG)
            Log.v("Log", "Log.v http data: " + message);
    }
}
