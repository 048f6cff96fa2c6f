/*
 * Copies each required view from the bound source into the UserActivity fields. The avatar, name
 * text and gender icon are cast to their declared types, and the three rows are stored as plain
 * Views. It returns an unbinder that later nulls the same six fields. bind needs the activity's
 * content view to be set already. The unbinder keeps the target only until its single unbind call.
 */
package com.tortenex.miki.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

/**
 * Assigns the annotated view fields of UserActivity by id when initViews calls
 * ButterKnife.bind. The fields must be non-private because this class writes them directly.
 */
public final class UserActivity$$ViewBinder<T extends UserActivity> implements ViewBinder<T> {

    /**
     * Holds the bound target so that unbind clears exactly the fields bind filled. target itself
     * is nulled last, which is why a repeat call reaches the IllegalStateException.
     */
    protected static final class UserViewUnbinder<T extends UserActivity> implements Unbinder {

        private T target;

        protected UserViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears the view references after unbinding. A second call throws.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mAvatarDraweeView = null;
            target.mAvatarChangeLayout = null;
            target.mNameChangeLayout = null;
            target.mGenderChangeLayout = null;
            target.mUserNameTextView = null;
            target.mUserGenderImageView = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each value is written to its field before the
        // next lookup replaces it.
        View view;
        // Each findRequiredView throws if activity_modify_profile lacks the id.
        view = finder.findRequiredView(source, R.id.user_avatar_drawee_view, "field 'mAvatarDraweeView'");
        // castView casts the found view to the field's type, SimpleDraweeView here. The
        // description string names the field in any error it reports.
        target.mAvatarDraweeView = finder.castView(view, R.id.user_avatar_drawee_view, "field 'mAvatarDraweeView'");
        view = finder.findRequiredView(source, R.id.avatar_change_layout, "field 'mAvatarChangeLayout'");
        // The clickable rows are plain View fields, so no cast is needed.
        target.mAvatarChangeLayout = view;
        view = finder.findRequiredView(source, R.id.name_change_layout, "field 'mNameChangeLayout'");
        target.mNameChangeLayout = view;
        view = finder.findRequiredView(source, R.id.gender_change_layout, "field 'mGenderChangeLayout'");
        target.mGenderChangeLayout = view;
        view = finder.findRequiredView(source, R.id.user_name_text_view, "field 'mUserNameTextView'");
        target.mUserNameTextView = finder.castView(view, R.id.user_name_text_view, "field 'mUserNameTextView'");
        view = finder.findRequiredView(source, R.id.user_gender_image_view, "field 'mUserGenderImageView'");
        target.mUserGenderImageView = finder.castView(view, R.id.user_gender_image_view, "field 'mUserGenderImageView'");
        // The unbinder is built only after all six fields are set, so a missing id throws before
        // any unbinder exists.
        return new UserViewUnbinder<T>(target);
    }
}
