/*
 * Connects a GalleryActivity to its layout. bind looks up two required views by id and casts them
 * into the target's fields. It attaches a SaveClickListener to a third view. It returns an
 * unbinder that holds the target and that clicked view, so a later unbind can null the fields and
 * detach the listener.
 */
package com.tortenex.miki.activity.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ButterKnifeUnbinder<T> unbinder = new ButterKnifeUnbinder<>(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure's message.
    view = finder.findRequiredView(source, R.id.cs, "field 'mInfoTextView'");
    target.mInfoTextView = finder.castView(view, R.id.cs, "field 'mInfoTextView'");
    view = finder.findRequiredView(source, R.id.cq, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.cq, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ct, "method 'onClick'");
    unbinder.clickView = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    return unbinder;
  }

  protected static final class ButterKnifeUnbinder<T extends GalleryActivity> implements Unbinder {
    private T target;

    View clickView;

    protected ButterKnifeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is nulled at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mInfoTextView = null;
      target.mViewPager = null;

      clickView.setOnClickListener(null);

      target = null;
    }
  }
}
