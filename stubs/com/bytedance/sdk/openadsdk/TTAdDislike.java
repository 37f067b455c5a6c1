package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance ad SDK's dislike dialog (com.bytedance.sdk.openadsdk.TTAdDislike),
 * which is not served: only its callback, which the app hands to a feed ad.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
