/*
 * Receives the cache size in bytes from CacheSizeFunc on the main thread and writes it to the
 * cache label in megabytes. A failed computation shows an error toast and leaves the label
 * unchanged.
 */
package com.tortenex.miki.activity.setting;

import com.tortenex.miki.R;
import com.torlavio.androidlib.util.ToastUtils;

import java.util.Locale;

import rx.Subscriber;

class CacheSizeSubscriber extends Subscriber<Long> {
    final SettingActivity activity;

    CacheSizeSubscriber(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Long size) {
        showCacheSize(size);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(activity, R.string.ax);
    }

    public void showCacheSize(Long size) {
        // The 1F makes the division floating-point. For example, 5,242,880 bytes / 1024 / 1024 =
        // 5.0, shown as "5.00M".
        activity.mCacheTextView.setText(String.format(Locale.CHINA, "%.2fM", 1F * size / 1024 / 1024));
    }
}
