/*
 * Holds one photo's name, path, type and favorite flag as plain Serializable fields that are set
 * and read without checks.
 */
package com.yl.videoclip.video.bean;

import java.io.Serializable;

/**
 * A photo of the grid and the favorites.
 */
public class PhotoInfo implements Serializable {

    private String name;
    private String path;
    /**
     * Duration and type are kept as text, so any parsing or formatting is left to the code that
     * sets and reads them.
     */
    private String duration;
    private String type;
    private boolean favorite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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
}
