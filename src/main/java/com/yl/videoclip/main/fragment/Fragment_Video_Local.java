/*
 * Drives the local-media home page: a banner carousel, four entry rows and feed ads. Every row
 * tap, and banner slots 0 and 1, ask for storage write permission with a request code, and
 * onPermissionsResult turns that code into a screen: 1001 video scan, 1002 music scan, 1003 and
 * 1006 photo scan, 1004 favorites, 1005 the gesture-lock vault. Banner slot 2 skips the permission
 * step and switches the main activity's pager. Feed ads are preloaded in initData and preAD, shown
 * on each resume and cancelled by the "home" tag on pause.
 */
package com.yl.videoclip.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.activity.GestureVerifyActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.Activity_Main;
import com.yl.videoclip.main.activity.Activity_Favorite;
import com.yl.videoclip.main.adapter.ImageAdapter;
import com.yl.videoclip.main.bean.DataBean;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.PermissionHelp;
import com.yl.videoclip.video.activity.Activity_ImageSacn;
import com.yl.videoclip.video.activity.Activity_MusicScan;
import com.yl.videoclip.video.activity.Activity_VideoSacn;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class Fragment_Video_Local extends BaseFragment {
    public static int REQUEST_CODE = 1;
    /**
     * Holds the binding made in onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_favorite)
    RelativeLayout rlFavorite;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.ll_bg_02)
    LinearLayout llBg02;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.feed_container)
    FrameLayout mFeedContainer;


    /**
     * Last tapped banner position, read by toBannerPage; positions other than 0, 1 and 2 do
     * nothing there.
     */
    private int type = 0;

//布局文件
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_local;
    }

    @Override
    public void initData(Bundle bundle) {
        // The default background is swapped only when the app's package id differs from the id
        // checked here.
        if (!"com.diguashipin.bfqapp".equals(getActivity().getPackageName())) {
            ivBg.setBackground(getResources().getDrawable(R.mipmap.image_main_bg_02));
        }
        banner.setAdapter(new ImageAdapter(DataBean.getTestData()));//设置的有banner的数据
        //添加指示灯
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        //实现点击事件  按位置跳转
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The banner position is stored in type and decides the destination in toBannerPage.
                type = position;
                toBannerPage();
            }
        });
        // The feed ad is preloaded only for the two package ids listed in this condition.
        if("com.diguashipin.bfqapp".equals(getActivity().getPackageName()) || "com.shipinfengnao.app".equals(getActivity().getPackageName())){
            new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_02, 28);
        }

    }
    @Override
    public void onResume(){
        super.onResume();
        // The analytics event is logged on every resume, not only the first.
        MobclickAgent.onEvent(getActivity(),"feed_home");
        // Resets the banner to the first slide (index 1 in loop mode) each time the fragment becomes visible.
        banner.setCurrentItem(1, false);
        // The tag "home" here is the one onPause passes to cancelTag.
        new Ad_Feed_Utils().show_ad(getActivity(),mFeedContainer,Constant.CSJ_AD_Feed_01, 28, "home");
    }
    @Override
    public void onPause(){
        super.onPause();
        Ad_Feed_Utils.cancelTag("home");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the view; ButterKnife binds to it here and returns the Unbinder kept
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(Fragment_Video_Local.this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so banner and mFeedContainer must not be used after
        // this until the view is recreated.
        unbinder.unbind();
    }
//点击事件
    @OnClick({R.id.rl_favorite, R.id.rl_video, R.id.rl_music, R.id.rl_photo})
    public void onClick(View view) {
        int id = view.getId();
        // Each row uses its own request code so onPermissionsResult can tell which screen to open.
        switch (id) {
            case R.id.rl_favorite://收藏
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true);
                break;
            case R.id.rl_video://视频
                // Called before requestPermission, so its check reflects the permission state from
                // before this request.
                preAD();
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
                break;
            case R.id.rl_music://音乐
                preAD();
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true);
                break;
            case R.id.rl_photo://相片
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true);
                break;
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        // Reached with the code passed to requestPermission; codes not listed fall through the
        // switch with no action.
        super.onPermissionsResult(requestCode);
        switch (requestCode) {
            case 1005:
                toEncrypt();
                break;

            // Banner slot 1 (code 1006) and the photo row (code 1003) open the same photo scan
            // screen.
            case 1006:
            case 1003:
                toPhoto();
                break;
            case 1001:
                toPaly();
                break;
            case 1002:
                toMusic();
                break;
            case 1004:
                toFavorite();
                break;
        }
    }

    /**
     * 尚未获得存储权限时预加载信息流广告
     */
    private void preAD(){
        // The two feed ads load only while write permission is still missing.
        if (!PermissionHelp.justCheckPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_04, 16);
            new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_05, 16);
        }
    }

    /**
     * 根据点击的轮播图位置跳转
     */
    private void toBannerPage(){
        // For example, a tap on slot 0 stores type 0, requests permission with 1005 and, once
        // granted, onPermissionsResult calls toEncrypt.
        switch (type){
            case 0:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1005, true);
                break;
            case 1:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1006, true);
                break;
            case 2:
                ((Activity_Main) getActivity()).changeViewPager(1);
                break;
        }
    }

    /**
     * 视频
     */
    private void toPaly() {
        Intent intent = new Intent(getActivity(), Activity_VideoSacn.class);
        startActivity(intent);
    }

    /**
     * 音乐
     */
    private void toMusic() {
        Intent intent = new Intent(getActivity(), Activity_MusicScan.class);
        startActivity(intent);
    }

    /**
     * 照片
     */
    private void toPhoto() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        // Passes the extra "type" with value "photo" to the scan activity.
        intent.putExtra("type", "photo");
        startActivity(intent);
    }

    /**
     * 保险箱
     */
    private void toEncrypt() {
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(getActivity());
        // The writable database is queried and, in the middle branch, written before the helper is
        // closed below.
        SQLiteDatabase mSQLiteDatabase= publicSQLiteOpenHelper.getWritableDatabase();
        // True when the gesture table already holds a record, which leads straight to
        // verification.
        boolean isExitsGestureInfo = publicSQLiteOpenHelper.queryGestureTableCount(mSQLiteDatabase);
        if(isExitsGestureInfo){//存在
            Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
            startActivity(intent);// 跳转到密码验证页面
        }else{
            // A password saved in a file is the fallback when the table is empty.
            String uuid_str = FileUtil.getFilePwd(getActivity());
            if (!TextUtils.isEmpty(uuid_str)){//数据库中没有，但文件中有保存的密码
                // Copies the file's password into the table so later calls take the first branch.
                publicSQLiteOpenHelper.insertGestureInfo(mSQLiteDatabase, uuid_str,"8");//写入数据库
                Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
                startActivity(intent);// 跳转到密码验证页面
            }else{//进入密码设置界面
                // With no password in either place, the user goes to set one, with the extra type
                // set to "home".
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                intent.putExtra("type","home");
                startActivity(intent);
            }
        }
        // Runs after every branch; startActivity returns without waiting, so the database is
        // closed before the next screen opens.
        publicSQLiteOpenHelper.close();
    }


    /**
     * 收藏
     */
    private void toFavorite() {
        Intent intent = new Intent(getActivity(), Activity_Favorite.class);
        startActivity(intent);
    }

}
