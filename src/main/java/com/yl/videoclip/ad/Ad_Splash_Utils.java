/*
 * Loads a splash ad into a container and tells the caller once, through Listener, how long to wait
 * before moving on. The constructor starts everything: if the ADUtils gate fails, the listener
 * gets 1500 at once. Otherwise a 10-second fallback timer races the SDK load, and callBack nulls
 * the listener so only the first outcome is reported. bHandle is cleared when the ad shows so the
 * timer stays quiet while it is on screen. The delay is 0 after a timeout, skip or finish, and
 * 1500 after a load error.
 */
package com.yl.videoclip.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.util.UIUtils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.utils.LogK;

public class Ad_Splash_Utils {
    private String mAdUnitId = "";
    private Context mContext;
    private FrameLayout mSplashContainer;
    private Listener adListener;
    /**
     * True until the ad shows; the fallback timer reports only while this is true.
     */
    private boolean bHandle = true;

    public Ad_Splash_Utils(Context context, FrameLayout mSplashContainer, Listener adListener) {
        this.mContext = context;
        this.adListener = adListener;
        this.mSplashContainer = mSplashContainer;
        init(adListener);
    }

    /**
     * The listener parameter is the same object as the field; the gate failure reports 1500
     * without clearing it.
     */
    private void init(Listener adListener) {
        boolean toOperate = false;
        if (new ADUtils("GMSplashAd", mContext).regex())
            toOperate = true;
        else
            toOperate = false;
        if (toOperate) {
            mAdUnitId = Constant.CSJ_AD_Splash;
            adLoadSplashAd();
        } else {
            if (adListener != null)
                adListener.success(1500);
        }
    }


    private void adLoadSplashAd() {
        //10s没有返回任何广告，就跳转
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bHandle)
                    callBack(0);
            }
        }, 10000);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        // Asks for full-screen-sized images in pixels and a muted mediation slot with volume 0.7.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mContext), UIUtils.getScreenHeightInPx(mContext))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .build())
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogK.e("onError");
                // A load error reports a 1500 delay, unless the timer or another callback reported
                // first.
                callBack(1500);
            }

            @Override
            public void onTimeout() {
                LogK.e("onTimeout");
                callBack(0);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogK.e("onSplashAdLoad");
                showSplashAd(ad);
            }
        });

    }


    /**
     * Registers the interaction callbacks and then adds the splash view to the container without
     * clearing it first; onDestroy clears it.
     */
    private void showSplashAd(TTSplashAd ad) {
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogK.e("onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogK.e("onAdShow");
                // Disarms the 10-second fallback once the ad is visible.
                bHandle = false;
            }

            @Override
            public void onAdSkip() {
                LogK.e("onAdSkip");
                // Skip and time-over both report 0, so the caller moves on at once.
                callBack(0);
            }

            @Override
            public void onAdTimeOver() {
                LogK.e("splash onAdTimeOver()");
                callBack(0);
            }
        });

        LogK.e("splash onAdTimeOver");
        View splashView = ad.getSplashView();
        mSplashContainer.addView(splashView);
    }

    public void onDestroy() {
        if (mSplashContainer != null)
            mSplashContainer.removeAllViews();
    }

    /**
     * Only the first call reaches the listener; for example, an error at 3 s reports 1500, and the
     * timer at 10 s finds adListener null and does nothing.
     */
    private void callBack(int delayTime) {
        if (adListener != null) {
            adListener.success(delayTime);
            adListener = null;
        }
    }

    /**
     * delayTime is the number of milliseconds the caller should wait: 0 or 1500 here.
     */
    public interface Listener {
        void success(long delayTime);
    }

}
