/*
 * Opens a new PictureActivity for the tapped recommendation, reusing the current activity's type;
 * position is the index the adapter stored in the recommended row's tag.
 */
package com.tortenex.miki.activity.content.picture;

import android.view.View;

import com.torlavio.androidlib.ui.OnItemClickListener;

class RecommendedItemClickListener
        implements OnItemClickListener<View> {
    final PictureActivity activity;

    RecommendedItemClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.startActivity(PictureActivity.createIntent(activity, activity.type,
                activity.recommendations.get(position)));
    }
}
