package com.tortenex.miki.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

/**
 * Assigns the annotated view fields of UserActivity by id when initViews calls ButterKnife.bind.
 * The fields must be non-private because this class writes them directly.
 */
public final class UserActivity$$ViewBinder<T extends UserActivity> implements ViewBinder<T> {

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
            target.mUserNameTextView = null;
            target.mGenderChangeLayout = null;
            target.mUserGenderImageView = null;
            target.mBirthdayChangeLayout = null;
            target.mUserBirthdayTextView = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        UserViewUnbinder<T> unbinder = new UserViewUnbinder<T>(target);
        // Each findRequiredView throws if activity_modify_profile lacks the id.
        target.mAvatarDraweeView = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.user_avatar_drawee_view, "field 'mAvatarDraweeView'"), R.id.user_avatar_drawee_view, "field 'mAvatarDraweeView'");
        // The clickable rows are plain View fields, so no cast is needed.
        target.mAvatarChangeLayout = (View) finder.findRequiredView(source, R.id.avatar_change_layout, "field 'mAvatarChangeLayout'");
        target.mNameChangeLayout = (View) finder.findRequiredView(source, R.id.name_change_layout, "field 'mNameChangeLayout'");
        target.mUserNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name_text_view, "field 'mUserNameTextView'"), R.id.user_name_text_view, "field 'mUserNameTextView'");
        target.mGenderChangeLayout = (View) finder.findRequiredView(source, R.id.gender_change_layout, "field 'mGenderChangeLayout'");
        target.mUserGenderImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_gender_image_view, "field 'mUserGenderImageView'"), R.id.user_gender_image_view, "field 'mUserGenderImageView'");
        target.mBirthdayChangeLayout = (View) finder.findRequiredView(source, R.id.birthday_change_layout, "field 'mBirthdayChangeLayout'");
        target.mUserBirthdayTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_birthday_text_view, "field 'mUserBirthdayTextView'"), R.id.user_birthday_text_view, "field 'mUserBirthdayTextView'");
        return unbinder;
    }
}
