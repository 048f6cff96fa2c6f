/*
 * Handles a tap on a comment's like view. A logged-out user is sent to login; otherwise one like
 * request is sent for that comment and its result goes to LikeSubscriber. A non-null
 * starSubscription on the activity means a request is still running, so further taps are dropped
 * until LikeSubscriber clears it. A comment that is already liked sends nothing.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.CommentEntity;
import com.torlavio.androidlib.ui.OnItemClickListener;

/**
 * 点赞
 */
class LikeClickListener implements OnItemClickListener<View> {
    final BaseCommentActivity activity;

    LikeClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (!UserSession.isLoggedIn()) {
            activity.startActivity(LoginActivity.createIntent(activity));
        } else {
            if (activity.starSubscription != null) return;
            CommentEntity entity = activity.comments.get(position);
            if (entity.isFlag()) {
                // 如果已经点赞，则不能点
                return;
            }
            // 点赞
            activity.starSubscription = MikiRepository.getInstance(activity)
                    .addReplyHitsUp(UserSession.getUser().getUid(), entity.getId())
                    .subscribe(new LikeSubscriber(this, entity, position));
        }
    }
}
