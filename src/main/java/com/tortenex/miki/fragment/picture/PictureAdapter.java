/*
 * Shows the picture list as RecyclerView rows on top of the header/footer base adapter, and turns
 * taps on each row into callbacks. Binding loads the image through a resized Fresco request, fills
 * in the title, page count, gif badge and like state, and stores the row position in the tag of
 * each clickable view. A single AdapterClickListener reads those tags and calls whichever of the
 * four listeners the fragment set.
 */
package com.tortenex.miki.fragment.picture;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.util.AspectRatioImageListener;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.DimenUtils;
import com.torlavio.androidlib.util.ScreenUtils;

import java.util.List;
import java.util.Locale;

public final class PictureAdapter extends HeaderFooterAdapter<Picture, PictureAdapter.ViewHolder> {
  /**
   * The same list object the fragment passes in and edits; after changing it, the fragment is the
   * one that must notify the adapter.
   */
  private final List<Picture> pictures;
  private final LayoutInflater inflater;
  /**
   * Package-private so that AdapterClickListener can read them; each stays null until its setter
   * is called.
   */
  OnItemClickListener<View> pictureClickListener;
  OnItemClickListener<TextView> shareListener;
  OnItemClickListener<TextView> commentListener;
  OnItemClickListener<TextView> likeListener;

  /**
   * One shared instance serves every row, because rows are told apart by the position tag rather
   * than by a listener per row.
   */
  private final View.OnClickListener clickListener = new AdapterClickListener(this);

  public PictureAdapter(Context context, List<Picture> pictures) {
    super(pictures);

    this.inflater = LayoutInflater.from(context);
    this.pictures = pictures;
  }

  @Override
  protected ViewHolder createItemViewHolder(ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.bh, parent, false));
  }

  @Override
  protected void bindItemViewHolder(ViewHolder holder, int position) {
    Picture picture = pictures.get(position);
    Context context = holder.itemView.getContext();
    // ResizeOptions asks the pipeline to decode at most the screen width by a fixed dimension
    // height. AspectRatioImageListener receives the load callbacks for this view.
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picture.getSrc()))
        .setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(context),
            DimenUtils.getDimensionPixelSize(context, R.dimen.c4)))
        .build();
    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
        .setControllerListener(new AspectRatioImageListener(holder.mImageDraweeView))
        .setImageRequest(request)
        .build();
    holder.mImageDraweeView.setController(controller);
    if (TextUtils.isEmpty(picture.getTitle())) {
      holder.mTitleTextView.setVisibility(View.GONE);
    } else {
      holder.mTitleTextView.setVisibility(View.VISIBLE);
      holder.mTitleTextView.setText(picture.getTitle());
    }
    // The label is getSubnum plus one with a P suffix; for example, a subnum of 4 shows 5P.
    // Locale.CHINA only fixes how the digits are formatted.
    holder.mCountTextView.setText(String.format(Locale.CHINA, "%dP", picture.getSubnum() + 1));
    if (picture.isGifin()) {
      holder.mGifImageView.setVisibility(View.VISIBLE);
    } else {
      holder.mGifImageView.setVisibility(View.GONE);
    }
    holder.mLikeTextView.setSelected(picture.isFlag());

    // Tags are rewritten on every bind, because a recycled holder still carries the position of
    // the row it showed before.
    holder.mShareTextView.setTag(position);
    holder.mShareTextView.setOnClickListener(clickListener);
    holder.mCommentTextView.setTag(position);
    holder.mCommentTextView.setOnClickListener(clickListener);
    holder.mLikeTextView.setTag(position);
    holder.mLikeTextView.setOnClickListener(clickListener);
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(clickListener);
  }

  public void setPictureClickListener(OnItemClickListener<View> pictureClickListener) {
    this.pictureClickListener = pictureClickListener;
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

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.dy) TextView mTitleTextView;
    @BindView(R.id.eg) SimpleDraweeView mImageDraweeView;
    @BindView(R.id.ev) TextView mCountTextView;
    @BindView(R.id.ew) ImageView mGifImageView;
    @BindView(R.id.ex) TextView mShareTextView;
    @BindView(R.id.er) TextView mCommentTextView;
    @BindView(R.id.ey) TextView mLikeTextView;

    ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
