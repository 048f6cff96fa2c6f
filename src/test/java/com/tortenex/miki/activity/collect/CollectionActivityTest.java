/*
 * Checks the collection screen reached from the drawer. open() logs a seed user in, collects items
 * on the server through the repository, and waits for the screen's first load. The tests then
 * check newest-first order, which screen a row opens for its item kind, deletion by long press and
 * confirm, and appending of the second page. Titles are read from laid-out view holders, so each
 * read needs its row on screen.
 */
package com.tortenex.miki.activity.collect;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionActivityTest extends AppTestCase {

    /** Logs in seed user 10001, collects the items (the last one ends up first) and opens the drawer item. */
    private CollectionActivity open(String... ids) throws Exception {
        UserEntity user = new UserEntity();
        user.setUid("10001");
        user.setUsername("小林");
        UserSession.updateUser(app, user);
        MikiRepository repository = MikiRepository.getInstance(app);
        // Ids starting with 6 go through addVideoHits and the others through addNewsHits. Each
        // await waits for the server's answer, so the collection order follows the argument order.
        for (String id : ids) {
            await(id.startsWith("6") ? repository.addVideoHits("10001", id) : repository.addNewsHits("10001", id));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.d_)).getMenu().performIdentifierAction(R.id.gl, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, started).setup().get();
        // The first page has arrived once collections is non-empty.
        waitFor(() -> !activity.collections.isEmpty());
        return activity;
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // chained call then throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dy))
                .getText().toString();
    }

    @Test
    public void showsTheCollectionAndOpensAnItemByItsKind() throws Exception {
        CollectionActivity activity = open("1001", "6002");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);

        assertEquals(3, list.getChildCount()); // two rows and the footer
        // 6002 was collected last, so it is row 0 and 1001 is row 1.
        assertEquals("猫咪大战黄瓜 #2", title(list, 0));
        assertEquals("街角的猫学会了开门 #1", title(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The row's item travels as a Parcelable extra under video.extra; its id shows which row
        // was opened.
        assertEquals("6002", ((Video) video.getParcelableExtra("video.extra")).getId());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(((News) news.getParcelableExtra("news.extra")).isFlag());
    }

    @Test
    public void longPressAndConfirmDeletesOnTheServer() throws Exception {
        CollectionActivity activity = open("1001", "1002");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);

        // The long press opens a confirm dialog. Clicking its dz button dismisses the dialog at
        // once, before the server answers, so the list shrinks only later.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dz).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> activity.collections.size() == 1);

        // The server keeps only 1001; row 0 was 1002, the last one collected.
        assertEquals(Arrays.asList("1001"), server.collection("10001"));
        assertEquals("街角的猫学会了开门 #1", title(list, 0));
    }

    @Test
    public void aLaterPageIsAppendedBelowTheFirst() throws Exception {
        // Twelve items against a first page of 10: 1012 down to 1003 show first, and 1002 and 1001
        // arrive with page two.
        CollectionActivity activity = open("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008",
                "1009", "1010", "1011", "1012");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);
        assertEquals(10, activity.collections.size());

        // After the first page, position 10 is the footer; scrolling to it is what makes the
        // screen load page two.
        list.scrollToPosition(10);
        waitFor(() -> activity.collections.size() == 12);
        // rowAt keeps scrolling until row 11 is laid out, so both new rows can be read.
        rowAt(list, 11);

        // Newest-first order puts 1002 at row 10 and 1001 at row 11.
        assertEquals("程序员的一天 #2", title(list, 10));
        assertEquals("街角的猫学会了开门 #1", title(list, 11));
    }
}
