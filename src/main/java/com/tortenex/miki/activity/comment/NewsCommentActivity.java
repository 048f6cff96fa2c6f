/*
 * Comment screen for a news item. It builds its launch intent, restores the News object and fills
 * in the base class's hooks for the type key, item id and open flag. updateReplyCount raises the
 * News reply count by one and posts the News on EventBus's default bus so its subscribers can
 * update.
 */
package com.tortenex.miki.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortenex.miki.entity.net.News;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻评论
 */

public final class NewsCommentActivity extends BaseCommentActivity {
    private News news;
    private boolean openComment = false;

    public static Intent createIntent(Context context, News news) {
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra("news.extra", news);
        return intent;
    }

    /**
     * This form also sets whether the comment input opens; the two-argument form leaves that extra
     * out, so it reads as false.
     */
    public static Intent createIntent(Context context, News news, boolean openComment) {
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra("news.extra", news);
        intent.putExtra("open.extra", openComment);
        return intent;
    }

    @Override
    protected void initFields(Bundle bundle) {
        // A null bundle means a fresh start, so the values come from the launch extras; otherwise
        // they come from saved state, where this class stores only the News.
        if (bundle == null) {
            loadFromBundle(getIntent().getExtras());
        } else {
            loadFromBundle(bundle);
        }
    }

    private void loadFromBundle(Bundle bundle) {
        news = bundle.getParcelable("news.extra");
        openComment = bundle.getBoolean("open.extra", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("news.extra", news);
    }

    @Override
    protected boolean shouldOpenComment() {
        return openComment;
    }

    @Override
    protected String getType() {
        return "quwen";
    }

    /**
     * Needs news to be set, so initFields must have run first.
     */
    @Override
    protected String getItemId() {
        return news.getId();
    }

    @Override
    protected void updateReplyCount() {
        news.setReply(news.getReply() + 1);
        EventBus.getDefault().post(news);
    }
}
