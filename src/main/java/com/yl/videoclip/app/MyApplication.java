/*
 * Sets up process-wide services in onCreate and serves ids and settings read from string
 * resources. onCreate stores instance and mContext first, because Constant's static initializers
 * and the static getters read them. It then pre-initializes UMConfigure and runs full ad and
 * analytics init only if the policy flag is saved. Next it restores music state into Constant,
 * configures the video player and FFmpeg, and inits the ad cache. Finally it opens the database
 * into the shared mSession.
 */
package com.yl.videoclip.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.umeng.commonsdk.UMConfigure;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.CacheADManager;
import com.yl.videoclip.ad.manager.TTAdManagerHolder;
import com.yl.videoclip.db.DaoMaster;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.main.bean.AdConfigBean;
import com.yl.videoclip.utils.AppSigning;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.SpManager;
import com.yl.videoclip.utils.aes.AESSecurityUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MyApplication extends Application {

    public static MyApplication instance;
    public static Context mContext;
    private String umId;
    private String appid;
    private String csjId;
    private List<AdConfigBean> adList;
    public static DaoSession mSession;

    public static MyApplication getInstances() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must precede any use of Constant: its first touch, Constant.SP_NAME in agreeSercurity,
        // runs initializers that call getInstances() and getContext().
        instance = this;
        mContext = getApplicationContext();

        // Only preInit here; the full UMConfigure.init waits for initCsjAndUm.
        UMConfigure.preInit(mContext, getUmId(), getChannel());

        agreeSercurity();
        userInfo();

        VideoViewConfig config = VideoViewConfig.newBuilder().setLogEnabled(false).setEnableOrientation(true).setEnableAudioFocus(true).build();
        VideoViewManager.setConfig(config);

        RxFFmpegInvoke.getInstance().setDebug(false);

        CacheADManager.init();

        initDb();

        LogK.e("sha1= " + AppSigning.getSha1(this));

        LogK.e("build \n" +
                AppUtil.getPackageName(mContext) + "\n" +
                getChannel() + "\n" +
                getCsjId() + "\n" +
                mContext.getResources().getString(R.string.app_name) + "\n" +
                AppUtil.getAppVersionName(mContext) + "\n" +
                AppUtil.getAppVersionCode(mContext) + "\n"
        );
    }

    private void toEncrypt() {
        String adList = "";
        String encrypt = AESSecurityUtil.getInstance().encrypt(adList);
        Log.e("http", "encrypt=" + encrypt);
    }

    private void toDecrypt() {
        String decrypt = AESSecurityUtil.getInstance().decrypt(mContext.getResources().getString(R.string.adList));
        Log.e("http", "decrypt=" + decrypt);
    }

    /**
     * Caches the resource value lazily; an empty string counts as unset, so it is read again on
     * each call while the resource is empty.
     */
    public String getUmId() {
        if (TextUtils.isEmpty(umId)) {
            umId = mContext.getResources().getString(R.string.umId);
        }
        return umId;
    }

    /**
     * Static, so it needs only mContext. It returns "other" when the UMENG_CHANNEL meta-data key
     * is absent or the package lookup throws NameNotFoundException.
     */
    public static String getChannel() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            if (channelName != null) {
                return channelName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return "other";
    }

    public String getAppid() {
        if (TextUtils.isEmpty(appid)) {
            appid = mContext.getResources().getString(R.string.appid);
        }
        return appid;
    }

    public String getCsjId() {
        if (TextUtils.isEmpty(csjId)) {
            csjId = mContext.getResources().getString(R.string.GroMoreAPPID);
        }
        return csjId;
    }

    /**
     * Decrypts the adList string resource with AESSecurityUtil and parses it as a JSON array of
     * AdConfigBean. The list is cached, but a null or empty result is decrypted and parsed again
     * on the next call.
     */
    public List<AdConfigBean> getAdList() {
        if (adList == null || adList.size() == 0) {
            adList = JSON.parseArray(AESSecurityUtil.getInstance().decrypt(mContext.getResources().getString(R.string.adList)), AdConfigBean.class);
        }
        return adList;
    }

    private void agreeSercurity() {
        // "open_no_first" defaults to false, so on a first launch neither SDK is initialized here;
        // initCsjAndUm is public and can run later.
        boolean isAgreePolicy = SpManager.startRead(mContext, Constant.SP_NAME).getBoolean("open_no_first", false);
        if (isAgreePolicy) {
            initCsjAndUm();
        }
    }

    public void initCsjAndUm() {
        //穿山甲sdk初始化
        TTAdManagerHolder.init(mContext);
        UMConfigure.init(this, getUmId(), Constant.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initDb() {
        try {
            // Any exception while opening is printed and swallowed, leaving mSession null, so
            // getDaoSession then returns null.
            GDOpenHelper helper = new GDOpenHelper(this, "test.db");
            SQLiteDatabase sQLiteDatabase = helper.getWritableDatabase();
            mSession = new DaoMaster(sQLiteDatabase).newSession();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        return mSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        mSession = daoSession;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    //提供获取ApplicationContext
    public static Context getContext() {
        return mContext;
    }

    private void userInfo() {
        SharedPreferences preferences = SpManager.startRead(this, getResources().getString(R.string.sp_name));
        // Missing keys give position -1 and an empty name.
        Constant.MUSIC_POSITION = preferences.getInt("MUSIC_POSITION", -1);
        Constant.MUSIC_NAME = preferences.getString("MUSIC_NAME", "");
        Constant.MUSIC_POSITION_FAVORITE = preferences.getInt("MUSIC_POSITION_FAVORITE", -1);
        Constant.MUSIC_NAME_FAVORITE = preferences.getString("MUSIC_NAME_FAVORITE", "");

        // Runs on every launch: the saved day stamp is cleared and this_date_count reset to 0, so
        // the daily count restarts with each process start. commit writes synchronously.
        SharedPreferences.Editor edit = SpManager.startWrite(mContext, Constant.SP_NAME);//文件名
        edit.putString("last_date_timeStamp", "");
        //再保存 this_date_count
        edit.putInt("this_date_count", 0); //这儿默认保存0,不能保留上一次的次数
        edit.commit();
    }
}
