/*
 * Adapts the fragment's video list to RecyclerView rows that show a title, a resized image and
 * share, comment and like buttons. This class creates and binds the rows; header and footer
 * handling comes from HeaderFooterAdapter. Each bind stamps the row and its buttons with the
 * position and one shared click listener. That listener later turns taps into calls on whichever
 * of the four listeners the fragment set.
 */
package com.tortenex.miki.fragment.video;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.DimenUtils;
import com.torlavio.androidlib.util.ScreenUtils;

import java.util.List;

public final class VideoAdapter extends HeaderFooterAdapter<Video, VideoAdapter.ViewHolder> {
	/**
	 * This is the same list passed to super. The fragment mutates it in place and then notifies,
	 * so it must not be replaced.
	 */
	private final List<Video> videos;
	private final LayoutInflater inflater;
	/**
	 * One listener serves every row and button. It reads the row position from the view tag set in
	 * bindItemViewHolder.
	 */
	private final View.OnClickListener clickListener = new AdapterClickListener(this);
	/**
	 * Package-private so AdapterClickListener can read them at click time.
	 */
	OnItemClickListener<View> itemListener;
	OnItemClickListener<TextView> shareListener;
	OnItemClickListener<TextView> commentListener;
	OnItemClickListener<TextView> likeListener;

	public VideoAdapter(Context context, List<Video> videos) {
		super(videos);
		inflater = LayoutInflater.from(context);
		this.videos = videos;
	}

	public void setItemListener(OnItemClickListener<View> itemListener) {
		this.itemListener = itemListener;
	}

	public void setShareListener(OnItemClickListener<TextView> shareListener) {
		this.shareListener = shareListener;
	}

	public void setCommentListener(OnItemClickListener<TextView> commentListener) {
		this.commentListener = commentListener;
	}

	public void setLikeListener(OnItemClickListener<TextView> likeListener) {
		this.likeListener = likeListener;
	}

	@Override
	protected ViewHolder createItemViewHolder(ViewGroup parent) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = inflater.inflate(R.layout.bm, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void bindItemViewHolder(ViewHolder holder, int position) {
		Video video = videos.get(position);
		holder.mTitleTextView.setText(video.getTitle());
		Context context = holder.itemView.getContext();
		// ResizeOptions lets the image pipeline decode at about screen width by the c8 dimension
		// instead of the full source size, which limits memory per row.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(video.getImg()))
				.setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(context), DimenUtils.getDimensionPixelSize(context, R.dimen.c8))).build();
		holder.mImageDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).build());
		// The selected state mirrors the video's flag, which FavoriteSubscriber sets before it
		// rebinds this row.
		holder.mLikeTextView.setSelected(video.isFlag());
		// Tags are rewritten on every bind because recycled holders move between positions; a
		// stale tag would send the tap to another video.
		holder.mShareTextView.setTag(position);
		holder.mShareTextView.setOnClickListener(clickListener);

		holder.mCommentTextView.setTag(position);
		holder.mCommentTextView.setOnClickListener(clickListener);

		holder.mLikeTextView.setTag(position);
		holder.mLikeTextView.setOnClickListener(clickListener);

		// The whole row is tagged too, so a tap outside the three buttons opens the video.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(clickListener);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.dy) TextView mTitleTextView;
		@BindView(R.id.eg) SimpleDraweeView mImageDraweeView;
		@BindView(R.id.ex) TextView mShareTextView;
		@BindView(R.id.er) TextView mCommentTextView;
		@BindView(R.id.ey) TextView mLikeTextView;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
