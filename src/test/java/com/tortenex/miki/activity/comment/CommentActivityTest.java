/*
 * Exercises the comment screens for news, pictures, videos and original content against the local
 * API server, opening each one from its content screen's button. Most waits watch the activity's
 * commentSubscription, starSubscription or submitSubscription turn null, which marks a load, like
 * or send as finished. The screen is then compared with what server.comments() holds. A test
 * without login() runs as the empty user left by the reset. Row views are looked up again after
 * each change, since the adapter may rebind them.
 */
package com.tortenex.miki.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.original.OriginalInfoActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentActivityTest extends AppTestCase {

    private MikiRepository repository() {
        return MikiRepository.getInstance(app);
    }

    /**
     * Sets just the uid, which these tests treat as the signed-in identity; 99999 is one the
     * server refuses.
     */
    private void login(String uid) {
        UserEntity user = new UserEntity();
        user.setUid(uid);
        UserSession.updateUser(app, user);
    }

    /**
     * Reads page 1 of the news list as the current user and takes the item at row; in the seeded
     * data row 0 is news 1001 and row 7 is 1008.
     */
    private News news(int row) throws Exception {
        return await(repository().getNewsList(UserSession.getUser().getUid(), 1, false)).getData().get(row);
    }

    /** Clicks the content screen's button and builds the comment screen from the started intent. */
    private static <T extends BaseCommentActivity> T openComments(Activity content, int button, Class<T> type)
            throws Exception {
        content.findViewById(button).performClick();
        Intent started = shadowOf(content).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        // Waits for both the request to end and rows to arrive, so a first load that fails times
        // out here.
        waitFor(() -> activity.commentSubscription == null && !activity.comments.isEmpty());
        return activity;
    }

    private static View row(BaseCommentActivity activity, int position) {
        return activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String footerText(BaseCommentActivity activity) {
        return activity.footerHolder.mLoadingText.getText().toString();
    }

    private static boolean keyboardShown(Activity activity) {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible();
    }

    private static void send(BaseCommentActivity activity, String text) {
        // The text goes into the box before the click, because the send reads it from there.
        activity.mCommentEditText.setText(text);
        activity.findViewById(R.id.send_image_view).performClick();
    }

    @Test
    public void listsCommentsPageByPageAndPullToRefreshReloadsTheFirstPage() throws Exception {
        News news = news(7); // 1008 has 12 comments: two pages
        NewsActivity content = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news)).setup().get();
        NewsCommentActivity activity = openComments(content, R.id.gb, NewsCommentActivity.class);
        // The seeded comments in the server's order, which the screen shows unchanged.
        List<Map<String, Object>> held = server.comments("1008");

        assertEquals(10, activity.comments.size());
        assertEquals(held.get(0).get("uname"), text(row(activity, 0), R.id.ed));
        // endsWith, because a reply row's text starts with @name before the content.
        assertTrue(text(row(activity, 0), R.id.er).endsWith((String) held.get(0).get("content")));
        // Footer br is shown while more pages remain.
        assertEquals(activity.getString(R.string.br), footerText(activity));

        // Scrolling far past the end reaches the footer and starts page two. Waiting for both size
        // 12 and a null subscription means the load has fully finished.
        activity.mRecyclerView.scrollBy(0, 10000);
        waitFor(() -> activity.comments.size() == 12 && activity.commentSubscription == null);
        activity.mRecyclerView.scrollBy(0, 10000);
        rowAt(activity.mRecyclerView, 11);
        assertTrue(text(row(activity, 10), R.id.er).endsWith((String) held.get(10).get("content")));
        assertTrue(text(row(activity, 11), R.id.er).endsWith((String) held.get(11).get("content")));
        // With all 12 shown, the footer switches to bz.
        assertEquals(activity.getString(R.string.bz), footerText(activity));

        // A comment posted straight through the repository as 10002; the screen does not know of
        // it until it reloads.
        await(repository().submitReply("quwen", "1008", "10002", "刚刚发表"));
        // Back to the top first, because SwipeRefreshLayout starts a pull only when its list
        // cannot scroll further up.
        rowAt(activity.mRecyclerView, 0);
        pull(activity.mSwipeRefreshLayout);
        // The count goes from 12 to 10, because the refresh replaces the list with page one
        // instead of appending.
        waitFor(() -> activity.comments.size() == 10);
        assertEquals("刚刚发表", text(row(activity, 0), R.id.er).trim());
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void likeMarksTheCommentAndRaisesItsCountOnce() throws Exception {
        login("10002");
        Picture picture = await(repository().getImages("qutu", "10002", 1, false)).getData().get(0);
        PictureActivity content = Robolectric.buildActivity(PictureActivity.class,
                PictureActivity.createIntent(app, "qutu", picture)).setup().get();
        PictureCommentActivity activity = openComments(content, R.id.gb, PictureCommentActivity.class);
        // The like count before the click, read from the loaded model.
        int likes = activity.comments.get(0).getUptimes();
        TextView like = (TextView) row(activity, 0).findViewById(R.id.eq);
        assertFalse(like.isSelected());

        like.performClick();
        // A null starSubscription means the server has answered the like.
        waitFor(() -> activity.starSubscription == null);
        TextView liked = (TextView) row(activity, 0).findViewById(R.id.eq);
        assertTrue(liked.isSelected());
        assertEquals(String.valueOf(likes + 1), liked.getText().toString());
        // Example: a comment with 4 likes now shows 5, and the server holds 5.
        assertEquals(likes + 1, server.comments(picture.getId()).get(0).get("uptimes"));

        liked.performClick(); // an already-liked comment sends nothing
        // No request starts, so the subscription is still null right after the click.
        assertNull(activity.starSubscription);
        assertEquals(likes + 1, server.comments(picture.getId()).get(0).get("uptimes"));
    }

    @Test
    public void aRowTapRepliesToThatCommentWithItsPidAndPuid() throws Exception {
        login("10003");
        // The second video of page one.
        Video video = await(repository().getVideos("10003", 1, false)).getData().get(1);
        VideoActivity content = Robolectric.buildActivity(VideoActivity.class, VideoActivity.createIntent(app, video)).setup().get();
        VideoCommentActivity activity = openComments(content, R.id.gb, VideoCommentActivity.class);
        // The server's first comment is row 0 on screen.
        Map<String, Object> target = server.comments(video.getId()).get(0);

        row(activity, 0).performClick();
        // Runs what the tap posted, so the hint and keyboard are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The hint is the reply prefix followed by the target's name.
        assertEquals("回复 " + target.get("uname"), activity.mCommentEditText.getHint().toString());
        assertTrue(keyboardShown(activity));

        send(activity, "同意楼上");
        // Done when the send has ended and the new comment heads the list.
        waitFor(() -> activity.submitSubscription == null && activity.comments.size() > 0
                && "同意楼上".equals(activity.comments.get(0).getContent()));
        Map<String, Object> reply = server.comments(video.getId()).get(0);
        assertEquals("同意楼上", reply.get("content"));
        // The reply links to its target: pid is that comment's id and puid is its author's uid.
        assertEquals(target.get("id"), reply.get("pid"));
        assertEquals(target.get("uid"), reply.get("puid"));
        // The row shows @name, a space, then the text.
        assertEquals("@" + target.get("uname") + " 同意楼上", text(row(activity, 0), R.id.er));
        // After the send the hint is cleared to null.
        assertNull(activity.mCommentEditText.getHint());
    }

    @Test
    public void aSentCommentShowsInTheListAndTheContentScreensCountFollows() throws Exception {
        login("10001");
        OriginalInfo info = await(repository().getOriginalDetails("10001", "2001", 1, false)).getData().get(0);
        OriginalInfoActivity content = Robolectric.buildActivity(OriginalInfoActivity.class,
                OriginalInfoActivity.newIntent(app, info)).setup().get();
        int before = server.comments(info.getId()).size();
        // Here the ep comment button is used, and its screen opens the input together with the
        // keyboard.
        content.findViewById(R.id.ep).performClick();
        Intent started = shadowOf(content).getNextStartedActivity();
        OriginalInfoCommentActivity activity = Robolectric.buildActivity(OriginalInfoCommentActivity.class, started).setup().get();
        // The keyboard call is run by the main looper within 300 ms of looper time, so the check
        // waits that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(keyboardShown(activity)); // the comment button opens the box with the keyboard
        waitFor(() -> activity.commentSubscription == null);

        // Padded text is stored and shown trimmed.
        send(activity, "  第一次评论  ");
        waitFor(() -> !activity.comments.isEmpty() && "第一次评论".equals(activity.comments.get(0).getContent()));
        assertEquals(activity.getString(R.string.comment_success_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.comments(info.getId()).size());
        assertEquals("10001", server.comments(info.getId()).get(0).get("uid"));
        assertEquals("第一次评论", text(row(activity, 0), R.id.er).trim());
        // A successful send empties the box and closes the keyboard.
        assertEquals("", activity.mCommentEditText.getText().toString());
        assertFalse(keyboardShown(activity));
        // The content screen, still alive underneath, now counts one more comment in its ev label.
        assertEquals(String.valueOf(before + 1), ((TextView) content.findViewById(R.id.ev)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedWithItsHint() throws Exception {
        login("10001");
        NewsActivity content = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news(0))).setup().get();
        NewsCommentActivity activity = openComments(content, R.id.ep, NewsCommentActivity.class);

        // Whitespace alone counts as empty: a toast with the hint, no request, and 1001 keeps its
        // 3 comments.
        send(activity, "   ");
        assertEquals(activity.getString(R.string.hint_comment_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(activity.submitSubscription);
        assertEquals(3, server.comments("1001").size());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginToSendOrLike() throws Exception {
        // No login(): the reset left an empty user, so the screen treats the visitor as logged
        // out.
        NewsActivity content = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news(0))).setup().get();
        NewsCommentActivity activity = openComments(content, R.id.gb, NewsCommentActivity.class);

        send(activity, "路过");
        // Both the send and the like start LoginActivity instead of a request.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, 0).findViewById(R.id.eq).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.submitSubscription);
        assertNull(activity.starSubscription);
        // Server state is untouched: 3 comments, and 1 like on the first.
        assertEquals(3, server.comments("1001").size());
        assertEquals(1, server.comments("1001").get(0).get("uptimes"));
    }

    @Test
    public void likeRepliesThatBringNoNewLikeLeaveCountAndMark() throws Exception {
        login("10002");
        NewsActivity content = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news(0))).setup().get();
        NewsCommentActivity activity = openComments(content, R.id.gb, NewsCommentActivity.class);
        // The same user's like reaches the server first, so the screen's own like later gets false
        // back.
        await(repository().addReplyHitsUp("10002", activity.comments.get(0).getId())); // liked elsewhere meanwhile

        row(activity, 0).findViewById(R.id.eq).performClick(); // the server answers false: the like is undone
        waitFor(() -> activity.starSubscription == null);
        TextView first = (TextView) row(activity, 0).findViewById(R.id.eq);
        assertFalse(first.isSelected());
        // The mark is removed and the count stays at the 1 shown before.
        assertEquals("1", first.getText().toString());

        login("99999"); // unknown to the server: it refuses
        row(activity, 1).findViewById(R.id.eq).performClick();
        waitFor(() -> activity.starSubscription == null);
        // A refused like shows the ax toast and leaves row 1 unmarked at its 3 likes.
        assertEquals(activity.getString(R.string.ax), ShadowToast.getTextOfLatestToast());
        TextView second = (TextView) row(activity, 1).findViewById(R.id.eq);
        assertFalse(second.isSelected());
        assertEquals("3", second.getText().toString());
    }

    @Test
    public void aRefusedOrFailedSendKeepsTheText() throws Exception {
        login("99999"); // unknown to the server: it refuses
        NewsActivity content = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news(0))).setup().get();
        NewsCommentActivity activity = openComments(content, R.id.gb, NewsCommentActivity.class);

        send(activity, "被拒绝");
        waitFor(() -> activity.submitSubscription == null);
        // A refusal shows the failure toast and keeps the text for another try; nothing is stored,
        // and the content screen's count stays 3.
        assertEquals(activity.getString(R.string.comment_failure_text), ShadowToast.getTextOfLatestToast());
        assertEquals("被拒绝", activity.mCommentEditText.getText().toString());
        assertEquals(3, server.comments("1001").size());
        assertEquals("3", ((TextView) content.findViewById(R.id.ev)).getText().toString());

        login("10001");
        // Now a known user but with the server down, so this send fails on the network rather than
        // by refusal.
        server.stop();
        // Clearing toasts makes the next check see only this send's toast, not the earlier
        // identical one.
        ShadowToast.reset();
        send(activity, "断网了");
        waitFor(() -> activity.submitSubscription == null);
        assertEquals(activity.getString(R.string.comment_failure_text), ShadowToast.getTextOfLatestToast());
        assertEquals("断网了", activity.mCommentEditText.getText().toString());
    }

    @Test
    public void aFailedLoadOffersARetryOnTheFooter() throws Exception {
        NewsActivity content = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news(0))).setup().get();
        // The server goes down after the content screen is built, so only the comment list's first
        // load fails.
        server.stop();
        content.findViewById(R.id.gb).performClick();
        NewsCommentActivity activity = Robolectric.buildActivity(NewsCommentActivity.class,
                shadowOf(content).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.commentSubscription == null);
        // The failure footer bm is shown, with no rows.
        assertEquals(activity.getString(R.string.bm), footerText(activity));
        assertTrue(activity.comments.isEmpty());

        server.start();
        // Tapping the footer retries the load.
        activity.footerHolder.rootView.performClick();
        waitFor(() -> activity.comments.size() == 3);
        // The 3 comments fit in one page, so the footer shows bz straight away.
        assertEquals(activity.getString(R.string.bz), footerText(activity));
    }
}
