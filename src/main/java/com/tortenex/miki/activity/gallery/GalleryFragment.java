/*
 * Shows one image, given by URL in the fragment arguments, in a Fresco drawee view. newInstance
 * stores the URL under a fixed key, and initFields reads it back into imageUrl. imageUrl must be
 * set before onCreateView, which binds the view and then gives it a controller for that URI and a
 * fading hierarchy. onDestroyView releases the bindings.
 */
package com.tortenex.miki.activity.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.fragment.common.CommonStatisticFragment;
import com.torlavio.androidlib.util.fresco.AspectControllerListener;

public final class GalleryFragment extends CommonStatisticFragment {

    @BindView(R.id.e8)
    SimpleDraweeView mImageDraweeView;

    public static GalleryFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        // This key must match the one read in initFields, or imageUrl comes back null.
        args.putString("image_url.args", imageUrl);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String imageUrl;

    @Override
    protected void initFields() {
        imageUrl = getArguments().getString("image_url.args");
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ax, container, false);
        // Binding fills mImageDraweeView, so it must come before the view is configured below.
        unbinder = ButterKnife.bind(this, view);
        // The controller loads the parsed URI and starts animated images as soon as they load.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new AspectControllerListener(mImageDraweeView))
                .setUri(Uri.parse(imageUrl))
                .setAutoPlayAnimations(true)
                .build();
        // Images fade in over 200 ms.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(200)
                .build();
        mImageDraweeView.setHierarchy(hierarchy);
        mImageDraweeView.setController(controller);
        return view;
    }

    @Override
    protected void loadData(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mImageDraweeView after the base teardown; calling it a second time throws.
        unbinder.unbind();
    }
}
