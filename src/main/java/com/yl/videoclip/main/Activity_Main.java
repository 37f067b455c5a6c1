/*
 * Runs the app's main screen: four fragments sit in a ViewPager2 with swiping turned off, and four
 * image tabs switch between them. A page-change callback swaps the tab icons so that only the
 * current page's icon shows its checked drawable. The mOnPage flag is shared by the click handler
 * and blockTabSwitches. It is set on initData and after every accepted tab tap, and a delayed
 * runnable clears it, so taps in that window are ignored. The back key opens a confirmation dialog
 * instead of leaving, and the activity finishes only from that dialog's callback.
 */
package com.yl.videoclip.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.activity.AdSplashActivity;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.base.BaseActivity;
import com.yl.videoclip.fm.fragment.Fragment_HistoryPlay;
import com.yl.videoclip.main.adapter.MyFragmentStateAdapter;
import com.yl.videoclip.main.fragment.Fragment_Video_Clip;
import com.yl.videoclip.main.fragment.Fragment_Video_Local;
import com.yl.videoclip.main.fragment.Fragment_Video_Setting;

import java.util.ArrayList;
import java.util.List;

public class Activity_Main extends BaseActivity {
    @BindView(R.id.iv_local)
    ImageView ivLocal;
    @BindView(R.id.iv_private)
    ImageView ivPrivate;
    @BindView(R.id.iv_online)
    ImageView ivOnline;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_topLeftTitle)
    TextView tvTopLeftTitle;

    private boolean mOnPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so the flag is already set when the base class's onCreate
        // runs.
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
        // The splash shows over the main screen once, when the app starts, and finishes back to it.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, AdSplashActivity.class));
        }
    }

    @Override
    protected void initView() {
        // The list order sets the pager positions: 0 local, 1 clip, 2 setting, 3 history. The click handler
        // and the page callback both hard-code these indices.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment_Video_Local());
        fragments.add(new Fragment_Video_Clip());
        fragments.add(new Fragment_Video_Setting());
        fragments.add(new Fragment_HistoryPlay());
        // The adapter gets the activity's fragment manager and lifecycle, so the pages it creates
        // follow this activity's state.
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        viewPager.registerOnPageChangeCallback(PagerChangeListener());
        // With swiping off, the page changes only through setCurrentItem, from onClick or
        // changeViewPager.
        viewPager.setUserInputEnabled(false);
    }

    @Override
    protected void initData() {
        // Starts the lockout at startup, so tab taps in the first 1.5 seconds after initData are
        // dropped.
        blockTabSwitches();
    }

    @OnClick({R.id.iv_local, R.id.iv_private, R.id.iv_online, R.id.iv_setting})
    public void onClick(View view) {
        // The tab ids do not follow the pager order: iv_private opens position 1 (clip) and
        // iv_online opens position 3 (history). For example, tapping setting at t=0 shows page 2
        // and locks, and a tap on local at t=1.0s returns early, while one at t=1.6s goes through.
        switch (view.getId()) {
            case R.id.iv_setting:
                if (mOnPage) return;
                viewPager.setCurrentItem(2);
                blockTabSwitches();
                break;
            case R.id.iv_private:
                if (mOnPage) return;
                viewPager.setCurrentItem(1);
                blockTabSwitches();
                break;
            case R.id.iv_local:
                if (mOnPage) return;
                viewPager.setCurrentItem(0);
                blockTabSwitches();
                break;
            case R.id.iv_online:
                if (mOnPage) return;
                viewPager.setCurrentItem(3);
                blockTabSwitches();
                break;
            default:
                break;
        }
    }

    // Blocks further tab switches for 1.5 seconds
    private void blockTabSwitches() {
        mOnPage = true;
        // The Handler is built on the calling thread, which is the UI thread here, so the flag is
        // cleared there 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOnPage = false;
            }
        }, 1500);
    }

    /**
     * Bypasses the mOnPage check and does not restart the lockout. ViewPager2 clamps the position
     * to the adapter's 0..3 range.
     */
    public void changeViewPager(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * The listener's only job is to set the tab icons, so the icon state follows the selected page
     * however the page was changed.
     */
    private ViewPager2.OnPageChangeCallback PagerChangeListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every case sets all four icons, so the result never depends on the previous
                // page. For example, position 3 lights ivOnline and resets the other three.
                switch (position) {
                    case 0:
                        ivLocal.setImageDrawable(getDrawable(R.mipmap.image_video_play_checked));
                        ivPrivate.setImageDrawable(getDrawable(R.mipmap.image_video_clip));
                        ivOnline.setImageDrawable(getDrawable(R.mipmap.image_video_online));
                        ivSetting.setImageDrawable(getDrawable(R.mipmap.image_setting));
                        break;
                    case 1:
                        ivLocal.setImageDrawable(getDrawable(R.mipmap.image_video_play));
                        ivPrivate.setImageDrawable(getDrawable(R.mipmap.image_video_clip_checked));
                        ivOnline.setImageDrawable(getDrawable(R.mipmap.image_video_online));
                        ivSetting.setImageDrawable(getDrawable(R.mipmap.image_setting));
                        break;
                    case 2:
                        ivLocal.setImageDrawable(getDrawable(R.mipmap.image_video_play));
                        ivPrivate.setImageDrawable(getDrawable(R.mipmap.image_video_clip));
                        ivOnline.setImageDrawable(getDrawable(R.mipmap.image_video_online));
                        ivSetting.setImageDrawable(getDrawable(R.mipmap.image_setting_checked));
                        break;
                    case 3:
                        ivLocal.setImageDrawable(getDrawable(R.mipmap.image_video_play));
                        ivPrivate.setImageDrawable(getDrawable(R.mipmap.image_video_clip));
                        ivOnline.setImageDrawable(getDrawable(R.mipmap.image_video_online_checked));
                        ivSetting.setImageDrawable(getDrawable(R.mipmap.image_setting));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would close the
        // activity is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomCancelDialog customCancelDialog = new CustomCancelDialog(this,
                    "cancel",
                    "确认退出？",
                    new CustomCancelDialog.Listener() {
                        @Override
                        public void callBack() {
                            finish();
                        }
                    });
            customCancelDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_main;
    }
}
