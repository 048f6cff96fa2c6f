/*
 * Opens the comment screen for the clicked picture, building the intent from the picture found at
 * that position in the fragment's shared pictures list.
 */
package com.tortenex.miki.fragment.picture;

import android.widget.TextView;

import com.tortenex.miki.activity.comment.PictureCommentActivity;
import com.torlavio.androidlib.ui.OnItemClickListener;

class CommentPictureListener implements OnItemClickListener<TextView> {
  final PictureFragment fragment;

  CommentPictureListener(PictureFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(TextView view, int pos) {
    commentItem(view, pos);
  }

  /**
   * pos indexes fragment.pictures directly, so it must still be a valid index into that list when
   * the click arrives.
   */
  public void commentItem(TextView view, int pos) {
    fragment.startActivity(PictureCommentActivity.createIntent(fragment.getContext(),
        fragment.pictures.get(pos), true));
  }
}
