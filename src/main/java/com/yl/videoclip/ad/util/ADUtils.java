/*
 * Decides whether an ad position may show and, until the server switches are loaded, fetches them.
 * Once REQUEST_AD_SWITCH is true, regex answers from static flags in Constant; before that it
 * returns false and starts getPlatform. getPlatform asks the backend for the platform list and
 * posts the id of each entry named ADVERTISING_CSJ_NAME to the handler, which calls getAD_CSJ.
 * getAD_CSJ reads per-position statuses into the Constant.GM* flags and then sets
 * REQUEST_AD_SWITCH, so later regex calls use those flags. All shared state lives in Constant
 * statics.
 */
package com.yl.videoclip.ad.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.inter.UserInfo;
import com.yl.videoclip.ad.inter.bean.BeanAd;
import com.yl.videoclip.ad.inter.bean.BeanAdPlatform;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.utils.AppUtil;

import java.util.List;

/**
 * Each ADUtils keeps its own Activity and position; an async callback reads those of the instance
 * that made the request.
 */
public class ADUtils {

    /**
     * The constructor casts its Context to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    private Activity mContext;
    private String type;

    /**
     * regex runs at construction and its result is dropped, so building an instance can by itself
     * start the server fetch.
     */
    public ADUtils(String position, Context mContext) {
        this.mContext = (Activity) mContext;
        this.type = position;
        regex();
    }

    /**
     * Returns true only when the switches are loaded, ADVERTISING_CSJ is true, FORCE_AD is false
     * and the flag for this position is true.
     */
    public boolean regex() {

        // Cleared on every call, whatever the outcome.
        Constant.b_isShow = false;

        if (Constant.REQUEST_AD_SWITCH) {

            // A position name not listed in the switch keeps true, so only the global flags decide
            // for it. Switching on a String also requires type to be non-null.
            boolean itemStatus = true;
            switch (type) {
                case "GMSplashAd":
                    itemStatus =Constant.GMSplashAd;
                    break;
                case "GMRewardAd":
                    itemStatus =Constant.GMRewardAd;
                    break;
                case "GMFullVideoAd":
                    itemStatus =Constant.GMFullVideoAd;
                    break;
                case "GMInterstitialFullAd":
                    itemStatus =Constant.GMInterstitialFullAd;
                    break;
                case "GMNativeAd":
                    itemStatus =Constant.GMNativeAd;
                    break;
                case "GMBannerAd":
                    itemStatus =Constant.GMBannerAd;
                    break;
                case "GMDrawAd":
                    itemStatus =Constant.GMDrawAd;
                    break;
            }




            // Example: with ADVERTISING_CSJ true, FORCE_AD false and position "GMBannerAd" where
            // Constant.GMBannerAd is false, the result is false.
            if (Constant.ADVERTISING_CSJ && !Constant.FORCE_AD&&itemStatus) {
                return true;
            } else {
                return false;
            }
        } else {

            // Each call made while the switches are not loaded starts another fetch and answers
            // false.
            getPlatform();
        }
        return false;
    }

    private void getPlatform() {

        new UserInfo().getAdPlatform("", new UserInfo.Success() {
            @Override
            public void Success(String data, String msg) {
                try {
                    Gson gson = new Gson();
                    BeanAdPlatform fromJson = gson.fromJson(data, BeanAdPlatform.class);
                    // Entries with an empty name or id are skipped. Every matching entry posts its
                    // own message, so two matches lead to two getAD_CSJ requests.
                    if (fromJson.getData() != null && fromJson.getData().size() > 0) {
                        for (int i = 0; i < fromJson.getData().size(); i++) {
                            if (!TextUtils.isEmpty(fromJson.getData().get(i).getName())
                                    &&!TextUtils.isEmpty(fromJson.getData().get(i).getId())){
                                /*只处理穿山甲平台的广告申请*/
                                if (fromJson.getData().get(i).getName().equals(Constant.ADVERTISING_CSJ_NAME)) {
                                    // The id goes through the handler, so getAD_CSJ runs on the
                                    // looper of the thread that created this instance rather than
                                    // inside the network callback.
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = fromJson.getData().get(i).getId();
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are swallowed and fail is empty, so REQUEST_AD_SWITCH stays
                    // false and the next regex call fetches again.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    private void getAD_CSJ(String id) {
        new UserInfo().getAdvertising(id, new UserInfo.Success() {
            @Override
            public void Success(String data, String msg) {
                try {
                    Gson gson = new Gson();
                    BeanAd fromJson = gson.fromJson(data, BeanAd.class);
                    // Flags are updated only for a code 0 reply with a non-empty position list.
                    // Any other reply turns ADVERTISING_CSJ off, which makes regex false for every
                    // position.
                    if (fromJson.getCode() == 0 && fromJson.getData() != null && fromJson.getData().getPosStatus() != null && fromJson.getData().getPosStatus().size() > 0) {
                        List<BeanAd.Data.PosStatus> posStatus = fromJson.getData().getPosStatus();
                        for (int i = 0; i < posStatus.size(); i++) {
                            // Status 0 enables a position and any other value disables it. Unknown
                            // keys are ignored, and a repeated key keeps its last value. Example:
                            // {GMBannerAd, 1} sets Constant.GMBannerAd to false.
                            switch (posStatus.get(i).getPositionKey()) {
                                case "GMSplashAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMSplashAd = true;
                                    } else {
                                        Constant.GMSplashAd = false;
                                    }
                                    break;
                                case "GMRewardAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMRewardAd = true;
                                    } else {
                                        Constant.GMRewardAd = false;
                                    }
                                    break;
                                case "GMFullVideoAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMFullVideoAd = true;
                                    } else {
                                        Constant.GMFullVideoAd = false;
                                    }
                                    break;
                                case "GMInterstitialFullAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMInterstitialFullAd = true;
                                    } else {
                                        Constant.GMInterstitialFullAd = false;
                                    }
                                    break;
                                case "GMNativeAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMNativeAd = true;
                                    } else {
                                        Constant.GMNativeAd = false;
                                    }
                                    break;
                                case "GMBannerAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMBannerAd = true;
                                    } else {
                                        Constant.GMBannerAd = false;
                                    }
                                    break;
                                case "GMDrawAd":
                                    if (posStatus.get(i).getStatus() == 0) {
                                        Constant.GMDrawAd = true;
                                    } else {
                                        Constant.GMDrawAd = false;
                                    }
                                    break;
                            }
                        }


                        // A non-zero overall status shows AppUtil.securitySD on the requesting
                        // Activity, using the app_stop_info text.
                        if (fromJson.getData().getStatus() != 0) {
                            String securitySDCardStatusTip = mContext.getResources().getString(R.string.app_stop_info);
                            AppUtil.securitySD(mContext, "温馨提示", securitySDCardStatusTip, "确定并退出");
                        }
                    } else {
                        Constant.ADVERTISING_CSJ = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try even when parsing threw, so a malformed reply still marks the
                // switches loaded and stops refetching. A failed request never reaches this line.
                Constant.REQUEST_AD_SWITCH = true;
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the creating
     * thread; a message with what 1 carries the platform id in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getAD_CSJ(msg.obj.toString());
            }
        }
    };

}
