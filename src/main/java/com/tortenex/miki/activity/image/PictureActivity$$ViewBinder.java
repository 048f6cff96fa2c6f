/*
 * Fills PictureActivity's three view fields from views found by id in a source, and clears them
 * again. bind looks up each id with findRequiredView and casts the result to the field's type.
 * unbind sets the same three fields to null.
 */
package com.tortenex.miki.activity.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class PictureActivity$$ViewBinder<T extends com.tortenex.miki.activity.image.PictureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent. The quoted field name only serves that
        // error message.
        view = finder.findRequiredView(source, R.id.simple_drawee_view, "field 'mSimpleDraweeView'");
        // castView takes its target type from the field, so a layout view of another type fails
        // here.
        target.mSimpleDraweeView = finder.castView(view, R.id.simple_drawee_view, "field 'mSimpleDraweeView'");
        view = finder.findRequiredView(source, R.id.save_image_view, "field 'mSaveImageView'");
        target.mSaveImageView = finder.castView(view, R.id.save_image_view, "field 'mSaveImageView'");
        view = finder.findRequiredView(source, R.id.picture_container, "field 'mPictureContainer'");
        target.mPictureContainer = finder.castView(view, R.id.picture_container, "field 'mPictureContainer'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops this activity's references to the views.
        target.mSimpleDraweeView = null;
        target.mSaveImageView = null;
        target.mPictureContainer = null;
    }
}
