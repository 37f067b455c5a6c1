/*
 * Keeps one static, process-wide list of feed-ad entries keyed by placement id. On a miss,
 * requestHaveAD appends a placeholder entry with no ad. addAdLoaded later stores the loaded
 * TTFeedAd, either replacing the last entry for that id or appending a new one. removeAD drops
 * every entry for an id. Every lookup goes through getContentID, which leaves the matched index in
 * the shared static contentID for the caller to read right after. init() must run first, because
 * the list starts null.
 */
package com.yl.videoclip.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yl.videoclip.utils.LogK;

import java.util.ArrayList;
import java.util.List;

public class CacheADManager {

    private static List<GMNativeADBean> mGMNativeADBean;

    public static void init() {
        mGMNativeADBean = new ArrayList<>();
    }

    public static List<GMNativeADBean> getAdBean() {
        return mGMNativeADBean;
    }


    private static int contentID = -1;

    /**
     * Returns the stored entry for the id, or null on a miss. On a miss it appends a placeholder
     * marked used, so a second call for the same id returns that placeholder, whose ad stays null
     * until addAdLoaded runs. Only "feed" is handled; any other type returns null.
     */
    public static GMNativeADBean requestHaveAD(String type, String FeedPosID_new) {
        long saveTime = System.currentTimeMillis();
        GMNativeADBean ad = null;
        switch (type) {
            case "feed":
                if (getAdBean() != null && getAdBean().size() > 0) {
                    contentID = -1;
                    if (!getContentID(FeedPosID_new)) {
                        addAd(saveTime, FeedPosID_new);
                    } else {
                        try {
                            ad = getAdBean().get(contentID);
                        } catch (Exception e) {
                            e.printStackTrace();
                            addAd(saveTime, FeedPosID_new);
                        }
                    }
                } else {
                    addAd(saveTime, FeedPosID_new);
                }
                break;
        }
        return ad;
    }

    private static void addAd(long saveTime, String FeedPosID_new) {
        GMNativeADBean adBean = new GMNativeADBean();
        adBean.setGMNativeADID(FeedPosID_new);
        adBean.setSaveTime(saveTime);
        adBean.setAdUsed(true);
        mGMNativeADBean.add(adBean);
    }

    private static void addAd(String FeedPosID_new, long saveTime, TTFeedAd mTTFeedAd) {
        GMNativeADBean adBean = new GMNativeADBean();
        adBean.setGMNativeADID(FeedPosID_new);
        adBean.setmGMNativeAD(mTTFeedAd);
        adBean.setSaveTime(saveTime);
        mGMNativeADBean.add(adBean);
    }

    /***
     * 清理此处广告（show之后）
     * @param type  Feed、Splash、Draw、Screen
     */
    public static void removeAD(String type, String codeId) {
        switch (type) {
            case "feed":
                // getContentID sets contentID to the last match, so each pass removes from the
                // end. For example, ids [A, B, A] with A remove index 2, then index 0, leaving
                // [B].
                while (getContentID(codeId)) {
                    CacheADManager.mGMNativeADBean.remove(contentID);
                    LogK.e("移除该广告");
                }
                LogK.e("移除广告完成! ");
        }
    }
    /***
     * 插入广告数据
     * @param type  Feed、Splash、Draw、Screen
     */
    public static void addAdLoaded(String type, String FeedPosID_new, TTFeedAd mTTFeedAd) {
        switch (type) {
            case "feed":
                contentID = -1;
                // When the id is present, its last entry is overwritten with a fresh bean, which
                // clears the used flag that the placeholder carried.
                if (getContentID(FeedPosID_new)) {
                    GMNativeADBean adBean = new GMNativeADBean();
                    adBean.setmGMNativeAD(mTTFeedAd);
                    adBean.setSaveTime(System.currentTimeMillis());
                    adBean.setGMNativeADID(FeedPosID_new);
                    CacheADManager.mGMNativeADBean.set(contentID,adBean);
                } else {
                    addAd(FeedPosID_new, System.currentTimeMillis(), mTTFeedAd);
                }
                break;
        }
    }

    public static void clearAD(String type) {
        switch (type) {
            case "feed":
                if (mGMNativeADBean != null) {
                    mGMNativeADBean.size();
                }

                break;
        }
    }

    /**
     * Scans the whole list and keeps the last matching index in contentID. It returns false,
     * leaving contentID untouched, when the list is null, empty or has no match. FeedPosID must
     * not be null, since equals is called on it.
     */
    private static boolean getContentID(String FeedPosID) {
        if (mGMNativeADBean != null && mGMNativeADBean.size() > 0) {
            boolean have = false;
            for (int i = 0; i < mGMNativeADBean.size(); i++) {
                if (FeedPosID.equals(mGMNativeADBean.get(i).getGMNativeADID())) {
                    contentID = i;
                    have = true;
                }
            }
            return have;
        }else {
            return false;
        }
    }

}
