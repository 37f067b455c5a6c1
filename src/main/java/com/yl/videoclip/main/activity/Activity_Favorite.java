/*
 * Shows the favourite videos, photos and music as three pages of a ViewPager2. Each tab's text
 * switches pages, and a page-change callback moves the underline to the tab of the shown page.
 * Views and clicks are bound through Butter Knife, so the fields are set before initView runs.
 */
package com.yl.videoclip.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.main.activity.favorite.Fragment_Music;
import com.yl.videoclip.main.activity.favorite.Fragment_Photo;
import com.yl.videoclip.main.activity.favorite.Fragment_Video;
import com.yl.videoclip.main.adapter.MyFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏: the favorite videos, photos and music, one page each under three tabs.
 */
public class Activity_Favorite extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_favorite_video)
    TextView tvFavoriteVideo;
    @BindView(R.id.view_favorite_video)
    View viewFavoriteVideo;
    @BindView(R.id.tv_favorite_photo)
    TextView tvFavoritePhoto;
    @BindView(R.id.view_favorite_photo)
    View viewFavoritePhoto;
    @BindView(R.id.tv_favorite_music)
    TextView tvFavoriteMusic;
    @BindView(R.id.view_favorite_music)
    View viewFavoriteMusic;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    @Override
    protected int intiLayout() {
        return R.layout.activity_favorite_layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("收藏");
        // The list order fixes the page positions: 0 for video, 1 for photo and 2 for music.
        // onPageSelected and onClick rely on these numbers.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new Fragment_Video());
        fragmentList.add(new Fragment_Photo());
        fragmentList.add(new Fragment_Music());
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList));
        // This callback fires for swipes as well as for tab taps, so the underline stays in step
        // either way.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The line under the tab marks the page shown.
                viewFavoriteVideo.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                viewFavoritePhoto.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                viewFavoriteMusic.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_favorite_video, R.id.tv_favorite_photo, R.id.tv_favorite_music, R.id.iv_back})
    public void onClick(View view) {
        // The tabs only change the page; the underline then follows through the page-change
        // callback.
        switch (view.getId()) {
            case R.id.tv_favorite_video:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_favorite_photo:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_favorite_music:
                viewPager.setCurrentItem(2);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
