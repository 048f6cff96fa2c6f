/*
 * Fills a feedback row holder's four views, dq, ed, ei and er, by required lookup and cast, and
 * returns an Unbinder that sets them back to null. Unlike the fragment binders, the class is not
 * final, and both creating the bindings and clearing the views go through protected methods, so a
 * subclass can return its own bindings from createBindings and extend unbindViews to clear more
 * fields.
 */
package com.tortenex.miki.fragment.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class FeedbackResponseAdapter$ViewHolder$$ViewBinder<T extends FeedbackResponseAdapter.ViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FeedbackViewHolderBindings<T> bindings = createBindings(target);
        // Each lookup throws if the view is missing or of another type, so bind returns only when
        // all four fields are set.
        target.mHeadDraweeView = finder.castView(
                finder.findRequiredView(source, R.id.dq, "field 'mHeadDraweeView'"),
                R.id.dq, "field 'mHeadDraweeView'");
        target.mNameTextView = finder.castView(
                finder.findRequiredView(source, R.id.ed, "field 'mNameTextView'"),
                R.id.ed, "field 'mNameTextView'");
        target.mTimeTextView = finder.castView(
                finder.findRequiredView(source, R.id.ei, "field 'mTimeTextView'"),
                R.id.ei, "field 'mTimeTextView'");
        target.mCommentTextView = finder.castView(
                finder.findRequiredView(source, R.id.er, "field 'mCommentTextView'"),
                R.id.er, "field 'mCommentTextView'");
        return bindings;
    }

    /**
     * Hook for subclasses; the default returns bindings for exactly the holder passed to bind.
     */
    protected FeedbackViewHolderBindings<T> createBindings(T target) {
        return new FeedbackViewHolderBindings<>(target);
    }

    protected static class FeedbackViewHolderBindings<T extends FeedbackResponseAdapter.ViewHolder>
            implements Unbinder {

        private T holder;

        protected FeedbackViewHolderBindings(T target) {
            holder = target;
        }

        @Override
        public final void unbind() {
            // A null holder marks bindings already released, so a second unbind throws instead of
            // clearing again.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                unbindViews(holder);
                holder = null;
            }
        }

        /**
         * Called by unbind with the live holder just before the reference is dropped; an override
         * should call this version so these four fields are still cleared.
         */
        protected void unbindViews(T target) {
            target.mHeadDraweeView = null;
            target.mNameTextView = null;
            target.mTimeTextView = null;
            target.mCommentTextView = null;
        }

    }

}
