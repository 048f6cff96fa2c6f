/*
 * Covers every way the login screen signs a user in: phone with an SMS code, and QQ, WeChat and
 * Weibo. The QQ, WeChat and Weibo SDK classes are driven through static test fields that the
 * @After method clears. Tests that check the drawer open the login screen from the main screen's
 * header, so the drawer's name can be compared after the login finishes; the others build the
 * screen from its own intent. The test server's records are the reference: its issued SMS codes,
 * its users by phone or uid, and signIn's granted WeChat codes and Weibo tokens. Failures are
 * recognised by a toast, or by a Snackbar text found by walking the window's view tree.
 */
package com.tortenex.miki.activity.login;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    /**
     * logInWithWeChat delivers the WeChat answer through this controller, and openLoginFromDrawer
     * is its only setter, so WeChat tests must open the screen from the drawer.
     */
    private ActivityController<LoginActivity> loginController;

    @After
    public void resetStandIns() {
        // Static fields outlive the activity, so clearing them after each test keeps one test's
        // answer from reaching the next.
        Tencent.testAnswer = null;
        IWXAPI.testErrCode = null;
        IWXAPI.testAuthCode = null;
        WeiboShareSDK.testErrCode = null;
        WeiboShareSDK.testUid = null;
        WeiboShareSDK.testToken = null;
    }

    /** Opens the drawer's login prompt (the header avatar) on the main screen. */
    private LoginActivity openLoginFromDrawer(MainActivity main) {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.d_);
        // R.id.dq is the header avatar; when logged out its click records a LoginActivity intent,
        // checked before the screen is built from it.
        drawer.getHeaderView(0).findViewById(R.id.dq).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        loginController = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return loginController.get();
    }

    /**
     * Taps WeChat, whose user grants the login with the code: WeChat answers through
     * WXEntryActivity, which hands its result back to the (singleTask) login screen as a new intent.
     */
    private void logInWithWeChat(LoginActivity login, String code) throws Exception {
        // Error code 0 together with a code is the granted answer; the click then records a
        // WXEntryActivity intent on the application, which is built here.
        IWXAPI.testErrCode = 0;
        IWXAPI.testAuthCode = code;
        login.mWechatTextView.performClick();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // WXEntryActivity finishes once it has handed off, and the intent it started is the one
        // the login screen then receives.
        waitFor(entry::isFinishing);
        loginController.newIntent(shadowOf(entry).getNextStartedActivity());
    }

    /** The server's user that the app is logged in as, with the third party's id as its token, and the drawer's name. */
    private void assertLoggedInAs(MainActivity main, String token, String name, int gender) {
        // The uid comes from the session, so this only works after the login finished; token, name
        // and gender are then read from the server's record for that uid.
        String uid = UserSession.getUser().getUid();
        assertEquals(token, server.user(uid).get("token"));
        assertEquals(name, server.user(uid).get("username"));
        // Gender is stored as an int: the QQ answer below gives 2, as does the WeChat grant, and
        // the Weibo grant with "m" gives 1.
        assertEquals(gender, server.user(uid).get("gender"));
        assertEquals(name, drawerName(main).getText().toString());
    }

    /** Whether a view under the activity's window shows the text (a Snackbar hint is added there). */
    private static boolean shows(View view, String text) {
        // Depth-first search: a matching TextView returns at once; otherwise the loop only runs
        // for a ViewGroup, so a leaf that does not match yields false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the screen from the intent every logged-out caller builds. */
    private LoginActivity openLogin() {
        // No main screen lies behind this screen, so tests opened this way cannot check the drawer
        // and cannot call logInWithWeChat.
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup().get();
    }

    private static TextView drawerName(MainActivity main) {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.d_);
        return (TextView) drawer.getHeaderView(0).findViewById(R.id.ed);
    }

    @Test
    public void phoneAndSmsCodeLogInAsTheServersUserAndTheDrawerShowsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);
        String phone = "13800000002";

        login.mPhoneEditText.setText(phone);
        login.mSmsButton.performClick();
        // The SMS button disables itself once the request is sent, which is what the wait keys on,
        // and the toast confirms it.
        waitFor(() -> !login.mSmsButton.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read back from the server's record for the phone; with a valid phone it
        // enables the login button.
        login.mCodeEditText.setText(server.smsCode(phone));
        assertTrue(login.mLoginButton.isEnabled());
        login.mLoginButton.performClick();
        // The screen finishing marks success; then the session's uid equals the server's uid for
        // that phone, and the drawer behind shows that user's name.
        waitFor(login::isFinishing);

        String uid = server.uidByPhone(phone);
        assertEquals(uid, UserSession.getUser().getUid());
        assertEquals(server.user(uid).get("username"), drawerName(main).getText().toString());
    }

    @Test
    public void theSmsButtonCountsDownSixtySecondsBeforeAnotherCode() throws Exception {
        LoginActivity login = openLogin();
        login.mPhoneEditText.setText("13800000003");
        login.mSmsButton.performClick();
        waitFor(() -> !login.mSmsButton.isEnabled());

        // idleFor advances the main looper's clock: after 30 of 60 seconds the label shows a count
        // in the twenties or thirties over 60, matched loosely so the exact tick does not matter.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(login.mSmsButton.isEnabled());
        assertTrue(login.mSmsButton.getText().toString().matches("[23]\\d/60s"));
        // Another 31 seconds makes 61 in all, past the countdown, so the button is enabled again
        // with its first label.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(login.mSmsButton.isEnabled());
        assertEquals("获取验证码", login.mSmsButton.getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        LoginActivity login = openLogin();
        login.mPhoneEditText.setText("13800000001");
        login.mSmsButton.performClick();
        // Waiting for the server's record ensures a code was issued before a different one is
        // tried.
        waitFor(() -> server.smsCode("13800000001") != null);

        // "0000" is not the issued code, so the server refuses it and its message appears as a
        // toast.
        login.mCodeEditText.setText("0000");
        login.mLoginButton.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = openLogin();
        login.mCodeEditText.setText("1234");
        // Cases in turn: empty, ten digits, eleven digits not starting with 1, and a letter in the
        // last place. Each must leave smsSubscription null, meaning no request started, and keep
        // login disabled even with a four-digit code.
        for (String phone : new String[]{"", "1380000000", "23800000001", "1380000000a"}) {
            login.mPhoneEditText.setText(phone);
            login.mSmsButton.performClick();
            assertNull(phone, login.smsSubscription);
            assertFalse(phone, login.mLoginButton.isEnabled());
            // Drains main-looper work from the click before the next case.
            shadowOf(login.getMainLooper()).idle();
        }
        login.mPhoneEditText.setText("13800000001");
        // A valid phone with the four-digit code enables login and a three-digit code disables it
        // again, so both fields are checked.
        assertTrue(login.mLoginButton.isEnabled());
        login.mCodeEditText.setText("123");
        assertFalse(login.mLoginButton.isEnabled());
    }

    @Test
    public void aQqLoginTheUserGrantsLogsInThroughUlogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);
        // The QQ SDK returns this JSON; its openid is what the server ends up storing as the
        // user's token, as the assertion below requires.
        Tencent.testAnswer = new JSONObject().put("access_token", "qq-token").put("expires_in", "7776000")
                .put("openid", "qq-open-id-1").put("nickname", "小青").put("gender", "女")
                .put("figureurl_qq_2", "http://q.qlogo.example/qq-open-id-1/100");

        login.mQqTextView.performClick();
        waitFor(login::isFinishing);

        assertLoggedInAs(main, "qq-open-id-1", "小青", 2);
    }

    @Test
    public void aWeChatLoginTheUserGrantsLogsInAsTheWeChatUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);
        // signIn returns a pair: index 0 is what the server stores as the token, and index 1 the
        // code the app exchanges.
        String[] granted = signIn.grantWeChatCode("微微", 2);

        logInWithWeChat(login, granted[1]);
        waitFor(login::isFinishing);

        assertLoggedInAs(main, granted[0], "微微", 2);
    }

    @Test
    public void aWeChatCodeTheServerNeverIssuedFailsTheLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);
        signIn.grantWeChatCode("微微", 2);

        // The exchange fails for a code the server never issued; the failure appears as a Snackbar
        // text and the screen stays open.
        logInWithWeChat(login, "0a1b2c3d4e5f");
        waitFor(() -> shows(login.getWindow().getDecorView(), "微信登录失败"));

        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWeChatTokenReplyThatIsNotJsonFailsTheLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);
        String[] granted = signIn.grantWeChatCode("微微", 2);
        // signIn's next reply is HTML, so the app cannot read the token reply as JSON and the
        // WeChat login fails.
        signIn.answerNextWithText("<html><body>Service Unavailable</body></html>");

        logInWithWeChat(login, granted[1]);
        waitFor(() -> shows(login.getWindow().getDecorView(), "微信登录失败"));

        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aWeiboSignInWithoutATokenFailsTheLogin() throws Exception {
        LoginActivity login = openLogin();
        // Error code 0 with no uid or token set: the sign-in reports success but without a token,
        // so the login must fail.
        WeiboShareSDK.testErrCode = 0;

        login.mWeiboTextView.performClick();
        waitFor(() -> shows(login.getWindow().getDecorView(), "微博登录失败"));

        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aWeiboLoginTheUserGrantsLogsInAsTheWeiboUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);
        // For Weibo, index 0 is the uid, which the server stores as the token, and index 1 the
        // access token handed to the SDK.
        String[] granted = signIn.grantWeiboToken("微博小明", "m");
        WeiboShareSDK.testErrCode = 0;
        WeiboShareSDK.testUid = granted[0];
        WeiboShareSDK.testToken = granted[1];

        login.mWeiboTextView.performClick();
        waitFor(login::isFinishing);

        assertLoggedInAs(main, granted[0], "微博小明", 1);
    }

    @Test
    public void aWeiboProfileReplyThatIsNotJsonFailsTheLogin() throws Exception {
        LoginActivity login = openLogin();
        String[] granted = signIn.grantWeiboToken("微博小明", "m");
        WeiboShareSDK.testErrCode = 0;
        WeiboShareSDK.testUid = granted[0];
        WeiboShareSDK.testToken = granted[1];
        // The token is valid, but the profile reply is HTML, so the login fails before any user is
        // stored.
        signIn.answerNextWithText("<html><body>Service Unavailable</body></html>");

        login.mWeiboTextView.performClick();
        waitFor(() -> shows(login.getWindow().getDecorView(), "微博登录失败"));

        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void withoutAnAnswerTheThirdPartyLoginsLeaveTheUserLoggedOut() throws Exception {
        LoginActivity login = openLogin();

        // With no test answer set, QQ shows nothing checked here, while WeChat and Weibo each show
        // their own toast; idling between taps lets each toast appear before the next tap.
        login.mQqTextView.performClick();
        shadowOf(login.getMainLooper()).idle();
        login.mWechatTextView.performClick();
        shadowOf(login.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        login.mWeiboTextView.performClick();
        shadowOf(login.getMainLooper()).idle();
        assertEquals("未安装微博客户端", ShadowToast.getTextOfLatestToast());

        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }
}
