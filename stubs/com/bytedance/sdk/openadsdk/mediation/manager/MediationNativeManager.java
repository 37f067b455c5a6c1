package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the bytedance ad SDK's mediation view of a feed ad
 * (com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager), which is not served.
 */
public interface MediationNativeManager {

    boolean isExpress();
}
