/*
 * Plain holder for one local video's details; fields are public and unchecked.
 */
package com.yl.videoclip.video.photoview;

/**
 * 本地视频信息
 */
public class VideoBean {

    public String src_path;
    /**
     * 时长，毫秒
     */
    public long duration;
    /**
     * 比特率
     */
    public int rate;
    public int width;
    public int height;
}
