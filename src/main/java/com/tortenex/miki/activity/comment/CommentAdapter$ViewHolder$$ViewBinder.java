package com.tortenex.miki.activity.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

/**
 * Looks up each ViewHolder field by id. findRequiredView fails with the quoted field name if the
 * layout lacks that view.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is built first and returned only after all five fields are set.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = ((Finder) finder).findRequiredView(source, R.id.dq, "field 'mHeadDraweeView'");
    target.mHeadDraweeView = (SimpleDraweeView) ((Finder) finder).castView(view, R.id.dq, "field 'mHeadDraweeView'");
    view = ((Finder) finder).findRequiredView(source, R.id.ed, "field 'mNameTextView'");
    target.mNameTextView = (TextView) ((Finder) finder).castView(view, R.id.ed, "field 'mNameTextView'");
    view = ((Finder) finder).findRequiredView(source, R.id.ei, "field 'mTimeTextView'");
    target.mTimeTextView = (TextView) ((Finder) finder).castView(view, R.id.ei, "field 'mTimeTextView'");
    view = ((Finder) finder).findRequiredView(source, R.id.eq, "field 'mStarTextView'");
    target.mStarTextView = (TextView) ((Finder) finder).castView(view, R.id.eq, "field 'mStarTextView'");
    view = ((Finder) finder).findRequiredView(source, R.id.er, "field 'mCommentTextView'");
    target.mCommentTextView = (TextView) ((Finder) finder).castView(view, R.id.er, "field 'mCommentTextView'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
    private T holder;

    protected ViewHolderUnbinder(T target) {
      this.holder = target;
    }

    /**
     * Unbinding works only once. holder is nulled afterwards, so a second call throws.
     */
    @Override
    public final void unbind() {
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(holder);

      holder = null;
    }

    /**
     * Clears only the five bound fields and leaves the holder itself intact.
     */
    protected void unbindViews(T target) {
      target.mHeadDraweeView = null;
      target.mNameTextView = null;
      target.mTimeTextView = null;
      target.mStarTextView = null;
      target.mCommentTextView = null;
    }
  }
}
