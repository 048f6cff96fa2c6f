/*
 * Builds a shared OkHttp client with a disk cache in the app cache's net folder, hands it to
 * DownloadHelper, and layers Retrofit over it for typed service interfaces. initRetrofit must run
 * before create, because retrofit stays null until then.
 */
package com.torlavio.androidlib.net;

import android.content.Context;

import com.torlavio.androidlib.network.StringConverterFactory;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RemoteService {

    private static RemoteService instance;

    private final Context mAppContext;
    private final OkHttpClient client;

    private Retrofit retrofit;

    public static RemoteService getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteService.class) {
                if (instance == null) {
                    instance = new RemoteService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so extra instances can exist beside the singleton, each with its
     * own client and cache object.
     */
    public RemoteService(Context context) {
        mAppContext = context;
        // The cache limit is 1024 * 1024 * 10 = 10485760 bytes.
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(mAppContext.getCacheDir(), "net"), 1024 * 1024 * 10))
                .build();
        // DownloadHelper accepts only its first init, so downloads use the client of the first
        // RemoteService built.
        DownloadHelper.getInstance().init(mAppContext, client);
    }

    public void initRetrofit(String baseUrl) {
        // Retrofit tries converters in the order they were added, so the String converter gets the
        // first chance before Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.getInstance())               //添加支持String的Converter
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

}
