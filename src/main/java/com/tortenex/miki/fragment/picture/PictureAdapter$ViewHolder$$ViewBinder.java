/*
 * Binds the seven views of a picture row into the ViewHolder's fields by resource id, and clears
 * them again on unbind. bind looks up each view as required, casts it to the field's type, and
 * returns an unbinder that holds the target. That unbinder works once, because it drops its
 * reference after clearing the fields.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class PictureAdapter$ViewHolder$$ViewBinder<T extends PictureAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports a missing id using the quoted field description, and castView
    // checks the type, so each id must exist in the row layout and match the field's declared view
    // type.
    view = finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.dy, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'");
    target.mImageDraweeView = finder.castView(view, R.id.eg, "field 'mImageDraweeView'");
    view = finder.findRequiredView(source, R.id.ev, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.ev, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.ew, "field 'mGifImageView'");
    target.mGifImageView = finder.castView(view, R.id.ew, "field 'mGifImageView'");
    view = finder.findRequiredView(source, R.id.ex, "field 'mShareTextView'");
    target.mShareTextView = finder.castView(view, R.id.ex, "field 'mShareTextView'");
    view = finder.findRequiredView(source, R.id.er, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.er, "field 'mCommentTextView'");
    view = finder.findRequiredView(source, R.id.ey, "field 'mLikeTextView'");
    target.mLikeTextView = finder.castView(view, R.id.ey, "field 'mLikeTextView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return an unbinder whose unbindFields override clears
   * more fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }
  protected static class ViewHolderUnbinder<T extends PictureAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mTitleTextView = null;
      target.mImageDraweeView = null;
      target.mCountTextView = null;
      target.mGifImageView = null;
      target.mShareTextView = null;
      target.mCommentTextView = null;
      target.mLikeTextView = null;
    }
  }
}
