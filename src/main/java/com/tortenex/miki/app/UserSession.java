/*
 * Holds the signed-in user in one static UserEntity and keeps it in step with AppPreferences, the
 * push alias and EventBus subscribers. updateUser either clears or replaces the user, saves it,
 * rebinds the push alias to the uid and posts change events. updateUserInfo merges a server
 * profile into the current user and then goes through updateUser.
 */
package com.tortenex.miki.app;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.event.UserChangedEvent;
import com.tortenex.miki.entity.event.UserInfoChangedEvent;
import com.tortenex.miki.entity.net.UserInfo;
import com.tortenex.miki.util.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public final class UserSession {

    /**
     * Starts empty, so isLoggedIn is false until a user with a uid is set; clearing empties this
     * same object rather than replacing it.
     */
    private static UserEntity currentUser = new UserEntity();

    public static void updateUser(Context context, UserEntity user) {
        if (user == null) {
            currentUser.clearInfo();
            AppPreferences prefs = AppPreferences.getInstance(context);
            prefs.clearUser();
            EventBus.getDefault().post(new UserInfoChangedEvent());
            EventBus.getDefault().post(new UserChangedEvent());
            JPushInterface.setAliasAndTags(context.getApplicationContext(), "",
                    Collections.singleton(context.getString(R.string.jpush_tag)));
        } else {
            // The new user's uid must be non-null, since equals is called on it.
            boolean isUserChanged = !user.getUid().equals(currentUser.getUid());
            currentUser = user;
            AppPreferences prefs = AppPreferences.getInstance(context);
            prefs.saveUser(currentUser);
            JPushInterface.setAliasAndTags(context.getApplicationContext(), currentUser.getUid(),
                    Collections.singleton(context.getString(R.string.jpush_tag)));
            EventBus.getDefault().post(new UserInfoChangedEvent());
            // Info changes always notify; a UserChangedEvent follows only when the uid differs.
            if (isUserChanged) {
                EventBus.getDefault().post(new UserChangedEvent());
            }
        }
    }

    /**
     * Returns the live session object, so changes made through it alter the session without saving
     * or posting events.
     */
    public static UserEntity getUser() {
        return currentUser;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(currentUser.getUid());
    }

    public static void updateUserInfo(Context context, UserInfo userInfo) {
        // Compared before the uid is copied, since updateUser then compares currentUser with
        // itself.
        boolean isUserChanged = !TextUtils.isEmpty(userInfo.getUid())
                && !userInfo.getUid().equals(currentUser.getUid());
        if (!TextUtils.isEmpty(userInfo.getUid())) {
            currentUser.setUid(userInfo.getUid());
        }
        // Token, cellphone and coin stay as they were; only uid, age, avatar, gender and username
        // come from the server info.
        currentUser.setAge(userInfo.getAge());
        currentUser.setAvatar(userInfo.getHeadSculpture());
        currentUser.setGender_int(userInfo.getGender());
        currentUser.setUsername(userInfo.getUsername());
        updateUser(context, currentUser);
        if (isUserChanged) {
            EventBus.getDefault().post(new UserChangedEvent());
        }
    }
}
