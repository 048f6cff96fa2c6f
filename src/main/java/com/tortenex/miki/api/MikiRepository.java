/*
 * Wraps MikiApi in a process-wide singleton that gives the rest of the app its server access. Each
 * public method builds one Observable. Parameters are ParamCodec-encoded for the form and
 * query-map calls. The request is subscribed on the io scheduler, and the server envelope becomes
 * ResponseData via ResponseOperator or SdkResponseOperator, or a dedicated mapper for bare String
 * and UserInfo replies. Results are delivered on the Android main thread. Nothing is sent until a
 * caller subscribes, except in addShareHits, which subscribes itself. The four feed methods share
 * fetchResources and then convert the generic Resource list into their own item type with a mapper
 * instance reused across calls.
 */
package com.tortenex.miki.api;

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
import com.tortenex.miki.entity.net.Original;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.entity.net.Resource;
import com.tortenex.miki.entity.net.Update;
import com.tortenex.miki.entity.net.UserInfo;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.entity.response.ResponseEntity;
import com.tortenex.miki.entity.response.SdkResponseEntity;
import com.tortenex.miki.util.codec.ParamCodec;

import com.torlavio.androidlib.network.ApiClient;
import com.torlavio.androidlib.util.CacheControl;

import java.io.File;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Final with a private constructor, so getInstance is the only way to obtain an instance.
 */
public final class MikiRepository {

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static MikiRepository instance;
    /**
     * Each mapper is created once per repository and reused for every feed call. Each one copies
     * the envelope fields and converts the Resource list into one item type.
     */
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<News>>> newsMapper = new ResourceToNewsMapper();
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<OriginalInfo>>> originalInfoMapper = new OriginalInfoMapper();
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<Picture>>> pictureMapper = new PictureMapper();
    private final Func1<ResponseData<List<Resource>>, ResponseData<List<Video>>> videoMapper = new VideoMapper();
    /**
     * Always an application context, because getInstance passes context.getApplicationContext()
     * into the only constructor call.
     */
    private final Context mAppContext;
    private final MikiApi api;
    private final ApiClient apiClient;

    /**
     * The relative paths in MikiApi resolve against the base URL set here, and the absolute ones
     * ignore it. The MikiApi proxy is created after the base URL is set.
     */
    private MikiRepository(Context context) {
        mAppContext = context;
        apiClient = ApiClient.getInstance(context);
        apiClient.setBaseUrl("http://api.service.example/jt100/");
        api = apiClient.create(MikiApi.class);
    }

