/*
 * Attaches the four views of ModifyNameActivity, namely the title, the name input and the cancel
 * and confirm buttons, to its fields. Each view is looked up by id in the given source and cast to
 * the field's type, and unbind clears the same fields. bind needs the layout holding these ids to
 * be in place first.
 */
package com.tortenex.miki.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.miki.R;

public class ModifyNameActivity$$ViewBinder<T extends ModifyNameActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes the target field's name, so a missing view or a view of the wrong type
     * can be traced to the field it was meant for.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel_image_view, "field 'mCancelImageView'");
        target.mCancelImageView = (ImageView) finder.castView(view, R.id.cancel_image_view, "field 'mCancelImageView'");
        view = finder.findRequiredView(source, R.id.confirm_image_view, "field 'mConfirmImageView'");
        target.mConfirmImageView = (ImageView) finder.castView(view, R.id.confirm_image_view, "field 'mConfirmImageView'");
        view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
        target.mTitleTextView = (TextView) finder.castView(view, R.id.title_text_view, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.name_edit_text, "field 'mNameEditText'");
        target.mNameEditText = (EditText) finder.castView(view, R.id.name_edit_text, "field 'mNameEditText'");
    }

    /**
     * Nulls exactly the four fields that bind set, so the activity no longer holds references to
     * its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mCancelImageView = null;
        target.mConfirmImageView = null;
        target.mTitleTextView = null;
        target.mNameEditText = null;
    }
}
