/*
 * Shows one local picture, passed as a Parcelable in its arguments, in a PhotoView that Glide
 * loads from the picture's path. newInstance stores the picture and initFields reads it back.
 * onCreateView then binds the view, enables it and starts the load. onDestroyView releases the
 * bindings, and clicks on the photo reach onClick, which does nothing.
 */
package com.tortenex.miki.fragment.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.fragment.common.CommonStatisticFragment;

public final class PictureShownFragment extends CommonStatisticFragment {

    public static PictureShownFragment newInstance(LocalPicture picture) {
        Bundle args = new Bundle();
        // This key must match the one read in initFields, or picture comes back null.
        args.putParcelable("local_picture.args", picture);
        PictureShownFragment fragment = new PictureShownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;
    private LocalPicture picture;

    @BindView(R.id.e9)
    PhotoView mPhotoView;

    @Override
    protected void initFields() {
        picture = getArguments().getParcelable("local_picture.args");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b0, container, false);
        // Binding fills mPhotoView, which the next lines need.
        unbinder = ButterKnife.bind(this, view);
        mPhotoView.enable();
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this)
                .load(picture.getPath())
                .kB()
                .into(mPhotoView);
        return view;
    }

    @Override
    protected void loadData(View view) {

    }

    @OnClick(R.id.e9)
    public void onClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Besides nulling mPhotoView, this removes the click listener set during binding.
        unbinder.unbind();
    }
}
