/*
 * Full-screen pager preview of a picture list, opened at a given index, with a checkbox that marks
 * the shown picture as the single selection. The checkbox callback, the counter text and
 * PageChangeListener share selectedPosition and ignoreCheckChange through package-visible fields.
 * The confirm menu item returns the selection index to the caller, which PictureChooseActivity
 * reads back into its adapter. Pager page and selection survive recreation through the saved
 * state.
 */
package com.tortenex.miki.activity.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.app.AppInitializer;
import com.tortenex.miki.entity.LocalPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * desc: 大图预览界面
 */
public final class PictureShownActivity extends CommonToolbarActivity implements CompoundButton.OnCheckedChangeListener {
	@BindView(R.id.cs)
	TextView mInfoTextView;
	@BindView(R.id.cq)
	ViewPager mViewPager;
	@BindView(android.R.id.checkbox)
	CheckBox mCheckbox;
	List<LocalPicture> pictures;
	// 当前显示页
	private int currentPosition;
	// 选中的位置
	int selectedPosition;
	// 用来忽略程序主动设置的checkbox直接赋值一次调用
	boolean ignoreCheckChange = false;
	private PicturePagerAdapter pagerAdapter;
	private final ViewPager.OnPageChangeListener mOnPageChangeListener = new PageChangeListener(this);

	public static Intent createIntent(Context context, List<LocalPicture> pictures, int currentPosition, int selectedPosition) {
		Intent intent = new Intent(context, PictureShownActivity.class);
		intent.putParcelableArrayListExtra("local_pictures.extra", new ArrayList<>(pictures));
		intent.putExtra("current_position.extra", currentPosition);
		intent.putExtra("selected_position.extra", selectedPosition);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.ac;
	}

	@Override
	protected void initFields(Bundle savedInstanceState) {
		AppInitializer.initFrescoWithCache(this);
		// Intent values on first start, saved values after recreation, with defaults of page 0 and
		// no selection.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			pictures = intent.getParcelableArrayListExtra("local_pictures.extra");
			currentPosition = intent.getIntExtra("current_position.extra", 0);
			selectedPosition = intent.getIntExtra("selected_position.extra", -1);
		} else {
			pictures = savedInstanceState.getParcelableArrayList("local_pictures.extra");
			currentPosition = savedInstanceState.getInt("current_position.extra", 0);
			selectedPosition = savedInstanceState.getInt("selected_position.extra", -1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("local_pictures.extra", new ArrayList<>(pictures));
		// Saves the page the user is on now rather than the start page, so recreation reopens it.
		outState.putInt("current_position.extra", mViewPager.getCurrentItem());
		outState.putInt("selected_position.extra", selectedPosition);
	}

	@Override
	protected void initViews() {
		super.initViews();
		ButterKnife.bind(this);
		mCheckbox.setOnCheckedChangeListener(this);
		pagerAdapter = new PicturePagerAdapter(getSupportFragmentManager(), pictures);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);
		// Jumps without animation; the checkbox and counter are set directly below rather than
		// left to the page change callback.
		mViewPager.setCurrentItem(currentPosition, false);
		// When this checks the box, onCheckedChanged records the pager's current item as the
		// selection.
		mCheckbox.setChecked(currentPosition == selectedPosition);
		// E.g. start index 0 of 12 pictures shows [1/12].
		mInfoTextView.setText(String.format(Locale.CHINA, "[%d/%d]", currentPosition + 1, pictures.size()));
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (ignoreCheckChange) {
			ignoreCheckChange = false;
			return;
		}
		if (isChecked) { // 选中当前预览照片
			// Only one index is held, so ticking here replaces any earlier selection on another
			// page.
			selectedPosition = mViewPager.getCurrentItem();
		} else { // 取消选中当前预览照片
			selectedPosition = -1;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.e, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		if (id == R.id.gq) { // 返回图片选择结果
			Intent intent = new Intent();
			// -1 when nothing is ticked; PictureChooseActivity passes it to its adapter's
			// setSelectedPosition.
			intent.putExtra("selected_position.result", selectedPosition);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected boolean isStatisticDisabled() {
		return true;
	}
}
