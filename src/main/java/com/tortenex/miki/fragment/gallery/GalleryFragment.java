/*
 * Shows one image, given as a Uri in the fragment arguments, in a PhotoDraweeView loaded through
 * Fresco. newInstance stores the Uri, initFields reads it back and builds a fit-centre hierarchy,
 * and onCreateView binds the view, attaches that hierarchy and a controller whose request asks for
 * a resize to at most 4096 by 4096 and plays animations. The controller listener is given the view
 * itself. onDestroyView releases the bound view through the Unbinder.
 */
package com.tortenex.miki.fragment.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortenex.miki.R;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.torlavio.androidlib.image.fresco.PhotoSizeListener;
import com.torlavio.androidlib.widget.photo.PhotoDraweeView;

public final class GalleryFragment extends AnalyticsFragment {

    /**
     * Bundle key for the image Uri; fragment arguments survive recreation, so the Uri is read back
     * from here rather than kept only in a field.
     */
    private static final String IMAGE_URI_ARGS = "image_uri.args";

    private Unbinder unbinder;

    @BindView(R.id.e9)
    PhotoDraweeView mImageDraweeView;

    private Uri imageUri;

    private GenericDraweeHierarchy hierarchy;

    public static GalleryFragment newInstance(Uri imageUri) {

        Bundle args = new Bundle();
        args.putParcelable(IMAGE_URI_ARGS, imageUri);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFields() {
        // Requires the fragment to come from newInstance; without arguments getArguments() returns
        // null and this call fails.
        imageUri = getArguments().getParcelable(IMAGE_URI_ARGS);
        // The hierarchy is built once per fragment instance and reattached to each newly created
        // view in onCreateView.
        hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // onCreateView depends on initFields having run first, since it uses both hierarchy and
        // imageUri.
        mImageDraweeView.setHierarchy(hierarchy);
        // ResizeOptions gives the pipeline a target of 4096 by 4096, so very large images need not
        // be decoded at full size.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(4096, 4096))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true);
        // PhotoSizeListener is built around this view instance, so a new listener and controller
        // are made each time the view is recreated.
        AbstractDraweeController controller = controllerBuilder.setControllerListener(new PhotoSizeListener
                (mImageDraweeView)).build();
        mImageDraweeView.setController(controller);
        return rootView;
    }

    @Override
    protected void loadData(View rootView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mImageDraweeView; unbinder is set only in onCreateView, so this relies
        // on the view having been created.
        unbinder.unbind();
    }

}
