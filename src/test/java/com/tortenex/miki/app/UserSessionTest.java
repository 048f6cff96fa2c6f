/*
 * Exercises UserSession's login state in three ways: restoring a user saved in AppPreferences
 * after a simulated process restart, clearing it on logout, and merging user info from the server.
 * In each event test, EventRecorder is registered on the default EventBus only after the starting
 * user is set. That way only events from the step under test are counted, and each test then
 * compares those counts with the user kept in AppPreferences.
 */
package com.tortenex.miki.app;

import com.google.gson.Gson;
import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.event.UserChangedEvent;
import com.tortenex.miki.entity.event.UserInfoChangedEvent;
import com.tortenex.miki.entity.net.UserInfo;
import com.tortenex.miki.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserSessionTest extends AppTestCase {

    public static final class EventRecorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onUserInfoChanged(UserInfoChangedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onUserChanged(UserChangedEvent event) {
            events.add(event);
        }

        /**
         * Counts recorded events with isInstance, so an event of a subclass would also count under
         * its parent type.
         */
        int count(Class<?> type) {
            int n = 0;
            for (Object event : events) {
                if (type.isInstance(event)) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Builds a UserEntity with only uid and username set; its other fields keep their defaults.
     */
    private static UserEntity user(String uid, String name) {
        UserEntity user = new UserEntity();
        user.setUid(uid);
        user.setUsername(name);
        return user;
    }

    @Test
    public void startRestoresTheSavedUser() throws Exception {
        AppPreferences.getInstance(app).saveUser(user("10001", "小林"));

        // The user was only written to preferences and never handed to UserSession, so the asserts
        // below pass only if startup reads it back.
        restartProcess();

        assertTrue(UserSession.isLoggedIn());
        assertEquals("10001", UserSession.getUser().getUid());
        assertEquals("小林", UserSession.getUser().getUsername());
    }

    @Test
    public void logoutClearsTheStoredUserAndTellsSubscribers() {
        UserSession.updateUser(app, user("10001", "小林"));
        EventRecorder recorder = new EventRecorder();
        // Registering after the first updateUser keeps the login's own events out of the counts
        // below.
        EventBus.getDefault().register(recorder);

        // Passing null is the logout path: it must drop the stored user and post exactly one event
        // of each kind.
        UserSession.updateUser(app, null);

        assertFalse(UserSession.isLoggedIn());
        assertFalse(AppPreferences.getInstance(app).hasUser());
        assertEquals(1, recorder.count(UserInfoChangedEvent.class));
        assertEquals(1, recorder.count(UserChangedEvent.class));
    }

    @Test
    public void serverInfoTellsOfAnAccountChangeOnlyWhenTheUidChanges() {
        UserSession.updateUser(app, user("10001", "小林"));
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        // Parsed from JSON with Gson: sameUser keeps uid 10001 but has a new username, while
        // otherUser carries a different uid.
        UserInfo sameUser = new Gson().fromJson("{\"uid\":\"10001\",\"username\":\"林\"}", UserInfo.class);
        UserInfo otherUser = new Gson().fromJson("{\"uid\":\"10002\",\"username\":\"阿紫\"}", UserInfo.class);

        // Same uid: the stored username must change to the new one, but no UserChangedEvent may be
        // posted.
        UserSession.updateUserInfo(app, sameUser);
        assertEquals(0, recorder.count(UserChangedEvent.class));
        assertEquals("林", AppPreferences.getInstance(app).getUser().getUsername());

        // New uid 10002: exactly one UserChangedEvent, and the stored user is replaced by the new
        // account.
        UserSession.updateUserInfo(app, otherUser);
        assertEquals(1, recorder.count(UserChangedEvent.class));
        assertEquals("10002", AppPreferences.getInstance(app).getUser().getUid());
    }
}
