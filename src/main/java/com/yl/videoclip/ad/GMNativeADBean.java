/*
 * Holds one cached feed-ad entry: the placement id used as the lookup key, the loaded ad (null for
 * a placeholder), when it was stored, and display and list flags, all through plain getters and
 * setters.
 */
package com.yl.videoclip.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class GMNativeADBean {
    /**
     * Key matched by CacheADManager.getContentID; several entries may share one value.
     */
    private String GMNativeADID;
    private TTFeedAd mGMNativeAD;
    private boolean mGMNativeADShow;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis when CacheADManager stores
     * the entry.
     */
    private long saveTime;
    private boolean adUsed;//原生广告作废
    private boolean isList;//true是列表

    public String getGMNativeADID() {
        return GMNativeADID;
    }

    public void setGMNativeADID(String GMNativeADID) {
        this.GMNativeADID = GMNativeADID;
    }

    public TTFeedAd getmGMNativeAD() {
        return mGMNativeAD;
    }

    public void setmGMNativeAD(TTFeedAd mGMNativeAD) {
        this.mGMNativeAD = mGMNativeAD;
    }

    public boolean ismGMNativeADShow() {
        return mGMNativeADShow;
    }

    public void setmGMNativeADShow(boolean mGMNativeADShow) {
        this.mGMNativeADShow = mGMNativeADShow;
    }

    public boolean isAdUsed() {
        return adUsed;
    }

    public void setAdUsed(boolean adUsed) {
        this.adUsed = adUsed;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public boolean isList() {
        return isList;
    }

    public void setList(boolean list) {
        isList = list;
    }
}
