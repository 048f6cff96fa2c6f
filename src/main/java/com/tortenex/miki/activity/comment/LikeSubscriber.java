/*
 * Applies the server's answer to a like request to the comment it was made for. On success it sets
 * the comment's flag and count and redraws that row by the position saved at tap time. On failure
 * or error it shows a toast. onCompleted and onError clear starSubscription so that
 * LikeClickListener accepts the next tap.
 */
package com.tortenex.miki.activity.comment;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.CommentEntity;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class LikeSubscriber extends Subscriber<ResponseData<Boolean>> {
    final CommentEntity entity;
    final int position;
    final LikeClickListener likeListener;

    LikeSubscriber(LikeClickListener likeListener, CommentEntity entity, int position) {
        this.likeListener = likeListener;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onNext(ResponseData<Boolean> data) {
        handleResult(data);
    }

    @Override
    public void onCompleted() {
        likeListener.activity.starSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        likeListener.activity.starSubscription = null;
        ToastUtils.show(likeListener.activity, R.string.ax);
    }

    public void handleResult(ResponseData<Boolean> data) {
        if (data.isSuccess()) {
            Boolean favorite = data.getData();
            // The flag comes from the response, and the count rises only when it is true.
            entity.setFlag(Boolean.TRUE.equals(favorite));
            // For example, a comment with 4 likes and a true answer ends at 5, while a false
            // answer clears the flag and leaves 4.
            if (entity.isFlag()) entity.setUptimes(entity.getUptimes() + 1);
            likeListener.activity.commentAdapter.notifyItemChanged(position);
        } else {
            ToastUtils.show(likeListener.activity, R.string.ax);
        }
    }
}
