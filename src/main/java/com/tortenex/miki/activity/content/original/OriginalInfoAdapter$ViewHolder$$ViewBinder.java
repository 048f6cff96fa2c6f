/*
 * Fills OriginalInfoAdapter.ViewHolder's five view fields from the row layout and returns an
 * unbinder that nulls them again. createUnbinder and unbindViews are protected hooks, so a
 * subclass can return its own unbinder type or clear more fields while unbind keeps the single-use
 * check.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class OriginalInfoAdapter$ViewHolder$$ViewBinder<T extends OriginalInfoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'"), R.id.eg, "field 'mImageDraweeView'");
    target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'"), R.id.dy, "field 'mTitleTextView'");
    target.mTimeTextView = finder.castView(finder.findRequiredView(source, R.id.ei, "field 'mTimeTextView'"), R.id.ei, "field 'mTimeTextView'");
    target.mViewTextView = finder.castView(finder.findRequiredView(source, R.id.et, "field 'mViewTextView'"), R.id.et, "field 'mViewTextView'");
    target.mStarTextView = finder.castView(finder.findRequiredView(source, R.id.eq, "field 'mStarTextView'"), R.id.eq, "field 'mStarTextView'");
    return unbinder;
  }

  /**
   * bind calls this before filling any field, so an override gets the holder in its unbound state.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends OriginalInfoAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null until unbind finishes; a second unbind throws because this has been cleared.
     */
    private T viewHolder;

    protected ViewHolderUnbinder(T viewHolder) {
      this.viewHolder = viewHolder;
    }

    @Override
    public final void unbind() {
      if (viewHolder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(viewHolder);
      viewHolder = null;
    }

    /**
     * Called only from unbind, after the already-cleared check.
     */
    protected void unbindViews(T target) {
      target.mImageDraweeView = null;
      target.mTitleTextView = null;
      target.mTimeTextView = null;
      target.mViewTextView = null;
      target.mStarTextView = null;
    }
  }
}
