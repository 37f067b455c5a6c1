package com.yl.videoclip.video.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.LruCache;

import com.yl.videoclip.video.bean.AudioBean;

/**
 * 音乐封面: the track's cover picture (its cover file if it has one, else the picture embedded in
 * the audio file), kept in a memory cache by path. A track without a cover gives null, so the
 * callers' default image shows.
 */
public class CoverLoader {

    private static CoverLoader instance;
    /**
     * The cache is measured in bytes through sizeOf and holds an eighth of the maximum heap; a 256
     * MB heap gives 32 MB of covers.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private CoverLoader() {
    }

    public static synchronized CoverLoader getInstance() {
        if (instance == null) {
            instance = new CoverLoader();
        }
        return instance;
    }

    public Bitmap loadThumbnail(AudioBean audioBean) {
        if (audioBean == null || TextUtils.isEmpty(audioBean.getPath())) {
            return null;
        }
        // The key is the audio path, not the cover path, so a changed cover shows only after the
        // old one is evicted.
        Bitmap bitmap = cache.get(audioBean.getPath());
        if (bitmap == null) {
            // A cover file is used when there is one. The embedded picture is read only when the
            // cover path is empty.
            bitmap = TextUtils.isEmpty(audioBean.getCoverPath())
                    ? embeddedPicture(audioBean.getPath()) : BitmapFactory.decodeFile(audioBean.getCoverPath());
            // A null result is not cached, so a track without a cover is read again on every call.
            if (bitmap != null) {
                cache.put(audioBean.getPath(), bitmap);
            }
        }
        return bitmap;
    }

    private Bitmap embeddedPicture(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            return art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The retriever is released on success and after a failure alike. An error from
            // release is caught so it cannot replace the returned picture.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
