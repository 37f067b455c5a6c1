package com.yl.videoclip.ad.inter.bean;

import java.util.List;

/**
 * The reply of the ad platform list (UserInfo.getAdPlatform): {"code":0,"msg":"","data":[{"id":"",
 * "name":""}]}, read with Gson; ADUtils takes the platform named Constant.ADVERTISING_CSJ_NAME.
 */
public class BeanAdPlatform {

    /**
     * Gson leaves this null when the reply has no data array; an empty array gives an empty list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
