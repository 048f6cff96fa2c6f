/*
 * Supplies a RecyclerView with album rows: onCreateViewHolder hands off to inflateViewHolder,
 * which inflates R.layout.item_album into the nested ViewHolder, and onBindViewHolder casts the
 * holder back to that type before calling bindViewHolder.
 */
package com.tortenex.miki.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenex.miki.R;

public class AlbumAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final LayoutInflater mInflater;

    public AlbumAdapter(Context context) {
        mContext = context;
        // The inflater is taken once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to RecyclerView, while the parent still
        // supplies the layout params.
        View view = mInflater.inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
