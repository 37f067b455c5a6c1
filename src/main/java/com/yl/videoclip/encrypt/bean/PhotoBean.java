/*
 * Holds four strings for one photo in the safe: name, path, absolute path and type. All start
 * null, and nothing here checks or links them, so path and absolutePath are kept separately by
 * whoever sets them.
 */
package com.yl.videoclip.encrypt.bean;

/**
 * A photo kept in the safe.
 */
public class PhotoBean {

    private String name;
    private String path;
    private String absolutePath;
    private String type;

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

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
