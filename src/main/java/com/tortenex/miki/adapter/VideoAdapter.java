/*
 * Shows a list of Video items as cards in a RecyclerView through WrapperRecyclerAdapter. The base
 * adapter's create and bind hooks delegate to createViewHolder and bindViewHolder. Binding fills
 * the title, image and counts, then attaches one shared click listener, with the holder stored as
 * the view tag. A click is routed either to likeVideo, which sends a vote request, or to the share
 * screen. loadSubscription is the state shared between clicks and the response callbacks, allowing
 * at most one vote request at a time.
 */
package com.tortenex.miki.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.app.App;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.net.RemoteService;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.DensityUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class VideoAdapter extends WrapperRecyclerAdapter {

    final Context mContext;
    /**
     * Non-null while a vote request is in flight; the subscriber resets it to null on completion
     * or on error.
     */
    Subscription loadSubscription;

    public VideoAdapter(Context context, List<Video> videos) {
        super(videos);
        mContext = context;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int onBindPosition) {
        bindViewHolder((ViewHolder) holder, onBindPosition);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    protected ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position is used directly as the index into getData().
     */
    protected void bindViewHolder(ViewHolder holder, int position) {
        Video video = (Video) getData().get(position);
        holder.mNewsTitleTextView.setVisibility(View.VISIBLE);
        holder.mNewsTitleTextView.setText(video.getTitle());

        // A width of -1 is LayoutParams.MATCH_PARENT; the height comes from
        // DensityUtil.dp2px(mContext, 180).
        holder.mNewsImageImageView.setLayoutParams(new LinearLayout.LayoutParams(-1,
                DensityUtil.dp2px(mContext, 180)));
        // A new hierarchy is built on each bind, passing 200 to cq and the home_play drawable to
        // t.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .cq(200)
                .t(ContextCompat.getDrawable(mContext, R.drawable.home_play)).build();
        holder.mNewsImageImageView.setHierarchy(hierarchy);
        holder.mNewsImageImageView.setImageURI(Uri.parse(video.getImg()));

        String commentCount = String.valueOf(video.getReply()),
                thumbsupCount = String.valueOf(video.getUp());
        holder.mNewsCommentCountTextView.setText(commentCount);
        holder.mNewsThumbsupCountTextView.setText(thumbsupCount);

        // A set flag selects the pressed thumbs-up icon; otherwise the plain one is used.
        int iconRes = video.isFlag() ? R.drawable.home_btn_good_pre : R.drawable.home_btn_good;
        Drawable drawable = ContextCompat.getDrawable(holder.mNewsThumbsupCountTextView.getContext(), iconRes);
        // setCompoundDrawables draws with the drawable's existing bounds, so without setBounds the
        // icon would have empty bounds and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mNewsThumbsupCountTextView.setCompoundDrawables(drawable, null, null, null);

        // Storing the holder as the tag lets the single shared listener find the row that was
        // clicked.
        holder.mNewsThumbsupCountTextView.setTag(holder);
        holder.mNewsThumbsupCountTextView.setOnClickListener(mOnClickListener);
        holder.mNewsShareImageView.setTag(holder);
        holder.mNewsShareImageView.setOnClickListener(mOnClickListener);
    }


    /**
     * A user who is not logged in is sent to LoginActivity and nothing is voted. Otherwise a vote
     * is sent only when the video is not yet flagged and no other vote is pending. A successful
     * true response marks the video, adds one to its count and redraws the row. Any other response
     * shows a failure toast, and errors only clear the pending subscription.
     */
    private void likeVideo(ViewHolder holder, final Video video) {
        if (App.user == null) {
            Context context = holder.mNewsThumbsupCountTextView.getContext();
            if (context != null) {
                context.startActivity(LoginActivity.newIntent(context));
            }
            return;
        }

        if (!video.isFlag() && loadSubscription == null) {
            // The position is captured when the request starts and is later passed to
            // notifyItemChanged.
            final int position = holder.getAdapterPosition();
            final Context context = holder.mNewsThumbsupCountTextView.getContext();
            loadSubscription = RemoteService.getInstance(context)
                    .voteUp("vidio", video.getId()).subscribe(new Subscriber() {
                @Override
                public void onNext(Object object) {
                    handleLikeResponse((ResponseEntity) object);
                }

                @Override
                public void onCompleted() {
                    loadSubscription = null;
                }

                @Override
                public void onError(Throwable ignore) {
                    loadSubscription = null;
                }

                public void handleLikeResponse(ResponseEntity<Boolean> response) {
                    if (response.isSuccess() && response.getData()) {
                        video.setFlag(true);
                        // The count is stored as text, so it is parsed and rewritten; for example
                        // "12" becomes "13".
                        video.setUp(String.valueOf(Integer.parseInt(video.getUp()) + 1));
                        notifyItemChanged(position);
                    } else {
                        Toasts.show(context, R.string.comment_failure_text);
                    }
                }
            });
        }
    }


    /**
     * Reads the holder from the view tag to locate the clicked item. With a header view present,
     * the data index is one less than the adapter position: position 3 reads getData().get(2).
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            int position = holder.getAdapterPosition();
            Video video = (Video) getData().get(getHeaderView() != null ? position - 1 : position);

            // Ids other than the thumbs-up text and the share image do nothing.
            switch (view.getId()) {

                case R.id.news_thumbsup_count_text_view: {
                    likeVideo(holder, video);
                }
                break;
                case R.id.news_share_image_view:
                    mContext.startActivity(ShareActivity.newIntent(mContext, video.getTitle(), video.getImg(),video.getSrc()));
                    // Records a "click" event with value "share" through MobclickAgent, using the
                    // application context.
                    MobclickAgent.onEvent(mContext.getApplicationContext(),"click","share");
                    break;
            }
        }
    };


    /**
     * The constructor fills these fields with ButterKnife.bind, and the view ids must exist in
     * item_picture.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.news_title_text_view)
        TextView mNewsTitleTextView;
        @Bind(R.id.news_image_image_view)
        SimpleDraweeView mNewsImageImageView;
        @Bind(R.id.news_comment_count_text_view)
        TextView mNewsCommentCountTextView;
        @Bind(R.id.news_thumbsup_count_text_view)
        TextView mNewsThumbsupCountTextView;
        @Bind(R.id.news_share_image_view)
        ImageView mNewsShareImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
