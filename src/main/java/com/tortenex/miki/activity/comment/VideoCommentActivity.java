/*
 * Comment screen for a Video. It builds the launch intent, keeps the Video across restarts and
 * fills in the base class's hooks for the type key, item id and open flag. updateReplyCount raises
 * the video's string reply count by one and posts the Video on EventBus's default bus. The key
 * "video.extra" must match across createIntent, initFields and onSaveInstanceState.
 */
package com.tortenex.miki.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频评论
 */

public final class VideoCommentActivity extends BaseCommentActivity {
    private Video video;
    private boolean openComment = false;

    public static Intent createIntent(Context context, Video video, boolean openComment) {
        Intent intent = new Intent(context, VideoCommentActivity.class);
        intent.putExtra("video.extra", video);
        intent.putExtra("open.extra", openComment);
        return intent;
    }

    @Override
    protected void initFields(Bundle bundle) {
        // A null bundle means a fresh start with both extras. A restore reads only the Video,
        // leaving openComment false, so shouldOpenComment returns false afterwards.
        if (bundle == null) {
            Intent intent = getIntent();
            video = intent.getParcelableExtra("video.extra");
            openComment = intent.getBooleanExtra("open.extra", false);
        } else {
            video = bundle.getParcelable("video.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video.extra", video);
    }

    @Override
    protected boolean shouldOpenComment() {
        return openComment;
    }

    @Override
    protected String getType() {
        return "vidio";
    }

    @Override
    protected String getItemId() {
        return video.getId();
    }

    @Override
    protected void updateReplyCount() {
        // Parsed with 0 as the fallback, raised by one and stored back as text, so "3" becomes
        // "4".
        video.setReply(String.valueOf(NumberUtils.parseInt(video.getReply(), 0) + 1));
        EventBus.getDefault().post(video);
    }
}
