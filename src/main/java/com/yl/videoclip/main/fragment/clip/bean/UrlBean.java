package com.yl.videoclip.main.fragment.clip.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * A row of the play history list: a played address with its name and type ("video_url" /
 * "web_url"); an ad row carries its feed ad instead (type "ad").
 */
public class UrlBean {

    private String name;
    private String type;
    private String url;
    /**
     * This is set on ad rows. On address rows it stays null, so check the type before reading
     * either kind.
     */
    private TTFeedAd mGMNativeAd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TTFeedAd getmGMNativeAd() {
        return mGMNativeAd;
    }

    public void setmGMNativeAd(TTFeedAd mGMNativeAd) {
        this.mGMNativeAd = mGMNativeAd;
    }
}
