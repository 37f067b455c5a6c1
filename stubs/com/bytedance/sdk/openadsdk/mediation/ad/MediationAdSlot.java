package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the bytedance ad SDK's mediation part of an ad request
 * (com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot), which is not served: holds what the
 * app sets.
 */
public class MediationAdSlot {

    boolean muted;
    float volume;

    private MediationAdSlot() {
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
