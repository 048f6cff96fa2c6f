/*
 * Exercises the video detail screen against the test server the base case provides. Each test
 * loads a row of the video list through the repository and builds the screen from that video's
 * intent. It then waits for the screen's related list to arrive before acting. The tests check
 * what the title and player show, and that a tapped related row reaches the same screen again as a
 * new intent. They also check how the player's controls hide after a tap on the picture, and that
 * the collect, share and comment controls reach the server or start their screens. ContentSteps'
 * static helpers do the clicking, the login and the lookup of started intents.
 */
package com.tortenex.miki.activity.content.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.VideoCommentActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.ui.JCVideoPlayerStandardFresco;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static com.tortenex.miki.activity.content.ContentSteps.click;
import static com.tortenex.miki.activity.content.ContentSteps.collectTwice;
import static com.tortenex.miki.activity.content.ContentSteps.login;
import static com.tortenex.miki.activity.content.ContentSteps.started;
import static org.junit.Assert.assertEquals;

public class VideoActivityTest extends AppTestCase {

    /** A row of the video tab, as the tab loads it, opened as the tab opens it. */
    private ActivityController<VideoActivity> openVideo(int row) throws Exception {
        // await blocks until the request completes; get(row) throws when the loaded page holds no
        // such row, so callers only pass rows that exist (0 and 2 below).
        Video video = await(MikiRepository.getInstance(app).getVideos(UserSession.getUser().getUid(), 1, false))
                .getData().get(row);
        ActivityController<VideoActivity> controller =
                Robolectric.buildActivity(VideoActivity.class, VideoActivity.createIntent(app, video)).setup();
        VideoActivity activity = controller.get();
        // setup() returns before the related videos arrive, so assertions on activity.videos would
        // race with the request without this wait.
        waitFor(() -> !activity.videos.isEmpty());
        return controller;
    }

    @Test
    public void showsTheVideoInThePlayerAndARelatedVideoOpensIt() throws Exception {
        ActivityController<VideoActivity> controller = openVideo(0);
        VideoActivity activity = controller.get();
        // R.id.dx is the player and R.id.db the related list; R.id.dy is read both from the
        // activity and from a list row, so the screen title and each row title share that id.
        JCVideoPlayerStandardFresco player = (JCVideoPlayerStandardFresco) activity.findViewById(R.id.dx);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);

        assertEquals(activity.video.getTitle(), text(activity, R.id.dy));
        // The first video carries id 6001 in its media URL, while its related list starts with
        // 6002; the two ids let the reopened screen be told apart.
        assertEquals("http://api.service.example/media/6001.mp4", player.url);
        // Before anything plays, the start button is shown.
        assertEquals(View.VISIBLE, player.startButton.getVisibility());
        assertEquals("6002", activity.videos.get(0).getId());
        assertEquals(activity.videos.get(0).getTitle(), text(list.getChildAt(0), R.id.dy));

        // The click only records a start request; delivering it with newIntent reuses the same
        // activity and player, which is why the same references are asserted on afterwards.
        list.getChildAt(0).performClick();
        controller.newIntent(started(activity, VideoActivity.class));
        // After the new intent, activity.video is the tapped related video, so both the title and
        // the URL now follow 6002.
        assertEquals(activity.video.getTitle(), text(activity, R.id.dy));
        assertEquals("http://api.service.example/media/6002.mp4", player.url);
        // The related list is reloaded for the new video and leads with 6003; the wait covers that
        // second request.
        waitFor(() -> !activity.videos.isEmpty() && "6003".equals(activity.videos.get(0).getId()));
    }

    /** A tap on the picture, as the player's surface handles it (touch up, then click). */
    private static void tapPicture(JCVideoPlayerStandardFresco player) {
        // The timer is armed before the toggle, as touch-up comes before the click; in the playing
        // case it is this timer the test later waits on to hide the controls.
        player.startDismissControlViewTimer();
        player.onClickUiToggle();
    }

    @Test
    public void tappedWhilePlayingTheControlsHideAgainButAFinishedVideoKeepsItsReplayButton() throws Exception {
        VideoActivity activity = openVideo(0).get();
        JCVideoPlayerStandardFresco player = (JCVideoPlayerStandardFresco) activity.findViewById(R.id.dx);

        // Nothing plays media on the JVM: the player is put in the state its media player reports.
        player.currentState = JCVideoPlayer.CURRENT_STATE_PLAYING;
        // In the playing state the tap shows the bottom controls at once; when the timer fires,
        // the top, bottom and start views go invisible and only the thin bottom progress bar
        // stays.
        tapPicture(player);
        assertEquals(View.VISIBLE, player.bottomContainer.getVisibility());
        waitFor(() -> player.bottomContainer.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, player.topContainer.getVisibility());
        assertEquals(View.INVISIBLE, player.startButton.getVisibility());
        assertEquals(View.VISIBLE, player.bottomProgressBar.getVisibility());

        // A finished video is tapped the same way, but its start button must stay visible for
        // replay.
        player.currentState = JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE;
        tapPicture(player);
        assertEquals(View.VISIBLE, player.startButton.getVisibility());
        long tapped = System.currentTimeMillis();
        // Waits on the wall clock past the hiding time, so a timer that hid the controls in the
        // playing case would already have fired here.
        waitFor(() -> System.currentTimeMillis() - tapped > 3500); // past the hiding time
        assertEquals(View.VISIBLE, player.startButton.getVisibility());
    }

    @Test
    public void collectAddsTheVideoToTheServersCollection() throws Exception {
        // Logs in as uid 10004 first so the collect request has a user; row 2 is the video with id
        // 6003, which collectTwice looks for on the server under that uid.
        login("10004");
        VideoActivity activity = openVideo(2).get();
        collectTwice(activity, server, "10004", "6003");
    }

    @Test
    public void shareAndCommentsOpenTheirScreens() throws Exception {
        VideoActivity activity = openVideo(0).get();
        // R.id.ex is the share control; the share intent carries the type string exactly as
        // "vidio" and a page address built on the video id 6001.
        click(activity.findViewById(R.id.ex));
        Intent share = started(activity, ShareActivity.class);
        assertEquals("vidio", share.getStringExtra("type.extra"));
        assertEquals("http://api.service.example/page/vidio/6001.html", share.getStringExtra("webpage_url.extra"));

        // R.id.gb opens the comments, whose intent carries the same Video parcelable, compared
        // with equals.
        click(activity.findViewById(R.id.gb));
        Intent comments = started(activity, VideoCommentActivity.class);
        assertEquals(activity.video, comments.getParcelableExtra("video.extra"));
        // Building the comment screen from that intent shows it can start with only the extras the
        // video screen put in.
        Robolectric.buildActivity(VideoCommentActivity.class, comments).setup();
    }
}
