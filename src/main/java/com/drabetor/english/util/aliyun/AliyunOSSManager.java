package com.drabetor.english.util.aliyun;

import com.mitanix.g3.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the client of the object store (OSS). The store here is reached over plain HTTP at
 * Config.OSS_URL: an object is PUT to / read from OSS_URL + objectKey.
 */
public class AliyunOSSManager {
    private static final AliyunOSSManager INSTANCE = new AliyunOSSManager();
    private OkHttpClient client;

    public static AliyunOSSManager getInstance() {
        return INSTANCE;
    }

    public synchronized void configClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    synchronized OkHttpClient getClient() {
        if (client == null) {
            configClient();
        }
        return client;
    }
}
