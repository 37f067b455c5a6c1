/*
 * Shows the user's favorite photos in a three-column grid, built from the records in the favorite
 * photo table whose files are still on disk. The constructor fetches the DAO. initData then runs
 * setPhotoList, which reads the table, deletes records whose files are missing, fills infos and
 * sets up the adapter, and initOnClick attaches the tap handlers to that adapter. Removing a
 * favorite deletes its record by path and removes its row, and the empty-state image appears once
 * no rows remain.
 */
package com.yl.videoclip.main.activity.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoritePhotoDao;
import com.yl.videoclip.main.activity.favorite.adapter.PhotoScanAdapter;
import com.yl.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.video.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Photo extends BaseFragment {

    /**
     * Rows the grid shows. setPhotoList rebuilds the list from scratch on each call, and it is
     * null until the first call.
     */
    public List<PhotoInfo> infos = null;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_favorite)
    ImageView ivNoFavorite;
    private DaoSession daoSession;

    private PhotoScanAdapter mAdapter;
    private FavoritePhotoDao favoritePhotoDao;

    /**
     * The DAO is fetched at construction, so it is ready before initData reads from it.
     */
    public Fragment_Photo() {
        daoSession = new MyApplication().getDaoSession();
        favoritePhotoDao = daoSession.getFavoritePhotoDao();
    }

    @Override
    public void initData(Bundle arguments) {
        setPhotoList();
    }

    private void setPhotoList() {
        infos = new ArrayList<>();
        // Reads every record, with no filter or ordering.
        List<FavoritePhoto> favoritePhotoList = favoritePhotoDao.queryBuilder().build().list();
        if (favoritePhotoList != null && favoritePhotoList.size() > 0) {
            for (int i = 0; i < favoritePhotoList.size(); i++) {
                // Only records whose file is still on disk become rows; each record's path is
                // checked once.
                if (new File(favoritePhotoList.get(i).getPath()).exists()) {
                    FavoritePhoto favoritePhoto = favoritePhotoList.get(i);
                    PhotoInfo info = new PhotoInfo();
                    info.setPath(favoritePhoto.getPath());
                    info.setDuration(favoritePhoto.getDuration());
                    info.setName(favoritePhoto.getName());
                    infos.add(info);
                } else {
                    // the file no longer exists, drop its favorite record
                    favoritePhotoDao.queryBuilder()
                            .where(FavoritePhotoDao.Properties.Path.eq(favoritePhotoList.get(i).getPath()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        } else {
            // No photo records at all; when every record's file is gone, the check below shows it.
            ivNoFavorite.setVisibility(View.VISIBLE);
        }
        // Index 0 of the display array is taken as the screen width, and a third of it sizes each
        // cell. For example, 1080 / 3 = 360 with integer division.
        int screenWidth = AppUtil.getScreenDispaly(getContext())[0];
        int imageWidth = screenWidth / 3;

        // The adapter, grid and click handlers are set up only when at least one row was built;
        // otherwise the recycler view gets no adapter.
        if (infos != null && infos.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mAdapter = new PhotoScanAdapter(R.layout.item_favorite_photo, imageWidth);
            RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
            mAdapter.setNewData(infos);
            // The grid is set after the helper call, so it is the layout manager the view ends up
            // with.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);
            initOnClick(mAdapter);
        } else {
            ivNoFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mAdapter parameter shadows the field of the same name; the handlers below use this
     * parameter, which is the adapter just created in setPhotoList.
     */
    private void initOnClick(PhotoScanAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the favorite toggle reacts; taps on other child views fall through the
                    // switch.
                    case R.id.iv_favorite_checked:
                        new CustomCancelDialog(getActivity(), "确认取消收藏? ", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                try {
                                    // Deletes by path, so every record with that path is removed,
                                    // and then the row at the same position goes. An exception is
                                    // printed, and any step after it is skipped.
                                    favoritePhotoDao.queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(
                                            mAdapter.getData().get(position).getPath()
                                    )).buildDelete().executeDeleteWithoutDetachingEntities();
                                    mAdapter.remove(position);
                                    if (mAdapter.getData().size() == 0) {
                                        ivNoFavorite.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain tap passes the activity and the photo's path to
                // GlideLoadUtils.loadResource.
                GlideLoadUtils.loadResource(getActivity(), mAdapter.getData().get(position).getPath());
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_photo;
    }
}
