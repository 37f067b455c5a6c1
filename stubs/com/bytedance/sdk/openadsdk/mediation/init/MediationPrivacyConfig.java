package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Stand-in for the bytedance ad SDK's mediation privacy settings
 * (com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig), which is not served: the app
 * overrides it; these are the defaults its overrides fall back to.
 */
public abstract class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
