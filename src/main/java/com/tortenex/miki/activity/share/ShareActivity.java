/*
 * Presents share targets in a bottom sheet and hands the title, description, image URL and page
 * URL given to start to QQ, Qzone, WeChat or Weibo. initFields reads those strings, plus an id and
 * type used only for hit counting, from the launch intent or saved state, then builds the three
 * share helpers around the listener fields declared near the end of the class. initViews binds the
 * views and attaches the sheet callback, and onResume expands the sheet once. Each helper reports
 * through its listener, which leads to onShareSuccess, onShareFailed, a toast or a direct finish.
 */
package com.tortenex.miki.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonStatisticActivity;
import com.tortenex.miki.api.MikiRepository;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.androidlib.image.fresco.FrescoHelper;
import com.torlavio.thirdlib.qq.QqShare;
import com.torlavio.thirdlib.wechat.WeChatShareManager;
import com.torlavio.thirdlib.weibo.WeiboShare;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Bottom-sheet share picker. It forwards Weibo responses from onResponse to weiboShare, and it finishes
 * itself once a share succeeds or the sheet settles in a closing state.
 */
public final class ShareActivity extends CommonStatisticActivity implements IWeiboHandler.Response {

    /**
     * These keys serve both the launch intent extras and the saved-instance bundle, so start,
     * initFields and onSaveInstanceState must use the same ones.
     */
    private static final String ID_EXTRA = "id.extra";
    private static final String TYPE_EXTRA = "type.extra";
    private static final String TITLE_EXTRA = "title.extra";
    private static final String DESC_EXTRA = "description.extra";
    private static final String IMAGE_EXTRA = "image_url.extra";
    private static final String URL_EXTRA = "webpage_url.extra";
    @BindView(R.id.d6)
    CoordinatorLayout mCoordinatorLayout;
    /**
     * Not bound by ButterKnife; initViews looks it up under R.id.dk, the same id bound to
     * mDesignBottomSheet, and close and ExpandSheetRunnable work through this field.
     */
    FrameLayout bottomSheet;
    @BindView(R.id.dj)
    View mTouchOutside;
    @BindView(R.id.ew)
    TextView mCancelTextView;
    @BindView(R.id.dk)
    FrameLayout mDesignBottomSheet;
    @BindView(R.id.d2)
    TextView mWeiboTextView;
    @BindView(R.id.d3)
    TextView mQqTextView;
    @BindView(R.id.dm)
    TextView mQzoneTextView;
    @BindView(R.id.d4)
    TextView mWechatTextView;
    @BindView(R.id.dn)
    TextView mFriendTextView;
    private WeiboShare weiboShare;
    private QqShare qqShare;
    private WeChatShareManager wechatShare;
    private String mId;
    private String type;
    private String title;
    private String description;
    private String imageUrl;
    private String webpageUrl;
    /**
     * True until the first onResume; it is not saved, so a recreated activity expands its sheet
     * again on its first resume.
     */
    private boolean mFirstIn = true;

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so values come from the intent; on recreation the
        // bundle written by onSaveInstanceState is used instead. A missing extra or key leaves its
        // field null.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mId = intent.getStringExtra(ID_EXTRA);
            type = intent.getStringExtra(TYPE_EXTRA);
            title = intent.getStringExtra(TITLE_EXTRA);
            description = intent.getStringExtra(DESC_EXTRA);
            imageUrl = intent.getStringExtra(IMAGE_EXTRA);
            webpageUrl = intent.getStringExtra(URL_EXTRA);
        } else {
            mId = savedInstanceState.getString(ID_EXTRA);
            type = savedInstanceState.getString(TYPE_EXTRA);
            title = savedInstanceState.getString(TITLE_EXTRA);
            description = savedInstanceState.getString(DESC_EXTRA);
            imageUrl = savedInstanceState.getString(IMAGE_EXTRA);
            webpageUrl = savedInstanceState.getString(URL_EXTRA);
        }

        // The listener fields passed to the helpers are initialized when the activity is
        // constructed, before any lifecycle method runs, so they are not null here.
        qqShare = new QqShare(qqListener, "YOUR_QQ_APP_ID");
        qqShare.init(this);

        wechatShare = new WeChatShareManager(wechatListener);
        wechatShare.register(this);

        weiboShare = new WeiboShare(this, weiboListener, "YOUR_WEIBO_APP_KEY");
        weiboShare.init(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes under the same keys that initFields reads, so a recreated activity shares the
        // same content.
        outState.putString(ID_EXTRA, mId);
        outState.putString(TYPE_EXTRA, type);
        outState.putString(TITLE_EXTRA, title);
        outState.putString(DESC_EXTRA, description);
        outState.putString(IMAGE_EXTRA, imageUrl);
        outState.putString(URL_EXTRA, webpageUrl);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.af);
        // Must follow setContentView so that the ids looked up by the view binder exist in the
        // inflated layout.
        ButterKnife.bind(this);

        // initialize the BottomSheet
        bottomSheet = (FrameLayout) mCoordinatorLayout.findViewById(R.id.dk);
        // SheetStateCallback is the only code shown that finishes the activity on a sheet state
        // change, so close depends on it being installed here.
        BottomSheetBehavior.from(bottomSheet).setBottomSheetCallback(sheetCallback);

        // add close action
        mTouchOutside.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before posting keeps later resumes, such as coming back from a share
        // app, from expanding the sheet again.
        if (mFirstIn) {
            mFirstIn = false;

            // expand the sheet shortly after the first resume
            bottomSheet.postDelayed(new ExpandSheetRunnable(this), 500L);
        }
    }

    /**
     * Nothing to load; all content arrives through initFields.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent is passed to the WeChat and Weibo helpers, which must already have been
        // created in initFields.
        wechatShare.onNewIntent(intent);
        weiboShare.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The Weibo helper also receives the restored bundle, after the superclass has restored
        // its own state.
        weiboShare.handleCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Each helper created in initFields is released before the superclass teardown runs.
        qqShare.onDestroy();
        wechatShare.onDestroy();
        weiboShare.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results arrive through onActivityResult, and forwarding them here gives qqShare the
        // chance to handle them.
        qqShare.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Any call to finish, from this class or its listeners, uses R.anim.z as the exit
        // animation and no enter animation for the activity underneath.
        overridePendingTransition(0, R.anim.z);
    }

    @OnClick({R.id.ew, R.id.d2, R.id.d3, R.id.dm, R.id.d4, R.id.dn})
    public void onClick(View view) {
        // Each case maps one bound button to one action; an id with no case falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.ew:
                close();
                break;
            case R.id.d2:
                shareWeibo();
                break;
            case R.id.d3:
                shareQq();
                break;
            case R.id.dm:
                shareQzone();
                break;
            case R.id.d4:
                // The two WeChat buttons differ only in the scene, 0 or 1, passed to
                // WeChatShareManager.
                shareWechat(0);
                break;
            case R.id.dn:
                shareWechat(1);
                break;
        }
    }

    private void shareWechat(int scene) {
        // A new thumbnail is built on every tap, so a repeated share loads or decodes the image
        // again.
        wechatShare.share(scene, title, description, createThumbnail(), webpageUrl);
    }

    private void shareWeibo() {
        // Weibo and WeChat receive a decoded Bitmap from createThumbnail, while QQ and Qzone
        // receive imageUrl itself.
        weiboShare.share(this, title, createThumbnail(), webpageUrl);
    }

    private Bitmap createThumbnail() {
        // A null imageUrl skips FrescoHelper entirely and leaves bitmap null, so the fallback
        // below runs.
        Bitmap bitmap = imageUrl == null ? null : FrescoHelper.loadCompressedBitmap(imageUrl, 32);
        // Reached both when there is no URL and when the load returns null; in either case
        // R.mipmap.a is decoded and an error is logged.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
            Logger.e("bitmap == null");
        }

        return bitmap;
    }

    final void close() {
        // Used by the cancel button and the outside tap; finishing happens only if
        // SheetStateCallback reacts to the resulting state change, not directly here.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void shareQq() {
        // The image reaches QQ as a URL string, which may be null, rather than as a bitmap.
        qqShare.shareToQq(this, title, description, imageUrl, webpageUrl);
    }

    private void shareQzone() {
        qqShare.shareToQzone(this, title, description, imageUrl, webpageUrl);
    }

    @Override
    public void onResponse(BaseResponse response) {
        weiboShare.onResponse(response);
    }

    private void recordShare() {
        // Called only from onShareSuccess, so failed or cancelled shares are never counted; type
        // and mId are null if the launch omitted them.
        MikiRepository.getInstance(this).addShareHits(type, mId);
    }

    final void onShareSuccess() {
        // This is where the QQ, WeChat and Weibo success callbacks converge, each after logging
        // its own analytics event; the share is recorded before the toast and finish.
        recordShare();

        ToastUtils.show(this, R.string.d4);
        ActivityCompat.finishAfterTransition(this);
    }

    final void onShareFailed() {
        // Shows a toast only and leaves the sheet open so another target can be tried; Weibo
        // failures never get here because WeiboShareListener finishes instead.
        ToastUtils.show(this, R.string.d3);
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new SheetStateCallback(this);

    /**
     * Each listener holds this activity and calls back into onShareSuccess, onShareFailed or a
     * finish.
     */
    private final QqShare.QqShareCallback qqListener = new QqShareListener(this);

    private final WeChatShareManager.ShareCallback wechatListener = new WechatShareListener(this);

    private final WeiboShare.WeiboShareCallback weiboListener = new WeiboShareListener(this);

    public static void start(Activity activity, String id, String type, String title, String desc, String image,
                                String url) {
        // Any argument may be null; it simply reads back as null in initFields. R.anim.y is
        // applied to the new activity and R.anim.z to the calling one.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(ID_EXTRA, id);
        intent.putExtra(TYPE_EXTRA, type);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(DESC_EXTRA, desc);
        intent.putExtra(IMAGE_EXTRA, image);
        intent.putExtra(URL_EXTRA, url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.y, R.anim.z);
    }
}
