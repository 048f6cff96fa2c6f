/*
 * Tests of the message screen reached from the main screen's drawer header. Each test logs a user
 * in, starts MainActivity and waits for the view with id ef to show, then opens MessageActivity
 * from the intent the header click started. The tab helper selects a tab and scans the fragment
 * manager for that tab's fragment type. It returns the fragment's RecyclerView once the adapter
 * holds enough items. Server data such as reminds, messages and submitted feedback is added before
 * the main screen starts, so its first loads see it.
 */
package com.tortenex.miki.activity.message;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.fragment.message.FeedbackResponseFragment;
import com.tortenex.miki.fragment.message.MessageFragment;
import com.tortenex.miki.fragment.message.RemindFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends AppTestCase {

    /**
     * Set by startMain. Kept so tests can check the main screen's badge after the message screen
     * has loaded.
     */
    private MainActivity main;

    /** Logs in the user and starts the main screen, once it shows the unread count. */
    private void startMain(String uid) throws Exception {
        UserEntity user = new UserEntity();
        user.setUid(uid);
        UserSession.updateUser(app, user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for id ef to become visible ensures the main screen's first unread-count load
        // has finished before the message screen opens.
        waitFor(() -> main.findViewById(R.id.ef).getVisibility() == View.VISIBLE);
    }

    /** Taps the message icon in the drawer header. */
    private MessageActivity openMessages() {
        ((NavigationView) main.findViewById(R.id.d_)).getHeaderView(0).findViewById(R.id.ee).performClick();
        // getNextStartedActivity removes the recorded intent, so it is read once per click.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MessageActivity.class, started).setup().get();
    }

    /** Selects the tab and returns its fragment's list once its first page has arrived. */
    private static RecyclerView tab(MessageActivity activity, int index, int minRows) throws Exception {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.d8);
        // Tabs may be added after a load, so the count is awaited first; getTabAt would return
        // null for an index not yet present.
        waitFor(() -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        // The index picks the fragment type by its position in this array: 0 reminds, 1 messages,
        // 2 feedback responses. An index of 3 or more throws.
        Class<?> type = new Class<?>[]{RemindFragment.class, MessageFragment.class, FeedbackResponseFragment.class}[index];
        // A one-element array lets the lambda assign the result, since captured locals must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = (RecyclerView) fragment.getView().findViewById(R.id.db);
                }
            }
            // More than minRows items are required. With minRows 1 that means at least two items,
            // such as a row plus the footer; with minRows 0, one item is enough.
            return list[0] != null && list[0].getAdapter().getItemCount() > minRows;
        });
        return list[0];
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // callers read only visible positions.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRemindersMessagesAndRepliesAndClearsTheBadge() throws Exception {
        // Feedback is submitted through the repository first so the third tab has a reply to show.
        await(MikiRepository.getInstance(app).submitFeedback("10001", "", "夜间模式太暗了"));
        server.addRemind("10001", "quwen", "1003");
        server.addMessage("10001", "qutu", "4002", "这张图好笑");
        startMain("10001");
        MessageActivity activity = openMessages();

        RecyclerView reminds = tab(activity, 0, 1);
        assertEquals(11, reminds.getAdapter().getItemCount()); // a page of 10 and the footer
        assertEquals("阿紫", text(reminds, 0, R.id.ed));
        RecyclerView messages = tab(activity, 1, 1);
        assertEquals("这张图好笑", text(messages, 0, R.id.er));
        RecyclerView replies = tab(activity, 2, 0);
        assertEquals("叽语", ((TabLayout) activity.findViewById(R.id.d8)).getTabAt(2).getText().toString());
        assertEquals("感谢您的反馈，我们会尽快处理。", text(replies, 0, R.id.er));
        // Checked after all three tabs have loaded: reading them must have hidden the view with id
        // ef on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.ef).getVisibility());

        reminds.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // The intent carries a News under news.extra, and its id must match the one given to
        // addRemind.
        assertEquals("1003", ((News) news.getParcelableExtra("news.extra")).getId());
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("4002", ((Picture) picture.getParcelableExtra("picture.extra")).getId());
    }

    @Test
    public void withoutRepliesThereIsNoThirdTab() throws Exception {
        startMain("10002");
        MessageActivity activity = openMessages();
        // Waiting until subscription is null means the load that decides the tabs has ended, so
        // the tab count is final.
        waitFor(() -> activity.subscription == null);

        assertEquals(2, ((TabLayout) activity.findViewById(R.id.d8)).getTabCount());
    }

    @Test
    public void laterPagesAreAppendedBelowTheFirst() throws Exception {
        startMain("10001");
        MessageActivity activity = openMessages();
        for (int index = 0; index < 2; index++) {
            RecyclerView list = tab(activity, index, 1);
            // Position 10 is the footer after a first page of 10; scrolling to it starts the next
            // page's load.
            list.scrollToPosition(10);
            waitFor(() -> list.getAdapter().getItemCount() == 13); // 12 rows and the footer

            // Row 10 is the first row of the appended page, and its id ed view must be visible in
            // both tabs.
            assertEquals(View.VISIBLE, rowAt(list, 10).findViewById(R.id.ed).getVisibility());
        }
    }
}
