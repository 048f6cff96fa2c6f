/*
 * Binds the web view field of a web row holder to the view found in the given source and returns
 * an unbinder that nulls it again. Creating the unbinder and clearing its fields are split into
 * createUnbinder and unbindViews so that a subclass can extend both. unbind itself stays final and
 * still throws IllegalStateException if called a second time.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class OriginalContentAdapter$WebViewHolder$$ViewBinder<T extends OriginalContentAdapter.WebViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder,
                                        final T target,
                                        final Object source) {
        WebViewHolderUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.ej, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.ej, "field 'mWebView'");

        return unbinder;
    }

    protected static class WebViewHolderUnbinder<T extends OriginalContentAdapter.WebViewHolder> implements Unbinder {
        private T holder;

        protected WebViewHolderUnbinder(final T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(holder);

            this.holder = null;
        }

        /**
         * An override that skips this method leaves mWebView set after unbind.
         */
        protected void unbindViews(T holder) {
            holder.mWebView = null;
        }
    }

    protected WebViewHolderUnbinder<T> createUnbinder(T target) {
        return new WebViewHolderUnbinder<>(target);
    }
}
