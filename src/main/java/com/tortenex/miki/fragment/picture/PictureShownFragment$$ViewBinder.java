/*
 * Puts the required PhotoView with id e9 into PictureShownFragment's mPhotoView and sets a click
 * listener on it. The returned unbinder keeps the view so it can take the listener off and null
 * the field, once only.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bm.library.PhotoView;
import com.tortenex.miki.R;

public final class PictureShownFragment$$ViewBinder<T extends PictureShownFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.e9, "field 'mPhotoView' and method 'onClick'");
    target.mPhotoView = finder.castView(view, R.id.e9, "field 'mPhotoView'");
    // Kept so that unbind removes the listener from the same view it was set on.
    unbinder.view = view;
    view.setOnClickListener(new PictureShownFragmentClickListener(this, target));
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends PictureShownFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled below, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      view.setOnClickListener(null);
      target.mPhotoView = null;
      target = null;
    }
  }
}
