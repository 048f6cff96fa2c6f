/*
 * RecyclerView adapter drawing one row per folder tuple: a thumbnail from the folder's first
 * picture, and the folder name with its picture count. It reads the list it was given rather than
 * a copy, so changes the owner makes show up after a notify call. Each row view is tagged with its
 * position, and all rows share one click listener built with this adapter.
 */
package com.tortenex.miki.activity.album;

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
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.entity.Tuple;
import com.torlavio.androidlib.util.DensityUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.ViewHolder> {
    /**
     * Null until setOnFolderClickListener runs; setting it again replaces the earlier listener.
     */
    OnFolderClickListener folderClickListener;
    private final List<Tuple<String, List<LocalPicture>>> folders;
    private final LayoutInflater inflater;

    private final int thumbSize;
    private final View.OnClickListener clickListener = new FolderClickListener(this);

    public AlbumFolderAdapter(Context context, List<Tuple<String, List<LocalPicture>>> folders) {
        super();
        inflater = LayoutInflater.from(context);
        this.folders = folders;
        // Thumbnail edge is 68 dp in pixels, e.g. 204 px at density 3.0, used for both width and
        // height.
        thumbSize = DensityUtils.dpToPx(context, 68.0F);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.b_, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tuples built by groupByFolder always hold at least one picture, which the get(0) below
        // relies on.
        Tuple<String, List<LocalPicture>> tuple = folders.get(position);

        // the folder's first picture serves as its thumbnail
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.fromFile(new File(tuple.getV().get(0).getPath())))
                .setResizeOptions(new ResizeOptions(thumbSize, thumbSize)).build();
        // ResizeOptions lets Fresco decode the file scaled down toward a thumbSize square instead
        // of at full resolution.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();

        holder.mImageDraweeView.setController(controller);
        // Shows the last path segment plus the count, e.g. /sdcard/DCIM/Camera holding 12 pictures
        // shows Camera(12); the recent label has no separator, so it shows whole.
        holder.mFolderTextView.setText(
                String.format(Locale.CHINA, "%s(%d)",
                        new File(tuple.getK()).getName(), tuple.getV().size()));


        // The position stored on the row view is how the single shared listener tells which row
        // was clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this.clickListener);
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.folderClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.em)
        TextView mFolderTextView;

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        /**
         * Binding in the constructor means the row's views are assigned before any
         * onBindViewHolder call uses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(int position);
    }
}
