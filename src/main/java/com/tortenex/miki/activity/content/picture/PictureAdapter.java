/*
 * Lays out a picture post as one RecyclerView list: an optional header with title and formatted
 * time, one row per picture, one footer row and then one row per recommended picture.
 * getItemViewType maps each position to one of these four kinds from the title and the size of
 * pictures. onBindViewHolder turns the position back into a list index using the same offsets.
 * Picture images and recommended rows store that index as a view tag and share one
 * PictureClickListener, which forwards taps to imageClickListener or recommendedClickListener.
 */
package com.tortenex.miki.activity.content.picture;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.image.fresco.AspectRatioListener;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.List;

public final class PictureAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Both lists are held by reference, not copied, so changes the caller makes appear once it
     * notifies the adapter.
     */
    private final List<Picture> pictures;
    private final List<Picture> recommendedPictures;
    private String title;
    private String time;

    private final View.OnClickListener clickListener = new PictureClickListener(this);
    /**
     * Package-private so PictureClickListener can read them; either may stay null, and taps on
     * that kind of row then do nothing.
     */
    OnItemClickListener<View> imageClickListener;
    OnItemClickListener<View> recommendedClickListener;

    public PictureAdapter(Context context, String title, String time,
            List<Picture> pictures, List<Picture> recommendedPictures) {
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        this.time = time;
        this.pictures = pictures;
        this.recommendedPictures = recommendedPictures;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 pick the header, picture and footer layouts; any other value, in
        // practice 3, gives a recommended row.
        return viewType == 0 ? createHeaderViewHolder(parent) :
               (viewType == 1 ? createPictureViewHolder(parent) :
                (viewType == 2 ? createFooterViewHolder(parent) : createRecommendedViewHolder(parent)));
    }

    /**
     * Only replaces the stored values and notifies nothing. An empty title hides the header and
     * shifts every later position by one, so the caller has to refresh the adapter for the change
     * to show.
     */
    public void setHeaderData(String title, String time){
        this.title = title;
        this.time = time;
    }

    private RecyclerView.ViewHolder createRecommendedViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.bk, parent, false);
        return new RecommendedDataViewHolder(view);
    }

    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.b7, parent, false);
        return new PictureFooterViewHolder(this, view);
    }

    private RecyclerView.ViewHolder createPictureViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.bj, parent, false);
        return new PictureViewHolder(view);
    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.b6, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean hasHeader = !TextUtils.isEmpty(title);
        int type = getItemViewType(position);
        if (type == 0) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.mTitleTextView.setText(title);
            viewHolder.mTimeTextView.setText(TimeUtils.getString(time));
        } else if (type == 1) {
            // With a header the first picture sits at position 1, so position 3 gives index 2;
            // without one, position 2 gives index 2.
            int index = position - (hasHeader ? 1 : 0);
            Picture picture = pictures.get(index);
            PictureViewHolder viewHolder = (PictureViewHolder) holder;

            AbstractDraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setControllerListener(new AspectRatioListener(viewHolder.mImageDraweeView))
                            .setUri(Uri.parse(picture.getSrc()))
                            .setAutoPlayAnimations(true)
                            .build();
            viewHolder.mImageDraweeView.setController(controller);

            // The tag carries the index into pictures, which PictureClickListener reads back as
            // the item position.
            viewHolder.mImageDraweeView.setTag(index);
            viewHolder.mImageDraweeView.setOnClickListener(clickListener);
        } else if (type != 2) {
            // Recommended rows start after the pictures and the footer. With a header and 3
            // pictures, position 5 minus (3 + 2) is index 0; without a header, position 4 minus (3
            // + 1) is index 0.
            int index = position - (pictures.size() + (hasHeader ? 2 : 1));
            RecommendedDataViewHolder viewHolder = (RecommendedDataViewHolder) holder;
            Picture picture = recommendedPictures.get(index);
            viewHolder.mImageDraweeView.setImageURI(Uri.parse(picture.getSrc()));
            viewHolder.mTitleTextView.setText(picture.getTitle());

            viewHolder.itemView.setTag(index);
            viewHolder.itemView.setOnClickListener(clickListener);
        }
    }

    // 0: header, 1: picture, 2: footer, 3: recommended item
    @Override
    public int getItemViewType(int position) {
        // offset is the header position: 0 with a title and -1 without, so no position matches it
        // and pictures then start at 0. With a title and 3 pictures, position 0 is the header, 1
        // to 3 are pictures, 4 is the footer and 5 onward are recommended items.
        int offset = TextUtils.isEmpty(title) ? -1 : 0;
        if(position == offset){
            return 0;
        } else if (position >= offset + 1 && position <= offset + pictures.size()) {
            return 1;
        } else if (position == offset + pictures.size() + 1) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        int hasTitle = TextUtils.isEmpty(title) ? 0 : 1;
        // The 1 counts the footer, which is present even when both lists are empty; with a title,
        // 3 pictures and 2 recommended pictures this is 7.
        return hasTitle + pictures.size() + 1 + recommendedPictures.size();
    }

    public void setImageClickListener(OnItemClickListener<View> imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setRecommendedClickListener(OnItemClickListener<View> recommendedClickListener) {
        this.recommendedClickListener = recommendedClickListener;
    }

    static class HeaderViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.dy)
        TextView mTitleTextView;
        @BindView(R.id.ei)
        TextView mTimeTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(HeaderViewHolder.this, itemView);
        }
    }

    static class PictureViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(PictureViewHolder.this, itemView);
        }
    }

    static class RecommendedDataViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;
        @BindView(R.id.dy)
        TextView mTitleTextView;

        public RecommendedDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(RecommendedDataViewHolder.this, itemView);
        }
    }
}