    /**
     * The unlocked null test skips locking once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each building an instance. Only the first
     * caller's context is used, and later arguments are ignored.
     */
    public static MikiRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (MikiRepository.class) {
                if (instance == null) {
                    instance = new MikiRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the OkHttp client that ApiClient holds, so other code can make requests through it.
     */
    public OkHttpClient getOkHttpClient() {
        return apiClient.getClient();
    }

    /**
     * The fields go into a TreeMap, so ParamCodec.encode sees them in alphabetical key order. The
     * appname value is fixed, gender is converted with String.valueOf (for example 1 becomes "1"),
     * and the birthday string is sent under the age key. The UserInfo reply has no envelope, so no
     * success check is applied.
     */
    public Observable<UserInfo> loginThirdParty(String nickname, String headSculpture, String token, int gender, String birthday) {
        Map<String, String> params = new TreeMap<>();
        params.put("nickname", nickname);
        params.put("headSculpture", headSculpture);
        params.put("token", token);
        params.put("appname", "miki");
        params.put("gender", String.valueOf(gender));
        params.put("age", birthday);

        Map<String, String> encoded = ParamCodec.encode(params);
        return api.loginUser(encoded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a multipart form with uid, a constant key of "1", and the file at path as the
     * headSculpture part. That part is named IMG_ plus the current time in milliseconds, for
     * example IMG_1500000000000.jpg. OkHttp reads the file only when the body is written, so a
     * missing file fails the request on the io thread rather than in this method.
     */
    public Observable<Boolean> uploadAvatar(String uid, String path) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid)
                .addFormDataPart("key", "1")
                .addFormDataPart("headSculpture", "IMG_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/*"), new File(path)))
                .build();
        // flatMap sits before observeOn, so ReplyStatusMapper runs on the io thread. It emits true
        // only when the reply text parses to 1.
        return api.uploadAvatar(body).subscribeOn(Schedulers.io())
                .flatMap(new ReplyStatusMapper())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * nickname is sent under the username key and birthday under age, after ParamCodec encoding.
     * ProfileUpdateMapper turns the raw reply into a success flag plus a message the caller can
     * show.
     */
    public Observable<Tuple<Boolean, String>> updatePersonalInfo(String uid, String nickname, int gender, String birthday) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("username", nickname);
        params.put("age", birthday);
        params.put("gender", String.valueOf(gender));
        Map<String, String> encoded = ParamCodec.encode(params);
        return api.updatePersonalInfo(encoded)
                .subscribeOn(Schedulers.io())
                .map(new ProfileUpdateMapper())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * This call skips ResponseOperator. UserInfoMapper returns the envelope's data directly, so
     * the caller never sees the success flag or message.
     */
    public Observable<UserInfo> getUserCenter(String uid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        Map<String, String> encoded = ParamCodec.encode(params);
        return api.getUserCenter(encoded).subscribeOn(Schedulers.io())
                .map(new UserInfoMapper())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * CacheControl.header turns isRefresh into the Cache-Control header value. ResponseOperator
     * then converts the ResponseEntity envelope into ResponseData.
     */
    public Observable<ResponseData<List<News>>> getBanners(boolean isRefresh, String uid) {
        return api.listBanners(CacheControl.header(isRefresh), uid)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<News>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<News>>> getNewsList(String uid, int page, boolean isRefresh) {
        return api.listNews(CacheControl.header(isRefresh), uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<News>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * lift comes before subscribeOn here, and this behaves the same as in the other methods. In
     * RxJava 1, subscribeOn moves the whole upstream subscription to the io scheduler wherever it
     * appears in the chain.
     */
    public Observable<ResponseData<List<Original>>> getOriginals(String uid, int page, boolean isRefresh) {
        return api.listOriginals(CacheControl.header(isRefresh), uid, page)
                .lift(new ResponseOperator<List<Original>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<OriginalInfo>>> getOriginalDetails(String uid, String pid, int page, boolean isRefresh) {
        // MikiApi takes pid before uid, so the arguments are passed in a different order from this
        // method's own parameters.
        return api.listOriginalDetails(CacheControl.header(isRefresh), pid, uid, page)
                .lift(new ResponseOperator<List<OriginalInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<Picture>>> getImages(String posi, String uid, int page, boolean isRefresh) {
        // posi is this method's first parameter, but MikiApi expects it after uid.
        return api.listImages(CacheControl.header(isRefresh), uid, posi, page)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Picture>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<Video>>> getVideos(String uid, int page, boolean isRefresh) {
        return api.listVideos(CacheControl.header(isRefresh), uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Video>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests the Resource list with posi fixed to quwen and the news id as aid. newsMapper then
     * converts each Resource into a News item.
     */
    public Observable<ResponseData<List<News>>> getNewsFeed(String uid, String newsId) {
        return fetchResources(uid, "quwen", newsId).map(newsMapper);
    }

    public Observable<ResponseData<List<OriginalInfo>>> getOriginalFeed(String uid, String typeId) {
        return fetchResources(uid, "forbesdetail", typeId).map(originalInfoMapper);
    }

    /**
     * typeName is passed straight through as posi, whereas the other three feed methods fix it.
     */
    public Observable<ResponseData<List<Picture>>> getPictures(String uid, String typeName, String typeId) {
        return fetchResources(uid, typeName, typeId).map(pictureMapper);
    }

    public Observable<ResponseData<List<Video>>> getVideoFeed(String uid, String typeId) {
        return fetchResources(uid, "vidio", typeId).map(videoMapper);
    }

    /**
     * Shared by the four feed methods. Their map calls come after this observeOn, so the Resource
     * conversion runs on the main thread.
     */
    private Observable<ResponseData<List<Resource>>> fetchResources(String uid, String typeName, String typeId) {
        return api.listResources(uid, typeName, typeId)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Resource>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<CommentEntity>>> getComments(String uid, String posi, int page, String newsId) {
        return api.listComments(uid, posi, page, newsId)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<CommentEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * replyId is sent as aid, and posi=reply is fixed in the endpoint URL.
     */
    public Observable<ResponseData<Boolean>> addReplyHitsUp(String uid, String replyId) {
        return api.addReplyHitsUp(uid, replyId)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<Message>>> getMessages(String uid, int page) {
        return api.listMessages(uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Message>>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<ResponseData<List<Remind>>> getReminders(String uid, int page) {
        return api.listReminders(uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Remind>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<MessageCount>> getMessageCount(String uid) {
        return api.getMessageCount(uid)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<MessageCount>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<Integer>> submitFeedback(String uid, String qq, String content) {
        return api.submitFeedback(uid, qq, content)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Integer>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<FeedbackResponse>>> getFeedbackReplies(String uid) {
        return api.listFeedbackReplies(uid)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<FeedbackResponse>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The phone number is sent as pn with type fixed at "0", encoded by ParamCodec. The SDK
     * envelope is then mapped to ResponseData.
     */
    public Observable<ResponseData<CodeEntity>> sendVerifyCode(String phoneNum) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pn", phoneNum);
        params.put("type", "0");
        Map<String, String> encoded = ParamCodec.encode(params);
        return api.sendVerifyCode(encoded)
                .subscribeOn(Schedulers.io())
                .lift(new SdkResponseOperator<CodeEntity>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the phone number as name and the SMS code as sms, both ParamCodec-encoded.
     */
    public Observable<ResponseData<BindEntity>> loginSdk(String phoneNum, String code) {
        Map<String, String> params = new ArrayMap<>();
        params.put("name", phoneNum);
        params.put("sms", code);
        Map<String, String> encoded = ParamCodec.encode(params);
        return api.loginSdk(encoded)
                .subscribeOn(Schedulers.io())
                .lift(new SdkResponseOperator<BindEntity>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shared by the add*Hits methods. type becomes posi on the addhits call whose URL already
     * fixes type=up, and id is sent as aid.
     */
    private Observable<ResponseData<Boolean>> addHits(String type, String uid, String id) {
        return api.addHitsUp(uid, type, id)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<Boolean>> cancelFavorite(String posi, String uid, String id) {
        return api.cancelFavorite(posi, uid, id)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<Boolean>> addNewsHits(String uid, String id) {
        return addHits("quwen", uid, id);
    }

    public Observable<ResponseData<Boolean>> addOriginalHits(String uid, String id) {
        return addHits("forbesdetail", uid, id);

    }

    public Observable<ResponseData<Boolean>> addImageHits(String uid, String id) {
        return addHits("image", uid, id);
    }

    public Observable<ResponseData<Boolean>> addVideoHits(String uid, String id) {
        return addHits("vidio", uid, id);
    }

    /**
     * Fire-and-forget: it subscribes immediately and returns nothing. ResultSubscriber receives
     * the reply and does nothing with it.
     */
    public void addShareHits(String posi, String id) {
        api.addHitsShare(posi, id)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber());
    }

    public Observable<ResponseData<List<Picture>>> listPictures(String id) {
        return api.listPictures(id).subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Picture>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<List<Collection>>> getCollections(String uid, int page) {
        return api.listCollections(uid, page)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<List<Collection>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseData<Boolean>> submitReply(String posi, String id, String uid, String content) {
        return api.submitReply(posi, id, uid, content)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint as submitReply, with pid and puid added to the query.
     */
    public Observable<ResponseData<Boolean>> submitReplyTo(String posi, String id, String uid, String content, String pid, String puid) {
        return api.submitReplyTo(posi, id, uid, content, pid, puid)
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Boolean>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<ResponseData<Update>> getAppVersion() {
        return api.getAppVersion()
                .subscribeOn(Schedulers.io())
                .lift(new ResponseOperator<Update>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every subscription wraps the downstream subscriber in a new SdkResponseSubscriber. That way
     * the SDK endpoints emit the same ResponseData shape as the rest. The private constructor is
     * reachable only from MikiRepository, which creates a new operator for each request.
     */
    static final class SdkResponseOperator<T> implements Observable.Operator<ResponseData<T>, SdkResponseEntity<T>> {

        private SdkResponseOperator() {
        }

        @Override
        public Subscriber<? super SdkResponseEntity<T>> call(Subscriber<? super ResponseData<T>> child) {
            return new SdkResponseSubscriber<T>(child);
        }
    }

    /**
     * Lift operator used by most calls. Each subscription wraps the downstream subscriber in a
     * ResponseDataSubscriber, which receives ResponseEntity values and emits ResponseData.
     */
    static final class ResponseOperator<T> implements Observable.Operator<ResponseData<T>, ResponseEntity<T>> {

        private ResponseOperator() {
        }

        @Override
        public Subscriber<? super ResponseEntity<T>> call(final Subscriber<? super ResponseData<T>> child) {
            return new ResponseDataSubscriber<T>(child);
        }
    }

}
