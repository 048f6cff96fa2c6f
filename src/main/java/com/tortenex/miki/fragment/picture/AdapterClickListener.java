/*
 * Routes each click it receives from a picture row to the matching listener on the adapter,
 * choosing by the clicked view's id and reading the row position from that view's tag.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.R;

class AdapterClickListener implements View.OnClickListener {
  final PictureAdapter adapter;

  AdapterClickListener(PictureAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    int pos;
    // The tag holds the position that PictureAdapter stored while binding the row, and a listener
    // left null makes that click do nothing. The share, comment and like branches cast the view to
    // TextView, so those ids must belong to TextViews in the row layout.
    switch (view.getId()) {
      case R.id.er: // comment
        if (adapter.commentListener != null) {
          pos = (int) view.getTag();
          adapter.commentListener.onItemClick((TextView) view, pos);
        }
        break;
      case R.id.eu: // item
        if (adapter.pictureClickListener != null) {
          pos = (int) view.getTag();
          adapter.pictureClickListener.onItemClick(view, pos);
        }
        break;
      case R.id.ex: // share
        if (adapter.shareListener != null) {
          pos = (int) view.getTag();
          adapter.shareListener.onItemClick((TextView) view, pos);
        }
        break;
      case R.id.ey: // like
        if (adapter.likeListener != null) {
          pos = (int) view.getTag();
          adapter.likeListener.onItemClick((TextView) view, pos);
        }
        break;
      default:
        break;
    }
  }
}
