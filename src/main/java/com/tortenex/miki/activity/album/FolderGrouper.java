/*
 * Groups a loaded picture list with the activity's groupByFolder and wraps the result in a
 * one-item Observable, so it fits after any step that emits List<LocalPicture>.
 */
package com.tortenex.miki.activity.album;

import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.entity.Tuple;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 相册目录，分组转换
 */
class FolderGrouper implements Func1<List<LocalPicture>,Observable<List<Tuple<String, List<LocalPicture>>>>> {
    final AlbumFolderActivity activity;

    FolderGrouper(AlbumFolderActivity activity){
        this.activity = activity;
    }

    @Override
    public Observable<List<Tuple<String, List<LocalPicture>>>> call(List<LocalPicture> pictures) {
        return groupByFolder(pictures);
    }

    public Observable<List<Tuple<String, List<LocalPicture>>>> groupByFolder(List<LocalPicture> pictures) {
        // Observable.just takes a finished value, so the grouping runs at once when call is
        // invoked, on that thread, not later at subscription.
        return Observable.just(activity.groupByFolder(pictures));
    }
}
