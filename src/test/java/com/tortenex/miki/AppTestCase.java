/*
 * Shared fixture for the app's tests. Before each test it creates a fresh API server and a sign-in
 * server built on it. After each test it closes every window, stops both servers and clears the
 * static singletons. The static helpers drive Robolectric's main looper and views for subclasses,
 * and they all wait through waitFor. restartProcess chains the reset with a new start inside one
 * test.
 */
package com.tortenex.miki;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.AppInitializer;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.server.ApiServerStandIn;
import com.tortenex.miki.server.SignInServerStandIn;
import com.tortenex.miki.util.Analytics;
import com.tortenex.miki.util.AppPreferences;
import com.torlavio.androidlib.network.ApiClient;
import com.torlavio.androidlib.network.DownloadHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import rx.Observable;
import rx.functions.Action1;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets its own API server and sign-in stand-ins (reached through
 * the JVM proxy settings), and the process-wide singletons are reset afterwards, as a new process would
 * have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * One frame at 60 fps; each waitFor round moves the main looper's clock by this much.
     */
    private static final Duration FRAME = Duration.ofMillis(16);

    protected ApiServerStandIn server;

    /**
     * Built from server, so it is created after server and stopped alongside it.
     */
    protected SignInServerStandIn signIn;

    /**
     * Robolectric's application for the current test, taken once both servers are up.
     */
    protected Application app;

    /**
     * Legacy graphics hand every view-drawing canvas the native id 1, and that id resolves only
     * while a canvas is registered in this test; without this one, a Fresco drawable's save() fails.
     */
    private Canvas canvas;

    @Before
    public void startServer() throws Exception {
        canvas = new Canvas();
        server = new ApiServerStandIn();
        server.start();
        signIn = new SignInServerStandIn(server);
        signIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Windows left open would go on drawing in the next test (a late image or timer invalidates
     * them there), after the graphics state they were drawn with is reset.
     */
    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The true flag removes the view immediately instead of on a later looper pass, which
            // would come only after the test has ended.
            windows.removeView(windows.getRootView(name), true);
        }
    }

    @After
    public void resetProcess() throws Exception {
        // The servers are stopped, not replaced, so restartProcess can start the same instances
        // again.
        server.stop();
        signIn.stop();
        AppInitializer.shutdownFresco();
        setStatic(AppInitializer.class, "initialized", false);
        // Set to an empty UserEntity rather than null, so each test begins with a user object
        // whose fields are unset.
        setStatic(UserSession.class, "currentUser", new UserEntity());
        setStatic(AppPreferences.class, "instance", null);
        setStatic(MikiRepository.class, "instance", null);
        setStatic(ApiClient.class, "instance", null);
        setStatic(DownloadHelper.class, "instance", null);
        setStatic(DownloadHelper.class, "initialized", false);
        setStatic(Analytics.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // A click's re-enable is posted to the main looper, which is dropped between tests.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs the Application's start again, as after a process restart.
     */
    protected void restartProcess() throws Exception {
        // resetProcess stops both servers, so they are started again before onCreate runs.
        resetProcess();
        server.start();
        signIn.start();
        app.onCreate();
    }

    /**
     * Runs the main looper until condition holds (background requests post their results there),
     * moving its clock on a frame per round, so that a layout waiting for the next frame comes.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall time, not looper time, and after it fail() ends the test.
        // Example: a condition first met on the third round returns after the looper clock has
        // moved 48 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            if (condition.call()) {
                return;
            }
            // The real sleep gives background threads time to finish a request and post its result
            // before the next round.
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /**
     * The list's row at the adapter position, once it is on screen. It scrolls there again each
     * round: rows above it still grow as their images arrive and can push it out of view.
     */
    protected static View rowAt(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> {
            boolean shown = list.findViewHolderForAdapterPosition(position) != null;
            if (!shown) {
                list.scrollToPosition(position);
            }
            return shown;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the list down from its top, as a user pulls to refresh. */
    protected static void pull(SwipeRefreshLayout swipe) {
        // Every event shares downTime t, and eventTime grows with y. The 40 moves from y=20 to
        // y=800 therefore span 800 ms, and the release comes at t+820.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 820, MotionEvent.ACTION_UP, x, 800, 0));
        // The release starts the spinner's view animation, whose end calls the refresh listener;
        // Robolectric draws no frames, so the end is delivered here.
        View spinner = swipe.getChildAt(swipe.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has it.
     */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Subscribes and runs the main looper until the first value arrives.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Observable<T> observable) throws Exception {
        // A one-slot array, because the callback cannot assign a local. A null emission leaves the
        // slot null, so waitFor fails after 10 s. No error callback is given, so RxJava raises an
        // error emission as OnErrorNotImplementedException instead of ending the wait.
        final Object[] value = new Object[1];
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                value[0] = t;
            }
        });
        waitFor(() -> value[0] != null);
        // Returns the value stored when the check first passes; a later emission may have replaced
        // an earlier one by then.
        return (T) value[0];
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, so a field inherited
        // from a superclass throws NoSuchFieldException. Passing null as the target works because
        // the fields are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
