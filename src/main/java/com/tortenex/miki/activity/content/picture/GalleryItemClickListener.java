/*
 * Opens the gallery when a picture row is tapped, passing the source URLs of every entry in
 * activity.pictures along with the tapped picture's URL.
 */
package com.tortenex.miki.activity.content.picture;

import android.view.View;

import com.tortenex.miki.activity.gallery.GalleryActivity;
import com.tortenex.miki.entity.net.Picture;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.ArrayList;

class GalleryItemClickListener
        implements OnItemClickListener<View> {

    final PictureActivity activity;

    GalleryItemClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> list = new ArrayList<>();
        for (Picture po : activity.pictures) {
            list.add(po.getSrc());
        }
        // position is the index the adapter stored as the view tag, so it indexes
        // activity.pictures only while the adapter draws from that same list.
        activity.startActivity(GalleryActivity.createIntent(activity, list, activity.pictures.get(position).getSrc()));
    }
}
