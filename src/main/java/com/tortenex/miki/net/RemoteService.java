/*
 * Wraps the app's HTTP traffic in one object: an OkHttp client with a disk cache feeds a Retrofit
 * service, and most public methods build parameters (user id from SharePrefUtil or App.user,
 * sometimes encrypted through EncryptHelp), call the service, then run the work on the io
 * scheduler and deliver results on the Android main thread. Methods that go past the Retrofit
 * service (avatar upload, file download, image save) share the same OkHttpClient, so they share
 * its cache and connection pool. Instances are normally obtained through getInstance, which keeps
 * a single process-wide object built from the application context.
 */
package com.tortenex.miki.net;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.tortenex.miki.R;
import com.tortenex.miki.app.App;
import com.tortenex.miki.entity.net.Banner;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Reply;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.UpdateEntity;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.user.LoginEntity;
import com.tortenex.miki.entity.user.UserInfo;
import com.tortenex.miki.util.FileUtil;
import com.tortenex.miki.util.GsonUtil;
import com.tortenex.miki.util.SharePrefUtil;
import com.tortenex.miki.util.encrypt.EncryptHelp;
import com.torlavio.androidlib.rx.android.schedulers.AndroidSchedulers;
import com.torlavio.androidlib.util.CloseUtil;
import com.torlavio.androidlib.util.ConverterUtil;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.Toasts;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All network requests are sent out by this class.
 */

public class RemoteService {

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static RemoteService instance = null;

    /**
     * Always the application context when created through getInstance, so holding it here does not
     * keep an Activity alive.
     */
    final Context mAppContext;
    private final IApiService apiService;
    private final Gson gson;
    private final OkHttpClient okHttpClient;

