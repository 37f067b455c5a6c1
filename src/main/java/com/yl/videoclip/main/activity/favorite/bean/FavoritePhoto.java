/*
 * greenDAO entity for a favorited picture, holding its name, type, duration and path as strings
 * next to an auto-assigned key.
 */
package com.yl.videoclip.main.activity.favorite.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收藏的图片; 表 FAVORITE_PHOTO.
 */
@Entity
public class FavoritePhoto {

    /**
     * Null until the row is inserted; the database assigns it then.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String type;
    /**
     * Stored as text like type, so whatever string the caller has is saved unchanged.
     */
    private String duration;
    private String path;

    /**
     * Takes every column in field order; a null id lets the database pick one.
     */
    public FavoritePhoto(Long id, String name, String type, String duration, String path) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.duration = duration;
        this.path = path;
    }

    public FavoritePhoto() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
