/*
 * Shows remind rows in a RecyclerView adapter that supports a header and footer. Each row shows an
 * avatar, a user name, a formatted time and an image. Binding tags the row with its index and
 * attaches one shared click handler, which passes that index on to itemClickListener. The item
 * list is held by the base class and read through getItems.
 */
package com.tortenex.miki.fragment.message;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.List;

public final class RemindAdapter extends HeaderFooterAdapter<Remind, RemindAdapter.RemindViewHolder> {
    private final LayoutInflater inflater;
    /**
     * One listener shared by all rows. A row is known only by the tag set in `bindItemViewHolder`.
     */
    private final View.OnClickListener clickListener = new RemindItemClickHandler(this);
    /**
     * This is package-private so RemindItemClickHandler can read it. While it is null, row clicks
     * are dropped.
     */
    OnItemClickListener<View> itemClickListener;

    public RemindAdapter(Context context, List<Remind> items) {
        super(items);
        inflater = LayoutInflater.from(context);
    }

    static class RemindViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dq)
        SimpleDraweeView mHeadDraweeView;
        @BindView(R.id.ed)
        TextView mNameTextView;
        @BindView(R.id.ei)
        TextView mTimeTextView;
        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        public RemindViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four bound fields from itemView, so the holder's views can be
            // used right after construction.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected RemindViewHolder createItemViewHolder(ViewGroup parent) {
        View item = inflater.inflate(R.layout.bl, parent, false);
        return new RemindViewHolder(item);
    }

    @Override
    protected void bindItemViewHolder(RemindViewHolder holder, int pos) {
        // The items list belongs to the caller.
        Remind remind = getItems().get(pos);
        holder.mHeadDraweeView.setImageURI(Uri.parse(remind.getSculpture()));
        holder.mNameTextView.setText(remind.getUname());
        holder.mTimeTextView.setText(TimeUtils.getString(remind.getLasttime()));
        holder.mImageDraweeView.setImageURI(Uri.parse(remind.getImg()));

        // The tag is rewritten on every bind, so a recycled row reports its current index, not an
        // old one.
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(clickListener);
    }

    public void setItemClickListener(OnItemClickListener<View> listener) {
        itemClickListener = listener;
    }
}
