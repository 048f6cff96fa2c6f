/*
 * Forwards a like click to the fragment's likePicture with the row position; the clicked TextView
 * itself is not used.
 */
package com.tortenex.miki.fragment.picture;

import android.widget.TextView;

import com.torlavio.androidlib.ui.OnItemClickListener;

class LikePictureListener implements OnItemClickListener<TextView> {
  final PictureFragment fragment;

  LikePictureListener(PictureFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(TextView view, int pos) {
    likeItem(view, pos);
  }

  public void likeItem(TextView view, int pos) {
    fragment.likePicture(pos);
  }
}
