package com.tortenex.miki.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.miki.R;

/**
 * Assigns the annotated view fields of ModifyProfileActivity by id when initViews calls
 * ButterKnife.bind. The fields must be non-private because this class writes them directly.
 */
public class ModifyProfileActivity$$ViewBinder<T extends ModifyProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws if activity_modify_profile lacks the id.
        view = finder.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView'");
        target.mBackImageView = (ImageView) finder.castView(view, R.id.back_image_view, "field 'mBackImageView'");
        view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
        target.mTitleTextView = (TextView) finder.castView(view, R.id.title_text_view, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.name_change_layout, "field 'mNameChangeLayout'");
        // The two clickable rows are plain View fields, so no cast is needed.
        target.mNameChangeLayout = view;
        view = finder.findRequiredView(source, R.id.gender_change_layout, "field 'mGenderChangeLayout'");
        target.mGenderChangeLayout = view;
        view = finder.findRequiredView(source, R.id.user_name_text_view, "field 'mUserNameTextView'");
        target.mUserNameTextView = (TextView) finder.castView(view, R.id.user_name_text_view, "field 'mUserNameTextView'");
        view = finder.findRequiredView(source, R.id.user_gender_image_view, "field 'mUserGenderImageView'");
        target.mUserGenderImageView = (ImageView) finder.castView(view, R.id.user_gender_image_view, "field 'mUserGenderImageView'");
    }

    @Override public void unbind(T target) {
        // Clears the view references after unbinding.
        target.mBackImageView = null;
        target.mTitleTextView = null;
        target.mNameChangeLayout = null;
        target.mGenderChangeLayout = null;
        target.mUserNameTextView = null;
        target.mUserGenderImageView = null;
    }
}
