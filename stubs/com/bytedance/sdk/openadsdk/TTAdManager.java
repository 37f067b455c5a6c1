package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the bytedance ad SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager), which
 * is not served: it makes the loaders, whose loads all answer "no ad".
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
