/*
 * Opens the share screen for the clicked picture with its id, source and share link. When the
 * picture has no title, the title falls back to one of two string resources, chosen by whether the
 * category is "qutu".
 */
package com.tortenex.miki.fragment.picture;

import android.text.TextUtils;
import android.widget.TextView;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.entity.net.Picture;
import com.torlavio.androidlib.ui.OnItemClickListener;

class SharePictureListener implements OnItemClickListener<TextView> {
  final PictureFragment fragment;

  SharePictureListener(PictureFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(TextView v, int pos) {
    shareItem(v, pos);
  }

  public void shareItem(TextView view, int pos) {
    Picture picture = fragment.pictures.get(pos);
    String title;
    // isEmpty treats a null title and an empty title alike.
    if (!TextUtils.isEmpty(picture.getTitle())) {
      title = picture.getTitle();
    } else {
      title = "qutu".equals(fragment.category) ? fragment.getString(R.string.b_) : fragment.getString(R.string.b8);
    }
    ShareActivity.start(fragment.getActivity(), picture.getId(), "image", title, "", picture.getSrc(), picture.getSharelink());
  }
}
