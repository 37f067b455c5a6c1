package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the bytedance ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative), which is
 * not served. There is no ad network here: every load answers "no ad" through the listener's
 * onError, later on the main thread as the SDK calls back, with the SDK's no-fill code.
 */
public class TTAdNative {

    /** The code the SDK gives when it has no ad to fill the slot. */
    private static final int ERROR_NO_AD = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        noAd(adSlot, listener::onError);
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        noAd(adSlot, listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        noAd(adSlot, listener::onError);
    }

    private void noAd(AdSlot adSlot, ErrorCallback callback) {
        String message = "no ad for code id " + adSlot.codeId;
        mainHandler.post(() -> callback.onError(ERROR_NO_AD, message));
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
