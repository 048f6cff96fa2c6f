/*
 * Shows the picture list it was started with as a three-column grid where at most one picture can
 * be selected, the selection being held by PictureChooseAdapter. Tapping a tile opens
 * PictureShownActivity with the list, the tapped index and the current selection, and the index it
 * returns is pushed back into the adapter. The confirm menu item returns the selected LocalPicture
 * to the caller under picture.result, or shows a hint when none is selected. The picture list
 * survives recreation through the saved instance state.
 */
package com.tortenex.miki.activity.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.entity.LocalPicture;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 照片选择界面
 */
public final class PictureChooseActivity extends CommonToolbarActivity implements OnItemClickListener<View> {
	@BindView(R.id.db)
	RecyclerView mRecyclerView;
	private PictureChooseAdapter adapter;
	private List<LocalPicture> pictures;
	private GridLayoutManager layoutManager;

	public static Intent createIntent(Context context, List<LocalPicture> pictures) {
		Intent intent = new Intent(context, PictureChooseActivity.class);
		// Bundles need an ArrayList, so any List is copied first.
		intent.putParcelableArrayListExtra("local_pictures.extra", new ArrayList<>(pictures));
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.ab;
	}

	@Override
	protected void initFields(Bundle savedInstanceState) {
		// First start reads the list from the launching intent; after recreation it reads the copy
		// saved under the same key in onSaveInstanceState. It must be set before initViews builds
		// the adapter.
		if (savedInstanceState == null) {
			pictures = getIntent().getParcelableArrayListExtra("local_pictures.extra");
		} else {
			pictures = savedInstanceState.getParcelableArrayList("local_pictures.extra");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("local_pictures.extra", new ArrayList<>(pictures));
	}

	@Override
	protected void initViews() {
		super.initViews();
		ButterKnife.bind(this);
		// Three columns, matching the adapter's itemSize of screen width divided by 3, e.g. a 1080
		// px screen gives 360 px tiles.
		layoutManager = new GridLayoutManager(this, 3);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new PictureChooseAdapter(this, mRecyclerView, pictures);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		// do nothing
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.d, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		if (id == R.id.gq) {
			int pos = adapter.getSelectedPosition();
			// Shows a hint and keeps the screen open without setting any result.
			if (pos == -1) { // 没有选择照片
				ViewUtil.showHint(mRecyclerView, R.string.cx, ContextCompat.getColor(this, android.R.color.white), ContextCompat.getColor(this, R.color.a2));
			} else {
				Intent intent = new Intent();
				// pos indexes the same list the adapter shows, so it picks the ticked picture.
				intent.putExtra("picture.result", pictures.get(pos));
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Passes the tapped index and the current selection; request code 0 is the one checked in
		// onActivityResult.
		startActivityForResult(PictureShownActivity.createIntent(this, pictures, position, adapter.getSelectedPosition()), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 0) {
			// A missing extra gives -1, which clears the selection.
			int pos = data.getIntExtra("selected_position.result", -1);
			adapter.setSelectedPosition(pos);
		}
	}
}
