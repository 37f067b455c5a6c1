/*
 * Lists the files in the app's "Video" folder as VideoInfo rows and opens a tapped row in
 * Activity_Video. It also exports a single file to the SD card's images folder and imports picked
 * files into the "Video" folder. getFile rescans the folder into a new sysVideoList and rebuilds
 * the adapter and its listeners each time. Imports return from Activity_PhotoScan through
 * intentResult, which moves each file and queues one handler message per file, and each message
 * reruns getFile.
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
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.encrypt.adapter.EncryptVideoAdapter;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.utils.scanner.Activity_PhotoScan;
import com.yl.videoclip.utils.scanner.CheckedPhotoBean;
import com.yl.videoclip.video.activity.Activity_Video;
import com.yl.videoclip.video.bean.VideoInfo;
import com.yl.videoclip.video.utils.SDUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Encrypt_Video extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_import)
    ImageView ivImport;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private List<File> videoFiles;
    /**
     * Public and static, so every instance shares it and other classes can read it. getFile
     * replaces it with a new list on each scan, so any reference held elsewhere goes stale.
     */
    public static List<VideoInfo> sysVideoList;
    private String filePkgName = "Video";


    @Override
    public void initData(Bundle savedInstanceState) {
        new Ad_Screen_Utils().init(getActivity());
        FileUtil.createFliePKG(getActivity(), filePkgName);
        getFile();
    }

    private void getFile() {
        sysVideoList = new ArrayList<>();
        videoFiles = FileUtil.getAllFile(new File(FileUtil.getMyCustomAppPath(getActivity(), filePkgName)));
        // With no files, the no-data view is shown and an empty list is still bound, which clears
        // earlier rows.
        if (videoFiles != null && videoFiles.size() > 0) {
            llNoData.setVisibility(View.GONE);
            for (int i = 0; i < videoFiles.size(); i++) {
                VideoInfo info = new VideoInfo();

                String name = videoFiles.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    // Cuts exactly three characters from names ending in "mpg", so "clip.mpg"
                    // shows as "clip." with the dot kept.
                    if (name.endsWith("mpg")) {
                        name = name.substring(0, name.length() - 3);
                    }
                }


                // Only display name, path and type are filled; the title is never set here, even
                // though onItemClick copies it.
                info.setDisplayName(name);
                info.setPath(videoFiles.get(i).getPath());
                info.setType(FileUtil.getFileType(videoFiles.get(i).getPath()));
                sysVideoList.add(info);
            }
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }

        initRecyclerView();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_encrypt_video;
    }

    private void initRecyclerView() {
        EncryptVideoAdapter adapter = new EncryptVideoAdapter(R.layout.item_encrypt_video);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, adapter);

        adapter.setNewData(sysVideoList);
        adapter.loadMoreEnd();
        initOnClick(adapter);
    }

    /**
     * Bound to the thread that builds the fragment, so rescans queued from the result callback run
     * only after that callback has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getFile();
        }
    };

    private void initOnClick(EncryptVideoAdapter mAdapter) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds copies of every scanned video that hold only path, display name and
                // title, so type is not carried over. The list is sent with the tapped position,
                // which indexes the adapter's data.
                List<VideoInfo> list = new ArrayList<>();
                for (int j = 0; j < sysVideoList.size(); j++) {
                    VideoInfo info = new VideoInfo();
                    info.setPath(sysVideoList.get(j).getPath());
                    info.setDisplayName(sysVideoList.get(j).getDisplayName());
                    info.setTitle(sysVideoList.get(j).getTitle());
                    list.add(info);
                }
                Intent intent = new Intent(getActivity(), Activity_Video.class);
                intent.putExtra("intent_type", "videoScan");
                intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
                intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
                // The cast is needed because putExtra expects a Serializable, which the ArrayList
                // built above is.
                intent.putExtra("videoList", (Serializable) list);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_export) {
                    try {
                        // Exported videos go to the same images folder under the SD card path as
                        // exported photos; if this throws, the row removal is skipped.
                        FileUtil.moveData(getActivity(), new File(mAdapter.getData().get(position).getPath()), new File(SDUtils.getSDCardPath() + "/images"), false, false);
                        mAdapter.remove(position);

                        // A rescan runs only when sysVideoList is empty, and it shows the no-data
                        // view.
                        if (sysVideoList.size() == 0) {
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

                // Each picked file is moved into the Video folder and then a rescan is queued.
                // With two files picked, both moves finish, and then getFile runs twice, each time
                // rebuilding the adapter.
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
        intent.putExtra("type", "encrypt_video");
        intentResult.launch(intent);
    }
}
