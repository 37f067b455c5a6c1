/*
 * Initialises the ad SDK once, with mediation enabled, and keeps the result so that listeners
 * registering late still hear it. init builds a TTAdConfig from app constants, a privacy
 * controller, fixed segment user info and a mediation config read from an asset, then calls
 * TTAdSdk.init. The SDK callback stores the outcome in initStatus and notifies the single
 * registered InitCallBack. setInitCallBack replays a stored outcome at once, so a listener set
 * before or after completion is told. get simply returns the SDK's manager.
 */
package com.yl.videoclip.ad.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.LogK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAdManagerHolder {

    /**
     * Set as soon as TTAdSdk.init has been called, not when it completes, so any later init call
     * does nothing, even after a failure.
     */
    private static boolean sInit;
    /**
     * 0 until the SDK reports, 1 after success, 2 after failure; setInitCallBack reads it to
     * replay the outcome.
     */
    private static int initStatus;
    /**
     * Only one listener is held, and registering replaces the previous one. With status 0 nothing
     * fires now, and the SDK callback notifies this listener later.
     */
    public static void setInitCallBack(InitCallBack cb) {
        initCallBack = cb;
        switch (initStatus){
            case 0:
                break;
            case 1:
                initCallBack.success();
                break;
            case 2:
                initCallBack.error();
                break;
        }
    }

    /**
     * Null until setInitCallBack runs; both SDK callbacks check for null before notifying.
     */
    static InitCallBack initCallBack;

    public interface InitCallBack{
        void success();
        void error();
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //接入广告sdk的初始化操作
    private static void doInit(Context context) {
        if (!sInit) {
            // The status is stored before the listener is called, so a listener registered after
            // this point still gets the result through the replay in setInitCallBack.
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    LogK.i("success: " + TTAdSdk.isInitSuccess());
                    initStatus = 1;
                    if (initCallBack != null){
                        initCallBack.success();
                    }
                }
                @Override
                public void fail(int code, String msg) {
                    LogK.i("fail:  code = " + code + " msg = " + msg);
                    initStatus = 2;
                    if (initCallBack != null){
                        initCallBack.error();
                    }
                }
            });
            sInit = true;
        }
    }



    /**
     * Debug is off and mediation is on. The controller, segment info and local config are all
     * built each time this runs, which doInit does at most once.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(Constant.CSJ_APPID)
                .appName(Constant.APP_NAME)
                .debug(false)
                .useMediation(true)
                .customController(getTTCustomController(context))
                .setMediationConfig(new MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(getUserInfoForSegment())
                        .setCustomLocalConfig(loadConfig(context))
                        .build())
                .build();
    }

    /**
     * Reads the asset named "site_config_" plus the app id. If the text cannot be parsed as a JSON
     * object, the JSONException is caught and null is passed to the mediation config.
     */
    private static JSONObject loadConfig(Context context) {
        JSONObject configJson;
        try {
            configJson = new JSONObject(getJson("site_config_" + Constant.CSJ_APPID, context));
        } catch (JSONException e) {
            e.printStackTrace();
            configJson = null;
        }
        return configJson;
    }

    /**
     * All segment values are fixed here except the channel, which comes from Constant.CHANNEL.
     */
    private static MediationConfigUserInfoForSegment getUserInfoForSegment() {
        MediationConfigUserInfoForSegment userInfo = new MediationConfigUserInfoForSegment();
        userInfo.setUserId("msdk-demo");
        userInfo.setGender("male");
        userInfo.setChannel(Constant.CHANNEL);
        userInfo.setSubChannel("msdk-sub-channel");
        userInfo.setAge(999);
        userInfo.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> userInfoMap = new HashMap<>();
        userInfoMap.put("aaaa", "test111");
        userInfoMap.put("bbbb", "test222");
        userInfo.setCustomInfos(userInfoMap);
        return userInfo;
    }

    /**
     * Every override except alist returns the SDK default, and the privacy config returned by
     * getMediationPrivacyConfig also keeps both of its defaults.
     */
    private static TTCustomController getTTCustomController(final Context context) {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            // Returns false only when the app channel is exactly "ali"; a null or any other
            // channel gives true.
            @Override
            public boolean alist() {
                String channel = MyApplication.getChannel();
                if (channel != null) {
                    if ("ali".equals(channel)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }


            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }


    /**
     * Lines are joined without separators. An IOException yields whatever was read so far, or ""
     * if the open itself failed. The stream and reader are closed either way.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream stream = context.getAssets().open(fileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(
                    stream))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
