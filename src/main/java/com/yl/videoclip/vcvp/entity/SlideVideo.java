/*
 * A plain data holder for one entry of a video list: name, type, URL, cover, a favorite flag, a
 * clicked flag and an optional feed ad object from the ad SDK. Every field has a getter, but only
 * name, type, URL, favorite and ad have setters. Cover and the clicked flag therefore keep their
 * defaults, null and false, in the code here.
 */
package com.yl.videoclip.vcvp.entity;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * A video of the slide and two-line browsers; an ad row carries its feed ad instead (type "ad").
 */
public class SlideVideo {

    private String videoName;
    private String videoType;
    private String videoUrl;
    private String videoCover;
    private boolean favorite;
    private boolean onClick;
    /**
     * Null until setAd is called.
     */
    private TTFeedAd ad;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    public void setAd(TTFeedAd ad) {
        this.ad = ad;
    }
}
