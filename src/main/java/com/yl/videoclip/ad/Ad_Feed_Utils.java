/*
 * Loads one feed ad from the Bytedance ad SDK and either renders it into a FrameLayout or hands it
 * back to the caller. Each public entry point first passes an ADUtils gate and a dismissed-tag
 * check, stores its arguments in instance fields, and then calls either loadAD or show. loadAD
 * takes an ad from CacheADManager when there is one and otherwise requests a fresh ad through
 * load. mIsLoadedAndShow decides whether a loaded ad is displayed or passed to ListenerAD. The two
 * static maps are shared by all instances and record active tags and tags the user dismissed; each
 * listener fires at most once and is then nulled.
 */
package com.yl.videoclip.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.util.UIUtils;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.LogK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance tracks a single request, so a second call on the same instance overwrites the
 * container, tag and listeners that the first request's callbacks will later read.
 */
public class Ad_Feed_Utils {
    /**
     * The ad to display; it is set from the cache, from a network load, or by the caller of
     * just_show_ad.
     */
    private TTFeedAd mTTFeedAd;
    private Context mContext;
    private String mAdUnitId;

    private FrameLayout mFeedContainer;
    /**
     * Width in dp subtracted from the screen width in dp for the accepted express size; for
     * example, a 360 dp screen with width 20 requests 340.
     */
    private int width = 0;
    /**
     * True when a loaded ad should be rendered into mFeedContainer, false when it should go to
     * listenerAD instead.
     */
    private boolean mIsLoadedAndShow;

    private Listener listener;
    private ListenerAD listenerAD;
    private ListenerPreAD listenerPreAD;
    /**
     * Static tag-to-active flags: setTag writes true and cancelTag writes false, and the load
     * callback checks the flag before showing, so cancelTag can stop a show that arrives late.
     */
    public static Map<String, Boolean> map = new HashMap<>();
    /**
     * Tags whose ad the user dismissed through the dislike dialog; the map is created lazily and
     * is never cleared, so it lasts for the whole process.
     */
    public static Map<String, Boolean> locationMap;
    private String tag;

    public static void setTag(String tag){
        map.put(tag, true);
    }

    public static void cancelTag(String tag){
        map.put(tag, false);
    }

    /**
     * Empty keys are ignored, so an ad shown with an empty tag can never be suppressed.
     */
    private static void addSkip(String key){
        if (locationMap == null) locationMap = new HashMap<>();
        if (!TextUtils.isEmpty(key)) locationMap.put(key, true);
    }

    /**
     * Allows the call unless the key is non-empty and mapped to true; for example, after a dislike
     * on "home", isNoSkip("home") is false and every entry point taking "home" returns early.
     */
    private boolean isNoSkip(String key){
        if (locationMap == null) return true;
        if (TextUtils.isEmpty(key)) return true;
        if (locationMap.size() == 0) return true;
        if (!locationMap.containsKey(key)) return true;
        Boolean b = locationMap.get(key);
        return !b;
    }

    /**
     * 预加载控件
     */
    public void preAD(Context context, String mAdUnitId){
        // A width of 0 makes the express size equal to the full screen width.
        preAD(context, mAdUnitId, 0);
    }

    /**
     * Loads without showing, because mIsLoadedAndShow is false, so a loaded ad ends up in the
     * cache for a later call; this marks the fixed tag "tag" active.
     */
    public void preAD(Context context, String mAdUnitId, int width){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        this.width = width;
        this.mContext = context;
        this.mAdUnitId = mAdUnitId;
        this.mIsLoadedAndShow = false;
        setTag("tag");
        loadAD();
    }


    /**
     * 显示广告接口
     */
    public void just_show_ad(Context context, FrameLayout mFeedContainer, TTFeedAd mainAd, String mAdUnitId, String tag, Listener listener){
        // Shows a caller-supplied ad without loading anything; the dismissed-tag check runs after
        // the ADUtils gate.
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.mContext = context;
        this.mFeedContainer = mFeedContainer;
        this.mAdUnitId = mAdUnitId;
        this.mTTFeedAd = mainAd;
        this.listener = listener;
        this.tag = tag;
        setTag(tag);
        show();
    }

    /**
     * Stores listenerPreAD and delegates; the delegate repeats the gate and the skip check.
     */
    public void just_show_ad(Context context, FrameLayout mFeedContainer, TTFeedAd mainAd, String mAdUnitId, String tag, Listener listener, ListenerPreAD listenerPreAD){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.listenerPreAD = listenerPreAD;
        just_show_ad(context, mFeedContainer, mainAd, mAdUnitId, tag, listener);
    }

