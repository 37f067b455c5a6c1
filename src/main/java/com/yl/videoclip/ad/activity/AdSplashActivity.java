/*
 * Shows a full-screen splash in which a channel-specific image sits behind a container that
 * Ad_Splash_Utils fills. The activity finishes once that helper calls its success callback.
 * Constant.b_isShow stays true from the start of loading until that callback.
 */
package com.yl.videoclip.ad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Splash_Utils;
import com.yl.videoclip.app.Constant;

public class AdSplashActivity extends Activity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    Ad_Splash_Utils mAdSplashManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings come before setContentView, because requestWindowFeature throws if
        // called after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        String splashId = "a_" + Constant.CHANNEL + "_kaipin";
        // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
        // then leaves no background.
        int resource = getResources().getIdentifier(splashId, "drawable", getPackageName());
        ivSplash.setBackgroundResource(resource);
        initData();
    }

    protected void initData() {
        Constant.b_isShow = true;
        MobclickAgent.onEvent(this, "to_app_load_splash");
        mAdSplashManager = new Ad_Splash_Utils(this, mSplashContainer, new Ad_Splash_Utils.Listener() {
            @Override
            public void success(long time) {
                MobclickAgent.onEvent(AdSplashActivity.this, "to_app_load_splash_finish");
                finish();
                Constant.b_isShow = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not reach initData.
        if (mAdSplashManager != null) {
            mAdSplashManager.onDestroy();
        }
    }
}
