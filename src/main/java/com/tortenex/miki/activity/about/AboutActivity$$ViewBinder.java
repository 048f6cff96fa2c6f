/*
 * Binds the About screen's version and protocol text views onto an AboutActivity and gives the
 * protocol view a click listener. It returns an unbinder that undoes both. bind looks each view up
 * by id through the Finder and casts it into the target's field. It also hands the protocol view
 * to the unbinder so unbind can later detach the listener; unbind may run only once per bind.
 */
package com.tortenex.miki.activity.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {

    protected static final class AboutViewUnbinder<T extends AboutActivity>
            implements Unbinder {

        /**
         * The protocol view whose click listener unbind clears; bind sets it before returning the
         * unbinder, so unbind relies on bind having finished.
         */
        View view;

        private T target;

        protected AboutViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T activity = this.target;
            if (activity == null) {
                // A second unbind call lands here, because the first one nulled target.
                throw new IllegalStateException("Bindings already cleared.");
            }
            activity.mVersionTextView = null;
            view.setOnClickListener(null);
            activity.mProtocolTextView = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AboutViewUnbinder unbinder = new AboutViewUnbinder(target);
        target.mVersionTextView = finder.castView(finder.findRequiredView(source, R.id.ch, "field 'mVersionTextView'"), R.id.ch, "field 'mVersionTextView'");
        // One required lookup serves both the field and the click handler, so the same view
        // instance is cast into the field and wired to the listener.
        View view = finder.findRequiredView(source, R.id.ci, "field 'mProtocolTextView' and method 'onClick'");
        target.mProtocolTextView = finder.castView(view, R.id.ci, "field 'mProtocolTextView'");

        unbinder.view = view;
        view.setOnClickListener(new ProtocolClickListener(this, target));

        return unbinder;
    }
}
