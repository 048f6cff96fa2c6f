/*
 * Forwards a folder row click to the adapter's folderClickListener, with the position stored in
 * the view's tag; while no listener is set the click is dropped.
 */
package com.tortenex.miki.activity.album;

import android.view.View;

/**
 * 给相册目录item提供点击回调
 */
class FolderClickListener implements View.OnClickListener {
    final AlbumFolderAdapter adapter;

    FolderClickListener(AlbumFolderAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (adapter.folderClickListener != null) {
            adapter.folderClickListener.onFolderClick(position);
        }
    }
}
