package com.yl.videoclip.base.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's one OkHttp client for the backend calls, so they share its connections and threads.
 */
public class MyOkHttp {

    private static OkHttpClient client;

    /**
     * synchronized so that two first callers cannot build two clients. Connect, read and write
     * each get their own 10 second timeout.
     */
    public static synchronized OkHttpClient myClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
