/*
 * Checks the feedback screen by reaching it as a user does, from the main screen's drawer, then
 * filling its contact and text fields and pressing the send menu item. The toast shown afterwards
 * is the sign the request has finished. What was sent is read back from the test server's stored
 * records under the keys info, qq and uid.
 */
package com.tortenex.miki.activity.feedback;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTestCase {

    /** Starts the main screen and taps the feedback item in its drawer. */
    private FeedbackActivity open() {
        // The drawer item R.id.gn only records an intent; Robolectric does not launch it, so the
        // recorded intent is built into the feedback activity here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.d_)).getMenu().performIdentifierAction(R.id.gn, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
    }

    private static void send(FeedbackActivity activity, String contact, String text) {
        ((EditText) activity.findViewById(R.id.cn)).setText(contact);
        ((EditText) activity.findViewById(R.id.co)).setText(text);
        // R.id.cn holds the contact and R.id.co the text; clickMenuItem calls the screen's item
        // handler for R.id.gh directly, without a visible menu.
        shadowOf(activity).clickMenuItem(R.id.gh);
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        UserEntity user = new UserEntity();
        user.setUid("10001");
        // The session must hold uid 10001 before the screen opens, so the request carries that
        // uid.
        UserSession.updateUser(app, user);
        FeedbackActivity activity = open();

        send(activity, "12345678", "希望增加夜间模式");
        waitFor(() -> "反馈已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> stored = server.feedback().get(0);
        assertEquals("希望增加夜间模式", stored.get("info"));
        assertEquals("12345678", stored.get("qq"));
        assertEquals("10001", stored.get("uid"));
        // After a successful send the text field is cleared, while the stored record keeps the
        // text.
        assertEquals("", ((EditText) activity.findViewById(R.id.co)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsRefusedAndALoggedOutUserSendsWithoutUid() throws Exception {
        FeedbackActivity activity = open();

        // Empty text is refused locally with a toast; server.feedback() stays empty, so no request
        // was made.
        send(activity, "12345678", "");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());

        send(activity, "", "闪退了");
        waitFor(() -> "反馈已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        // With no session the uid is sent as an empty string rather than left out, and an empty
        // contact does not block the send.
        assertEquals("", server.feedback().get(0).get("uid"));
        assertEquals("闪退了", server.feedback().get(0).get("info"));
    }
}
