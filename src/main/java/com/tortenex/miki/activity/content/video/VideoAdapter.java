/*
 * Adapts the shared list of related videos for the RecyclerView, each row showing the video's
 * image and title, with header and footer handling from HeaderFooterAdapter. Every bound row is
 * tagged with its item index and gets one shared click listener, which reads the tag back and
 * passes it to the listener the activity set through setItemClickListener.
 */
package com.tortenex.miki.activity.content.video;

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
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.List;

public final class VideoAdapter extends HeaderFooterAdapter<Video, VideoAdapter.ViewHolder> {
    private final LayoutInflater inflater;

    public VideoAdapter(Context context, List<Video> items) {
        super(items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the row itself while parent still
        // supplies layout parameters.
        return new ViewHolder(inflater.inflate(R.layout.bk, parent, false));
    }

    @Override
    protected void bindItemViewHolder(ViewHolder holder, int position) {
        Video video = getItems().get(position);
        holder.mImageDraweeView.setImageURI(Uri.parse(video.getImg()));
        holder.mTitleTextView.setText(video.getTitle());
        // The tag is the index into getItems() and is reset on every bind because rows are
        // recycled; ItemClickListener casts it back to Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;
        @BindView(R.id.dy)
        TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set by the activity; while it is null, row taps are ignored.
     */
    OnItemClickListener<View> itemClickListener;

    private final View.OnClickListener clickListener = new ItemClickListener(this);

    public void setItemClickListener(OnItemClickListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
