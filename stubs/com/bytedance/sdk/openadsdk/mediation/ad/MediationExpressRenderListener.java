package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/**
 * Stand-in for the bytedance ad SDK's express render callback
 * (com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener), which is not served.
 */
public interface MediationExpressRenderListener {

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
