/*
 * Hosts the encryption screen: a ViewPager holds a video fragment and a photo fragment, and two
 * tab labels with a pair of indicator views track which page is showing. Tapping a label moves the
 * pager, and the pager's page-selected callback then swaps which indicator is visible. Labels,
 * pager and indicators stay in step only through the shared page indices 0 (video) and 1 (photo).
 * On entry it also logs an analytics event and, while a preference flag is unset, shows a dialog
 * saying where the password file was saved.
 */
package com.yl.videoclip.encrypt.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.encrypt.fragment.Fragment_Encrypt_Photo;
import com.yl.videoclip.encrypt.fragment.Fragment_Encrypt_Video;
import com.yl.videoclip.main.adapter.TabFragmentPagerAdapter;
import com.yl.videoclip.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

public class Activity_Encrypt_Home extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_encrypt_video)
    TextView tvEncryptVideo;
    @BindView(R.id.view_encrypt_video)
    View viewEncryptVideo;
    @BindView(R.id.tv_encrypt_photo)
    TextView tvEncryptPhoto;
    @BindView(R.id.view_encrypt_photo)
    View viewEncryptPhoto;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Looked up in initView from the same R.id.viewPager view that is also bound into viewPager;
     * all pager logic here goes through this reference.
     */
    private ViewPager mViewPager;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Supplies the layout resource id for this screen to the base class.
     */
    @Override
    protected int intiLayout() {
       return R.layout.activity_encrypt_home_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setShowTitleBar(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("加密");
        mViewPager= findViewById(R.id.viewPager);
        // The listener is registered before the adapter, so later page changes update the
        // indicators whether they come from a swipe or from onClick.
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());

        // List order fixes the page indices: video is 0 and photo is 1, and both onClick and
        // onPageSelected hard-code those numbers.
        List<Fragment> fragmentList =new ArrayList<Fragment>();
        fragmentList.add(new Fragment_Encrypt_Video());
        fragmentList.add(new Fragment_Encrypt_Photo());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

    }

    @Override
    protected void initData() {
        MobclickAgent.onEvent(this, "into_encrypt_home");
        // read_pwd_explain defaults to false, so the dialog below appears whenever the flag has
        // never been written, for example on a fresh install.
        SharedPreferences sharedPreferences = SpManager.startRead(this, Constant.SP_NAME);
        boolean read_pwd_explain = sharedPreferences.getBoolean("read_pwd_explain", false);
        if (!read_pwd_explain){
            CustomCancelDialog dialog = new CustomCancelDialog(this, "密码文件已保存到文件管理器的 A_" + Constant.APP_NAME + " 文件夹下的 " + Constant.APP_NAME+" 文件中", false, new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {

                }
            });
            dialog.show();
            // The flag is written right after show() rather than on dismissal, so the explanation
            // counts as seen even if the user leaves at once; commit() writes synchronously.
            SharedPreferences.Editor editor = SpManager.startWrite(this, Constant.SP_NAME);
            editor.putBoolean("read_pwd_explain",true);
            editor.commit();
        }
    }

    /**
     * Label taps only move the pager, and the indicator change follows in onPageSelected; the back
     * icon closes the activity.
     */
    @OnClick({R.id.tv_encrypt_video, R.id.tv_encrypt_photo, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_encrypt_video:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_encrypt_photo:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // INVISIBLE rather than GONE keeps the hidden indicator's layout space, so the tab row
            // does not shift; positions other than 0 and 1 change nothing.
            switch (position) {
                case 0:
                    viewEncryptPhoto.setVisibility(View.INVISIBLE);
                    viewEncryptVideo.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    viewEncryptPhoto.setVisibility(View.VISIBLE);
                    viewEncryptVideo.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
