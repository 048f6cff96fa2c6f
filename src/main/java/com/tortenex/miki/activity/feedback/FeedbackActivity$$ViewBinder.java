/*
 * Sets the feedback activity's contact and feedback EditText fields from its layout and returns an
 * unbinder that nulls both; bind must run before the fields are read, and each unbinder clears
 * them only once.
 */
package com.tortenex.miki.activity.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FeedbackActivity$$ViewBinder.FeedbackUnbinder unbinder = new FeedbackActivity$$ViewBinder.FeedbackUnbinder(target);
    // findRequiredView throws when a view with this id is missing, so neither field is left null
    // after a successful bind.
    target.mContactEditText = finder.castView(finder.findRequiredView(source, R.id.cn, "field \'mContactEditText\'"), R.id.cn, "field \'mContactEditText\'");
    target.mFeedbackEditText = finder.castView(finder.findRequiredView(source, R.id.co, "field \'mFeedbackEditText\'"), R.id.co, "field \'mFeedbackEditText\'");
    return unbinder;
  }

  protected static final class FeedbackUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T activity;

    protected FeedbackUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      T activity = this.activity;
      // The first unbind nulls the stored activity, so any later call ends here.
      if(this.activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        activity.mContactEditText = null;
        activity.mFeedbackEditText = null;
        this.activity = null;

      }
    }
  }
}
