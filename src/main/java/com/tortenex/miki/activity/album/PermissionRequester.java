/*
 * Ignores its input and emits whether reading external storage is allowed; the Boolean output
 * matches the input of PicturesLoader.
 */
package com.tortenex.miki.activity.album;

import android.Manifest;
import android.os.Build;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.functions.Func1;

/**
 * desc: 运行时权限请求,请求SD卡权限
 */
class PermissionRequester implements Func1<Object, Observable<Boolean>> {
    final AlbumFolderActivity activity;

    PermissionRequester(AlbumFolderActivity activity){
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> call(Object o) {
        // Below Android M permissions are granted at install time, so true is emitted without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return RxPermissions.getInstance(activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Observable.just(true);
    }
}
