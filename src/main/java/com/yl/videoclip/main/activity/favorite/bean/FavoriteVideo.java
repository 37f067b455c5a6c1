/*
 * greenDAO entity for a favorited video: every column except the key is a String, so values are
 * stored as given and any number in them has to be parsed by whoever reads it.
 */
package com.yl.videoclip.main.activity.favorite.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收藏的视频; 表 FAVORITE_VIDEO. Duration, date and size are kept as the MediaStore strings.
 */
@Entity
public class FavoriteVideo {

    /**
     * Null for a new row; autoincrement makes the database assign it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String type;
    private String title;
    private String thumbPath;
    private String path;
    private String displayName;
    private String mimeType;
    /**
     * Text rather than a number, so ordering on these columns compares as text: "90" sorts after
     * "100" because '9' comes after '1'.
     */
    private String duration;
    private String date;
    private String size;

    /**
     * Ten values in field order with id first; the string fields are taken as given with no check.
     */
    public FavoriteVideo(Long id, String type, String title, String thumbPath, String path, String displayName, String mimeType, String duration, String date, String size) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.thumbPath = thumbPath;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.duration = duration;
        this.date = date;
        this.size = size;
    }

    /**
     * Lets a row be made empty and filled with the setters.
     */
    public FavoriteVideo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
