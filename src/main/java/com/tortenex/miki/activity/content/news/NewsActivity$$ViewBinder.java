/*
 * Binds NewsActivity's view fields and click targets. bind looks up each required id in the
 * target, casts it to the field's type and, for clickable ids, keeps the view in a
 * ViewBinderUnbinder and sets a listener built from this binder and the target. unbind reverses
 * this once. The class sits in NewsActivity's package because it writes that class's
 * package-private fields directly.
 */
package com.tortenex.miki.activity.content.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class NewsActivity$$ViewBinder<T extends NewsActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object object) {
        // The unbinder holds the target so that unbind can later null the same fields this method
        // fills.
        ViewBinderUnbinder<T> unbinder = new ViewBinderUnbinder<>(target);
        // The description string names the field, and the method where one is bound, for the error
        // findRequiredView reports if the id is missing from the layout.
        target.mRecyclerView =
                finder.castView(
                        finder.findRequiredView(object, R.id.db, "field 'mRecyclerView'"), R.id.db, "field 'mRecyclerView'");
        target.mSwipeRefreshLayout =
                finder.castView(
                        finder.findRequiredView(object, R.id.ck, "field 'mSwipeRefreshLayout'"), R.id.ck, "field 'mSwipeRefreshLayout'");
        // One lookup serves both the field and the click handler, and the view is kept in the
        // unbinder so its listener can be removed later.
        View view =
                finder.findRequiredView(object, R.id.ey, "field 'mCollectImageView' and method 'onClick'");
        target.mCollectImageView =
                finder.castView(
                        view, R.id.ey, "field 'mCollectImageView'");
        unbinder.collectView = view;
        view.setOnClickListener(
                new CollectClickListener(this, target));
        target.mCountTextView =
                finder.castView(
                        finder.findRequiredView(object, R.id.ev, "field 'mCountTextView'"), R.id.ev, "field 'mCountTextView'");
        view =
                finder.findRequiredView(object, R.id.gd, "field 'mRefreshLayout' and method 'onClick'");
        target.mRefreshLayout =
                finder.castView(
                        view, R.id.gd, "field 'mRefreshLayout'");
        unbinder.refreshLayoutView = view;
        view.setOnClickListener(
                new RefreshLayoutClickListener(this, target));
        target.mProgressBar =
                finder.castView(
                        finder.findRequiredView(object, R.id.fu, "field 'mProgressBar'"), R.id.fu, "field 'mProgressBar'");
        target.mRefreshTextView =
                finder.castView(
                        finder.findRequiredView(object, R.id.ge, "field 'mRefreshTextView'"), R.id.ge, "field 'mRefreshTextView'");
        target.mRefreshLabelTextView =
                finder.castView(
                        finder.findRequiredView(object, R.id.gf, "field 'mRefreshLabelTextView'"), R.id.gf, "field 'mRefreshLabelTextView'");
        view =
                finder.findRequiredView(object, R.id.gg, "field 'mRefreshButton' and method 'onClick'");
        target.mRefreshButton =
                finder.castView(
                        view, R.id.gg, "field 'mRefreshButton'");
        unbinder.refreshButtonView = view;
        view.setOnClickListener(
                new RefreshButtonClickListener(this, target));
        target.mCommentArrowImageView =
                finder.castView(
                        finder.findRequiredView(object, R.id.ga, "field 'mCommentArrowImageView'"), R.id.ga, "field 'mCommentArrowImageView'");
        // The next four ids carry only a click handler, so they set no field and are stored in the
        // unbinder alone.
        view =
                finder.findRequiredView(object, R.id.g_, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(
                new BackClickListener(this, target));
        view =
                finder.findRequiredView(object, R.id.ep, "method 'onClick'");
        unbinder.commentView = view;
        view.setOnClickListener(
                new CommentClickListener(this, target));
        view =
                finder.findRequiredView(object, R.id.gb, "method 'onClick'");
        unbinder.commentScaleView = view;
        view.setOnClickListener(
                new CommentScaleClickListener(this, target));
        view =
                finder.findRequiredView(object, R.id.ex, "method 'onClick'");
        unbinder.shareView = view;
        view.setOnClickListener(
                new ShareClickListener(this, target));
        // Seven click views are stored in total, matching the seven ids in NewsActivity's OnClick
        // list.
        return unbinder;
    }

    /**
     * Holds the target and the seven clicked views between bind and unbind; bind fills every view
     * field before it returns this instance.
     */
    protected final static class ViewBinderUnbinder<T extends NewsActivity>
            implements Unbinder {
        private T activity;
        View collectView;
        View refreshLayoutView;
        View refreshButtonView;
        View backView;
        View commentView;
        View commentScaleView;
        View shareView;

        protected ViewBinderUnbinder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            if (this.activity != null) {
                this.activity.mRecyclerView = null;
                this.activity.mSwipeRefreshLayout = null;
                // Listeners are cleared through the stored views rather than the fields, because
                // four of the clicked ids have no field.
                this.collectView.setOnClickListener(null);
                this.activity.mCollectImageView = null;
                this.activity.mCountTextView = null;
                this.refreshLayoutView.setOnClickListener(null);
                this.activity.mRefreshLayout = null;
                this.activity.mProgressBar = null;
                this.activity.mRefreshTextView = null;
                this.activity.mRefreshLabelTextView = null;
                this.refreshButtonView.setOnClickListener(null);
                this.activity.mRefreshButton = null;
                this.activity.mCommentArrowImageView = null;
                this.backView.setOnClickListener(null);
                this.commentView.setOnClickListener(null);
                this.commentScaleView.setOnClickListener(null);
                this.shareView.setOnClickListener(null);
                this.activity = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
