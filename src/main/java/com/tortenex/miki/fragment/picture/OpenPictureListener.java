/*
 * Opens the full picture screen for the clicked row, passing the fragment's category and the
 * picture taken from the shared pictures list at that position.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.entity.net.Picture;
import com.torlavio.androidlib.ui.OnItemClickListener;

class OpenPictureListener implements OnItemClickListener<View> {
  final PictureFragment fragment;

  OpenPictureListener(PictureFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View v, int pos) {
    Picture picture = fragment.pictures.get(pos);
    fragment.startActivity(
        PictureActivity.createIntent(fragment.getContext(), fragment.category, picture));
  }
}
