/*
 * Turns a permission result into the device's picture list from the activity's queryPictures, or
 * an empty list; its output matches FolderGrouper's input.
 */
package com.tortenex.miki.activity.album;

import com.tortenex.miki.entity.LocalPicture;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 查询设备照片，未授权或为空时使用空的集合转化
 */
class PicturesLoader implements Func1<Boolean, Observable<List<LocalPicture>>> {
    final AlbumFolderActivity activity;
    PicturesLoader(AlbumFolderActivity activity){
        this.activity = activity;
    }

    @Override
    public Observable<List<LocalPicture>> call(Boolean isGranted) {
        return loadPictures(isGranted);
    }

    public Observable<List<LocalPicture>> loadPictures(Boolean isGranted) {
        // null or false counts as not granted, and a null query result falls through too, so a
        // non-null list is emitted in every case.
        if (isGranted != null && isGranted) {
            List<LocalPicture> localPictures = activity.queryPictures();
            if (localPictures != null) {
                return Observable.just(localPictures);
            }
        }
        return Observable.just(Collections.<LocalPicture>emptyList());
    }
}
