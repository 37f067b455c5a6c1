/*
 * Lets the user pick an image or a video from the device's media store and then opens the editing
 * screen that matches the requested type. initData reads the "type" extra, sets the title and
 * chooses the image or video content URI. Each onResume calls scanImage, which shows a progress
 * dialog, replaces the lists and queries the store on a worker thread. The worker fills the lists,
 * marks files found in the favourites database, and posts SCAN_OK. On the main thread the handler
 * then dismisses the dialog, reverses the lists so the newest come first, and binds a GridAdapter
 * whose taps start the activity chosen by type.
 */
package com.yl.videoclip.video.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.db.FavoritePhotoDao;
import com.yl.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.video.bean.PhotoInfo;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_PTS;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_Sizing;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_Time;
import com.yl.videoclip.video.clipvideo.Activity_Video_Cut_Zip;
import com.yl.videoclip.video.photoview.GridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_ImageSacn extends BaseActivity {



    /**
     * ButterKnife fills these fields through Activity_ImageSacn_ViewBinding when onCreate calls
     * ButterKnife.bind, so they stay null until then.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.relativeTitle)
    RelativeLayout relativeTitle;
    @BindView(R.id.main_grid)
    GridView mainGrid;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    /**
     * 手机当中的图片的集合
     **/
    private List path_list;
    /**
     * These raw lists run in parallel with path_list only loosely: name_list gets a name just for
     * rows whose file exists, in the same order as photo. s_duration_list gets one entry per row,
     * null when there is no duration. s_favorite_list gets false for every row, plus an extra true
     * after each existing file found among the favourites.
     */
    private List name_list;
    private List s_duration_list;
    private List s_favorite_list;

    /**
     * One PhotoInfo per existing file; this is the list the grid shows and the one click positions
     * index.
     */
    private List<PhotoInfo> photo;

    private GridAdapter adapter;
    /**
     * The only message the handler acts on; the worker sends it exactly once per scan, both when
     * the query returns null and when the loop ends.
     */
    private static final int SCAN_OK = 1;
    /**
     * Also serves as the marker of a running scan: scanImage returns early while this dialog is
     * showing.
     */
    private ProgressDialog mProgressDialog;

    // Handler 中 接受消息，当图片扫描完毕，关闭进度条
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCAN_OK:
                    // 关闭进度条
                    mProgressDialog.dismiss();
                    // This runs on the main thread, so touching views here is allowed; the worker
                    // sends the message only after it stops writing to the lists.
                    if (path_list != null && path_list.size() > 0) {

                        llNoData.setVisibility(View.GONE);
                        //数据倒序反转
                        Collections.reverse(path_list);
                        Collections.reverse(name_list);
                        Collections.reverse(s_duration_list);
                        Collections.reverse(s_favorite_list);
                        Collections.reverse(photo);

                        // Each cell is a third of the first entry returned by
                        // AppUtil.getScreenDispaly; if that entry is 1080, each cell gets 360.
                        int width = AppUtil.getScreenDispaly(Activity_ImageSacn.this)[0] / 3;
                        // A new adapter is built on every scan, and so on every resume, which
                        // makes the grid pick up media added or removed while the screen was away.
                        adapter = new GridAdapter(Activity_ImageSacn.this, photo, mainGrid, type, width);
                        mainGrid.setAdapter(adapter);
                        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes photo, which holds only paths that exist as
                                // files; name_list holds the names of those same files, so
                                // name_list.get(position) names the tapped item.
                                String path_str = photo.get(position).getPath();
                                Intent intent = null;
                                // The type read in initData picks the target. Every branch passes
                                // the path as "photos" and "custom_selsct" as "type", and the
                                // "photo" branch alone passes no name. Any other type leaves
                                // intent null, so the tap does nothing.
                                switch (type) {

                                    case "photo":
                                        intent = new Intent(Activity_ImageSacn.this, Activity_Photo.class);
                                        intent.putExtra("type", "custom_selsct");
                                        intent.putExtra("photos", path_str);
                                        break;
                                    case "video_clip":
                                        intent = new Intent(Activity_ImageSacn.this, Activity_Video_Cut_Time.class);
                                        intent.putExtra("type", "custom_selsct");
                                        intent.putExtra("photos", path_str);
                                        intent.putExtra("name", name_list.get(position).toString());
                                        break;
                                    case "video_zip":
                                        intent = new Intent(Activity_ImageSacn.this, Activity_Video_Cut_Zip.class);
                                        intent.putExtra("type", "custom_selsct");
                                        intent.putExtra("photos", path_str);
                                        intent.putExtra("name", name_list.get(position).toString());
                                        break;

                                    case "video_pts":
                                        intent = new Intent(Activity_ImageSacn.this, Activity_Video_Cut_PTS.class);
                                        intent.putExtra("type", "custom_selsct");
                                        intent.putExtra("photos", path_str);
                                        intent.putExtra("name", name_list.get(position).toString());
                                        break;
                                    case "video_upend":
                                        // Only this branch checks name_list before indexing it;
                                        // when the check fails, a toast asks the user to reopen
                                        // the page instead of launching anything.
                                        if (name_list != null && name_list.size() > 0 && name_list.get(position) != null) {
                                            intent = new Intent(Activity_ImageSacn.this, Activity_Video_Cut_Sizing.class);
                                            intent.putExtra("type", "custom_selsct");
                                            intent.putExtra("photos", path_str);
                                            intent.putExtra("name", name_list.get(position).toString());

                                        } else {
                                            Toa.to_msg("请重新打开本页面再试", Activity_ImageSacn.this);
                                        }
                                        break;
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // Reached when the cursor gave no rows, because path_list counts every
                        // row, including those whose file is missing.
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Null when the intent carries no "type" extra; the title then stays "选择图片" and
     * mImageOrVideoUri stays null.
     */
    private String type;

    @Override
    protected int intiLayout() {
        return R.layout.activity_photo_scan;
    }

    @Override
    protected void initData() {
        Ad_Screen_Utils ad_screen_utils = new Ad_Screen_Utils();
        ad_screen_utils.init(this);
        tvTitle.setText("选择图片");

        // The title is first set to the raw type, then overwritten by the switch. "photo" selects
        // the image store, and any other non-empty value selects the video store.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            tvTitle.setText(type);
            switch (type) {
                case "photo":
                    tvTitle.setText("选择图片");
                    mImageOrVideoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                    break;

                default:
                    tvTitle.setText("选择视频");
                    mImageOrVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
            }
        }
    }

    /**
     * Assigned only in initData and read by the worker thread's query.
     */
    private Uri mImageOrVideoUri;

    /*
     * 利用ContentProvider在子线程中扫描手机中的图片或视频
     */
    public void scanImage(Context mContext) {

        // A scan still running (its dialog still shown) when the screen resumes again is left to
        // finish, so two threads never fill the same lists.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            return;
        // ProgressDialog.show must run on the main thread, which holds here because the only
        // caller shown is onResume.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // New lists replace the old ones instead of clearing them, so the adapter still bound to
        // the previous photo list keeps its items until the handler binds a new one.
        path_list = new ArrayList();
        name_list = new ArrayList();
        s_duration_list = new ArrayList();
        s_favorite_list = new ArrayList();
        photo = new ArrayList<>();

        // The query and the favourite lookups run off the main thread. The worker touches only the
        // lists and the handler, never views.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Rows come back in ascending DATE_MODIFIED order (oldest first), and the
                // handler's reverse puts the newest first; modified times 100, 200, 300 end up
                // shown as 300, 200, 100.
                Cursor mCursor = mContext.getContentResolver().query(mImageOrVideoUri, null, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED);

                // If the query returns null, SCAN_OK is still sent, so the progress dialog is
                // dismissed and the empty view shown.
                if (mCursor == null) {
                    mHandler.sendEmptyMessage(SCAN_OK);
                    return;
                }
                try {
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径

                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        String name = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        // The duration column is read for images as well as videos, since the same
                        // loop serves both stores; an image store without that column gives null.
                        int durationIndex = mCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        String duration = durationIndex < 0 ? null : mCursor.getString(durationIndex);

                        File parentFile = path == null ? null : new File(path).getParentFile();
                        String img_name = parentFile == null ? null : parentFile.getName();

                        // These three lists get one entry per cursor row, including rows whose file
                        // is missing, while name_list and photo only get existing files.
                        path_list.add(path);
                        s_duration_list.add(duration);
                        s_favorite_list.add(false);

                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setType("photo");
                        photoInfo.setPath(path);
                        photoInfo.setName(name);
                        photoInfo.setDuration(duration);
                        // Only a row whose path is an existing regular file reaches name_list and
                        // photo; a null path or a deleted file is skipped here.
                        if (path != null) {
                            File f = new File(path);
                            if (f != null && new File(path).exists() && new File(path).isFile()) {
                                //这里是做数据库里的喜欢功能
                                List<FavoritePhoto> favoritePhotos = new MyApplication().getDaoSession().getFavoritePhotoDao().queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).build().list();
                                // Any FavoritePhoto row whose Path equals this path exactly marks
                                // the item as a favourite; paths that differ only in form do not
                                // match.
                                if (favoritePhotos != null && favoritePhotos.size() > 0) {
                                    photoInfo.setFavorite(true);
                                    s_favorite_list.add(true);
                                }
                                name_list.add(name);
                                photo.add(photoInfo);

                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The message goes out before the cursor is closed; this is harmless because the
                // handler reads only the lists and never the cursor.
                mHandler.sendEmptyMessage(SCAN_OK);
                // 关闭游标
                mCursor.close();
            }
        }).start();

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the annotated fields and the click handler. Until it runs, ivBack, tvTitle
        // and the other view fields are null.
        ButterKnife.bind(this);
    }


    /**
     * Back closes the screen. tv_right is wired but its case does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume starts a fresh scan unless one is still running, so returning from an editor
        // screen reloads the grid.
        scanImage(this);
    }
}
