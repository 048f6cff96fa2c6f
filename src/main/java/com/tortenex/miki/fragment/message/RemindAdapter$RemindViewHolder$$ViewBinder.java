/*
 * Binds the four views of a remind row holder by id and returns an unbinder that nulls them again.
 * The class is not final. createBinder and clearViews are protected hooks, so a subclass can
 * supply its own unbinder or clear extra fields. Through all of this, unbind keeps its single-use
 * check.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class RemindAdapter$RemindViewHolder$$ViewBinder<T extends RemindAdapter.RemindViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the target until unbind is called.
    RemindHolderUnbinder<T> unbinder = createBinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dq, "field 'mHeadDraweeView'");
    target.mHeadDraweeView = finder.castView(view, R.id.dq, "field 'mHeadDraweeView'");
    view = finder.findRequiredView(source, R.id.ed, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.ed, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.ei, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.ei, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'");
    target.mImageDraweeView = finder.castView(view, R.id.eg, "field 'mImageDraweeView'");
    return unbinder;
  }

  protected RemindHolderUnbinder<T> createBinder(T target) {
    return new RemindHolderUnbinder<T>(target);
  }

  protected static class RemindHolderUnbinder<T extends RemindAdapter.RemindViewHolder> implements Unbinder {
    private T target;

    protected RemindHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews runs before target is nulled, since it works on the target's fields.
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mHeadDraweeView = null;
      target.mNameTextView = null;
      target.mTimeTextView = null;
      target.mImageDraweeView = null;
    }
  }
}
