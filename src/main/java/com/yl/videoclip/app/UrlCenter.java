/*
 * Builds the server endpoint URLs for ad status, ad platform and feedback by appending paths to
 * BASE_URL.
 */
package com.yl.videoclip.app;

/**
 * 接口地址统一管理
 */
public class UrlCenter {

    public static String BASE_URL = "http://api.server.example/";

    //广告权限
    public static String advertising = BASE_URL + "api/adStatus/getAdStatus";
    //广告平台
    public static String adPlatform = BASE_URL + "api/adStatus/getAdPlatform";

    //反馈
    public static String problem = BASE_URL + "api/feedback/problems";

}
