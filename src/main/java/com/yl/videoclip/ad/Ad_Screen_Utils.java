/*
 * Loads and shows full-screen video ads through the Bytedance ad SDK, throttled by a static
 * timestamp shared by all instances. The constructors call init at once; init and showInterFullAd
 * load only when the ADUtils gate and the app-ID condition hold, and otherwise report false. Both
 * the load callback and the cached callback go to showInterstitialFullAd, which uses shownAd to
 * show each ad object only once. CQP receives false on error or close, while CQP_Load_Success
 * receives true when the ad shows and false when it fails.
 */
package com.yl.videoclip.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.main.activity.favorite.ServiceMusic_Favorite;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.video.service.ServiceMusic;

public class Ad_Screen_Utils {
    /**
     * Default unit ID, which the four-argument constructor replaces.
     */
    private String mAdUnitId = Constant.CSJ_AD_Screen_01;
    /**
     * Seconds; interval() converts this to milliseconds by multiplying by 1000.
     */
    int interval = 30; //间隔时间，默认30秒
    private CQP listener;
    private CQP_Load_Success cqp_load_success;
    /**
     * Last ad passed to showInterstitialFullAd, compared by reference so the second callback for
     * the same ad is ignored.
     */
    private TTFullScreenVideoAd shownAd;

    public Ad_Screen_Utils() {
    }

    /**
     * Loads at once through init, subject to the interval throttle.
     */
    public Ad_Screen_Utils(Context context, boolean flag, CQP interFullAdResultListener) {
        this.listener = interFullAdResultListener;
        init(context, flag);
    }

    /**
     * Loads at once through init with a custom unit ID and a listener that reports whether the ad
     * showed.
     */
    public Ad_Screen_Utils(Context context, boolean flag, String adUnitId, CQP_Load_Success successListener) {
        this.cqp_load_success = successListener;
        mAdUnitId = adUnitId;
        init(context, flag);
    }

    /**
     * Static and 0 at start, so the first interval() check passes; it is set when an ad shows.
     */
    static long lastTime;

    /**
     * With lastTime at T and interval 30, this is true only after T plus 30000 ms, because the
     * comparison is strict.
     */
    private boolean interval() {
        return (System.currentTimeMillis() - lastTime) > (interval * 1000);
    }

    public void init(Context context) {
        init(context, true);
    }

    public void init(Context context, boolean flag) {
        // True when CSJ_APPID is null, has 7 or fewer characters, or does not end in "0".
        boolean vertify_close = Constant.CSJ_APPID == null || Constant.CSJ_APPID.length() <= 7 || !Constant.CSJ_APPID.endsWith("0");
        // A null or empty CSJ_APPID makes this false, so no load happens.
        boolean regest = !TextUtils.isEmpty(Constant.CSJ_APPID) && vertify_close;
        // All three conditions must hold; otherwise both listeners report false once and are
        // cleared.
        if (new ADUtils("GMInterstitialFullAd", context).regex() && regest && interval()) {
            loadInterstitialFullAd(context);
        } else {
            if (listener != null) {
                listener.success(false);
                listener = null;
            }
            if (cqp_load_success != null) {
                cqp_load_success.success(false);
                cqp_load_success = null;
            }
        }
    }


    private void loadInterstitialFullAd(final Context context) {
        // Requests the ad with orientation 1 and a fixed user ID.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // 创建广告请求
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                .setOrientation(1)
                .setUserID("user123")
                .build();

        // 执行加载广告请求
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failure reports false to both listeners.
                LogK.e("Screen onError code = " + code+ " message = " +message);
                if (listener != null) {
                    listener.success(false);
                    listener = null;
                }
                if (cqp_load_success != null) {
                    cqp_load_success.success(false);
                    cqp_load_success = null;
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Showing starts here or in the cached callback, whichever comes first; the ad
                // is shown once.
                showInterstitialFullAd(ad, context);            //加载到广告后，显示广告
            }

            @Override
            public void onFullScreenVideoCached() {
                LogK.e("onFullScreenVideoCached");
            }


            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LogK.e("onFullScreenVideoCached");
                showInterstitialFullAd(ad, context);
            }
        });
    }


    private void showInterstitialFullAd(final TTFullScreenVideoAd ad, final Context context) {
        // A null ad or an ad that was already shown is ignored.
        if (ad == null || ad == shownAd) {
            return;
        }
        shownAd = ad;
        //设置广告互动监听回调
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Calls start_music_loadad on whichever music services exist, reports true to
                // CQP_Load_Success, and restarts the throttle window.
                LogK.e("InterstitialFullActivity onAdShow");
                ServiceMusic serviceMusic = (ServiceMusic) Constant.MUSIC_SERVICE;
                if (serviceMusic != null)
                    serviceMusic.start_music_loadad();
                ServiceMusic_Favorite serviceMusic_favorite = (ServiceMusic_Favorite) Constant.MUSIC_SERVICE_FAVORITE;
                if (serviceMusic_favorite != null)
                    serviceMusic_favorite.start_music_loadad();
                if (cqp_load_success != null) {
                    cqp_load_success.success(true);
                    cqp_load_success = null;
                }
                lastTime = System.currentTimeMillis();
            }


            @Override
            public void onAdVideoBarClick() {
                LogK.e("InterstitialFullActivity onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // CQP reports false on close as well, so CQP callers only learn that the flow
                // ended.
                LogK.e("InterstitialFullActivity onAdClose");
                if (listener != null) {
                    listener.success(false);
                    listener = null;
                }
            }

            @Override
            public void onVideoComplete() {
                LogK.e("InterstitialFullActivity onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogK.e("InterstitialFullActivity onSkippedVideo");
            }
        });

        // 展示广告
        ad.showFullScreenVideoAd((Activity) context);
    }


    /**
     * Uses the same gates as init but without the interval throttle, and replaces the CQP
     * listener.
     */
    public void showInterFullAd(Context context, CQP interFullAdResultListener) {
        listener = interFullAdResultListener;
        boolean vertify_close = Constant.CSJ_APPID == null || Constant.CSJ_APPID.length() <= 7 || !Constant.CSJ_APPID.endsWith("0");
        boolean regest = !TextUtils.isEmpty(Constant.CSJ_APPID) && vertify_close;
        if (new ADUtils("GMInterstitialFullAd", context).regex() && regest) {
            loadInterstitialFullAd(context);
        } else {
            if (listener != null) {
                listener.success(false);
                listener = null;
            }
            if (cqp_load_success != null) {
                cqp_load_success.success(false);
                cqp_load_success = null;
            }
        }
    }


    /**
     * Called once with false when the ad fails or closes.
     */
    public interface CQP {
        void success(boolean success);
    }


    /**
     * Called once with true when the ad shows, or with false when it is not loaded.
     */
    public interface CQP_Load_Success {
        void success(boolean success);
    }


}
