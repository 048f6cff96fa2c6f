/*
 * Wires OriginalInfoActivity's layout to its fields and click handling. bind looks up each
 * required view by id and casts it into the matching activity field. For the seven ids in the
 * activity's @OnClick, it also attaches a debouncing listener that forwards to onClick. The
 * clickable views are kept in a ViewUnbinder, because four of them (g_, ep, gb, ex) have no field
 * and unbind needs every one to detach its listener. unbind clears fields and listeners once; a
 * second call throws.
 */
package com.tortenex.miki.activity.content.original;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class OriginalInfoActivity$$ViewBinder<T extends OriginalInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = new ViewUnbinder<>(target);
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a layout change that drops one of these ids breaks binding at startup.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'"), R.id.db, "field 'mRecyclerView'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'"), R.id.ck, "field 'mSwipeRefreshLayout'");
    // One local is reused for each clickable view so it can be cast into the field and stored in
    // the unbinder before its listener is set.
    View view;
    view = finder.findRequiredView(source, R.id.ey, "field 'mCollectImageView' and method 'onClick'");
    target.mCollectImageView = finder.castView(view, R.id.ey, "field 'mCollectImageView'");
    unbinder.collectView = view;
    view.setOnClickListener(new CollectClickListener(this, target));
    target.mCountTextView = finder.castView(finder.findRequiredView(source, R.id.ev, "field 'mCountTextView'"), R.id.ev, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.gd, "field 'mRefreshLayout' and method 'onClick'");
    target.mRefreshLayout = finder.castView(view, R.id.gd, "field 'mRefreshLayout'");
    unbinder.refreshLayoutView = view;
    view.setOnClickListener(new RefreshLayoutClickListener(this, target));
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.fu, "field 'mProgressBar'"), R.id.fu, "field 'mProgressBar'");
    target.mRefreshTextView = finder.castView(finder.findRequiredView(source, R.id.ge, "field 'mRefreshTextView'"), R.id.ge, "field 'mRefreshTextView'");
    target.mRefreshLabelTextView = finder.castView(finder.findRequiredView(source, R.id.gf, "field 'mRefreshLabelTextView'"), R.id.gf, "field 'mRefreshLabelTextView'");
    view = finder.findRequiredView(source, R.id.gg, "field 'mRefreshButton' and method 'onClick'");
    target.mRefreshButton = finder.castView(view, R.id.gg, "field 'mRefreshButton'");
    unbinder.refreshButtonView = view;
    view.setOnClickListener(new RefreshButtonClickListener(this, target));
    target.mCommentArrowImageView = finder.castView(finder.findRequiredView(source, R.id.ga, "field 'mCommentArrowImageView'"), R.id.ga, "field 'mCommentArrowImageView'");
    // These four views are only click targets: they are saved to the unbinder and given a listener
    // but assigned to no activity field.
    unbinder.backView = view = finder.findRequiredView(source, R.id.g_, "method 'onClick'");
    view.setOnClickListener(new BackClickListener(this, target));
    unbinder.commentView = view = finder.findRequiredView(source, R.id.ep, "method 'onClick'");
    view.setOnClickListener(new CommentClickListener(this, target));
    unbinder.commentScaleView = view = finder.findRequiredView(source, R.id.gb, "method 'onClick'");
    view.setOnClickListener(new CommentScaleClickListener(this, target));
    unbinder.shareView = view = finder.findRequiredView(source, R.id.ex, "method 'onClick'");
    view.setOnClickListener(new ShareClickListener(this, target));
    return unbinder;
  }

  /**
   * Holds the target activity and the seven clickable views that bind recorded; all seven must be
   * set before unbind runs, since it calls setOnClickListener on each without a null check.
   */
  protected static final class ViewUnbinder<T extends OriginalInfoActivity> implements Unbinder {
    private T activity;

    View collectView;
    View refreshLayoutView;
    View refreshButtonView;
    View backView;
    View commentView;
    View commentScaleView;
    View shareView;

    protected ViewUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // activity doubles as the bound flag: unbind nulls it at the end, so a second call lands
      // here and throws instead of touching detached views.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      activity.mRecyclerView = null;
      activity.mSwipeRefreshLayout = null;
      collectView.setOnClickListener(null);
      activity.mCollectImageView = null;
      activity.mCountTextView = null;
      refreshLayoutView.setOnClickListener(null);
      activity.mRefreshLayout = null;
      activity.mProgressBar = null;
      activity.mRefreshTextView = null;
      activity.mRefreshLabelTextView = null;
      refreshButtonView.setOnClickListener(null);
      activity.mRefreshButton = null;
      activity.mCommentArrowImageView = null;
      backView.setOnClickListener(null);
      commentView.setOnClickListener(null);
      commentScaleView.setOnClickListener(null);
      shareView.setOnClickListener(null);

      activity = null;
    }
  }
}
