/*
 * Fills BaseCommentActivity's view fields and click listeners from the layout, and returns an
 * unbinder that undoes exactly those assignments. Each bind pairs with one unbind. The unbinder
 * keeps the two clickable views so it can remove their listeners, and a second unbind throws.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

/**
 * Binds the views and click handlers of BaseCommentActivity. ButterKnife finds it for every
 * subclass through its superclass lookup.
 */
public class BaseCommentActivity$$ViewBinder<T extends BaseCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = new ViewUnbinder<>(target);
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'"), R.id.db, "field 'mRecyclerView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'"), R.id.ck, "field 'mSwipeRefreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'mCommentEditText' and method 'onClick'");
    target.mCommentEditText = finder.castView(view, R.id.comment_edit_text, "field 'mCommentEditText'");
    // The comment box is both a bound field and a click target, so the same view goes to the field
    // and to the unbinder.
    unbinder.commentEditView = view;
    view.setOnClickListener(new CommentClickListener(this, target));
    // The send button has no field; only the unbinder keeps it.
    unbinder.sendView = view = finder.findRequiredView(source, R.id.send_image_view, "method 'onClick'");
    view.setOnClickListener(new SendClickListener(this, target));
    return unbinder;
  }

  /**
   * Clears the fields and listeners set by bind.
   */
  protected static final class ViewUnbinder<T extends BaseCommentActivity> implements Unbinder {
    private T activity;

    View commentEditView;
    View sendView;

    protected ViewUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      activity.mRecyclerView = null;
      activity.mSwipeRefreshLayout = null;
      commentEditView.setOnClickListener(null);
      activity.mCommentEditText = null;
      sendView.setOnClickListener(null);

      // Setting activity to null marks this unbinder as used, so a second call fails the check
      // above.
      activity = null;
    }
  }
}
