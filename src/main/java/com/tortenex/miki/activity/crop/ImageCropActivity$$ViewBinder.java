/*
 * Sets the crop activity's CropView field from its layout and returns an unbinder that clears it
 * again; bind must run before the field is used, and each unbinder works once.
 */
package com.tortenex.miki.activity.crop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ImageCropActivity$$ViewBinder.BoundUnbinder unbinder = new ImageCropActivity$$ViewBinder.BoundUnbinder(target);
    // findRequiredView throws when no view has this id, so mCropView is never left null after a
    // successful bind; the string only names the field in that error.
    target.mCropView = finder.castView(finder.findRequiredView(source, R.id.cu, "field \'mCropView\'"), R.id.cu, "field \'mCropView\'");
    return unbinder;
  }

  protected static final class BoundUnbinder<T extends ImageCropActivity> implements Unbinder {
    private T activity;

    protected BoundUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      T activity = this.activity;
      // The first unbind nulls the stored activity, so any second call ends here.
      if(this.activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        activity.mCropView = null;
        this.activity = null;

      }
    }
  }
}
