/*
 * Shows one image full screen from a URI passed in the launching intent, and lets the user save it
 * to a file. createIntent stores the URI string, initFields parses it, and initData loads it into
 * the drawee view through a Fresco controller. Tapping the save icon copies Fresco's cached file
 * on an io thread when that file exists; otherwise it hands the URI and the target file to
 * RemoteService. Tapping the picture or its container closes the screen. The copy's Subscription
 * is kept so onDestroy can cancel it.
 */
package com.tortenex.miki.activity.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.FileUtil;
import com.tortenex.miki.util.SubscriptionUtil;
import com.tortenex.miki.util.fresco.AspectControllerListener;
import com.tortenex.miki.util.fresco.FrescoUtil;
import com.torlavio.androidlib.rx.android.schedulers.AndroidSchedulers;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictureActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Package-private so the generated ViewBinder can assign these fields directly.
     */
    @Bind(R.id.simple_drawee_view)
    SimpleDraweeView mSimpleDraweeView;
    @Bind(R.id.save_image_view)
    ImageView mSaveImageView;
    @Bind(R.id.picture_container)
    RelativeLayout mPictureContainer;

    private Uri imageUri;
    /**
     * Set only by the cache-copy route; the network route stores nothing here.
     */
    private Subscription subscription;

    /**
     * The extra key must match the one initFields reads.
     */
    public static Intent createIntent(Context context, String imageUri) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("image_uri.extra", imageUri);
        return intent;
    }

    @Override
    protected void initFields() {
        imageUri = Uri.parse(getIntent().getStringExtra("image_uri.extra"));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_picture);
        // Must run after setContentView so the ids resolve, and before the listeners below, which
        // read the bound fields.
        ButterKnife.bind(this);

        mSaveImageView.setOnClickListener(this);
        mPictureContainer.setOnClickListener(this);
        mSimpleDraweeView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // AspectControllerListener receives the drawee view, so this step depends on initViews
        // having bound it first.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(new AspectControllerListener(mSimpleDraweeView)).setUri(imageUri).au(true).build();
        mSimpleDraweeView.setController(controller);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. A save tap calls MobclickAgent.J with the label "save"
        // before starting the save.
        if (v == mSaveImageView) {
            MobclickAgent.J(v.getContext().getApplicationContext(), "save");
            saveImage();
        } else if (v == mPictureContainer || v == mSimpleDraweeView) {
            finish();
        }
    }

    private void saveImage() {
        // createImageFile builds the destination from the URI's path. A null result shows the
        // failure toast and nothing is copied or fetched.
        final File file = FileUtil.createImageFile(imageUri.getPath());
        if (file == null) {
            Toasts.show(this, R.string.toast_save_failure);
        } else {
            // 先从缓存获取图片，如果没有就联网保存图片
            if (FrescoUtil.isCached(imageUri)) {
                // isCached can be true while getCachedFile returns null; that case falls through
                // to the network route below.
                File sourceFile = FrescoUtil.getCachedFile(imageUri);
                if (sourceFile != null) {
                    Logs.e("fresco");
                    // The copy runs on Schedulers.io, and results are observed on the main thread
                    // so the toasts below run on the UI thread.
                    subscription = Observable.just(sourceFile).subscribeOn(Schedulers.io()).map(new Func1<File, Boolean>() {
                        @Override
                        public Boolean call(File sourceFile) {
                            Logs.e(sourceFile.getAbsolutePath());
                            return FileUtil.copyFile(sourceFile, file);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An exception thrown by copyFile arrives here instead of in
                            // handleSaveResult.
                            Toasts.show(PictureActivity.this, R.string.toast_save_failure);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            handleSaveResult(aBoolean);
                        }

                        public void handleSaveResult(Boolean result) {
                            // True shows the destination's absolute path; false from copyFile
                            // shows the same failure toast as an error.
                            if (result) {
                                MobclickAgent.J(getApplicationContext(), "save");
                                Toasts.show(PictureActivity.this, "图片已保存在: " + file.getAbsolutePath());
                            } else {
                                Toasts.show(PictureActivity.this, R.string.toast_save_failure);
                            }
                        }
                    });
                    // Returning here keeps the network save below from also running.
                    return;
                }
            }

            // 走网络
            Logs.e("internet");
            // Unlike the cache route, no Subscription is stored for this call, so onDestroy has
            // nothing to cancel for it.
            RemoteService.getInstance(this).saveImage(imageUri, file);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending copy from delivering toasts after the activity is
        // destroyed.
        if (SubscriptionUtil.unsubscribeQuietly(subscription)) {
            subscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so that the fade-in and scale-out animation replaces the
        // default exit transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.scale_out);
    }

    /**
     * Listeners are already set in initViews, so this method and initToolbar are left empty.
     */
    @Override
    protected void initListeners() {

    }

    @Override
    protected void initToolbar() {

    }
}
