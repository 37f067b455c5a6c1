/*
 * Screen with four video tool entries and two kinds of ads. On each resume it may fill
 * mFeedContainer with a feed ad, then decides from a per-day count and a last-shown timestamp in
 * shared preferences whether to load a full-screen ad. initScreenAd's success callback is the only
 * shown writer of that timestamp and count, and it also pauses feed loading for 10 seconds through
 * loadFeed. Tapping an entry requests write-storage permission with its own request code (1001 to
 * 1004). The permission callback maps that code back to an action that opens Activity_ImageSacn
 * with a different "type" extra.
 */
package com.yl.videoclip.main.fragment.clip;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.DateUtils;
import com.yl.videoclip.utils.SpManager;
import com.yl.videoclip.video.activity.Activity_ImageSacn;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Fragment_Clip extends BaseFragment {

    @BindView(R.id.rl_video_clip_size)
    RelativeLayout rlVideoClipSize;
    @BindView(R.id.rl_video_clip_time)
    RelativeLayout rlVideoClipTime;
    @BindView(R.id.rl_video_clip_zip)
    RelativeLayout rlVideoClipZip;
    @BindView(R.id.rl_video_clip_pts)
    RelativeLayout rlVideoClipPts;
    @BindView(R.id.feed_container)
    FrameLayout mFeedContainer;
    /**
     * Minimum gap allowed between full-screen ads on the same day, measured in the unit returned
     * by DateUtils.gapMin. It is also the fallback gap when that result fails to parse, so a parse
     * failure does not block the ad.
     */
    int int_interval = 5;

    /**
     * Cleared when a full-screen ad succeeds and set back to true by a Runnable posted 10000 ms
     * later; onResume skips the feed ad while it is false.
     */
    boolean loadFeed = true;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_clip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }




    @Override
    public void onResume() {
        super.onResume();
        if (loadFeed) {
            /**
             * 信息流广告
             */
            initFeedAd();
        }
        //控制频率 , 同一天 "仅10000次"
        initDataAd();
    }

    /**
     * Decides whether to load a full-screen ad. No stored timestamp means the ad loads. A stored
     * timestamp from another day resets the count and the ad loads. On the same day the ad loads
     * only if the count is below 10000 and the gap is at least int_interval. Example with count 3:
     * a gap of 2 skips the ad and a gap of 7 loads it.
     */
    private void initDataAd() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SharedPreferences sharedPreferences = SpManager.startRead(getActivity(), Constant.SP_NAME);
        String last_date_timeStamp = sharedPreferences.getString("last_date_timeStamp", "0");
        int this_date_count = sharedPreferences.getInt("this_date_count", 0);
        Date cur = new Date(System.currentTimeMillis());//获取当前时间
        String now_date = formatter.format(cur);
        // If the stored value does not parse, d1 stays at the current time and the gap is about 0.
        // That only happens on the short-value branch, which ignores the gap.
        Date d1 = cur;
        try {
            d1 = formatter.parse(last_date_timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date d2 = new Date(System.currentTimeMillis());
        String last_gap_min = DateUtils.gapMin(d1, d2);
        int gap_min = int_interval;
        try {
            gap_min = Integer.parseInt(last_gap_min);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor edit = SpManager.startWrite(getActivity(), Constant.SP_NAME);
        // The default "0" has length 1, so before the first successful ad this branch is skipped
        // and the ad always loads. A stored value is compared by its first 10 characters, the
        // yyyy-MM-dd part of the shared format.
        if (last_date_timeStamp.length() > 10) {
            if (!now_date.substring(0, 10).equals(last_date_timeStamp.substring(0, 10))) {
                // Resets the count when the day changes. commit() writes synchronously, so the
                // success callback then reads 0 and stores 1.
                edit.putInt("this_date_count", 0);
                edit.commit();
                initScreenAd();
            } else {
                if (this_date_count < 10000 && gap_min >= int_interval) {//10000次   && > 5 min
                    initScreenAd();
                }
            }
        } else {
            initScreenAd();
        }
    }

    /**
     * Sends an analytics event, then hands a success listener to the Ad_Screen_Utils constructor.
     * The instance is not kept, so results come back only through the listener.
     */
    private void initScreenAd() {
        MobclickAgent.onEvent(getActivity(), "video_clip_CQP");//统计
        Ad_Screen_Utils.CQP_Load_Success listener = new Ad_Screen_Utils.CQP_Load_Success() {
            @Override
            public void success(boolean flag) {
                // On success, stores the current time in the same format that initDataAd parses
                // and adds one to the day's count.
                if (flag) {
                    try {
                        SharedPreferences sharedPreferences = SpManager.startRead(getActivity(), Constant.SP_NAME);
                        int this_date_count = sharedPreferences.getInt("this_date_count", 0);
                        SharedPreferences.Editor edit = SpManager.startWrite(getActivity(), Constant.SP_NAME);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date cur = new Date(System.currentTimeMillis());//获取当前时间
                        String editContent = formatter.format(cur);
                        edit.putString("last_date_timeStamp", editContent);
                        edit.putInt("this_date_count", this_date_count + 1);
                        edit.commit();
                        //10s后 才能请求
                        loadFeed = false;
                        // The Handler uses the calling thread's looper. For 10 seconds after a
                        // successful full-screen ad, any resume skips the feed ad.
                        Handler handler = new Handler(Looper.myLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadFeed = true;
                            }
                        }, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Ad_Screen_Utils ad_screen_utils = new Ad_Screen_Utils(getActivity(), true, Constant.CSJ_AD_Screen_01, listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels feed ad work tagged "clip", the tag that initFeedAd passes to show_ad.
        Ad_Feed_Utils.cancelTag("clip");
    }

    /**
     * Picks the feed slot by the app's package name. The three listed names use CSJ_AD_Feed_02 and
     * pre-cache the next ad once one is shown; any other name uses CSJ_AD_Feed_05 with no
     * pre-cache.
     */
    private void initFeedAd() {
        String packageName = AppUtil.getPackageName(getActivity());
        if (packageName.equals("com.diguashipin.bfqapp")
                || packageName.equals("com.yl.videoclip")
                || packageName.equals("com.shipinfengnao.app")) {
            new Ad_Feed_Utils().show_ad(getActivity(), mFeedContainer, Constant.CSJ_AD_Feed_02, 26, "clip", new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean flag) {
                    new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_02, 26);
                }//预缓存
            });
        } else {
            new Ad_Feed_Utils().show_ad(getActivity(), mFeedContainer, Constant.CSJ_AD_Feed_05, 26,"clip");
        }
    }

    /**
     * Each entry asks for the same permission with a distinct request code. The action itself runs
     * later, in onPermissionsResult.
     */
    @OnClick({R.id.rl_video_clip_size, R.id.rl_video_clip_time, R.id.rl_video_clip_zip,
            R.id.rl_video_clip_pts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_video_clip_size:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
                break;
            case R.id.rl_video_clip_time:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true);
                break;
            case R.id.rl_video_clip_zip:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true);
                break;
            case R.id.rl_video_clip_pts:
                // 视频裁剪提取
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true);
                break;
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        // The codes must match those sent from onClick; any other code does nothing here.
        switch (requestCode) {
            case 1001:
                toVideoSize();
                break;
            case 1002:
                toVideoTime();
                break;
            case 1003:
                toVideoZip();
                break;
            case 1004:
                toVideoPts();
                break;
        }
    }

    /**
     * 视频大小调整 ; 视频上下左右反转
     */
    private void toVideoSize() {
        // The four to* methods differ only in the "type" extra read by Activity_ImageSacn; this
        // one sends "video_upend".
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_upend");
        startActivity(intent);
    }

    /**
     * 视频剪切
     */
    private void toVideoTime() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_clip");
        startActivity(intent);
    }

    /**
     * 视频缩放
     */
    private void toVideoZip() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_zip");
        startActivity(intent);
    }

    /**
     * 视频裁剪
     */
    private void toVideoPts() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_pts");
        startActivity(intent);
    }

}
