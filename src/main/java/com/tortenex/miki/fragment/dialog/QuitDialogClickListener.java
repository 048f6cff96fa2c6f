/*
 * Debounced click listener for the dialog's gc button that passes the view to the fragment's
 * onClick, which calls the quit listener's onConfirm and then dismisses the dialog.
 */
package com.tortenex.miki.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QuitDialogClickListener extends DebouncingOnClickListener {
    final QuitBottomDialogFragment$$ViewBinder binder;
    final QuitBottomDialogFragment target;

    QuitDialogClickListener(QuitBottomDialogFragment$$ViewBinder binder, QuitBottomDialogFragment fragment) {
        super();
        this.binder = binder;
        target = fragment;
    }

    @Override
    public void doClick(View view)
    {
        target.onClick(view);
    }
}
