/*
 * Comment screen for a Picture. It builds the launch intent, keeps the Picture across restarts and
 * fills in the base class's hooks for the type key, item id and open flag. updateReplyCount raises
 * the picture's string reply count by one and posts the Picture on EventBus's default bus for its
 * subscribers. The key "picture.extra" must match across createIntent, initFields and
 * onSaveInstanceState.
 */
package com.tortenex.miki.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortenex.miki.entity.net.Picture;
import com.torlavio.androidlib.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片评论
 */

public final class PictureCommentActivity extends BaseCommentActivity {
    private Picture picture;
    private boolean openComment = false;

    public static Intent createIntent(Context context, Picture picture, boolean open) {
        Intent intent = new Intent(context, PictureCommentActivity.class);
        intent.putExtra("picture.extra", picture);
        intent.putExtra("open.extra", open);
        return intent;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // A fresh start reads both extras. A restore reads only the Picture, so openComment stays
        // false and shouldOpenComment returns false afterwards.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            picture = intent.getParcelableExtra("picture.extra");
            openComment = intent.getBooleanExtra("open.extra", false);
        } else {
            picture = savedInstanceState.getParcelable("picture.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picture.extra", picture);
    }

    @Override
    protected boolean shouldOpenComment() {
        return openComment;
    }

    @Override
    protected String getType() {
        return "image";
    }

    @Override
    protected String getItemId() {
        return picture.getId();
    }

    @Override
    protected void updateReplyCount() {
        // Parsed with 0 as the fallback, raised by one and stored back as text, so "7" becomes
        // "8".
        picture.setReply(String.valueOf(NumberUtils.parseInt(picture.getReply(), 0) + 1));
        EventBus.getDefault().post(picture);
    }
}
