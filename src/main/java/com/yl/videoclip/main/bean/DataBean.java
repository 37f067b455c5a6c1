package com.yl.videoclip.main.bean;

import com.yl.videoclip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner slide of the home screen.
 */
public class DataBean {
    /**
     * This is a drawable id. ImageAdapter unboxes it, so it must not be null.
     */
    public Integer imageRes;
    public String title;

    public DataBean(Integer imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    /**
     * The home screen's slides, in the order its click handler reads them: the safe, the photos,
     * the clip tools.
     */
    public static List<DataBean> getTestData() {
        // The click handler picks the action by position. Reordering or inserting slides changes
        // which action each one opens.
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.mipmap.image_banner_01, "私密保险箱"));
        list.add(new DataBean(R.mipmap.image_banner_02, "照片"));
        list.add(new DataBean(R.mipmap.image_banner_03, "视频剪辑"));
        return list;
    }
}
