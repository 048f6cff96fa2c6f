/*
 * Shows a pager of image URLs with a one-based page counter, and saves the visible image into a
 * new file. Callers start it with createIntent. initFields reads the URL list and the starting URL
 * from the intent, or from saved state after recreation. initViews then binds the views, installs
 * the adapter and page listener, and jumps to the start index. A click on the save view takes the
 * current page's URL and asks for storage permission on M and above. It then copies the cached
 * file for that URL on the io thread, SaveImageSubscriber finishes on the main thread, and
 * onDestroy cancels a copy still pending.
 */
package com.tortenex.miki.activity.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.app.AppInitializer;
import com.tortenex.miki.util.FileUtil;
import com.tortenex.miki.util.FileUtils;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.androidlib.image.fresco.FrescoHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GalleryActivity extends CommonToolbarActivity {

    @BindView(R.id.cq)
    ViewPager mViewPager;

    @BindView(R.id.cs)
    TextView mInfoTextView;

    /**
     * Package-visible so PageIndicatorListener can read it, and the same list object is handed to
     * the pager adapter. It must be filled by initFields before initViews runs.
     */
    List<String> imageUrls;

    /**
     * Only the opening page. It is read once in initViews, and afterwards the pager's own current
     * item is the source of truth.
     */
    private int currentIndex;

    /**
     * Cleared by SaveImageSubscriber when the copy ends or fails, and cancelled in onDestroy.
     */
    Subscription imageSubscription;

    /**
     * The two extras use the same keys that initFields and onSaveInstanceState use, so saved state
     * is read the same way as a fresh launch.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<String> imageUrls,
                                      String currImageUrl) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra("image_url_list.extra", imageUrls);
        intent.putExtra("current_image_url.extra", currImageUrl);
        return intent;
    }

    @Override
    protected boolean isStatisticDisabled() {
        return true;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        AppInitializer.initFrescoWithCache(this);
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            imageUrls = intent.getStringArrayListExtra("image_url_list.extra");
            String currUrl = intent.getStringExtra("current_image_url.extra");
            // indexOf gives -1 when the URL is not in the list. The clamp below turns that into
            // the first page, so a 3-item list without the URL opens at 0.
            currentIndex = imageUrls.indexOf(currUrl);
            currentIndex = Math.max(0, currentIndex);
        } else {
            // After recreation the list comes from the saved bundle rather than the intent, which
            // keeps the page that was showing.
            imageUrls = savedInstanceState.getStringArrayList("image_url_list.extra");

            String currUrl = savedInstanceState.getString("current_image_url.extra");
            currentIndex = imageUrls.indexOf(currUrl);
            currentIndex = Math.max(0, currentIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("image_url_list.extra",
                new ArrayList<>(imageUrls));
        // Saves the URL, not the index, and initFields maps it back with indexOf. With duplicate
        // URLs this restores to the first copy.
        outState.putString("current_image_url.extra",
                imageUrls.get(mViewPager.getCurrentItem()));
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must run before the lines below, because the pager and text view fields stay empty until
        // bound.
        ButterKnife.bind(this);

        mViewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(),
                imageUrls));
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(currentIndex, false);

        // The counter is one-based, so index 2 of 5 shows [3/5]. PageIndicatorListener writes the
        // same format on page changes.
        mInfoTextView.setText(String.format(Locale.CHINA, "[%d/%d]", currentIndex + 1,
                imageUrls.size()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    /**
     * Built in the field initializer at construction, so it exists before initViews registers it.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener
            = new PageIndicatorListener(this);

    @OnClick(R.id.ct)
    public void onClick() {
        // Reads the pager rather than currentIndex, because currentIndex keeps only the opening
        // page.
        int position = mViewPager.getCurrentItem();
        final String imageUrl = imageUrls.get(position);
        requestSaveImage(imageUrl);
    }

    /**
     * Asks for the storage permission on Android 6.0 and above before saving.
     */
    private void requestSaveImage(String imageUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = RxPermissions.getInstance(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new SaveImageAction(this, imageUrl));
        } else {
            saveImageToGallery(imageUrl);
        }
    }

    /**
     * Package-visible so SaveImageAction can call it once permission is granted. It saves only
     * images that FrescoHelper reports as cached. A null output file, an uncached URI or a missing
     * cache file each end in a toast with no copy.
     */
    final void saveImageToGallery(String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        File outFile = FileUtils.createImageFile();
        if (outFile == null) {
            ToastUtils.show(GalleryActivity.this, R.string.d2);
            return;
        }

        final boolean isCache = FrescoHelper.isCached(uri);
        if (isCache) {
            File localFile = FrescoHelper.getCachedFile(uri);
            if (localFile != null) {
                // Kept in a field so onDestroy can unsubscribe a save still pending. The copy runs
                // on subscription, on the io thread.
                imageSubscription = Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // The Boolean returned by copyFile reaches SaveImageSubscriber.onNext on
                        // the main thread.
                        return FileUtil.copyFile(localFile, outFile);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveImageSubscriber(this, outFile));
            } else {
                ToastUtils.show(GalleryActivity.this, R.string.d2);
            }
        } else {
            ToastUtils.show(GalleryActivity.this, R.string.d2);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops an unfinished copy from delivering its result to a destroyed activity.
        RxUtils.unsubscribe(imageSubscription);
        imageSubscription = null;
        super.onDestroy();
    }
}
