/*
 * Checks the fourth tab (index 3) of MainActivity with user 10001 logged in. A row click and its
 * R.id.er and R.id.ex views must start the video, comment and share screens for item 6001, and
 * R.id.ey must collect it on the test server. The started helper takes intents in click order, so
 * each assertion must match the click just made.
 */
package com.tortenex.miki.fragment.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.VideoCommentActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.activity.main.MainScreen;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.entity.net.Video;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoFragmentTest extends MainScreen {

    private Intent started(MainActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowButtonsOpenTheirScreensAndLikeCollects() throws Exception {
        loggedIn("10001");
        MainActivity activity = launch();
        RecyclerView list = openTab(activity, 3);
        View first = rowAt(list, 0);

        first.performClick();
        assertEquals("6001", ((Video) started(activity, VideoActivity.class).getParcelableExtra("video.extra")).getId());
        first.findViewById(R.id.er).performClick();
        assertEquals("6001", ((Video) started(activity, VideoCommentActivity.class).getParcelableExtra("video.extra")).getId());
        first.findViewById(R.id.ex).performClick();
        Intent share = started(activity, ShareActivity.class);
        // The share type extra is the literal string vidio, spelled as it stands.
        assertEquals("vidio", share.getStringExtra("type.extra"));
        assertEquals("一分钟学会做蛋糕 #1", share.getStringExtra("title.extra"));

        first.findViewById(R.id.ey).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[6001]", server.collection("10001").toString());
        // Row 0 is looked up again instead of reusing first, since the list can rebind its rows
        // once the reply arrives.
        waitFor(() -> rowAt(list, 0).findViewById(R.id.ey).isSelected());
    }
}
