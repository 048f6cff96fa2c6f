/*
 * Tests of the share sheet opened from a news screen. A @Before loads the first news item through
 * MikiRepository and opens NewsActivity with it. openShare taps the share button and builds
 * ShareActivity from the started intent. Each test then checks the server's share count for that
 * news. The static answers on Tencent, IWXAPI and WeiboShareSDK decide how each platform's share
 * ends, so tests set them before clicking and @After clears them.
 */
package com.tortenex.miki.activity.share;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends AppTestCase {

    private News news;
    private NewsActivity newsActivity;

    @Before
    public void openNews() throws Exception {
        // Page 1 of the news list with an empty first argument; its first item is the one shared
        // in every test.
        news = await(MikiRepository.getInstance(app).getNewsList("", 1, false)).getData().get(0);
        newsActivity = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news))
                .setup().get();
    }

    @After
    public void resetStandIns() {
        // These are static fields, so they are cleared after every test to keep one test's answer
        // out of the next.
        Tencent.testAnswer = null;
        IWXAPI.testErrCode = null;
        WeiboShareSDK.testErrCode = null;
    }

    /** Taps the news screen's share button and opens the sheet it starts. */
    private ActivityController<ShareActivity> openShare() {
        newsActivity.findViewById(R.id.ex).performClick();
        Intent intent = shadowOf(newsActivity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        // Advances the main looper by 500 ms so delayed work posted when the sheet opens has run
        // before a test clicks.
        shadowOf(newsActivity.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    private void click(ShareActivity share, int id) {
        share.findViewById(id).performClick();
        // Drains the looper so work posted by the click runs before the caller checks toasts or
        // finishing.
        shadowOf(share.getMainLooper()).idle();
    }

    @Test
    public void aQqShareTheUserCompletesSendsTheShareCount() throws Exception {
        ShareActivity share = openShare().get();
        // Setting an answer lets the QQ share complete; the cancel test leaves it null and no
        // count is sent.
        Tencent.testAnswer = new JSONObject();

        click(share, R.id.d3);
        // The count reaches the server asynchronously, so it is polled before the toast and
        // finishing are checked.
        waitFor(() -> server.shareCount(news.getId()) == 1);

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void weChatAndWeiboSharesReportBackThroughANewIntent() throws Exception {
        IWXAPI.testErrCode = 0;
        ActivityController<ShareActivity> wechat = openShare();
        click(wechat.get(), R.id.dn);
        // The WeChat click's intent is recorded on the application, not the sheet, so it is read
        // from app.
        Intent toWeChatEntry = shadowOf(app).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, toWeChatEntry).setup().get();
        // The entry activity reports back by starting the sheet again. Delivering that intent as a
        // new intent to the existing controller is how the result reaches the open sheet.
        wechat.newIntent(shadowOf(entry).getNextStartedActivity());
        waitFor(() -> server.shareCount(news.getId()) == 1);
        assertTrue(wechat.get().isFinishing());

        WeiboShareSDK.testErrCode = 0;
        ActivityController<ShareActivity> weibo = openShare();
        click(weibo.get(), R.id.d2);
        // Weibo's result comes from an intent the sheet itself started, again delivered as a new
        // intent.
        weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());
        // The expected count is 2 because the WeChat share above already counted once for the same
        // news.
        waitFor(() -> server.shareCount(news.getId()) == 2);
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void aCanceledOrImpossibleShareSendsNoCountAndCancelCloses() throws Exception {
        ShareActivity share = openShare().get();

        // With no answers or error codes set, the QQ share does not complete, and WeChat and Weibo
        // each refuse with a not-installed toast.
        click(share, R.id.d3);
        click(share, R.id.d4);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        click(share, R.id.d2);
        assertEquals("未安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        click(share, R.id.ew);
        waitFor(share::isFinishing);
        // Checked after finishing: none of the three attempts may have sent a count.
        assertEquals(0, server.shareCount(news.getId()));
    }
}
