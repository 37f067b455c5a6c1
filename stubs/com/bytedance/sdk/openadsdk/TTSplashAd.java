package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the bytedance ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd), which is
 * not served. The stand-in loader never hands one out ("no ad").
 */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
