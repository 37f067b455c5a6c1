/*
 * Hosts two child pages in a ViewPager2, Fragment_Clip at index 0 and Fragment_URL_Play at index
 * 1, with swiping turned off so only the two icons switch pages. initData builds the page list and
 * adapter, and onClick maps each icon to a page index.
 */
package com.yl.videoclip.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.main.adapter.MyFragmentStateAdapter;
import com.yl.videoclip.main.fragment.clip.Fragment_Clip;
import com.yl.videoclip.main.fragment.clip.Fragment_URL_Play;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Video_Clip extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.iv_url)
    ImageView ivUrl;
    @BindView(R.id.iv_clip)
    ImageView ivClip;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_clip;
    }
//界面
    @Override
    public void initData(Bundle savedInstanceState) {
        Fragment mClip = new Fragment_Clip();
        Fragment mPlay = new Fragment_URL_Play();
        // List order sets the page indexes used in onClick, so reordering these adds changes which
        // icon opens which page.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mClip);
        fragmentList.add(mPlay);
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment
        // rather than to the host activity.
        MyFragmentStateAdapter myFragmentStateAdapter = new MyFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(myFragmentStateAdapter);
        viewPager.registerOnPageChangeCallback(PagerChangeListener());
        // With user input disabled, setCurrentItem in onClick is the only way the page changes.
        viewPager.setUserInputEnabled(false);
    }
    @OnClick({R.id.iv_clip, R.id.iv_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clip:
                // iv_clip selects index 0, the first page added; setCurrentItem with one argument
                // scrolls smoothly.
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_url:
                viewPager.setCurrentItem(1);
                break;
        }
    }
    //当页面改变回调函数
    private ViewPager2.OnPageChangeCallback PagerChangeListener() {
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
        return callback;
    }
}
