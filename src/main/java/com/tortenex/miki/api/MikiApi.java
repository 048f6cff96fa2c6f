/*
 * Declares the Retrofit endpoints that MikiRepository calls. Each one returns an RxJava 1
 * Observable that makes one HTTP request when it is subscribed. Most endpoints use absolute URLs,
 * so the base URL does not apply to them. The few relative paths resolve against the base URL that
 * MikiRepository configures. Replies come back wrapped in ResponseEntity or SdkResponseEntity, or
 * as a bare String or UserInfo, and the repository unwraps them with its operators and mappers.
 * Paged lists send their page number as the cpi query parameter. Several lists also take a
 * Cache-Control header value, so the caller decides whether a cached reply may be used.
 */
package com.tortenex.miki.api;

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
import com.tortenex.miki.entity.response.ResponseEntity;
import com.tortenex.miki.entity.response.SdkResponseEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MikiApi {

    /**
     * A relative path, so it resolves against the base URL set on ApiClient, as do the two addhits
     * endpoints.
     */
    @GET("appversion")
    Observable<ResponseEntity<Update>> getAppVersion();

    /**
     * The fixed type=up stays in the query string and Retrofit appends uid, posi and aid after it.
     * MikiRepository.addHits passes its content type name as posi.
     */
    @GET("addhits?type=up")
    Observable<ResponseEntity<Boolean>> addHitsUp(@Query("uid") String uid, @Query("posi") String posi, @Query("aid") String aid);

    /**
     * The cpage argument is sent under the query name cpi, as in every paged list here.
     */
    @GET("http://api.service.example/jt101/replylist")
    Observable<ResponseEntity<List<CommentEntity>>> listComments(@Query("uid") String uid, @Query("posi") String posi, @Query("cpi") int cpage, @Query("aid") String aid);

    @GET("http://api.service.example/jt101/warning")
    Observable<ResponseEntity<List<Remind>>> listReminders(@Query("uid") String uid, @Query("cpi") int cpage);

    /**
     * Uses the same addhits path with type=share and sends no uid. MikiRepository.addShareHits
     * subscribes to it itself.
     */
    @GET("addhits?type=share")
    Observable<ResponseEntity<Boolean>> addHitsShare(@Query("posi") String posi, @Query("aid") String aid);

    @GET("http://api.service.example/jt101/msginfo")
    Observable<ResponseEntity<List<Message>>> listMessages(@Query("uid") String uid, @Query("cpi") int cpage);

    @GET("http://api.service.example/jt101/msgnum")
    Observable<ResponseEntity<MessageCount>> getMessageCount(@Query("uid") String uid);

    /**
     * The caller-supplied value is sent as the Cache-Control request header. MikiRepository
     * derives it from its isRefresh flag.
     */
    @GET("http://api.service.example/jt101/quwen")
    Observable<ResponseEntity<List<News>>> listNews(@Header("Cache-Control") String cacheControl, @Query("uid") String uid, @Query("cpi") int cpage);

    @GET("http://api.service.example/jt101/rmtj")
    Observable<ResponseEntity<List<Resource>>> listResources(@Query("uid") String uid, @Query("posi") String posi, @Query("aid") String aid);

    @GET("http://api.service.example/jt101/forbeslist")
    Observable<ResponseEntity<List<Original>>> listOriginals(@Header("Cache-Control") String cacheControl, @Query("uid") String uid, @Query("cpi") int cpage);

    @GET("http://api.service.example/jt101/mycollect")
    Observable<ResponseEntity<List<Collection>>> listCollections(@Query("uid") String uid, @Query("cpi") int cpage);

    /**
     * pid comes before uid in this signature, and getOriginalDetails reorders its own arguments to
     * match.
     */
    @GET("http://api.service.example/jt101/forbeslistdetail")
    Observable<ResponseEntity<List<OriginalInfo>>> listOriginalDetails(@Header("Cache-Control") String cacheControl, @Query("pid") String pid, @Query("uid") String uid, @Query("cpi") int cpage);

    /**
     * A form-encoded POST whose fields have already passed through ParamCodec.encode. The reply
     * body is a plain String that ProfileUpdateMapper decodes and interprets.
     */
    @FormUrlEncoded
    @POST("http://api.service.example/api/personalinfo")
    Observable<String> updatePersonalInfo(@FieldMap Map<String, String> params);

    @GET("http://api.service.example/jt101/vodios")
    Observable<ResponseEntity<List<Video>>> listVideos(@Header("Cache-Control") String cacheControl, @Query("uid") String uid, @Query("cpi") int cpage);

    /**
     * posi sits between uid and cpi here, while MikiRepository.getImages takes it as its first
     * parameter.
     */
    @GET("http://api.service.example/jt101/images")
    Observable<ResponseEntity<List<Picture>>> listImages(@Header("Cache-Control") String cacheControl, @Query("uid") String uid, @Query("posi") String posi, @Query("cpi") int cpage);

    @GET("http://api.service.example/jt101/mutilimg")
    Observable<ResponseEntity<List<Picture>>> listPictures(@Query("aid") String aid);

    /**
     * submitReply and submitReplyTo share one URL. The second only adds pid and puid as extra
     * query parameters.
     */
    @GET("http://api.service.example/jt100/reply?type=submit")
    Observable<ResponseEntity<Boolean>> submitReply(@Query("posi") String posi, @Query("aid") String aid, @Query("uid") String uid, @Query("content") String content);

    @GET("http://api.service.example/jt100/reply?type=submit")
    Observable<ResponseEntity<Boolean>> submitReplyTo(@Query("posi") String posi, @Query("aid") String aid, @Query("uid") String uid, @Query("content") String content, @Query("pid") String pid, @Query("puid") String puid);

    /**
     * posi is fixed to reply in the URL, so only uid and aid vary per call.
     */
    @GET("http://api.service.example/jt100/addhits?type=up&posi=reply")
    Observable<ResponseEntity<Boolean>> addReplyHitsUp(@Query("uid") String uid, @Query("aid") String aid);


    /**
     * Returns UserInfo itself rather than a ResponseEntity, so no envelope operator is applied to
     * it.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/api/ulogin")
    Observable<UserInfo> loginUser(@FieldMap Map<String, String> params);


    @GET("http://api.service.example/api/userCenter")
    Observable<ResponseEntity<UserInfo>> getUserCenter(@QueryMap Map<String, String> params);

    @GET("http://api.service.example/jt101/lunbo")
    Observable<ResponseEntity<List<News>>> listBanners(@Header("Cache-Control") String cacheControl, @Query("uid") String uid);


    /**
     * Takes the multipart body built by uploadAvatar. The String reply is reduced to a Boolean by
     * ReplyStatusMapper.
     */
    @POST("http://bbs.service.example/uc_server/avatar.php")
    Observable<String> uploadAvatar(@Body RequestBody body);

    /**
     * The payload is an Integer rather than a Boolean. The feedback text travels in the info query
     * parameter, so Retrofit URL-encodes it into the query string.
     */
    @GET("http://api.service.example/s100/feedbak?source=jthree")
    Observable<ResponseEntity<Integer>> submitFeedback(@Query("uid") String uid, @Query("qq") String qq, @Query("info") String info);

    @GET("http://api.service.example/jt101/feedbakrep")
    Observable<ResponseEntity<List<FeedbackResponse>>> listFeedbackReplies(@Query("uid") String uid);


    /**
     * The SDK endpoints answer with SdkResponseEntity, which SdkResponseOperator converts into the
     * same ResponseData shape the other calls produce.
     */
    @FormUrlEncoded
    @POST("https://sdk.service.example/mgc/sendvcode")
    Observable<SdkResponseEntity<CodeEntity>> sendVerifyCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://sdk.service.example/mgc/login")
    Observable<SdkResponseEntity<BindEntity>> loginSdk(@FieldMap Map<String, String> params);

    @GET("http://api.service.example/jt101/cancelfav")
    Observable<ResponseEntity<Boolean>> cancelFavorite(@Query("posi") String posi, @Query("uid") String uid, @Query("aid") String aid);
}
