/*
 * Holds one audio track's metadata (title, artist, album, cover path, duration, file path, name,
 * size and date), its favorite flag and source type, plus an ad marker and a feed ad for rows that
 * show an ad instead of a track. Every value sits in a plain field behind a getter and setter with
 * no checks, so anything given, null included, is stored as is. The class is Serializable, but the
 * ad and bitmap fields are transient, so a serialized bean that is read back has both as null and
 * must have them set again.
 */
package com.yl.videoclip.video.bean;

import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.io.Serializable;

/**
 * A track of the music lists and the player; an ad row carries its feed ad instead (ad_type "ad").
 */
public class AudioBean implements Serializable {

    /**
     * LOCAL is the only constant, so getType returns either LOCAL or null when it was never set.
     */
    public enum Type {
        LOCAL
    }

    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String coverPath;
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;
    private String date;
    private Type type;
    private boolean favorite;
    private String ad_type;
    /**
     * Transient, so the feed ad is not serialized and a copy read back has none.
     */
    private transient TTFeedAd ad;
    /**
     * Also transient, so a bitmap set here is dropped whenever the bean is serialized.
     */
    private transient Bitmap bitmap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    public void setAd(TTFeedAd ad) {
        this.ad = ad;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
