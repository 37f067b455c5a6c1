package com.yl.videoclip.main.bean;

/**
 * One ad unit of the app's ad list (MyApplication.getAdList, read with fastjson): its kind
 * (GMNativeAd, GMInterstitialFullAd, GMSplashAd, GMDrawAd), its id, and for feed units the name of
 * the place it shows in (LoopAd).
 */
public class AdConfigBean {

    /**
     * fastjson fills these through the setters by name. Renaming a field or setter away from the
     * JSON key leaves that value null.
     */
    private String adUnitType;
    private String adUnitId;
    private String adUnitName;

    public String getAdUnitType() {
        return adUnitType;
    }

    public void setAdUnitType(String adUnitType) {
        this.adUnitType = adUnitType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public void setAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
    }
}
