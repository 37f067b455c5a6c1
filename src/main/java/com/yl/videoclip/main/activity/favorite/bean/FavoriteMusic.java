/*
 * greenDAO entity for a favorited track, made of plain fields with an empty constructor and an
 * all-fields constructor, so a row can be built from a track's data in one call or filled through
 * setters.
 */
package com.yl.videoclip.main.activity.favorite.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收藏的音乐; 表 FAVORITE_MUSIC. music_id is the track's MediaStore id.
 */
@Entity
public class FavoriteMusic {

    /**
     * Boxed so it can be null on a new row; with autoincrement the database assigns the key on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Separate from id: id numbers the rows of this table, while this holds the track's own
     * identifier, so the two values generally differ.
     */
    private long music_id;
    private String title;
    private String artist;
    private String album;
    /**
     * This and the other primitive longs are 0 when a row is made with the empty constructor and
     * never set, never null.
     */
    private long albumId;
    private String coverPath;
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;
    private String date;

    /**
     * Takes every column in field order with id first; pass null as id to let the database assign
     * one.
     */
    public FavoriteMusic(Long id, long music_id, String title, String artist, String album, long albumId, String coverPath, long duration, String path, String fileName, long fileSize, String date) {
        this.id = id;
        this.music_id = music_id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.coverPath = coverPath;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.date = date;
    }

    /**
     * Lets a row be created empty and then filled through the setters.
     */
    public FavoriteMusic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMusic_id() {
        return this.music_id;
    }

    public void setMusic_id(long music_id) {
        this.music_id = music_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
