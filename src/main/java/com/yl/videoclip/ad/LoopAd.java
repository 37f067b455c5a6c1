/*
 * Sorts the configured ad units by their type string into four id lists (native, full-screen
 * interstitial, splash and draw) and also records native units by name. Getters hand out the first
 * id of a kind or, for native units, the id registered under a placement name. Callers read the
 * ids only through these getters after construction.
 */
package com.yl.videoclip.ad;

import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.main.bean.AdConfigBean;
import com.yl.videoclip.utils.LogK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves ad unit ids per ad kind from the app's ad config; the lists are static, and each
 * construction that finds the config fills them from it anew.
 */
public class LoopAd {

    /**
     * Native unit ids in config order; after init it holds at least one element.
     */
    static List<String> feedAD = new ArrayList<>();
    /**
     * Maps a placement name to a native unit id; a later config entry with the same name replaces
     * the earlier id.
     */
    static Map<String, String> mapFeedAD = new HashMap<>();
    static int thisCurrentFeedID = 0;

    static List<String> drawAD = new ArrayList<>();
    static int thisCurrentDrawID = 0;

    static List<String> screenAD = new ArrayList<>();
    static int thisCurrentScreenID = 0;

    static List<String> splashAD = new ArrayList<>();
    static int thisCurrentSplashID = 0;

    public LoopAd() {
        init();
    }

    /**
     * Reads the list from MyApplication; when it is null or empty nothing is cleared, so ids from
     * an earlier load stay in place.
     */
    private void init() {
        List<AdConfigBean> adList = MyApplication.getInstances().getAdList();
        if (adList != null && adList.size() > 0) {
            feedAD.clear();
            screenAD.clear();
            splashAD.clear();
            drawAD.clear();
            for (int i = 0; i < adList.size(); i++) {
                // Each entry lands in at most one list, since its type is compared for equality
                // with four distinct strings. Entries of any other type are skipped, and a null
                // type causes no error because equals is called on the literal.
                if ("GMNativeAd".equals(adList.get(i).getAdUnitType())) {
                    feedAD.add(adList.get(i).getAdUnitId());
                    mapFeedAD.put(adList.get(i).getAdUnitName(), adList.get(i).getAdUnitId());
                }
                if ("GMInterstitialFullAd".equals(adList.get(i).getAdUnitType())) {
                    screenAD.add(adList.get(i).getAdUnitId());
                }
                if ("GMSplashAd".equals(adList.get(i).getAdUnitType())) {
                    splashAD.add(adList.get(i).getAdUnitId());
                }
                if ("GMDrawAd".equals(adList.get(i).getAdUnitType())) {
                    drawAD.add(adList.get(i).getAdUnitId());
                }
            }
        }
        // Each list that ends up empty gets the single value "0", so the get(0) calls in the
        // getters never throw.
        if (feedAD.size() == 0) {
            feedAD.add("0");
        }
        if (screenAD.size() == 0) {
            screenAD.add("0");
        }
        if (splashAD.size() == 0) {
            splashAD.add("0");
        }
        if (drawAD.size() == 0) {
            drawAD.add("0");
        }
    }

    //开屏
    public String GMSplashAd() {
        // Only the first splash id is returned; any further splash entries are kept but not read
        // here.
        LogK.e("splashAD=" + splashAD.get(0));
        LogK.e("-------------------");
        return splashAD.get(0);
    }

    public String GMScreenAd() {
        LogK.e("screenAD=" + screenAD.get(0));
        LogK.e("-------------------");
        return screenAD.get(0);
    }

    /**
     * type 0 to 4 picks a named placement; an unknown name or other type falls back to the first
     * feed unit.
     */
    public String GMNativeAd(int type) {
        // An empty map means no native entry has been recorded, and every type then gets
        // feedAD.get(0).
        if (mapFeedAD.size() > 0) {
            String s;
            if (type == 0) {
                s = mapFeedAD.get("首页");
                if (s != null) {
                    return s;
                } else {
                    return feedAD.get(0);
                }
            } else if (1 == type) {
                s = mapFeedAD.get("设置页+链接播放");
                if (s != null) {
                    return s;
                } else {
                    return feedAD.get(0);
                }
            } else if (2 == type) {
                s = mapFeedAD.get("二次确认");
                if (s != null) {
                    return s;
                } else {
                    return feedAD.get(0);
                }
            } else if (3 == type) {
                s = mapFeedAD.get("视频置顶+音乐列表中");
                if (s != null) {
                    return s;
                } else {
                    return feedAD.get(0);
                }
            } else if (4 == type) {
                s = mapFeedAD.get("视频列表中+音乐置顶+剪辑页");
                if (s != null) {
                    return s;
                } else {
                    return feedAD.get(0);
                }
            }
            return feedAD.get(0);
        } else {
            return feedAD.get(0);
        }
    }
}