    /**
     * 获取广告接口
     */
    public void get_ad(Context context, String mAdUnitId, int width, ListenerAD listenerAD, String tag){
        // Loads without showing; the ad reaches listenerAD from the cache, from load, or through
        // removeAD on error or an empty result, where it may be null.
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.mAdUnitId = mAdUnitId;
        this.mContext = context;
        this.listenerAD = listenerAD;
        this.width = width;
        this.mIsLoadedAndShow = false;
        this.tag = tag;
        loadAD();
    }

    /**
     * Same as the five-argument get_ad, with a listener that fires once rendering starts.
     */
    public void get_ad(Context context, String mAdUnitId, int width, ListenerAD listenerAD, String tag, ListenerPreAD listenerPreAD){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.listenerPreAD = listenerPreAD;
        get_ad(context, mAdUnitId, width, listenerAD, tag);
    }

    /**
     * 获取并显示广告接口
     */
    public void show_ad(Context context, FrameLayout mFeedContainer, String mAdUnitId, String tag){
        // Load-and-display entry point that the other show_ad overloads reach; width is not reset
        // here, so it keeps this instance's earlier value, 0 by default.
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.mAdUnitId = mAdUnitId;
        this.mContext = context;
        this.mFeedContainer = mFeedContainer;
        this.mIsLoadedAndShow = true;
        this.tag = tag;
        loadAD();
    }

    /**
     * Each show_ad overload sets one more field and delegates down the chain, repeating the gate
     * and skip checks at each level.
     */
    public void show_ad(Context context, FrameLayout mFeedContainer, String mAdUnitId,int width,
                        String tag){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.width = width;
        show_ad(context, mFeedContainer, mAdUnitId, tag);
    }

    public void show_ad(Context context, FrameLayout mFeedContainer, String mAdUnitId,int width,
                        String tag, ListenerPreAD listenerPreAD){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.listenerPreAD = listenerPreAD;
        this.width = width;
        show_ad(context, mFeedContainer, mAdUnitId, tag);
    }

    public void show_ad(Context context, FrameLayout mFeedContainer, String mAdUnitId,int width,
                        String tag, Listener listener){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.listener = listener;
        show_ad(context, mFeedContainer, mAdUnitId, width, tag);
    }

    public void show_ad(Context context, FrameLayout mFeedContainer, String mAdUnitId,
                        int width, String tag, Listener listener, ListenerPreAD listenerPreAD){
        if (!new ADUtils("GMNativeAd", context).regex()) {
            return;
        }
        if (!isNoSkip(tag)) return;
        this.listenerPreAD = listenerPreAD;
        show_ad(context, mFeedContainer, mAdUnitId, width, tag, listener);
    }


    /**
     * 加载广告信息，常使用
     */
    private void loadAD() {
        // Marks the current tag active so that the check in onFeedAdLoad passes.
        setTag(tag);
        // A cache hit skips the network request.
        GMNativeADBean gmNativeADBean = CacheADManager.requestHaveAD("feed", mAdUnitId);
        if (gmNativeADBean == null){
            LogK.e("bean == null");
            load();
        }else {
            LogK.e("bean != null");
            // In show mode the cached ad replaces mTTFeedAd; otherwise it goes to listenerAD, and
            // with no listenerAD the cached ad is not used by this call.
            if (mIsLoadedAndShow){
                LogK.e("mIsLoadedAndShow=" + mIsLoadedAndShow);
                mTTFeedAd = gmNativeADBean.getmGMNativeAD();
                show();
            }else {
                if (listenerAD != null) {
                    LogK.e("listenerAD != null");
                    listenerAD.success(gmNativeADBean.getmGMNativeAD());
                    listenerAD = null;
                }
            }
        }

    }

