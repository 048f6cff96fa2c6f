/*
 * Opens OriginalActivity for a tapped row. The adapter's click listener supplies the position,
 * which indexes the fragment's originals list to pick the Original put into the intent.
 */
package com.tortenex.miki.fragment.original;

import android.view.View;

import com.tortenex.miki.activity.content.original.OriginalActivity;
import com.torlavio.androidlib.ui.OnItemClickListener;

class OriginalItemClickListener implements OnItemClickListener<View> {

    final OriginalFragment fragment;

    OriginalItemClickListener(OriginalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.startActivity(OriginalActivity.createIntent(fragment.getContext(), fragment.originals.get(position)));
    }
}
