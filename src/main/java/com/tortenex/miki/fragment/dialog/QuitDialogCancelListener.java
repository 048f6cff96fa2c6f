/*
 * Debounced click listener for the dialog's l1 button that hands the clicked view to the
 * fragment's onClick, which dismisses the dialog without notifying its quit listener.
 */
package com.tortenex.miki.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QuitDialogCancelListener extends DebouncingOnClickListener {
    final QuitBottomDialogFragment$$ViewBinder binder;
    final QuitBottomDialogFragment target;

    QuitDialogCancelListener(QuitBottomDialogFragment$$ViewBinder binder, QuitBottomDialogFragment fragment) {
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