    private void load(){
        LogK.e("mAdUnitId=" + mAdUnitId);
        // Requests exactly one ad whose accepted express width is the screen width in dp minus
        // width.
        TTAdSdk.getAdManager().createAdNative(mContext).loadFeedAd(
                new AdSlot.Builder()
                        .setCodeId(mAdUnitId)
                        .setExpressViewAcceptedSize((int) (UIUtils.getScreenWidthDp(mContext) - width), 0)
                        .setAdCount(1)
                        .build(),
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // removeAD evicts this unit's cache entry and gives any waiting listenerAD
                        // the current mTTFeedAd.
                        LogK.e("onError code = " + code + " msg = " +  message);
                        removeAD();
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> infoList) {
                        // The first ad is cached before the empty-list check; the same ad is added
                        // again further down.
                        if (infoList != null && !infoList.isEmpty()) {
                            CacheADManager.addAdLoaded("feed", mAdUnitId, infoList.get(0));
                        }
                        if (infoList == null || infoList.isEmpty()) {
                            removeAD();
                            return;
                        }
                        mTTFeedAd = infoList.get(0);
                        // The ad is handed to a get_ad caller before any show is attempted.
                        if (listenerAD != null){
                            listenerAD.success(mTTFeedAd);
                            listenerAD = null;
                        }
                        CacheADManager.addAdLoaded("feed", mAdUnitId, mTTFeedAd);
                        // Shows only in show mode, while the tag is still marked active, and when
                        // a container was supplied.
                        if (mIsLoadedAndShow && map.get(tag) && mFeedContainer != null){
                            show();
                        }
                    }
                }
        );
    }


    private void show(){
        // Returns without a callback when there is no ad or no mediation manager; non-express ads
        // are never displayed by this class.
        if (mTTFeedAd == null || mTTFeedAd.getMediationManager() == null) {
            LogK.e("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }else {
            if (mTTFeedAd.getMediationManager().isExpress()){
                if (mFeedContainer == null) {
                    return;
                }
                mFeedContainer.setVisibility(View.VISIBLE);
                showExpressView(mFeedContainer, mTTFeedAd);
            }
        }
    }

    /** 展示动态渲染广告 */
    private void showExpressView(final FrameLayout mFeedContainer, final TTFeedAd ad) {
        // Registers the render callbacks, evicts the cache entry, and then starts rendering; the
        // view itself is added in onRenderSuccess.
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogK.e("onRenderFail");
            }

            @Override
            public void onAdClick() {
                LogK.e("onAdClick");
            }

            @Override
            public void onAdShow() {
                // Listener fires here only if onRenderSuccess has not already consumed it;
                // removeAD evicts the cache entry again.
                LogK.e("onAdShow");
                if (listener != null){
                    listener.success(true);
                    listener = null;
                }
                if (mFeedContainer != null) {
                    mFeedContainer.setVisibility(View.VISIBLE);
                }
                removeAD();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                LogK.e("onRenderSuccess");
                // The dislike dialog needs mContext to be an Activity, so the cast fails for any
                // other Context.
                ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        LogK.e("express dislike 点击show");
                    }
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Clears and hides the container, then records the tag so later calls with
                        // that tag return early.
                        LogK.e("\"express 点击 " + value);
                        //用户选择不喜欢原因后，移除广告展示
                        removeAdView();
                        if (mFeedContainer != null) mFeedContainer.setVisibility(View.GONE);
                        addSkip(tag);
                    }
                    @Override
                    public void onCancel() {
                        LogK.e("express dislike 点击了取消");
                    }
                });

                // Clears earlier ad views so the container holds only this ad.
                removeAdView();

                View expressView = ad.getAdView();
                // A View can have only one parent, and addView throws if the view is still
                // attached elsewhere.
                if (expressView.getParent() != null) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
                mFeedContainer.addView(expressView);
                if (listener != null){
                    listener.success(true);
                    listener = null;
                }
            }
        });
        // Evicting before render stops loadAD from handing this same ad out again.
        removeAD();
        ad.render();
        LogK.e("render");
        // listenerPreAD fires right after render starts, and only when the app package name is one
        // of the three listed.
        if (listenerPreAD != null){
            if (AppUtil.getPackageName(mContext).equals("com.diguashipin.bfqapp") ||
            AppUtil.getPackageName(mContext).equals("com.yl.videoclip") ||
            AppUtil.getPackageName(mContext).equals("com.shipinfengnao.app")
            ) {
                listenerPreAD.success(true);
                listenerPreAD = null;
            }
        }
    }

    /**
     * Both evicts and reports, so get_ad callers get a result even on failure, possibly null or a
     * stale ad.
     */
    private void removeAD(){
        if (mAdUnitId != null) CacheADManager.removeAD("feed", mAdUnitId);
        if (listenerAD != null) {
            listenerAD.success(mTTFeedAd);
            listenerAD = null;
        }
    }

    private void removeAdView() {
        LogK.e("removeAdView");
        if (mFeedContainer != null) {
            mFeedContainer.removeAllViews();
        }
    }

    /**
     * Receives the loaded ad once; Listener reports the view being added or shown, and
     * ListenerPreAD reports that rendering has started.
     */
    public interface ListenerAD {
        void success(TTFeedAd ad);
    }

    public interface Listener {
        void success(boolean success);
    }
    
    public interface ListenerPreAD {
        void success(boolean success);
    }
}