    public RemoteService(Context context) {
        mAppContext = context;
        // 10 MB http cache
        okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(FileUtil.getNetCacheDir(mAppContext), 10485760L)).build();
        gson = GsonUtil.getGson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.s.service.example/jt100/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, String> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Only String bodies are handled here; returning null for every other type
                        // lets Retrofit fall through to the Gson converter.
                        if (type == String.class) {
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody body) throws IOException {
                                    return body.string();
                                }
                            };
                        }
                        return null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        apiService = retrofit.create(IApiService.class);
    }

    public long getCacheSize() {
        try {
            // Reports bytes currently stored in the HTTP disk cache; 0 is returned when reading
            // the size throws IOException.
            return okHttpClient.cache().size();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static RemoteService getInstance(Context context) {
        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock stops two threads that both saw null from building two clients.
        if (null == instance) {
            synchronized (RemoteService.class) {
                if (null == instance) {
                    instance = new RemoteService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Observable<ResponseEntity<UserInfo>> getUserInfo() {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.getUserInfo(prefUtil.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> checkUsername(String username) {
        // TreeMap keeps the parameters sorted by key ("uid" before "username") when
        // EncryptHelp.encrypt walks them.
        Map<String, String> params = new TreeMap<>();
        params.put("uid", App.user.getId());
        params.put("username", username);
        Map<String, String> data = EncryptHelp.encrypt(params);
        return apiService.checkUsername(data).subscribeOn(Schedulers.io()).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                // The endpoint answers with an encrypted string; it is decrypted first, then
                // parsed as an int, with 0 passed as the fallback value.
                s = EncryptHelp.decrypt(s);
                return ConverterUtil.convert2Int(s, 0);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> uploadAvatar(String imgPath) {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", prefUtil.getUserId())
                .addFormDataPart("key", "1")
                .addFormDataPart("headSculpture", "IMG_" + System.currentTimeMillis() + ".jpg",
                        RequestBody.create(MediaType.parse("image/*"), new File(imgPath)))
                .build();

        Request request = new Request.Builder()
                .url("http://bbs.service.example/uc_server/avatar.php")
                .post(body)
                .build();
        // The Call is created at assembly time but only executed inside map on the io thread; an
        // OkHttp Call can execute once, so subscribing to this Observable a second time fails.
        return Observable.just(okHttpClient.newCall(request)).subscribeOn(Schedulers.io())
                .map(new Func1<Call, Boolean>() {
                    @Override
                    public Boolean call(Call call) {
                        // null when the request failed or was not successful
                        Boolean success = null;
                        try {
                            Response response = call.execute();
                            if (response.isSuccessful()) {
                                ResponseBody responseBody = response.body();
                                String result = responseBody.string();
                                responseBody.close();
                                int status = ConverterUtil.convert2Int(result, 0);
                                success = status == 1;
                            }
                        } catch (IOException e) {
                            Logs.e(e.getMessage());
                        }
                        return success;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<List<News>>> getNewsList(int page, boolean useCache) {
        // With useCache true the request is forced to be answered from the HTTP cache however
        // stale; with false no cache override is passed.
        String controlStr = cacheControl(useCache);
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.getNewsList(controlStr, prefUtil.getUserId(), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<List<Banner>>> getBanners(boolean useCache) {
        // Same outcome as cacheControl(useCache), since cacheControl(false) already returns null.
        String controlStr = null;
        if (useCache) {
            controlStr = cacheControl(true);
        }
        return apiService.getBanners(controlStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<List<Picture>>> getPictures(String style, int page, boolean useCache) {
        String controlStr = cacheControl(useCache);
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.getPictures(controlStr, prefUtil.getUserId(), style, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<List<Video>>> getVideos(boolean useCache, int page) {
        String controlStr = cacheControl(useCache);
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.getVideos(controlStr, prefUtil.getUserId(), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<List<Reply>>> getImageReplies(String newsId) {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.getReplies(prefUtil.getUserId(), "image", "list", newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<List<Reply>>> getVideoReplies(String newsId) {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        // Differs from getImageReplies only in the type value passed to the same endpoint.
        return apiService.getReplies(prefUtil.getUserId(), "vidio", "list", newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<Boolean>> submitImageReply(String newsId, Reply reply) {
        // Only the content of the Reply is sent; the author id comes from App.user, not from
        // SharePrefUtil as in the read methods.
        return apiService.submitReply("submit", "image", newsId, App.user.getId(), reply.getContent()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<Boolean>> submitVideoReply(String newsId, String reply) {
        return apiService.submitReply("submit", "vidio", newsId, App.user.getId(), reply).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<Boolean>> submitQuwenReply(String newsId, String reply) {
        return apiService.submitReply("submit", "quwen", newsId, App.user.getId(), reply).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * General form of the three methods above, with the type value supplied by the caller.
     */
    public Observable<ResponseEntity<Boolean>> submitReply(String newsId, String type, String reply) {
        return apiService.submitReply("submit", type, newsId, App.user.getId(), reply).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<Boolean>> voteUp(String newsId, String type) {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.postAction(prefUtil.getUserId(), newsId, "up", type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> voteDown(String newsId, String type) {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        return apiService.postAction(prefUtil.getUserId(), newsId, "down", type).subscribeOn(Schedulers.io()).map(new Func1<ResponseEntity, Boolean>() {
            @Override
            public Boolean call(ResponseEntity responseEntity) {
                // The data field is turned back into text and parsed as a Boolean, e.g. data true
                // gives "true", which gives Boolean.TRUE.
                return GsonUtil.fromJson(responseEntity.getData().toString(), Boolean.class);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void recordHits(String newsId, String type) {
        SharePrefUtil prefUtil = SharePrefUtil.getInstance(mAppContext);
        // Fire-and-forget: there is no observeOn because nothing is delivered to the UI, and the
        // empty subscriber drops both the result and any error.
        apiService.postAction(prefUtil.getUserId(), newsId, "hits", type).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseEntity responseEntity) {
            }
        });
    }

    public Observable<ResponseEntity> getJthreeData(String type) {
        return apiService.getJthreeData(type, "jthree").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<Picture>> getPicture(String style, long newsId) {
        return apiService.getPicture(style, newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseEntity<UpdateEntity>> getUpdateInfo() {
        return apiService.getUpdateInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs synchronously on the calling thread, so it must be called off the main thread, where
     * Android forbids network access. The listener is optional and gets progress, then exactly one
     * of onSuccess or onFailure.
     */
    public void downloadFile(String url, File file, OnDownloadListener listener) {
        BufferedInputStream is = null;
        BufferedOutputStream out = null;
        final Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);

        try {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                if (null != listener) {
                    // An unsuccessful HTTP status is reported with a null cause, unlike IO
                    // failures, which pass the exception.
                    listener.onFailure(null);
                }
                return;
            }
            ResponseBody responseBody = response.body();
            // OkHttp reports -1 when the length is unknown, so onProgress may receive a total of
            // -1.
            long total = responseBody.contentLength();

            is = new BufferedInputStream(responseBody.byteStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] bytes = new byte[1024];
            int len = 0;
            long sum = 0;
            do {
                // Each read fills at most 1024 bytes; for a 2500-byte body, sum grows to 2500 over
                // at least three reads, and the loop ends when read returns -1 at end of stream.
                len = is.read(bytes);
                if (len <= 0) {
                    break;
                }
                out.write(bytes, 0, len);
                sum += len;
                if (null != listener) {
                    listener.onProgress(total, sum);
                }

            } while (true);
            // Closed before onSuccess so buffered bytes are flushed to the file before the
            // listener sees the path; the later quiet close in finally repeats the close.
            out.close();
            if (null != listener) {
                listener.onSuccess(file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onFailure(e);
            }
        } finally {
            CloseUtil.quietClose(is);
            CloseUtil.quietClose(out);
        }

    }

    public void saveImage(Uri source, final File target) {
        Request request = new Request.Builder().url(source.toString()).build();
        Call call = okHttpClient.newCall(request);
        // The copy runs on the io thread and the toasts on the main thread; the method returns at
        // once and reports only through toasts.
        Observable.just(call).subscribeOn(Schedulers.io()).map(new Func1<Call, Boolean>() {
            @Override
            public Boolean call(Call call) {
                boolean result = false;
                try {
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        BufferedInputStream bis = new BufferedInputStream(response.body().byteStream());
                        FileUtil.copyStream(bis, target);
                        bis.close();
                        result = true;
                    }
                } catch (IOException e) {
                    Logs.e(e.getMessage());
                }
                // An unsuccessful HTTP status and a caught IOException both yield false, which
                // shows the same failure toast as onError.
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only reached for exceptions that escape map, since IOException is already caught
                // and turned into false.
                Toasts.show(mAppContext, R.string.toast_save_failure);
            }

            @Override
            public void onNext(Boolean b) {
                if (b) {
                    // Shows the absolute path of the saved file.
                    Toasts.show(mAppContext, "图片已保存在: " + target.getAbsolutePath());
                } else {
                    Toasts.show(mAppContext, R.string.toast_save_failure);
                }
            }
        });
    }

    private static String cacheControl(boolean offline) {
        // only-if-cached tells OkHttp not to touch the network, and max-stale of Integer.MAX_VALUE
        // accepts cached entries of any age; when nothing is cached OkHttp answers with a 504
        // response instead of fetching. A null return means no cache directive is added.
        return offline ? "only-if-cached, max-stale=" + Integer.MAX_VALUE : null;
    }

    public void clearCache() {
        Fresco.lb().oh();
    }

    public Observable<LoginEntity> updateProfile(String accountId, String headPhoto, String token) {
        // Sorted keys, as in checkUsername, before encryption; "appname" is always fixed to
        // "miki".
        Map<String, String> params = new TreeMap<>();
        params.put("nickname", accountId);
        params.put("headSculpture", headPhoto);
        params.put("token", token);
        params.put("appname", "miki");
        Map<String, String> data = EncryptHelp.encrypt(params);
        // Sent through the service's login endpoint; unlike most methods there is no observeOn, so
        // results arrive on the io thread and callers must switch threads themselves before
        // touching views.
        return apiService.login(data).subscribeOn(Schedulers.io());
    }
}
