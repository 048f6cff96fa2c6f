/*
 * Shows a vertical RecyclerView list filled by an AlbumAdapter, and reads a photo count from the
 * launching intent.
 */
package com.tortenex.miki.activity.image;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortenex.miki.R;
import com.tortenex.miki.adapter.AlbumAdapter;
import com.torlavio.androidlib.base.BaseActivity;

public class ImageChooseActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private int mPhotoCount;

    @Override
    protected void initFields() {
        // The count defaults to 1 when the intent has no count.extra. It is only stored here and
        // is not passed to the adapter.
        mPhotoCount = getIntent().getIntExtra("count.extra", 1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_image_choose);

        recyclerView = (RecyclerView) findViewById(R.id.album_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
        // full relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new AlbumAdapter(this));
    }

    @Override
    protected void initData() {

    }
}
