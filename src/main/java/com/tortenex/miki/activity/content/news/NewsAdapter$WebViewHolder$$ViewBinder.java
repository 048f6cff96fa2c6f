/*
 * Binds a WebViewHolder's web view field to the view with id ej in the given source. It returns an
 * Unbinder that sets that field back to null. findRequiredView fails when the view is missing.
 */
package com.tortenex.miki.activity.content.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class NewsAdapter$WebViewHolder$$ViewBinder<T extends NewsAdapter.WebViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        WebViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.ej, "field 'mWebView'"), R.id.ej, "field 'mWebView'");
        return unbinder;
    }

    protected WebViewHolderUnbinder<T> createUnbinder(T target) {
        return new WebViewHolderUnbinder<>(target);
    }

    protected static class WebViewHolderUnbinder<T extends NewsAdapter.WebViewHolder> implements Unbinder {
        private T target;

        protected WebViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because target is nulled after the first clearViews.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mWebView = null;
        }
    }
}
