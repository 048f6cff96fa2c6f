/*
 * Shows a list of News as rows inside a header-and-footer adapter. Each row holder gets its views
 * bound when it is created. Binding loads the image through Fresco at a reduced size, fills the
 * title, time and two counters, and tags the row with its position. Every row shares one click
 * listener, which reads that tag and forwards the click to the listener set with
 * setItemClickListener.
 */
package com.tortenex.miki.fragment.news;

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
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.DimenUtils;

import java.util.List;

public final class NewsAdapter extends HeaderFooterAdapter<News, NewsAdapter.ViewHolder> {

  private final LayoutInflater inflater;

  /**
   * Left package-private so the shared click listener can read it; while it is null, row clicks do
   * nothing.
   */
  OnItemClickListener<View> itemClickListener;

  /**
   * A single instance serves all rows, because each row's position travels in its view tag rather
   * than in the listener.
   */
  private final View.OnClickListener clickListener = new NewsItemClickListener(this);

  public NewsAdapter(Context context, List<News> items) {
    super(items);
    inflater = LayoutInflater.from(context);
  }

  @Override protected ViewHolder createItemViewHolder(ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.bf, parent, false));
  }

  @Override protected void bindItemViewHolder(ViewHolder holder, int position) {
    News news = getItems().get(position);
    Context context = holder.itemView.getContext();

    // The decoded bitmap is capped at the two dimension resources, the first as width and the
    // second as height, instead of the image's full size.
    ImageRequest request =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(news.getImg())).setResizeOptions(
            new ResizeOptions(DimenUtils.getDimensionPixelSize(context, R.dimen.cj),
                DimenUtils.getDimensionPixelSize(context, R.dimen.c6))).build();
    holder.mImageDraweeView.setController(
        Fresco.newDraweeControllerBuilder().setImageRequest(request).build());
    holder.mTimeTextView.setText(TimeUtils.getString(news.getLasttime()));
    holder.mTitleTextView.setText(news.getTitle());
    // The counts go through String.valueOf because setText with an int would look the number up as
    // a string resource id.
    holder.mViewTextView.setText(String.valueOf(news.getViewnum()));
    holder.mStarTextView.setText(String.valueOf(news.getUpnum()));

    // The position tag is read by the shared click listener.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(clickListener);
  }

  public void setItemClickListener(OnItemClickListener<View> listener) {
    itemClickListener = listener;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.eg) SimpleDraweeView mImageDraweeView;

    @BindView(R.id.dy) TextView mTitleTextView;

    @BindView(R.id.ei) TextView mTimeTextView;

    @BindView(R.id.et) TextView mViewTextView;

    @BindView(R.id.eq) TextView mStarTextView;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
