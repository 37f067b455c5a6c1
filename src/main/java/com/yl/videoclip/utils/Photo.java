package com.yl.videoclip.utils;

import java.io.Serializable;

/**
 * A picked photo, passed between screens in the "photos" extra.
 */
public class Photo implements Serializable {
    /**
     * File path of the photo; Serializable so it can travel in an intent extra.
     */
    public String path;
}
