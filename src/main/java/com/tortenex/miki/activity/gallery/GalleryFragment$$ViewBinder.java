/*
 * Puts the required view with id e8 into GalleryFragment's mImageDraweeView and returns an
 * unbinder that nulls that field again. bind has to run before unbind.
 */
package com.tortenex.miki.activity.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public final class GalleryFragment$$ViewBinder<T extends GalleryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.e8, "field 'mImageDraweeView'");
    target.mImageDraweeView = finder.castView(view, R.id.e8, "field 'mImageDraweeView'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends GalleryFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled on the first unbind, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mImageDraweeView = null;
      target = null;
    }
  }
}
