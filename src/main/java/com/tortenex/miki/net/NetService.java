/*
 * Wraps the app's HTTP API in RxJava 1 Observables, turning raw replies into ResponseData, Tuple,
 * Boolean or UserInfo values that screens can consume. One shared instance builds the
 * Retrofit-backed IApiService through RemoteService, and every public method forwards to one of
 * its calls. Some methods first pass their form parameters through EncryptHelp.encryptParams. Most
 * chains subscribe on the io scheduler, lift replies through CustomOperator or CustomOperator2,
 * and observe on the Android main thread, so callers receive results on the UI thread. The query
 * methods then map generic Resource lists into News, Picture or Video lists.
 */
package com.tortenex.miki.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tortenex.miki.entity.Tuple;
import com.tortenex.miki.entity.net.BindEntity;
import com.tortenex.miki.entity.net.CodeEntity;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.entity.net.CommentEntity;
import com.tortenex.miki.entity.net.FeedbackResponse;
import com.tortenex.miki.entity.net.Message;
import com.tortenex.miki.entity.net.MessageCount;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.entity.net.Resource;
import com.tortenex.miki.entity.net.Update;
import com.tortenex.miki.entity.net.UserInfo;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.entity.response.ResponseEntity;
import com.tortenex.miki.entity.response.SdkResponseEntity;
import com.tortenex.miki.util.encrypt.EncryptHelp;
import com.torlavio.androidlib.net.RemoteService;
import com.torlavio.androidlib.util.ConverterUtil;
import com.torlavio.androidlib.util.HttpUtil;
import com.torlavio.androidlib.util.Logs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class NetService {

    /**
     * Application context only, taken in getInstance, so the singleton does not keep an Activity
     * alive.
     */
    private final Context mAppContext;

    /**
     * Shared RemoteService owner of the Retrofit setup; getOkHttpClient hands out its client.
     */
    private final RemoteService remoteService;

    /**
     * Retrofit proxy that every request below goes through; created once in the constructor and
     * never replaced.
     */
    private final IApiService apiService;

    /**
     * Lazily created single instance; the context from the first getInstance call is the one that
     * is kept.
     */
    private static NetService instance;

    /**
     * Checks for null twice, once outside and once inside the class lock, so only the first caller
     * builds the instance and later calls skip locking.
     */
    public static NetService getInstance(Context context) {
        if (instance == null) {
            synchronized (NetService.class) {
                if (instance == null) {
                    // Converting to the application context lets a caller pass an Activity without
                    // that Activity being held for the life of the process.
                    instance = new NetService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private NetService(Context appContext) {
        mAppContext = appContext;
        remoteService = RemoteService.getInstance(mAppContext);
        // initRetrofit must run before create below, because the base URL set here is what every
        // relative endpoint in IApiService resolves against.
        remoteService.initRetrofit("https://api.app.example/jt100/");
        apiService = remoteService.create(IApiService.class);
    }

    /**
     * Exposes the OkHttpClient built by RemoteService, so other code can make requests with the
     * same client setup.
     */
    public OkHttpClient getOkHttpClient() {
        return remoteService.getClient();
    }


    /**
     * The key argument is sent as the "token" field, and date is sent as "age"; sex is turned into
     * its decimal string.
     */
    public Observable<UserInfo> updateUser(String nickname, String icon, String key, int sex, String date) {
        // A TreeMap keeps the keys in sorted order when the map is handed to encryptParams,
        // whereas the other methods build an ArrayMap.
        Map<String, String> param = new TreeMap<>();
        param.put("nickname", nickname);
        param.put("headSculpture", icon);
        param.put("token", key);
        param.put("appname", "miki");
        param.put("gender", String.valueOf(sex));
        param.put("age", date);
        // The map returned by encryptParams, not the plain one, is what goes to the server.
        Map<String, String> params = EncryptHelp.encryptParams(param);
        return apiService.updateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 上传头像
     */
    public Observable<Boolean> uploadAvatar(String uid, String path) {
        // Multipart form with the user id, a fixed key of "1", and the image file under
        // "headSculpture"; the part's file name is built from the current time in milliseconds.
        MultipartBody b = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid) //添加用户ID
                .addFormDataPart("key", "1")
                .addFormDataPart(
                        "headSculpture",
                        "IMG_" + System.currentTimeMillis() + ".jpg",
                        RequestBody.create(MediaType.parse("image/*"), new File(path)))
                .build();
        // The flatMap runs on the io thread before observeOn, so parsing the reply happens off the
        // UI thread.
        return apiService.uploadAvatar(b)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // A reply that does not parse as an integer falls back to 0. For example,
                        // "1" gives 1 and "ok" gives 0.
                        int result = ConverterUtil.toInt(s, 0);
                        // Only a parsed value of exactly 1 counts as success; 0, 2 or any other
                        // number gives false.
                        return Observable.just(result == 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改个人中心信息
     */
    public Observable<Tuple<Boolean, String>> modifyUserProfile(String uid, String name, int sex, String age) {
        // The field names here differ from updateUser: "username" instead of "nickname", and no
        // token.
        Map<String, String> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("username", name);
        param.put("age", age);
        param.put("gender", String.valueOf(sex));
        Map<String, String> result = EncryptHelp.encryptParams(param);
        // Unlike updateUser, the reply is a plain string that is decrypted and turned into a
        // (success, message) pair instead of an entity.
        return apiService.modifyUserProfile(result)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Tuple<Boolean, String>>() {
                    @Override
                    public Tuple<Boolean, String> call(String s) {
                        // The reply must be decrypted before parsing; parsing the raw text would
                        // give -1 and always report failure.
                        s = EncryptHelp.decrypt(s);
                        int code = ConverterUtil.toInt(s, -1);
                        Logs.e(String.valueOf(code));
                        // Codes 100, 107 and 999 all count as success. A decrypted reply that is
                        // not a number falls back to -1, a failed change.
                        switch (code) {
                            case 100:
                                return new Tuple<>(true, "资料修改成功");
                            case 104:
                                return new Tuple<>(false, "用户名不存在");
                            case 105:
                                return new Tuple<>(false, "此用户名已被使用");
                            case 107:
                                return new Tuple<>(true, "资料修改成功");
                            case 999:
                                return new Tuple<>(true, "资料修改成功");
                            default:
                                return new Tuple<>(false, "资料修改失败，请重试");
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 获取用户信息
     */
    public Observable<UserInfo> getUserInfo(String uid) {
        // Only the uid is sent, through the same encryptParams step as the other profile calls.
        Map<String, String> param = new ArrayMap<>();
        param.put("uid", uid);
        Map<String, String> result = EncryptHelp.encryptParams(param);
        return apiService.getUserInfo(result)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseEntity<UserInfo>, UserInfo>() {
                    @Override
                    public UserInfo call(ResponseEntity<UserInfo> entity) {
                        Logs.e(entity.toString());
                        // Only the data part of the entity is passed on, so the success flag and
                        // message are dropped at this point.
                        return entity.getData();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The boolean v is handed to HttpUtil.cacheHeader to build the cache header sent with the
     * request; key is passed through unchanged.
     */
    public Observable<ResponseData<List<News>>> getNews(boolean v, String key) {
        return apiService.getNews(HttpUtil.cacheHeader(v), key)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<News>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as getNews but with a page number, and with the boolean after the other arguments.
     */
    public Observable<ResponseData<List<News>>> getNewsPage(String key, int page, boolean v) {
        return apiService.getNewsPage(HttpUtil.cacheHeader(v), key, page)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<News>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Observable's arguments arrive as (type, user, page, v), and apiService.getPictures
     * receives them as user, type, page after the cache header.
     */
    public Observable<ResponseData<List<Picture>>> getPictures(String type, String user, int page, boolean v) {
        return apiService.getPictures(HttpUtil.cacheHeader(v), user, type, page)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Picture>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged video list for a user; v chooses the cache header through HttpUtil.cacheHeader.
     */
    public Observable<ResponseData<List<Video>>> getVideos(String user, int page, boolean v) {
        return apiService.getVideos(HttpUtil.cacheHeader(v), user, page)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Video>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a new ResponseData for News from a Resource reply, copying success, msg and npi, and
     * turning each Resource into a News in the same order.
     */
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<News>>> newsMapper =
            new Func1<ResponseData<List<Resource>>, ResponseData<List<News>>>() {
                @Override
                public ResponseData<List<News>> call(ResponseData<List<Resource>> resources) {
                    ResponseData<List<News>> responseData = new ResponseData<>();
                    responseData.setSuccess(resources.isSuccess());
                    responseData.setMsg(resources.getMsg());
                    responseData.setNpi(resources.getNpi());
                    // The list is sized to the source list, so the output has one News per
                    // Resource.
                    List<News> newses = new ArrayList<>(resources.getData().size());
                    for (Resource resource : resources.getData()) {
                        News news = new News();
                        news.setId(resource.getId());
                        news.setUrl(resource.getUrl());
                        news.setImg(resource.getImg());
                        // News stores reply as an int, so the Resource's reply text is parsed; a
                        // value that does not parse, such as "", becomes 0. Picture and Video keep
                        // the text as it is.
                        news.setReply(ConverterUtil.toInt(resource.getReply(), 0));
                        news.setTitle(resource.getTitle());
                        news.setFlag(resource.isFlag());
                        newses.add(news);
                    }
                    responseData.setData(newses);
                    return responseData;
                }
            };

    /**
     * Requests resources of type "quwen" and converts them with newsMapper. Because fetchResources
     * already switches to the main thread, the mapping runs on the UI thread.
     */
    public Observable<ResponseData<List<News>>> queryNews(String uid, String pageNum) {
        return fetchResources(uid, "quwen", pageNum)
                .map(newsMapper);
    }

    /**
     * Same copying as newsMapper, but each Resource becomes a Picture. The Resource's img value
     * goes into the Picture's src, and its url is not copied.
     */
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<Picture>>> pictureMapper =
            new Func1<ResponseData<List<Resource>>, ResponseData<List<Picture>>>() {
                @Override
                public ResponseData<List<Picture>> call(ResponseData<List<Resource>> resources) {
                    ResponseData<List<Picture>> responseData = new ResponseData<>();
                    responseData.setSuccess(resources.isSuccess());
                    responseData.setMsg(resources.getMsg());
                    responseData.setNpi(resources.getNpi());
                    List<Picture> pictures = new ArrayList<>(resources.getData().size());
                    for (Resource resource : resources.getData()) {
                        Picture picture = new Picture();
                        picture.setId(resource.getId());
                        picture.setSrc(resource.getImg()); // set src
                        // Reply is copied as the raw value from Resource, with no integer parsing.
                        picture.setReply(resource.getReply());
                        picture.setTitle(resource.getTitle());
                        picture.setFlag(resource.isFlag());
                        pictures.add(picture);
                    }
                    responseData.setData(pictures);
                    return responseData;
                }
            };

    /**
     * Unlike queryNews and queryVideos, the caller chooses the resource type, which is passed
     * straight to fetchResources.
     */
    public Observable<ResponseData<List<Picture>>> queryPictures(String uid, String type, String page) {
        return fetchResources(uid, type, page)
                .map(pictureMapper);
    }

    /**
     * Turns each Resource into a Video. The Resource url goes into the Video's src, and img is
     * kept as the cover image.
     */
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<Video>>> videoMapper =
            new Func1<ResponseData<List<Resource>>, ResponseData<List<Video>>>() {
                @Override
                public ResponseData<List<Video>> call(ResponseData<List<Resource>> resources) {
                    ResponseData<List<Video>> responseData = new ResponseData<>();
                    responseData.setSuccess(resources.isSuccess());
                    responseData.setMsg(resources.getMsg());
                    responseData.setNpi(resources.getNpi());
                    List<Video> videos = new ArrayList<>(resources.getData().size());
                    for (Resource resource : resources.getData()) {
                        Video video = new Video();
                        video.setId(resource.getId());
                        video.setTitle(resource.getTitle());
                        video.setImg(resource.getImg());
                        video.setReply(resource.getReply());
                        // For videos, url becomes src; for pictures, img became src instead.
                        video.setSrc(resource.getUrl());
                        video.setFlag(resource.isFlag());
                        videos.add(video);
                    }
                    responseData.setData(videos);
                    return responseData;
                }
            };

    /**
     * Requests resources of type "vidio", the same type string that submitVideo sends, and maps
     * them with videoMapper on the main thread.
     */
    public Observable<ResponseData<List<Video>>> queryVideos(String uid, String pageNum) {
        return fetchResources(uid, "vidio", pageNum)
                .map(videoMapper);
    }

    /**
     * Shared request behind queryNews, queryPictures and queryVideos; the type string picks which
     * kind of resource the server returns.
     */
    private Observable<ResponseData<List<Resource>>> fetchResources(String uid, String type, String pageNum) {
        return apiService.getResources(uid, type, pageNum).subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Resource>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 获取评论列表
     */
    public Observable<ResponseData<List<CommentEntity>>> getComments(String rid, String pageNum, int op, String uid) {
        // Comment list for a resource; op and uid are passed through unchanged to the API.
        return apiService.getComments(rid, pageNum, op, uid)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<CommentEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /***
     * 点赞/踩
     */
    public Observable<ResponseData<Boolean>> submitFlag(String rid, String flag) {
        // Sends a like or dislike flag for a resource; the server's Boolean result comes back
        // inside ResponseData.
        return apiService.submitFlag(rid, flag)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /***
     * 获取消息
     */
    public Observable<ResponseData<List<Message>>> getMessages(String rid, int page) {
        return apiService.getMessages(rid, page)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Message>>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<ResponseData<List<Remind>>> getReminds(String uid, int page) {
        return apiService.getReminds(uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Remind>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 获取消息及提示数量
     */
    public Observable<ResponseData<MessageCount>> getMessageCount(String uid) {
        return apiService.getMessageCount(uid)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<MessageCount>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 获取状态码
     */
    public Observable<ResponseData<Integer>> getStatusCode(String uid, String rid, String type) {
        return apiService.getStatusCode(uid, rid, type)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Integer>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 获取反馈历史
     */
    public Observable<ResponseData<List<FeedbackResponse>>> getFeedbacks(String uid) {
        return apiService.getFeedbacks(uid)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<FeedbackResponse>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 获取验证码
     */
    public Observable<ResponseData<CodeEntity>> requestCode(String pn) {
        // Phone number and a fixed type of "0" are encrypted together before the request.
        Map<String, String> param = new ArrayMap<>();
        param.put("pn", pn);
        // Type is always "0" here; no other value is sent by this method.
        param.put("type", "0");
        Map<String, String> result = EncryptHelp.encryptParams(param);
        return apiService.requestCode(result)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator2<CodeEntity>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 账号绑定
     */
    public Observable<ResponseData<BindEntity>> bindAccount(String pn, String code) {
        // The phone number goes under "name" and the SMS code under "sms". The reply uses the SDK
        // format, so CustomOperator2 reads success from its error field.
        Map<String, String> param = new ArrayMap<>();
        param.put("name", pn);
        param.put("sms", code);
        Map<String, String> result = EncryptHelp.encryptParams(param);
        return apiService.bindAccount(result)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator2<BindEntity>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 投稿
     */
    private Observable<ResponseData<Boolean>> submitResource(String rid, String uid, String url) {
        // Private; reached only through submitNews, submitPicture and submitVideo, which pass a
        // type string in the rid position. The API receives uid first, then that type, then the
        // url.
        return apiService.submitResource(uid, rid, url).subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Boolean>()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 举报
     *
     * @param rid 资源 id
     */
    public Observable<ResponseData<Boolean>> reportResource(String uid, String rid, String type) {
        // Report a resource; type is forwarded as is, and the Boolean result arrives wrapped in
        // ResponseData.
        return apiService.reportResource(uid, rid, type).subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Boolean>()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits the url as resource type "quwen", the same type that queryNews reads.
     */
    public Observable<ResponseData<Boolean>> submitNews(String uid, String url) {
        return submitResource("quwen", uid, url);
    }

    /**
     * Uses type "image"; queryPictures leaves the type to its caller instead.
     */
    public Observable<ResponseData<Boolean>> submitPicture(String uid, String url) {
        return submitResource("image", uid, url);
    }

    /**
     * Uses type "vidio", matching the type queried in queryVideos.
     */
    public Observable<ResponseData<Boolean>> submitVideo(String uid, String url) {
        return submitResource("vidio", uid, url);
    }


    /***
     * 标记已读
     */
    public void markRead(String uid, String id) {
        // The request starts as soon as this method runs, because it subscribes here. Nothing is
        // returned, so the caller cannot see whether the mark succeeded.
        apiService.markRead(uid, id)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseData<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseData<Boolean> booleanResponseData) {
                        // Each result is handed to handleResult, which has no body.
                        handleResult(booleanResponseData);
                    }

                    public void handleResult(ResponseData<Boolean> result) {

                    }
                });
    }

    /**
     * <p>收藏的图片</p>
     * */
    public Observable<ResponseData<List<Picture>>> getFavoritePictures(String uid) {
        // Favorite pictures for a user, not paged, unlike getCollections below.
        return apiService.getFavoritePictures(uid)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Picture>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged collection list for a user, wrapped by the same operator as the other list calls.
     */
    public Observable<ResponseData<List<Collection>>> getCollections(String uid, int page) {
        return apiService.getCollections(uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<List<Collection>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 意见反馈
     */
    public Observable<ResponseData<Boolean>> submitForm(String uid, String content, String phone, String img) {
        // Feedback form; phone and img are sent as given, with no encryption step.
        return apiService.submitForm(uid, content, phone, img)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<Boolean>> submitRecord(String uid, String content, String img, String mobile,String uname,String sn) {
        // Six plain string fields are passed straight to the API, in the order they are received.
        return apiService.submitRecord(uid, content, img, mobile,uname,sn)
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 升级检测
     */
    public Observable<ResponseData<Update>> checkUpdate() {
        // Update check with no arguments; the Update data arrives inside ResponseData like every
        // CustomOperator reply.
        return apiService.checkUpdate()
                .subscribeOn(Schedulers.io())
                .lift(new CustomOperator<Update>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Operator used with lift that turns each ResponseEntity into a ResponseData with the same
     * success, msg, npi and data. Completion and errors are passed downstream unchanged.
     */
    static final class CustomOperator<T> implements Observable.Operator<ResponseData<T>,
            ResponseEntity<T>> {

        /**
         * Private, so only NetService creates these operators through lift.
         */
        private CustomOperator() {
        }

        @Override
        public Subscriber<? super ResponseEntity<T>> call(final Subscriber<? super ResponseData<T>> downstream) {
            // Passing downstream to the Subscriber constructor shares its subscription, so
            // unsubscribing the downstream also stops this subscriber.
            return new Subscriber<ResponseEntity<T>>(downstream) {
                @Override
                public void onNext(ResponseEntity<T> entity) {
                    emitResponse(entity);
                }

                @Override
                public void onCompleted() {
                    downstream.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    downstream.onError(e);
                }

                public void emitResponse(ResponseEntity<T> entity) {
                    try {
                        // A new ResponseData is built for every entity, so downstream never
                        // receives the ResponseEntity itself.
                        downstream.onNext(new ResponseData<T>(
                                entity.isSuccess(),
                                entity.getMsg(),
                                entity.getNpi(),
                                entity.getData()));
                    } catch (Throwable t) {
                        // If building or delivering the value throws, throwOrReport rethrows fatal
                        // errors. Other errors go to this subscriber's onError with the entity
                        // attached, and from there on to downstream.
                        Exceptions.throwOrReport(t, this, entity);
                    }
                }
            };
        }
    }

    /**
     * Same as CustomOperator, but for SdkResponseEntity replies, which report their status as an
     * error code.
     */
    static final class CustomOperator2<T> implements Observable.Operator<ResponseData<T>,
            SdkResponseEntity<T>> {

        /**
         * Private for the same reason as CustomOperator; used only by requestCode and bindAccount.
         */
        private CustomOperator2() {
        }

        @Override
        public Subscriber<? super SdkResponseEntity<T>> call(final Subscriber<? super ResponseData<T>> downstream) {
            // Shares downstream's subscription, as in CustomOperator, so unsubscribing flows
            // through both.
            return new Subscriber<SdkResponseEntity<T>>(downstream) {
                @Override
                public void onNext(SdkResponseEntity<T> entity) {
                    emitSdkEntity(entity);
                }

                @Override
                public void onCompleted() {
                    downstream.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    downstream.onError(e);
                }

                // An exception while building or delivering the value is reported through
                // throwOrReport, which forwards non-fatal errors with the entity to onError.
                public void emitSdkEntity(SdkResponseEntity<T> entity) {
                    try {
                        // Success here is the reverse of an error flag: only getError() == 1
                        // counts as success, and since SdkResponseEntity has no page index, npi is
                        // always -1.
                        downstream.onNext(new ResponseData<T>(
                                entity.getError() == 1,
                                entity.getMsg(),
                                -1,
                                entity.getData()));
                    } catch (Throwable t) {
                        Exceptions.throwOrReport(t, this, entity);
                    }
                }
            };
        }
    }


}
