/*
 * Binds OriginalInfo rows into a header-and-footer RecyclerView adapter. Each bind loads the image
 * through Fresco, resized to the cj by c6 dimensions, and fills in the title, time, view and star
 * counts. All rows share one click handler; before attaching it, bind tags the row with its
 * position. itemClickListener is the outside listener set through setItemClickListener.
 */
package com.tortenex.miki.activity.content.original;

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
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.DimenUtils;

import java.util.List;

public class OriginalInfoAdapter extends HeaderFooterAdapter<OriginalInfo, OriginalInfoAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final View.OnClickListener itemClickHandler = new InfoAdapterClickListener(this);
    /**
     * Package-visible and null until setItemClickListener is called.
     */
    OnItemClickListener<View> itemClickListener;

    public OriginalInfoAdapter(Context context, List<OriginalInfo> items) {
        super(items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.bf, parent, false));
    }

    @Override
    protected void bindItemViewHolder(ViewHolder holder, int position) {
        OriginalInfo info = getItems().get(position);

        Context context = holder.itemView.getContext();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(info.getImg()));
        // Decoding at the displayed size instead of the source size keeps bitmap memory down for
        // each row.
        builder.setResizeOptions(new ResizeOptions(DimenUtils.getDimensionPixelSize(context, R.dimen.cj), DimenUtils.getDimensionPixelSize(context, R.dimen.c6)));
        ImageRequest request = builder.build();
        holder.mImageDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).build());

        holder.mTimeTextView.setText(TimeUtils.getString(info.getLasttime()));
        holder.mTitleTextView.setText(info.getTitle());
        holder.mViewTextView.setText(String.valueOf(info.getViewnum()));
        holder.mStarTextView.setText(String.valueOf(info.getUpnum()));

        // The tag is set on every bind because recycled rows get a new position; an old tag would
        // report the wrong item.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickHandler);
    }

    public void setItemClickListener(OnItemClickListener<View> listener) {
        this.itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;
        @BindView(R.id.dy)
        TextView mTitleTextView;
        @BindView(R.id.ei)
        TextView mTimeTextView;
        @BindView(R.id.et)
        TextView mViewTextView;
        @BindView(R.id.eq)
        TextView mStarTextView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
