/*
 * Serializable value holder pairing a filter_name string with an int filter_path, read and written
 * only through plain getters and setters.
 */
package com.yl.videoclip.video.bean;

import java.io.Serializable;

/**
 * 滤镜实体
 */

public class FilterBean implements Serializable {

    private String filter_name;
    private int filter_path;

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public int getFilter_path() {
        return filter_path;
    }

    public void setFilter_path(int filter_path) {
        this.filter_path = filter_path;
    }
}
