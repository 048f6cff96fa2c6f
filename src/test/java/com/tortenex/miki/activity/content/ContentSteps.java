/*
 * Static helpers that the content-screen tests share. They sign a user in through UserSession and
 * tap views, draining the main looper after each tap. They read the next activity a screen started
 * and run the two-tap collect flow against the server's per-user collection. They also reach the
 * article WebView R.id.ej through its Robolectric shadow, both to report page loads and to call
 * its JavaScript bridge. Assertions inside the helpers fail the calling test directly.
 */
package com.tortenex.miki.activity.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.server.ApiServerStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the content screens' tests.
 */
public final class ContentSteps {

    /**
     * Only static members; no instance is ever made.
     */
    private ContentSteps() {
    }

    /** Signs in a seed user, as a finished login does. */
    public static void login(String uid) {
        // Only uid and username are set. For example, "10001" gives username "user10001"; all
        // other fields keep their constructed values.
        UserEntity user = new UserEntity();
        user.setUid(uid);
        user.setUsername("user" + uid);
        UserSession.updateUser(RuntimeEnvironment.getApplication(), user);
    }

    /** A tap, then the main looper runs (the screens' buttons ignore a second tap until then). */
    public static void click(View view) {
        view.performClick();
        // idle runs only what is due on the main looper now; delayed tasks still wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, which must be of the given class. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so two calls in a row
        // check two different starts. A null result fails the assertion with the given message.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Matches the intent's explicit component class name against the expected activity class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps the screen's collect star twice: the first tap adds the item to the server's collection
     * of uid and turns the star on, the second says it is already collected and sends nothing.
     */
    public static void collectTwice(Activity activity, ApiServerStandIn server, String uid, String itemId) throws Exception {
        View collect = activity.findViewById(R.id.ey);
        // Precondition: the item is not yet collected when the helper starts.
        assertFalse(collect.isSelected());

        click(collect);
        // The collect reply arrives asynchronously, so the test waits for the view to turn
        // selected before it checks the toast R.string.ck and the server.
        AppTestCase.waitFor(collect::isSelected);
        assertEquals(activity.getString(R.string.ck), ShadowToast.getTextOfLatestToast());
        // The server now holds exactly one entry for uid, the item itself.
        assertEquals(Collections.singletonList(itemId), server.collection(uid));

        // The second tap must show R.string.cs and leave the server's collection unchanged, with
        // no duplicate entry.
        click(collect);
        assertEquals(activity.getString(R.string.cs), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(itemId), server.collection(uid));
    }

    /** The article page (row 0 of the news and original screens). */
    public static ShadowWebView page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.ej));
    }

    /** The page finishes loading, as the web view reports it. */
    public static void finishPage(Activity activity) {
        WebView webView = (WebView) activity.findViewById(R.id.ej);
        // The shadow does not run the page, so onPageFinished is called directly with the last
        // loaded URL, and the screen reacts as it would to a real load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** Calls the page script's bridge as an image tap in the page does (the page runs with JavaScript on). */
    public static void tapPicture(Activity activity, int current, String... all) throws Exception {
        // The bridge is reachable only when JavaScript is on, so the helper checks that first.
        assertTrue(((WebView) activity.findViewById(R.id.ej)).getSettings().getJavaScriptEnabled());
        // The bridge object is looked up under the name held in R.string.ak.
        Object bridge = page(activity).getJavascriptInterface(activity.getString(R.string.ak));
        // The payload is built by hand. For example, current 1 and URLs a and b give
        // {"current":1,"all":["a","b"]}.
        StringBuilder json = new StringBuilder("{\"current\":" + current + ",\"all\":[");
        for (int i = 0; i < all.length; i++) {
            json.append(i > 0 ? "," : "").append('"').append(all[i]).append('"');
        }
        // showPictures is found by reflection because the test cannot name the bridge's class.
        Method showPictures = bridge.getClass().getMethod("showPictures", String.class);
        showPictures.setAccessible(true); // the bridge class is private; the web view calls it anyway
        showPictures.invoke(bridge, json + "]}");
    }
}
