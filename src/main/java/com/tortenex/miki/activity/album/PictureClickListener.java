/*
 * Forwards a picture tile click to the adapter's itemClickListener, with the position stored in
 * the view's tag; while none is set the click is dropped.
 */
package com.tortenex.miki.activity.album;

import android.view.View;

/**
 * desc: 选择图片，给图片点击事件回调接口
 */
class PictureClickListener implements View.OnClickListener {
    final PictureChooseAdapter adapter ;
    PictureClickListener(PictureChooseAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
