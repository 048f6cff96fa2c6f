/*
 * Turns the shared list of Collection entries into RecyclerView rows on top of
 * HeaderFooterAdapter, which also carries the footer view. Binding a row sets its image, title and
 * formatted time, picks a watermark from the entry's posi type, and stores the row position as the
 * view tag. One AdapterClickListener and one AdapterLongClickListener serve every row: each reads
 * the tag and calls the item listener the activity set. Because a listener is looked up only when
 * a click arrives, the setters can run after rows are bound.
 */
package com.tortenex.miki.activity.collect;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.ui.OnItemLongClickListener;

import java.util.List;

public final class CollectionAdapter extends HeaderFooterAdapter<Collection, CollectionAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Read by AdapterClickListener on each click; while it is null, row clicks do nothing.
     */
    OnItemClickListener<View> itemClickListener;
    OnItemLongClickListener<View> itemLongClickListener;

    /**
     * One instance serves all rows, so no listener is created per bind; the row comes from the tag
     * set in bindItemViewHolder.
     */
    private final View.OnClickListener clickListener = new AdapterClickListener(this);
    private final View.OnLongClickListener longClickListener = new AdapterLongClickListener(this);

    public CollectionAdapter(Context context, List<Collection> collections) {
        super(collections);
        inflater = LayoutInflater.from(context);
    }

    @Override protected ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.bb, parent, false));
    }

    @Override protected void bindItemViewHolder(ViewHolder holder, int position) {
        Collection collection = getItems().get(position);
        holder.mImageDraweeView.setImageURI(Uri.parse(collection.getImg()));
        holder.mTitleTextView.setText(collection.getTitle());
        holder.mTimeTextView.setText(TimeUtils.getString(collection.getLasttime()));

        // The same five type strings are matched again in ItemClickListener and in the activity's
        // event handlers.
        String type = collection.getPosi();
        if ("quwen".equals(type)) {
            holder.mWatermarkImageView.setImageResource(R.drawable.eq);
        } else if ("qutu".equals(type)) {
            holder.mWatermarkImageView.setImageResource(R.drawable.es);
        } else if ("vidio".equals(type)) {
            holder.mWatermarkImageView.setImageResource(R.drawable.et);
        } else if ("meizi".equals(type)) {
            holder.mWatermarkImageView.setImageResource(R.drawable.ep);
        } else if ("forbesdetail".equals(type)) {
            holder.mWatermarkImageView.setImageResource(R.drawable.er);
        }

        // The tag is how the shared listeners learn which row was hit, and it is rewritten on
        // every bind, so a recycled view reports its current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    public void setItemClickListener(OnItemClickListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<View> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;
        @BindView(R.id.eo)
        ImageView mWatermarkImageView;
        @BindView(R.id.dy)
        TextView mTitleTextView;
        @BindView(R.id.ei)
        TextView mTimeTextView;

        /**
         * Binding in the constructor fills the four view fields once per inflated row, before any
         * bind call uses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
