package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the bytedance ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk
 * .TTFullScreenVideoAd), which is not served. The stand-in loader never hands one out ("no ad").
 */
public interface TTFullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
