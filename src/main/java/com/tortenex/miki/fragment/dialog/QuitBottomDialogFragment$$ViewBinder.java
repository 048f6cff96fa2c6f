/*
 * Wires the quit dialog's two buttons, gc and l1, to debounced listeners that both call the
 * fragment's onClick, and returns an Unbinder that keeps the two views so it can later detach
 * their listeners.
 */
package com.tortenex.miki.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class QuitBottomDialogFragment$$ViewBinder<T extends QuitBottomDialogFragment>
        implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        QuitDialogBindings bindings = new QuitDialogBindings<>(target);
        View view;
        // findRequiredView throws when the layout has no view with this id; the string names the
        // bound method in that message.
        view = finder.findRequiredView(source, R.id.gc, "method 'onClick'");
        bindings.confirmButton = view;
        // The same view variable is reused, so the view is stored in the bindings before the
        // lookup of l1 overwrites it.
        view.setOnClickListener(new QuitDialogClickListener(this, target));
        view = finder.findRequiredView(source, R.id.l1, "method 'onClick'");
        bindings.cancelButton = view;
        view.setOnClickListener(new QuitDialogCancelListener(this, target));
        return bindings;
    }

    protected static final class QuitDialogBindings<T extends QuitBottomDialogFragment>
            implements Unbinder{

        private T fragment;

        View confirmButton;

        View cancelButton;

        protected QuitDialogBindings(T target) {
            fragment = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first one cleared the fragment reference
            // that marks the bindings as live.
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                // Removing the listeners drops the listener objects that hold the fragment, so the
                // views no longer reach it after unbinding.
                confirmButton.setOnClickListener(null);
                cancelButton.setOnClickListener(null);

                fragment = null;
            }
        }
    }

}
