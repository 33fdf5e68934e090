package com.mitanix.g3.framework.retrofit;

import com.mitanix.g3.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One shared OkHttpClient with the Config.HTTP_TIMEOUT timeouts; a client made from it with
 * newBuilder() shares its connection pool.
 */
public class OkHttpUtil {
    private static final OkHttpUtil INSTANCE = new OkHttpUtil();
    private OkHttpClient client;

    public static OkHttpUtil getInstance() {
        return INSTANCE;
    }

    public synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }
}
