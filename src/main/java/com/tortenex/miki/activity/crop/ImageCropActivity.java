/*
 * Lets the user crop an image file and writes the result as a JPEG to a destination path. Both
 * paths come from the launching Intent, or from saved state after recreation, and are saved again
 * under the same keys. loadData decodes the source at screen width into the CropView through
 * CropCallback. The save menu item runs SaveBitmapFunc on an IO thread and hands its Boolean to
 * SaveResultSubscriber on the main thread, which sets RESULT_OK and finishes.
 */
package com.tortenex.miki.activity.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.torlavio.androidlib.util.ScreenUtils;
import com.torlavio.androidlib.image.fresco.FrescoHelper;
import com.torlavio.androidlib.widget.crop.CropView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ImageCropActivity extends CommonToolbarActivity {
    private String imagePath;
    String destImagePath;

    @BindView(R.id.cu) CropView mCropView;

    /**
     * The caller reads the cropped file from destImagePath itself, because the result Intent
     * carries no data.
     */
    public static Intent createIntent(Context context, String imagePath, String destImagePath) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("image_path.extra", imagePath);
        intent.putExtra("dest_image_path.extra", destImagePath);
        return intent;
    }

    @Override protected void initFields(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the paths come from the Intent extras; the keys
        // match those that createIntent and onSaveInstanceState write.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            imagePath = intent.getStringExtra("image_path.extra");
            destImagePath = intent.getStringExtra("dest_image_path.extra");
        } else {
            imagePath = savedInstanceState.getString("image_path.extra");
            destImagePath = savedInstanceState.getString("dest_image_path.extra");
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path.extra", imagePath);
        outState.putString("dest_image_path.extra", destImagePath);
    }

    @Override protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
    }

    @Override protected void loadData(Bundle savedInstanceState) {
        // Screen width is passed for both requested dimensions.
        FrescoHelper.loadBitmap(this, Uri.fromFile(new File(imagePath)), ScreenUtils.getScreenWidth(this),
            ScreenUtils.getScreenWidth(this), new CropCallback(this));
    }

    @Override public int getLayoutId() {
        return R.layout.a5;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.gi) {
            save();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void save() {
        showLoadingDialog(false);
        // subscribeOn moves the crop and file write onto an IO thread, and observeOn brings the
        // result back to the main thread before the subscriber shows toasts or finishes the
        // activity.
        Observable.just(mCropView)
            .subscribeOn(Schedulers.io())
            .map(new SaveBitmapFunc(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SaveResultSubscriber(this));
    }
}
