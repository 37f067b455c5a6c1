package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

/**
 * Stand-in for the bytedance ad SDK's mediation init config
 * (com.bytedance.sdk.openadsdk.mediation.init.MediationConfig), which is not served: holds what the
 * app sets.
 */
public class MediationConfig {

    MediationConfigUserInfoForSegment userInfoForSegment;
    JSONObject customLocalConfig;

    private MediationConfig() {
    }

    public static class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            config.userInfoForSegment = userInfo;
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject customLocalConfig) {
            config.customLocalConfig = customLocalConfig;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
