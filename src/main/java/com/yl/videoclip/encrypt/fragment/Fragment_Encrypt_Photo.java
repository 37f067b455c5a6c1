/*
 * Lists the files in the app's "Photo" folder, exports a single file to the SD card's images
 * folder, and imports picked files into the "Photo" folder. getFile scans the folder into a fresh
 * photoList and then rebuilds the adapter and its listeners, so each rescan replaces the whole
 * list. Imports come back from Activity_PhotoScan through intentResult, which moves the files and
 * queues one handler message per file, and each message reruns getFile.
 */
package com.yl.videoclip.encrypt.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.encrypt.adapter.EncryptPhotoAdapter;
import com.yl.videoclip.encrypt.bean.PhotoBean;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.utils.scanner.Activity_PhotoScan;
import com.yl.videoclip.utils.scanner.CheckedPhotoBean;
import com.yl.videoclip.video.utils.SDUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Encrypt_Photo extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_import)
    ImageView ivImport;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private List<File> photo;
    /**
     * Rows handed to the adapter; a new list is built on every scan.
     */
    private List<PhotoBean> photoList = null;
    /**
     * The same subfolder name goes to both createFliePKG and getMyCustomAppPath, so the folder
     * that is created is the one that is scanned.
     */
    private String filePkgName = "Photo";


    @Override
    public void initData(Bundle savedInstanceState) {
        FileUtil.createFliePKG(getActivity(), filePkgName);
        getFile();
    }

    private void getFile() {
        photoList = new ArrayList<>();
        photo = FileUtil.getAllFile(new File(FileUtil.getMyCustomAppPath(getActivity(), filePkgName)));
        // A null or empty listing shows the no-data view but still falls through to
        // initRecyclerView, which binds the empty list and so clears old rows.
        if (photo != null && photo.size() > 0) {
            llNoData.setVisibility(View.GONE);
            for (int i = 0; i < photo.size(); i++) {
                PhotoBean bean = new PhotoBean();
                String name = photo.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    // Exactly three characters are cut from names ending in "mpg", so "beach.mpg"
                    // shows as "beach." with the dot kept; other names pass through unchanged.
                    if (name.endsWith("mpg")) {
                        name = name.substring(0, name.length() - 3);
                    }
                }

                bean.setName(name);
                bean.setPath(photo.get(i).getPath());
                bean.setAbsolutePath(photo.get(i).getAbsolutePath());
                bean.setType(FileUtil.getFileType(photo.get(i).getPath()));
                photoList.add(bean);
            }
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }

        initRecyclerView();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_encrypt_photo;
    }

    private void initRecyclerView() {
        EncryptPhotoAdapter adapter = new EncryptPhotoAdapter(R.layout.item_encrypt_photo);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, adapter);

        adapter.setNewData(photoList);
        // Every row is loaded at once, so load-more is marked finished right away.
        adapter.loadMoreEnd();
        initOnClick(adapter);
    }

    /**
     * Created without a Looper argument, it runs on the thread that builds the fragment. Messages
     * sent from the result callback are handled only after that callback returns, one rescan per
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getFile();
        }
    };

    private void initOnClick(EncryptPhotoAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GlideLoadUtils.loadResource(getActivity(), mAdapter.getData().get(position).getPath());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_export) {
                    try {
                        // Moves the tapped row's file into images under the SD card path; if this
                        // throws, the row removal below is skipped and the row stays.
                        FileUtil.moveData(getActivity(), new File(mAdapter.getData().get(position).getPath()), new File(SDUtils.getSDCardPath() + "/images"), false, false);
                        mAdapter.remove(position);

                        // The check reads photoList, not the adapter. When the list is empty,
                        // getFile rescans the folder, which brings up the no-data view.
                        if (photoList.size() == 0) {
                            getFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    ActivityResultLauncher<Intent> intentResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getData() != null && result.getResultCode() == getActivity().RESULT_OK) {
                List<CheckedPhotoBean> bean = (List<CheckedPhotoBean>) result.getData().getSerializableExtra("bean");
                if (bean.size() == 0) return;

                Uri[] uri = new Uri[bean.size()];
                for (int i = 0; i < bean.size(); i++) {
                    uri[i] = Uri.fromFile(new File(bean.get(i).get_path()));
                }

                // Each picked file is moved into the Photo folder and a rescan is queued. With
                // three files picked, all three moves finish first, and then getFile runs three
                // times, each time building a new adapter.
                for (int i = 0; i < bean.size(); i++) {
                    FileUtil.moveData(getActivity(), new File(bean.get(i).get_path()), new File(FileUtil.getMyCustomAppPath(getActivity(), filePkgName)), false, true);
                    handler.sendEmptyMessage(0);
                }
            }
        }
    });

    @OnClick(R.id.iv_import)
    public void onClick() {
        Intent intent = new Intent(getActivity(), Activity_PhotoScan.class);
        intent.putExtra("type", "encrypt_photo");
        intentResult.launch(intent);
    }
}
