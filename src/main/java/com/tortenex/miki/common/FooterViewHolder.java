/*
 * Wraps a list footer's root view and exposes its progress bar and loading text, which the
 * constructor binds from the ids fu and fv.
 */
package com.tortenex.miki.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;

public final class FooterViewHolder {

    @BindView(R.id.fu) public ProgressBar mProgressBar;
    @BindView(R.id.fv) public TextView mLoadingText;

    public View rootView;

    public FooterViewHolder(View view) {
        rootView = view;
        // Fills both annotated fields from the given view and throws if either id is missing.
        ButterKnife.bind(this, view);
    }

}
