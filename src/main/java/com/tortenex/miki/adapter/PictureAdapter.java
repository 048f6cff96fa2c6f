/*
 * Shows a list of Picture items in a RecyclerView, each row with a Fresco image, a comment count,
 * a thumbs-up count and a share button. The wrapper base class asks for holders and bindings
 * through onCreateItemViewHolder and onBindItemViewHolder. bindPicture fills a row and puts the
 * holder in the tag of each clickable view. One shared click listener reads that tag, maps the
 * adapter position back to a data index, and then opens the comment screen, votes, or opens
 * sharing. Voting goes through thumbsUp, which allows one pending request at a time through the
 * subscription field and updates the Picture and its row on success.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.image.PictureInfoActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.app.App;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.fresco.DynamicControllerListener;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PictureAdapter extends WrapperRecyclerAdapter
{

    public PictureAdapter(List data)
    {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent)
    {
        return createViewHolder(parent);
    }

    protected ViewHolder createViewHolder(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_picture, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }


    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindPicture((ViewHolder) viewHolder, position);
    }

    /**
     * Here position is used directly as an index into getData(), unlike the click listener, which
     * subtracts one when a header view is set.
     */
    protected void bindPicture(final ViewHolder holder, int position)
    {
        final Picture picture = (Picture) getData().get(position);
        // A new controller and hierarchy are built on every bind, so a reused holder gets the new
        // picture's request and placeholder in place of the old ones.
        DynamicControllerListener listener = new DynamicControllerListener(holder.mNewsImageImageView);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(
                Uri.parse(picture.getSrc())).build();
        Context context = holder.mNewsImageImageView.getContext();
        GenericDraweeHierarchy hierarchy;
        // Sources ending in .gif also pass the gif drawable to the builder's t; all others get
        // only the 200 ms fade.
        if(picture.getSrc().endsWith(".gif"))
        {
            hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(200).t(
                    ContextCompat.getDrawable(context, R.drawable.gif)).build();
        }
        else
        {
            hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(200).build();
        }
        holder.mNewsImageImageView.setHierarchy(hierarchy);
        holder.mNewsImageImageView.setController(controller);
        holder.mNewsCommentCountTextView.setText(String.valueOf(picture.getReply()));
        // The holder goes into each clickable view's tag so that the shared listener can find the
        // row and its Picture.
        holder.mNewsCommentCountTextView.setTag(holder);
        holder.mNewsCommentCountTextView.setOnClickListener(mOnClickListener);
        holder.mNewsThumbsupCountTextView.setText(String.valueOf(picture.getUp()));
        holder.mNewsThumbsupCountTextView.setTag(holder);
        holder.mNewsThumbsupCountTextView.setOnClickListener(mOnClickListener);
        // isFlag is set by a successful vote in thumbsUp, and it selects the pressed icon.
        int resId = picture.isFlag() ? R.drawable.home_btn_good_pre : R.drawable.home_btn_good;
        Drawable drawable = ContextCompat.getDrawable(holder.mNewsThumbsupCountTextView.getContext(), resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mNewsThumbsupCountTextView.setCompoundDrawables(drawable, null, null, null);
        holder.mNewsShareImageView.setTag(holder);
        holder.mNewsShareImageView.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Restores an aspect ratio of 2 (width twice the height) before the holder is reused,
        // whatever ratio it had for the last image.
        if(holder instanceof ViewHolder)
        {
            ((ViewHolder) holder).mNewsImageImageView.setAspectRatio(2);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {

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

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by the comment, thumbs-up and share views of all rows, and it tells them apart by
     * view id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ViewHolder holder = (ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            int realPosition;
            // Adapter positions count the header row, so with a header the data index is one less.
            // For example, adapter position 3 maps to getData().get(2).
            if(getHeaderView() != null)
                realPosition = position - 1;
            else
                realPosition = position;
            Picture picture = (Picture) getData().get(realPosition);
            switch(v.getId())
            {
                case R.id.news_comment_count_text_view:
                {
                    v.getContext().startActivity(
                            PictureInfoActivity.createIntent(v.getContext(), "image", picture));
                    break;
                }
                case R.id.news_thumbsup_count_text_view:
                {
                    thumbsUp(holder, picture);
                    break;
                }
                case R.id.news_share_image_view:
                {
                    v.getContext().startActivity(ShareActivity.createIntent(v.getContext(), null, picture.getSrc(), null));
                    MobclickAgent.onEvent(v.getContext().getApplicationContext(),
                                          "click", "share");
                    break;
                }
            }
        }
    };

    /**
     * Posts an up-vote for the picture. When the server agrees, it marks the picture as voted and
     * raises its count.
     */
    private void thumbsUp(ViewHolder holder, final Picture picture)
    {
        // Not logged in: open the login screen instead of voting
        if(App.sUser == null)
        {
            Context context = holder.mNewsThumbsupCountTextView.getContext();
            if(context != null)
            {
                context.startActivity(LoginActivity.createIntent(context));
            }
            return;
        }
        // Ignores taps on a picture that is already voted and any tap while a vote is pending.
        // Because subscription belongs to the adapter, a pending vote on one row also blocks votes
        // on every other row.
        if(picture.isFlag() || subscription != null)
        {
            return;
        }
        // The adapter position is captured now so that the row to refresh is known when the
        // response arrives.
        final int position = holder.getAdapterPosition();
        final Context context = holder.mNewsThumbsupCountTextView.getContext();
        subscription = RemoteService.getInstance(context).voteUp("image", picture.getId()).subscribe(
                new Subscriber()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        // Clearing subscription on error or on completion lets the next vote
                        // through; no toast is shown on error.
                        subscription = null;
                    }

                    @Override
                    public void onCompleted()
                    {
                        subscription = null;
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResponse((ResponseEntity<Boolean>) o);
                    }

                    public void handleResponse(ResponseEntity<Boolean> responseEntity)
                    {
                        // Both a success status and a data value of true are needed. The up count
                        // is stored as a string, so "12" is parsed, incremented and written back
                        // as "13", and then the captured row is rebound.
                        if(responseEntity.isSuccess() && responseEntity.getData())
                        {
                            picture.setFlag(true);
                            picture.setUp(String.valueOf(Integer.parseInt(picture.getUp()) + 1));
                            notifyItemChanged(position);
                        }
                        else
                        {
                            Toasts.show(context, R.string.comment_failure_text);
                        }
                    }
                });
    }

    // Running vote request, null when none is pending
    Subscription subscription;
}
