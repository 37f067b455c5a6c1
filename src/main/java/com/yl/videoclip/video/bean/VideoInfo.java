/*
 * Holds one video's title, display name, file and thumbnail paths, MIME type, and its duration,
 * date and size as text, with favorite and click flags and a feed ad for ad rows. The setters
 * store values as given, with no checks. The class is Serializable, but the ad field is transient,
 * so it is null in any copy that has been serialized and read back.
 */
package com.yl.videoclip.video.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.io.Serializable;

/**
 * A video of the lists and the player; an ad row carries its feed ad instead (type "ad").
 */
public class VideoInfo implements Serializable {

    private String title;
    private String displayName;
    private String path;
    private String thumbPath;
    private String mimeType;
    /**
     * Duration, date and size are strings, so callers format or parse them; nothing here computes
     * them.
     */
    private String duration;
    private String date;
    private String size;
    private String type;
    private boolean favorite;
    /**
     * A plain flag with no behavior here; it changes only through setOnClick.
     */
    private boolean onClick;
    /**
     * Not serialized, so it must be set again on a copy read back from serialized form.
     */
    private transient TTFeedAd ad;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    public void setAd(TTFeedAd ad) {
        this.ad = ad;
    }
}
