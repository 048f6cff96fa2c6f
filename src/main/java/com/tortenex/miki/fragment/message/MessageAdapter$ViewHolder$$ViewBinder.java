/*
 * Fills a message row holder's five views, avatar dq, name ed, time ei, text er and image eg, by
 * required lookup and cast, and returns an Unbinder that sets all five back to null. Bindings are
 * made through the overridable createBindings and cleared through unbindViews, so a subclass
 * binder can supply its own bindings and extend the clearing.
 */
package com.tortenex.miki.fragment.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Bindings are created before the lookups but returned only if all five succeed; a missing
        // or mistyped view throws out of bind.
        MessageViewHolderBindings<T> bindings = createBindings(target);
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
        // eg is the one view this binder has beyond the feedback row binder's four, so the row
        // layout used with it must contain an eg view or bind throws.
        target.mImageDraweeView = finder.castView(
                finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'"),
                R.id.eg, "field 'mImageDraweeView'");
        return bindings;
    }

    protected MessageViewHolderBindings<T> createBindings(T target) {
        return new MessageViewHolderBindings<>(target);
    }

    protected static class MessageViewHolderBindings<T extends MessageAdapter.ViewHolder>
            implements Unbinder {

        private T holder;

        protected MessageViewHolderBindings(T target) {
            holder = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first sets holder to null after clearing.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                unbindViews(holder);
                holder = null;
            }
        }

        /**
         * Overrides should keep clearing these five fields, since unbind relies on this method to
         * release every bound view.
         */
        protected void unbindViews(T target) {
            target.mHeadDraweeView = null;
            target.mNameTextView = null;
            target.mTimeTextView = null;
            target.mCommentTextView = null;
            target.mImageDraweeView = null;
        }
    }

}
