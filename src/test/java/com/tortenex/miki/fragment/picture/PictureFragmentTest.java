/*
 * Checks the third tab (index 2) of MainActivity. Clicking a row, or its R.id.er, R.id.ex and
 * R.id.ey views, must start the expected screens with the right extras, and R.id.ey pressed while
 * logged in must collect the picture on the test server only once. Each click is checked by taking
 * the next started intent from the activity's shadow, so the assertions must follow the click
 * order.
 */
package com.tortenex.miki.fragment.picture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.PictureCommentActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.activity.main.MainScreen;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.entity.net.Picture;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PictureFragmentTest extends MainScreen {

    /**
     * Takes the next started intent, fails unless it targets screen, and returns it for checks on
     * its extras; each call uses up one intent, so call it once per click.
     */
    private Intent started(MainActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowAndItsButtonsOpenTheirScreens() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = openTab(activity, 2);
        View first = rowAt(list, 0);

        first.performClick();
        Intent open = started(activity, PictureActivity.class);
        assertEquals("qutu", open.getStringExtra("type.extra"));
        assertEquals("4001", ((Picture) open.getParcelableExtra("picture.extra")).getId());
        first.findViewById(R.id.er).performClick();
        assertEquals("4001", ((Picture) started(activity, PictureCommentActivity.class).getParcelableExtra("picture.extra")).getId());
        first.findViewById(R.id.ex).performClick();
        Intent share = started(activity, ShareActivity.class);
        assertEquals("image", share.getStringExtra("type.extra"));
        assertEquals("今日囧图 #1", share.getStringExtra("title.extra"));
        rowAt(list, 1).findViewById(R.id.ex).performClick(); // a picture without a title
        // For a picture without a title, the share title falls back to the fixed text 趣图.
        assertEquals("趣图", started(activity, ShareActivity.class).getStringExtra("title.extra"));

        rowAt(list, 0).findViewById(R.id.ey).performClick(); // like while logged out
        started(activity, LoginActivity.class);
    }

    @Test
    public void likeCollectsThePictureOnce() throws Exception {
        // The user is set before launch, so the list is built with a session already in place.
        loggedIn("10001");
        RecyclerView list = openTab(launch(), 2);

        rowAt(list, 0).findViewById(R.id.ey).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[4001]", server.collection("10001").toString());
        // The selected state appears only after the server replies, hence a wait instead of a
        // direct assert.
        waitFor(() -> rowAt(list, 0).findViewById(R.id.ey).isSelected());

        // The second click is refused: its toast is checked at once, without waiting, and the
        // server still holds 4001 only once.
        rowAt(list, 0).findViewById(R.id.ey).performClick();
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
        assertEquals("[4001]", server.collection("10001").toString());
    }
}
