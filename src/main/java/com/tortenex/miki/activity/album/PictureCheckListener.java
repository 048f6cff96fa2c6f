/*
 * Keeps the adapter's single selection in step with checkbox taps, reading the item index from the
 * checkbox tag.
 */
package com.tortenex.miki.activity.album;

import android.widget.CompoundButton;

/**
 * desc: 给图片上的checkbox添加监听
 */
class PictureCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PictureChooseAdapter adapter ;

    PictureCheckListener (PictureChooseAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Consumes the one callback caused by the code's own setChecked, clearing the flag so the
        // next user tap counts.
        if (adapter.ignoreCheckChange) {
            adapter.ignoreCheckChange = false;
            return;
        }
        int pos = (int) buttonView.getTag();
        if (isChecked) {
            if (adapter.selectedPosition != -1) {
                // setItemChecked raises the ignore flag, so this uncheck does not come back here
                // and reset the selection; e.g. with 1 selected, ticking 4 unchecks 1 and stores
                // 4.
                adapter.setItemChecked(adapter.selectedPosition, false);
            }
            adapter.selectedPosition = pos;
        } else {
            adapter.selectedPosition = -1;
        }
    }
}
