/*
 * Stores the user's login profile and the push setting in one private SharedPreferences file
 * through a single lazily created instance. Writes use apply, so they return before the data
 * reaches disk. getUser treats an empty or missing user id as "no user".
 */
package com.tortenex.miki.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortenex.miki.entity.net.UserEntity;

public final class SharePrefUtil {

    private final Context mAppContext;
    private final SharedPreferences prefs;

    private SharePrefUtil(Context context) {
        mAppContext = context;

        prefs = mAppContext.getSharedPreferences(TORTENEX_PREF, Context.MODE_PRIVATE);
    }

    private static SharePrefUtil instance = null;

    /**
     * Double-checked locking creates the instance once. It keeps the application context so that
     * no Activity is held for the life of the process.
     */
    public static SharePrefUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SharePrefUtil.class) {
                if (instance == null) {
                    instance = new SharePrefUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static final String TORTENEX_PREF = "tortenex.pref";

    private static final String USER_PREF = "user.pref";
    private static final String USERNAME_PREF = "username.pref";
    private static final String GENDER_PREF = "gender.pref";
    private static final String PHOTO_PREF = "pic.pref";
    private static final String PUSH_PREF = "push.pref";


    public boolean isPushEnabled() {
        // Push is considered enabled until it has been explicitly turned off.
        return prefs.getBoolean(PUSH_PREF, true);
    }

    public void setPushEnabled(boolean enable) {
        prefs.edit().putBoolean(PUSH_PREF, enable).apply();
    }


    public String getUserId() {
        return prefs.getString(USER_PREF, "");
    }

    public void setUserId(String userId) {
        prefs.edit().putString(USER_PREF, userId).apply();
    }

    public void setUsername(String userName) {
        prefs.edit().putString(USERNAME_PREF, userName).apply();
    }


    public void setGender(int gender) {
        prefs.edit().putInt(GENDER_PREF, gender).apply();
    }

    public void saveUser(UserEntity user) {
        prefs.edit().putString(USERNAME_PREF, user.getName())
                .putString(USER_PREF, user.getId())
                .putInt(GENDER_PREF, user.getGender())
                .putString(PHOTO_PREF, user.getPic())
                .apply();
    }

    public UserEntity getUser() {
        // Returns null when the stored id is missing or empty. Otherwise the entity is built with
        // empty strings and gender 0 as defaults for absent fields.
        return !TextUtils.isEmpty(prefs.getString(USER_PREF, null)) ? new UserEntity(prefs.getString(USER_PREF, ""),
                prefs.getString(USERNAME_PREF, ""),
                prefs.getInt(GENDER_PREF, 0),
                prefs.getString(PHOTO_PREF, "")) : null;
    }

    /**
     * Blanks the id, name and photo and sets gender to -1. Because the id becomes empty, getUser
     * then returns null.
     */
    public void clearUser() {
        prefs.edit().putString(USERNAME_PREF, "")
                .putString(USER_PREF, "")
                .putInt(GENDER_PREF, -1)
                .putString(PHOTO_PREF, "")
                .apply();
        saveUser(new UserEntity("", "", -1, ""));
    }

}
