/*
 * Presents the settings screen: a push switch and a tab-count switch backed by AppPreferences, a
 * cache-size label, cache clearing, update checking and logout. Clicks reach onClick through the
 * generated binder and are dispatched by view id. Update checking runs through UpdateSubscriber,
 * showUpdateDialog, UpdateConfirmListener, confirmUpdateDownload and downloadUpdate, and the
 * helper listeners call back into these package-private methods. The tab count read at startup is
 * compared in onDestroy, so a TabChangeEvent is posted only when it changed.
 */
package com.tortenex.miki.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.event.TabChangeEvent;
import com.tortenex.miki.entity.net.Update;
import com.tortenex.miki.fragment.dialog.QuitBottomDialogFragment;
import com.tortenex.miki.util.AppPreferences;
import com.tortenex.miki.util.FileUtils;
import com.torlavio.androidlib.network.DownloadCall;
import com.torlavio.androidlib.network.DownloadHelper;
import com.torlavio.androidlib.util.NetworkUtils;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.androidlib.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Setting page activity.
 */
public final class SettingActivity extends CommonToolbarActivity
        implements CompoundButton.OnCheckedChangeListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @BindView(R.id.dc)
    SwitchCompat mPushSwitch;

    @BindView(R.id.dd)
    SwitchCompat mGirlSwitch;

    @BindView(R.id.df)
    TextView mCacheTextView;

    @BindView(R.id.di)
    TextView mLogoutTextView;

    /**
     * Set in initViews and read by the switch handler, update and onDestroy.
     */
    private AppPreferences settings;

    /**
     * Tab count when the screen was built, compared with the current count in onDestroy.
     */
    private int initialTabCount;

    @Override
    protected void initFields(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        settings = AppPreferences.getInstance(this);

        initialTabCount = settings.getTabCount();

        mPushSwitch.setChecked(settings.isPushEnabled());
        // The second switch starts checked exactly when the stored tab count is 5. Any other count
        // shows it off.
        mGirlSwitch.setChecked(initialTabCount == 5);

        loadCacheSize();

        // Update logout text view.
        if (UserSession.isLoggedIn()) {
            mLogoutTextView.setVisibility(View.VISIBLE);
        } else {
            mLogoutTextView.setVisibility(View.GONE);
        }

        // Listeners are attached after the initial setChecked calls, so restoring the stored state
        // does not write preferences back or call updateTabCount.
        mPushSwitch.setOnCheckedChangeListener(this);
        mGirlSwitch.setOnCheckedChangeListener(this);

        // A logout dialog restored with this screen comes back without its listener.
        QuitBottomDialogFragment dialog = (QuitBottomDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(getString(R.string.c5));
        // The tag is the one logout() passes to show, so only that dialog is found. When none is
        // showing, nothing is set.
        if (dialog != null) {
            dialog.setListener(new LogoutListener(this));
        }
    }

    private void loadCacheSize() {
        // The emitted value is ignored by CacheSizeFunc. subscribeOn moves the size computation to
        // the io scheduler, and observeOn brings the result back to the main thread so
        // CacheSizeSubscriber can set the label.
        Observable.just(mCacheTextView)
                .subscribeOn(Schedulers.io())
                .map(new CacheSizeFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheSizeSubscriber(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.de, R.id.dg, R.id.di})
    public void onClick(View view) {
        // Ids not listed here are ignored, though only these three are wired by the binder.
        switch (view.getId()) {
            case R.id.de:
                clearCache();
                break;
            case R.id.dg:
                update();
                break;
            case R.id.di:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Compares the stored tab count with the one read in initViews. A count that ends where it
        // started posts no event, even if the switch was toggled.
        if (settings.getTabCount() != initialTabCount) {
            EventBus.getDefault().post(new TabChangeEvent());
        }
        super.onDestroy();
    }

    /**
     * Shows the logout confirmation dialog.
     */
    private void logout() {
        // The fragment tag lets initViews find this dialog after recreation and attach a fresh
        // listener.
        QuitBottomDialogFragment.newInstance(new LogoutListener(this))
                .show(getSupportFragmentManager(), getString(R.string.c5));
    }

    /**
     * Checks the server for a newer version.
     */
    private void update() {
        // When no check is due, it shows the same message UpdateSubscriber shows when nothing
        // newer exists, and the server is not contacted.
        if (settings.isUpdateDue()) {
            MikiRepository.getInstance(this).getAppVersion().subscribe(new UpdateSubscriber(this));
        } else {
            ToastUtils.show(this, R.string.d7);
        }
    }

    final void showUpdateDialog(final Update update) {
        // The negative button has no listener and only closes the dialog. The positive button
        // continues to confirmUpdateDownload.
        new AlertDialog.Builder(this, R.style.cu)
                .setTitle(R.string.ce)
                .setMessage(String.format(Locale.CHINA, "检查到新版本 %s, 是否更新？", update.getVersion()))
                .setNegativeButton(R.string.a0, null)
                .setPositiveButton(R.string.ay, new UpdateConfirmListener(this, update))
                .show();
    }

    final void confirmUpdateDownload(final Update update) {
        // Off Wi-Fi the user confirms a second time through DownloadConfirmListener. On Wi-Fi the
        // download starts at once.
        if (!NetworkUtils.isWifiConnected(this)) {
            new AlertDialog.Builder(this, R.style.cu)
                    .setTitle(R.string.ce)
                    .setMessage(R.string.c0)
                    .setNegativeButton(R.string.a0, null)
                    .setPositiveButton(R.string.ay, new DownloadConfirmListener(this, update))
                    .setCancelable(true)
                    .show();
        } else {
            downloadUpdate(update);
        }
    }

    /**
     * Download the apk file.
     *
     * @param update The version entity to be updated.
     */
    final void downloadUpdate(Update update) {
        // Set apk downloading progress.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.cu);
        // The back key cannot close the dialog. Touching outside closes it only once a download
        // call exists to cancel.
        progressDialog.setCancelable(false);
        progressDialog.setIcon(R.mipmap.a);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.cf);
        // 100 holds until DownloadProgressListener.onStart sets the real byte total.
        progressDialog.setMax(100);
        progressDialog.setProgressPercentFormat(NumberFormat.getInstance(Locale.CHINA));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        DownloadProgressListener listener = new DownloadProgressListener(this, progressDialog);
        File targetFile = FileUtils.createApkFile(this);
        if (targetFile != null) {
            DownloadCall downloadCall = DownloadHelper.getInstance()
                    .download(update.getUrl(), targetFile, listener);

            // Attached after download returns its call, so cancelling the dialog cancels that
            // download.
            progressDialog.setOnCancelListener(new DownloadCancelListener(this, downloadCall));
            progressDialog.setCanceledOnTouchOutside(true);
        } else {
            // No file to download into ends as a failed download does.
            listener.onFailure(new IOException("no file to download into"));
        }
    }

    private void clearCache() {
        // Clears Fresco's disk caches and then sets the label to a fixed string instead of
        // measuring the directory again.
        Fresco.getImagePipeline().clearDiskCaches();
        ViewUtil.showHint(mCacheTextView, R.string.ci,
                ContextCompat.getColor(this, android.R.color.white),
                ContextCompat.getColor(this, R.color.a2));

        mCacheTextView.setText(R.string.by);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Compares views by identity, and only these two switches register this listener.
        if (buttonView == mPushSwitch) {
            settings.setPushEnabled(isChecked);
        } else if (buttonView == mGirlSwitch) {
            // isChecked is not passed. The stored count follows updateTabCount, and matches the
            // switch only because the listener is added after the initial state is set.
            settings.updateTabCount();
        }
    }

}
