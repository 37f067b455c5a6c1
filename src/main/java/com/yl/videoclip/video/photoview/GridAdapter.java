/*
 * Fills a GridView with square thumbnail cells built from a list of PhotoInfo items, choosing by
 * the type string between video cells (first frame plus a duration label) and image cells with a
 * favourite toggle. getView reuses cells through a ViewHolder kept as the view's tag, then binds
 * the item at that position. Tapping the favourite icon flips the item's flag, swaps the icon and
 * adds or removes a FavoritePhoto row matched by path. Two standalone helpers grab a video frame,
 * one as Glide request options and one through MediaMetadataRetriever.
 */
package com.yl.videoclip.video.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoritePhotoDao;
import com.yl.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.video.bean.PhotoInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoInfo> photoBean;
    /**
     * Shared by every cell: each cell's measure callback overwrites it, so it holds the size from
     * whichever cell measured last.
     */
    private Point mPoint = new Point(0, 0);//用来封装ImageView的宽和高的对象
    private String type;
    /**
     * Side length in pixels used for both the width and the height of each cell, which keeps cells
     * square.
     */
    private int width;
    private DaoSession daoSession = new MyApplication().getDaoSession();
    /**
     * Used only by the favourite click handler to query, insert and delete rows keyed by path.
     */
    private FavoritePhotoDao favoritePhotoDao = daoSession.getFavoritePhotoDao();
    private GridView mGridView;

    /**
     * Child views of one cell, stored as the cell's tag so a recycled cell skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public CustomImageView mImageView;
        public TextView mTextView;
        public ImageView ivFavorite;
    }

    protected LayoutInflater mInflater;

    public GridAdapter(Context context, List<PhotoInfo> photoBean, GridView gridView, String type, int width) {
        mContext = context;
        this.photoBean = photoBean;
        this.type = type;
        this.width = width;
        mGridView = gridView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so changes made by the caller show after the adapter is
        // notified.
        return photoBean.size();
    }

    @Override
    public Object getItem(int i) {
        return photoBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        String path = photoBean.get(position).getPath();
        final String duration = photoBean.get(position).getDuration();
        final boolean isFavorite = photoBean.get(position).isFavorite();
        //一个项，基本上 GridView 中会有两屏的item 其他的利用缓存即可不必每次都实例化View
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_photo_scan, null);
            // Fixed width by width params are set only on new cells; recycled cells keep the size
            // they were created with.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, width); //设置item的宽和高
            convertView.setLayoutParams(layoutParams);

            viewHolder.mImageView = convertView.findViewById(R.id.iv_photo);
            viewHolder.mTextView = convertView.findViewById(R.id.tv_time);
            viewHolder.ivFavorite = convertView.findViewById(R.id.iv_favorite);
            viewHolder.mImageView.setOnMeasureListener(new CustomImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            GlideLoadUtils.loadResource(mContext, path, viewHolder.mImageView);
        }
        // Tags record which path and duration a recycled cell is currently showing.
        viewHolder.mImageView.setTag(path);
        viewHolder.mTextView.setTag(duration);
        // The four video types load the frame at time 0, center-cropped, and hide the favourite
        // icon; any other type is shown as an image with the icon.
        if ("video_clip".equals(type) || "video_pts".equals(type) || "video_zip".equals(type) || "video_upend".equals(type)) {
            viewHolder.ivFavorite.setVisibility(View.GONE);
            Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop())
                    .load(path).into(viewHolder.mImageView);
            if (!TextUtils.isEmpty(duration)) {
                // A non-empty duration must parse as an int, otherwise Integer.parseInt throws
                // NumberFormatException.
                viewHolder.mTextView.setText(PlayerUtils.stringForTime(Integer.parseInt(duration)));
            } else {
                // A null or empty duration shows "00:00".
                viewHolder.mTextView.setText("00:00");
            }
        } else {
            viewHolder.ivFavorite.setVisibility(View.VISIBLE);
            GlideLoadUtils.loadResource(mContext, path, viewHolder.mImageView);
            if (isFavorite) {
                GlideLoadUtils.loadResource(mContext, R.mipmap.image_to_favorite_check, viewHolder.ivFavorite);
            } else {
                GlideLoadUtils.loadResource(mContext, R.mipmap.image_to_favorite, viewHolder.ivFavorite);
            }

        }
        // Final copy so the anonymous click listener can reach this cell's views.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the flag from the list at click time rather than the isFavorite captured
                // at bind time, so repeated taps alternate between favourite and not.
                if (photoBean.get(position).isFavorite()) {
                    photoBean.get(position).setFavorite(false);
                    GlideLoadUtils.loadResource(mContext, R.mipmap.image_to_favorite, finalViewHolder.ivFavorite);
                    // Removes every row with this path in one delete statement, without detaching
                    // entities already loaded in the session.
                    favoritePhotoDao.queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).buildDelete().executeDeleteWithoutDetachingEntities();
                } else {
                    photoBean.get(position).setFavorite(true);
                    GlideLoadUtils.loadResource(mContext, R.mipmap.image_to_favorite_check, finalViewHolder.ivFavorite);
                    // Looks for an existing row first, so favouriting a path that already has a
                    // row adds no duplicate.
                    List<FavoritePhoto> favoritePhotos = favoritePhotoDao.queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).build().list();
                    if (favoritePhotos == null || favoritePhotos.size() == 0) {
                        FavoritePhoto favoritePhoto = new FavoritePhoto();
                        favoritePhoto.setName(path);
                        // Stored as "photo" whatever the adapter's type is.
                        favoritePhoto.setType("photo");
                        favoritePhoto.setDuration(duration);
                        favoritePhoto.setPath(path);
                        favoritePhotoDao.insert(favoritePhoto);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 构建视频截帧的glide请求参数
     *
     * @param context 上下文
     */
    public void loadVideoScreenshot(final Context context, String url, ImageView view, long frameTimeMicros) {
        // The frame time is in microseconds, and OPTION_CLOSEST asks for the frame nearest that
        // time instead of the nearest sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // Leaves the bitmap unchanged and only logs its height and width.
                LogK.e("--使用glide方式-- 高度为" + toTransform.getHeight() + "宽度为" + toTransform.getWidth());
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // The key comes from the package name plus a fixed suffix, so it is identical
                    // for every use of this transformation in the app.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a frame from the video at url, or null if setDataSource rejects it with
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFormUrl(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From API 14 on, uses the overload that takes request headers, here an empty map;
                // older versions use the single-argument overload.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // With no time argument, the retriever picks a representative frame itself.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever's native resources are freed even when
                // setDataSource fails; the IOException catch matches what release declares.
                retriever.release();
            } catch (IllegalArgumentException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
