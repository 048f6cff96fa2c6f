/*
 * Puts a grouped folder list on screen by replacing the activity's folders and telling its adapter
 * to redraw; the input type matches FolderGrouper's output.
 */
package com.tortenex.miki.activity.album;

import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.entity.Tuple;

import java.util.List;

import rx.functions.Action1;

/**
 * 显示相册目录分组列表订阅类
 */
class FolderListSubscriber implements Action1<List<Tuple<String, List<LocalPicture>>>>{
    final AlbumFolderActivity activity;

    FolderListSubscriber(AlbumFolderActivity activity){
        this.activity = activity;
    }
    @Override
    public void call(List<Tuple<String, List<LocalPicture>>> tuples) {
        updateFolders(tuples);
    }

    public void updateFolders(List<Tuple<String, List<LocalPicture>>> folders) {
        // Clearing and refilling in place keeps the list instance the activity already holds; an
        // empty result leaves no folders shown.
        activity.folders.clear();
        activity.folders.addAll(folders);
        activity.adapter.notifyDataSetChanged();
    }
}
