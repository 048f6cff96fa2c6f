/*
 * Binds local pictures to square grid tiles, each with an image loaded through Fresco and a
 * checkbox. At most one index is selected, kept in selectedPosition; PictureCheckListener changes
 * it on taps, setSelectedPosition changes it from outside, and setItemChecked changes only visible
 * checkboxes. The ignoreCheckChange flag lets the code set a checkbox without the listener
 * treating it as a tap. Tile clicks go through PictureClickListener to the item click listener.
 */
package com.tortenex.miki.activity.album;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.widget.SquareRelativeLayout;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.Logger;

import java.io.File;
import java.util.List;

/**
 * desc: 照片选择适配器
 */
public final class PictureChooseAdapter extends RecyclerView.Adapter<PictureChooseAdapter.ViewHolder> {
	private final List<LocalPicture> pictures;
	private final LayoutInflater inflater;
	/**
	 * Tile edge in pixels, screen width divided by 3 (e.g. 1080 gives 360), used so images decode
	 * no larger than a tile.
	 */
	private final int itemSize;
	private final RecyclerView mRecyclerView;
	/**
	 * Index of the one selected picture, -1 for none; package-visible so PictureCheckListener can
	 * update it.
	 */
	int selectedPosition = -1;
	/**照片item点击事件监听*/
	OnItemClickListener<View> itemClickListener;
	private final View.OnClickListener clickListener = new PictureClickListener(this);
	// 用来忽略程序主动设置的checkbox直接赋值一次调用
	boolean ignoreCheckChange = false;
	private final CompoundButton.OnCheckedChangeListener checkChangeListener = new PictureCheckListener(this);

	public PictureChooseAdapter(Context context, RecyclerView mRecyclerView, List<LocalPicture> pictures) {
		this.inflater = LayoutInflater.from(context);
		this.mRecyclerView = mRecyclerView;
		this.pictures = pictures;
		this.itemSize = context.getResources().getDisplayMetrics().widthPixels / 3;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.bi, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		LocalPicture picture = pictures.get(position);
		File file = new File(picture.getPath());
		Uri uri = Uri.fromFile(file);
		// Resize options load the image at tile size instead of the file's full size.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(itemSize, itemSize))
				.build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.build();
		holder.mImageDraweeView.setController(controller);
		// A reused checkbox may still hold the listener from an earlier bind, so setChecked can
		// call back and change the selection; the saved value is written back afterwards.
		int pos = selectedPosition;
		holder.mCheckbox.setChecked(position == selectedPosition);
		selectedPosition = pos;
		// Both views carry the position as their tag; the click and check listeners read it from
		// there.
		holder.mSquareLayout.setTag(position);
		holder.mSquareLayout.setOnClickListener(clickListener);
		holder.mCheckbox.setTag(position);
		holder.mCheckbox.setOnCheckedChangeListener(checkChangeListener);
	}

	@Override
	public int getItemCount() {
		return pictures.size();
	}

	public void setOnItemClickListener(OnItemClickListener<View> itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**选中某个位置的item，设置checkbox的状态*/
	final void setItemChecked(int position, boolean checked) {
		// Null when the item has no laid-out view, e.g. scrolled off screen; then nothing changes
		// here and onBindViewHolder sets the checkbox when the item is bound again.
		ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
		Logger.e(String.valueOf(holder == null));
		if (holder != null) {
			Logger.e(holder.mCheckbox.isChecked() + "=" + checked);
			// The flag is raised only for a real change, because setChecked with the same value
			// fires no callback that would clear it.
			if (holder.mCheckbox.isChecked() != checked) {
				ignoreCheckChange = true;
				holder.mCheckbox.setChecked(checked);
			}
		}
	}

	public void setSelectedPosition(int position) {
		// Same value does nothing; otherwise the old item is unchecked, then the new one checked,
		// e.g. 2 then 5 unchecks item 2 and checks item 5, while -1 only unchecks.
		if (selectedPosition != position) {
			if (selectedPosition != -1) {
				setItemChecked(selectedPosition, false);
			}
			Logger.e(String.valueOf(selectedPosition + ", " + position));
			selectedPosition = position;
			if (selectedPosition != -1) {
				Logger.e(String.valueOf(selectedPosition));
				setItemChecked(selectedPosition, true);
			}
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ez)
		SquareRelativeLayout mSquareLayout;
		@BindView(R.id.eg)
		SimpleDraweeView mImageDraweeView;
		@BindView(android.R.id.checkbox)
		CheckBox mCheckbox;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
