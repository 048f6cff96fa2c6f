/*
 * Binds the five views of a comment row into a CommentAdapter.ViewHolder and clears them again
 * later. bind looks up each view in source by id, casts it to its field's type, assigns it, and
 * returns an unbinder that holds the target. Calling unbind on that unbinder nulls the same five
 * fields and can be done once.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field name as a description for the finder's message if the id is
    // missing under source. Ids and field names here must stay in step with the @BindView
    // annotations in ViewHolder.
    view = finder.findRequiredView(source, R.id.dq, "field 'mHeadDraweeView'");
    target.mHeadDraweeView = finder.castView(view, R.id.dq, "field 'mHeadDraweeView'");
    view = finder.findRequiredView(source, R.id.ed, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.ed, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.ei, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.ei, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.eq, "field 'mStarTextView'");
    target.mStarTextView = finder.castView(view, R.id.eq, "field 'mStarTextView'");
    view = finder.findRequiredView(source, R.id.er, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.er, "field 'mCommentTextView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that also clears extra
   * fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
    private T holder;

    protected ViewHolderUnbinder(T target) {
      this.holder = target;
    }

    @Override
    public final void unbind() {
      // holder is set to null at the end of the first unbind, so any later call stops here with an
      // exception.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(holder);

      holder = null;
    }

    protected void unbindViews(T target) {
      target.mHeadDraweeView = null;
      target.mNameTextView = null;
      target.mTimeTextView = null;
      target.mStarTextView = null;
      target.mCommentTextView = null;
    }
  }
}
