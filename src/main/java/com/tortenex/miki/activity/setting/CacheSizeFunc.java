/*
 * Maps any input to the byte size of the Fresco cache directory and ignores the input value.
 * SettingActivity runs it on the io scheduler in loadCacheSize, so the size computation stays off
 * the main thread.
 */
package com.tortenex.miki.activity.setting;

import com.torlavio.androidlib.util.FileSizeUtils;
import com.torlavio.androidlib.image.fresco.FrescoHelper;

import rx.functions.Func1;

class CacheSizeFunc implements Func1<Object, Long> {
    final SettingActivity activity;

    CacheSizeFunc(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long call(Object o) {
        return computeCacheSize(o);
    }

    public Long computeCacheSize(Object o) {
        return FileSizeUtils.sizeOf(FrescoHelper.getFrescoCacheDir(activity));
    }
}
