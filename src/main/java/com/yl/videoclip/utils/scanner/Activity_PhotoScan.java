/*
 * Lists the device's images or videos from the media store, newest modified first, in a
 * three-column grid where a tap toggles an item's check mark. initView wires the back and confirm
 * buttons, and initData queries the store, fills photoList and hands it to the adapter. Confirm
 * collects the checked beans into a result intent and finishes with RESULT_OK. The adapter, the
 * tap handler and the confirm button all work on the same bean objects.
 */
package com.yl.videoclip.utils.scanner;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.utils.GlideLoadUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择要加入保险箱的视频（type encrypt_video）或图片（type encrypt_photo），
 * 确定后以 "bean" 返回勾选的文件（ArrayList<CheckedPhotoBean>）
 */
public class Activity_PhotoScan extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    /**
     * The one list of beans: the adapter shows it, taps flip their checked flag in place, and
     * confirm reads those flags.
     */
    private List<CheckedPhotoBean> photoList;

    @Override
    protected int intiLayout() {
        return R.layout.activity_scanner_photo;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        ((TextView) findViewById(R.id.tv_right)).setText("确定");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads photoList as initData filled it. Only checked items go in, in list order;
                // with none checked an empty list still returns with RESULT_OK.
                ArrayList<CheckedPhotoBean> bean = new ArrayList<>();
                for (CheckedPhotoBean item : photoList) {
                    if (item.isChecked()) {
                        bean.add(item);
                    }
                }
                Intent intent = new Intent();
                // The cast lets the ArrayList travel as a Serializable extra; each
                // CheckedPhotoBean is Serializable as well.
                intent.putExtra("bean", (Serializable) bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Uri uri;
        TextView tvTitle = findViewById(R.id.tv_title);
        // Any other type, including a missing extra, lists videos.
        if ("encrypt_photo".equals(getIntent().getStringExtra("type"))) {
            tvTitle.setText("选择图片");
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            tvTitle.setText("选择视频");
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        photoList = new ArrayList<>();
        // Only the path and display-name columns are read, at indices 0 and 1 below, sorted by
        // DATE_MODIFIED descending. A null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose path is no longer a regular file, are skipped.
                // Media-store entries for deleted files therefore never show.
                if (path != null && new File(path).isFile()) {
                    CheckedPhotoBean bean = new CheckedPhotoBean();
                    bean.set_path(path);
                    bean.set_name(cursor.getString(1));
                    photoList.add(bean);
                }
            }
            cursor.close();
        }
        // The empty-state view appears only when no row passed the filter above.
        llNoData.setVisibility(photoList.size() > 0 ? View.GONE : View.VISIBLE);

        PhotoScanAdapter adapter = new PhotoScanAdapter(R.layout.item_scanner_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // The adapter receives this same list, so a click position indexes photoList directly.
        adapter.setNewData(photoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckedPhotoBean item = photoList.get(position);
                item.setChecked(!item.isChecked());
                // Only the tapped cell is rebound, which redraws its check box from the bean's new
                // flag.
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Static nested, so it keeps no reference to the activity; it only reads the bean given for
     * each cell.
     */
    private static class PhotoScanAdapter extends BaseQuickAdapter<CheckedPhotoBean, BaseViewHolder> {
        PhotoScanAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckedPhotoBean item) {
            // Every bind sets the image, the name and the check box from the bean, so a recycled
            // cell never keeps the previous item's name or check state.
            GlideLoadUtils.loadResource(helper.itemView.getContext(), item.get_path(), (ImageView) helper.getView(R.id.iv_photo));
            helper.setText(R.id.tv_photo_name, item.get_name());
            ((CheckBox) helper.getView(R.id.cb_checked)).setChecked(item.isChecked());
        }
    }
}
