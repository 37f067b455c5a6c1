/*
 * A lazily created singleton whose scanMusic reads the system audio index through a cursor and
 * builds one AudioBean per usable row. Each row is checked against the favorites table in the app
 * database as it is read. The result is an empty list, not null, when the query gives no cursor,
 * and the cursor is closed even if a column lookup throws.
 */
package com.yl.videoclip.video.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.FavoriteMusicDao;
import com.yl.videoclip.video.bean.AudioBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描本地音乐: the music the media store knows, oldest first, as AudioBeans of type LOCAL; a
 * track whose path is in the FavoriteMusic table is marked favorite (favorites are matched by
 * path). Rows whose file is gone are left out.
 */
public class FileMusicScanManager {

    private static FileMusicScanManager instance;

    private FileMusicScanManager() {
    }

    public static synchronized FileMusicScanManager getInstance() {
        if (instance == null) {
            instance = new FileMusicScanManager();
        }
        return instance;
    }

    public List<AudioBean> scanMusic(Context context) {
        List<AudioBean> list = new ArrayList<>();
        // Only these columns are read; getColumnIndexOrThrow below throws if a needed one were
        // left out.
        String[] columns = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED};
        // Keeps only rows flagged as music; sorting by DATE_ADDED with no direction gives
        // ascending order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + "=?", new String[]{"1"}, MediaStore.Audio.Media.DATE_ADDED);
        // ContentResolver.query can return null, for example when the provider is not available.
        if (cursor == null) {
            return list;
        }
        // One DAO is fetched before the loop and used for every row's favorite lookup.
        FavoriteMusicDao favoriteMusicDao = new MyApplication().getDaoSession().getFavoriteMusicDao();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Media store rows can name a deleted file or have no path; isFile also rejects
                // directories.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                AudioBean audioBean = new AudioBean();
                audioBean.setType(AudioBean.Type.LOCAL);
                audioBean.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                audioBean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                audioBean.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                audioBean.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                audioBean.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                audioBean.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                audioBean.setPath(path);
                audioBean.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                audioBean.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                // The media store keeps DATE_ADDED in seconds since the epoch, and it is stored
                // here as that number in text.
                audioBean.setDate(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED))));
                // Runs one count query per track, so N tracks cost N queries; any matching row,
                // duplicates included, marks the track favorite.
                audioBean.setFavorite(favoriteMusicDao.queryBuilder()
                        .where(FavoriteMusicDao.Properties.Path.eq(path)).count() > 0);
                list.add(audioBean);
            }
        } finally {
            // In finally, so the cursor is released even when a column lookup or the DAO query
            // throws.
            cursor.close();
        }
        return list;
    }
}
