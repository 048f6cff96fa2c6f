/*
 * Adapter that shows Original items in a RecyclerView, with header and footer support from
 * HeaderFooterAdapter. Each row shows a title, a hit count and a banner image. Taps on the image
 * go through one shared click listener, which reads the row position from the view's tag and
 * passes it to itemClickListener; the fragment sets that listener.
 */
package com.tortenex.miki.fragment.original;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Original;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.List;

public final class OriginalAdapter extends HeaderFooterAdapter<Original, OriginalAdapter.ViewHolder> {

    OnItemClickListener<View> itemClickListener;
    private final LayoutInflater inflater;
    /**
     * One listener instance serves every row and reads itemClickListener only when a click
     * happens, so a listener set after binding still receives the clicks.
     */
    private final View.OnClickListener clickListener = new OriginalAdapterClickListener(this);

    public OriginalAdapter(Context context, List<Original> items) {
        super(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.bg, parent, false));
    }

    @Override
    protected void bindItemViewHolder(ViewHolder holder, int position) {
        Original item = getItems().get(position);
        holder.mTitleTextView.setText(item.getTitle());
        Context context = holder.itemView.getContext();
        // A new drawee hierarchy with the R.drawable.ad overlay is built on every bind and
        // replaces the view's previous hierarchy before the image URI is set.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setOverlay(ContextCompat.getDrawable(context, R.drawable.ad))
                .build();
        holder.mViewTextView.setText(item.getHits());
        holder.mImageDraweeView.setHierarchy(hierarchy);
        holder.mImageDraweeView.setImageURI(Uri.parse(item.getBanner()));
        // The tag holds the index into the item list for the shared click listener; it is
        // rewritten on every bind because holders are recycled for other positions.
        holder.mImageDraweeView.setTag(position);
        holder.mImageDraweeView.setOnClickListener(clickListener);
    }

    public void setItemClickListener(OnItemClickListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;
        @BindView(R.id.et)
        TextView mViewTextView;
        @BindView(R.id.dy)
        TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
