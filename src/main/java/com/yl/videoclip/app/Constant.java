/*
 * Keeps process-wide settings and state as static fields: point-state codes, ad switches, sort
 * toggles, ids and ad slot ids, and a music position, name, track list and service for both the
 * full list and the favorites list. Several initializers call MyApplication.getInstances() or
 * getContext(). So the class must first be touched only after MyApplication.onCreate has set
 * instance and mContext. The JVM then runs these initializers once, top to bottom.
 */
package com.yl.videoclip.app;

import android.app.Service;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.LoopAd;
import com.yl.videoclip.video.bean.AudioBean;
import com.yl.videoclip.video.utils.SDUtils;

import java.util.List;

public class Constant {

    public static final String TOKEN="";

    /**
     * Three distinct codes, 0 to 2, for a point's state.
     */
    public static final int POINT_STATE_NORMAL=0;
    public static final int POINT_STATE_SELECTED=1;
    public static final int POINT_STATE_WRONG=2;

    public static boolean b_isShow=false;

    public static boolean APP_DEBUG=false;

    //返回键是否强制弹出广告
    public static boolean FORCE_AD = !MyApplication.getInstances().getResources().getBoolean(R.bool.ad_open);
    //是否GroMoreAd，true显示穿山甲，false显示优量汇
    public static boolean ADVERTISING_CSJ = true;
    public static String ADVERTISING_CSJ_NAME="穿山甲";

    public static boolean REQUEST_AD_SWITCH=false;
    public static boolean GMFullVideoAd=true;
    public static boolean GMSplashAd=true;
    public static boolean GMRewardAd=true;
    public static boolean GMInterstitialFullAd=true;
    public static boolean GMNativeAd=true;
    public static boolean GMBannerAd=true;
    public static boolean GMDrawAd=true;

    /**
     * Read once when the class loads; getChannel returns "other" when the manifest has no
     * UMENG_CHANNEL entry.
     */
    public static String CHANNEL = MyApplication.getChannel();
    public static String UMENG_ID = MyApplication.getInstances().getUmId();
    public static final String SP_NAME = MyApplication.getContext().getResources().getString(R.string.sp_name);
    public static int time_Foreground=180;

    //视频按名字排序切换
    public static boolean SORT_NAME = false;
    //视频按时间排序切换，默认最近天数在前
    public static boolean SORT_DATE = false;
    //视频按大小排序,默认大的在前
    public static boolean SORT_SIZE = false;
    //音频按名字排序切换
    public static boolean SORT_NAME_AUDIO = false;
    //音频按时间排序切换，默认最近天数在前
    public static boolean SORT_DATE_AUDIO = false;
    //音频按大小排序,默认大的在前
    public static boolean SORT_SIZE_AUDIO = false;

    /**
     * Computed once at class load, like the id and name fields below.
     */
    public static String SD_SCAN_PATH = SDUtils.getSDCardPath();

    public static boolean HISTORY_PLAY = false;

    public static boolean is_pip = false;
    public static boolean is_init = false;

    /**
     * -1 means no track is selected. MyApplication.userInfo overwrites this and MUSIC_NAME from
     * saved preferences at startup; there a missing name becomes an empty string, not "name".
     */
    public static int MUSIC_POSITION = -1;
    public static String MUSIC_NAME = "name";
    public static List<AudioBean> MUSIC_BEAN;
    public static Service MUSIC_SERVICE;

    /**
     * Same scheme as the MUSIC_ fields above, kept apart for the favorites list and restored by
     * userInfo from its own preference keys.
     */
    public static int MUSIC_POSITION_FAVORITE = -1;
    public static String MUSIC_NAME_FAVORITE = "name";
    public static List<AudioBean> MUSIC_BEAN_FAVORITE;
    public static Service MUSIC_SERVICE_FAVORITE;

    public static int FAIL_AND_AGAIN=401;

    public static String APP_NAME = MyApplication.getContext().getResources().getString(R.string.app_name);
    public static String APPID = MyApplication.getInstances().getAppid();
    public static String CSJ_APPID = MyApplication.getInstances().getCsjId();
    //开屏广告
    public static String CSJ_AD_Splash = new LoopAd().GMSplashAd();
    public static String CSJ_AD_Screen_01 = new LoopAd().GMScreenAd();

    //信息流广告
    public static String CSJ_AD_Feed_01 = new LoopAd().GMNativeAd(0);
    /**
     * Indexes 0 to 4 select the five feed slots; each field builds its own LoopAd and keeps the
     * string it returned at class load.
     */
    public static String CSJ_AD_Feed_02 = new LoopAd().GMNativeAd(1);
    public static String CSJ_AD_Feed_03 = new LoopAd().GMNativeAd(2);
    public static String CSJ_AD_Feed_04 = new LoopAd().GMNativeAd(3);
    public static String CSJ_AD_Feed_05 = new LoopAd().GMNativeAd(4);


}
