/*
 * Holds one process-wide OkHttpClient with a 10 MiB disk cache in the app cache's "net" folder,
 * plus a Retrofit instance built on that client. The constructor also gives the client to
 * DownloadHelper. setBaseUrl must be called before create, because retrofit stays null until then.
 * Each call to setBaseUrl rebuilds Retrofit for the new base URL.
 */
package com.torlavio.androidlib.network;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    private static ApiClient instance = null;
    private final Context mAppContext;
    private final OkHttpClient client;
    private Retrofit retrofit;

    public ApiClient(Context context) {
        mAppContext = context;
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(mAppContext.getCacheDir(), "net"), 10 * 1024 * 1024))
                .build();
        // DownloadHelper.init ignores every call after the first, so only the first ApiClient
        // built supplies the download client.
        DownloadHelper.getInstance().init(mAppContext, client);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and its application context is kept
                    // rather than an Activity.
                    instance = new ApiClient(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        // The order of converters matters: the String converter is asked first and claims only
        // String types, and every other type falls through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public <T> T create(Class<T> clz) {
        // Throws NullPointerException if setBaseUrl was never called.
        return retrofit.create(clz);
    }

}
