/*
 * Comment screen for an OriginalInfo item. It builds the launch intent, keeps the OriginalInfo
 * across restarts and fills in the base class's hooks for the type key, item id and open flag.
 * updateReplyCount raises the item's string reply count by one and posts the OriginalInfo on
 * EventBus's default bus so its subscribers can update. The key "original_info.extra" must match
 * across createIntent, initFields and onSaveInstanceState.
 */
package com.tortenex.miki.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortenex.miki.entity.net.OriginalInfo;
import com.torlavio.androidlib.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 原始信息评论
 */

public class OriginalInfoCommentActivity extends BaseCommentActivity {
    private OriginalInfo originalInfo;
    private boolean openComment = false;

    public static Intent createIntent(Context context, OriginalInfo info, boolean open) {
        Intent intent = new Intent(context, OriginalInfoCommentActivity.class);
        intent.putExtra("original_info.extra", info);
        intent.putExtra("open.extra", open);
        return intent;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // A fresh start reads both extras. A restore reads only the saved OriginalInfo, so
        // openComment keeps its false default and shouldOpenComment returns false afterwards.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            originalInfo = intent.getParcelableExtra("original_info.extra");
            openComment = intent.getBooleanExtra("open.extra", false);
        } else {
            originalInfo = savedInstanceState.getParcelable("original_info.extra");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("original_info.extra", originalInfo);
    }

    @Override
    protected boolean shouldOpenComment() {
        return openComment;
    }

    @Override
    protected String getType() {
        return "forbesdetail";
    }

    @Override
    protected String getItemId() {
        return originalInfo.getId();
    }

    @Override
    protected void updateReplyCount() {
        // The count is stored as a string: it is parsed with 0 passed as the fallback, raised by
        // one and written back, so "12" becomes "13".
        originalInfo.setReply(String.valueOf(NumberUtils.parseInt(originalInfo.getReply(), 0) + 1));
        EventBus.getDefault().post(originalInfo);
    }
}
