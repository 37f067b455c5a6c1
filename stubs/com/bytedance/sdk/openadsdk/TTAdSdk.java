package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the bytedance ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), which is
 * not served. init reports its result to the callback on the main thread, as the SDK does: it fails
 * when the config has no app id and succeeds otherwise. There is no ad network behind it: every
 * load made through getAdManager() answers "no ad".
 */
public final class TTAdSdk {

    private static final int ERROR_NO_APP_ID = 4000;

    private static final TTAdManager adManager = new TTAdManager();
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.appId)) {
                    initSuccess = false;
                    callback.fail(ERROR_NO_APP_ID, "app id is empty");
                } else {
                    initSuccess = true;
                    callback.success();
                }
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
