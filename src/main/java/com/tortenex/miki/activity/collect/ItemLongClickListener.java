/*
 * Turns a long press on a row into the activity's delete dialog for that position, and returns
 * true so the press counts as handled.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

import com.torlavio.androidlib.ui.OnItemLongClickListener;

class ItemLongClickListener implements OnItemLongClickListener<View> {
    final CollectionActivity activity;

    ItemLongClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onItemLongClick(View view, int position) {
        activity.showDeleteDialog(position);
        return true;
    }
}
