/*
 * Reads and writes the app's settings and the cached signed-in user as keyed values: a push
 * switch, the user fields, a home tab count that alternates between 4 and 5, and two timestamps
 * used as throttles for update checks and notification reminders.
 */
package com.tortenex.miki.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortenex.miki.entity.UserEntity;
import com.torlavio.androidlib.util.Logger;

/**
 * Singleton over the "tortenex.pref" file; writes use apply(), so they return before reaching disk.
 */
public final class AppPreferences {

    private static AppPreferences instance;

    private final Context mAppContext;

    private final SharedPreferences prefs;

    /**
     * Last tab count read or written; updateTabCount derives the next value from it, so
     * getTabCount should run first to load the stored one.
     */
    private int tabCount = 4;

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    // Keeps the application context, not the caller's.
                    instance = new AppPreferences(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AppPreferences(Context context) {
        mAppContext = context;
        prefs = mAppContext.getSharedPreferences("tortenex.pref", Context.MODE_PRIVATE);
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push.pref", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit()
                .putBoolean("push.pref", enabled)
                .apply();
    }

    /**
     * All seven fields go in one editor, so they are applied together.
     */
    public void saveUser(UserEntity user) {
        prefs.edit()
                .putString("user.pref", user.getUid())
                .putString("username.pref", user.getUsername())
                .putInt("gender.pref", user.getGender_int())
                .putString("pic.pref", user.getAvatar())
                .putString("cellphone.pref", user.getCellphone())
                .putString("token.pref", user.getToken())
                .putInt("coin.pref", user.getCoin())
                .apply();
    }

    /**
     * Leaves the keys present with empty values; the empty uid is what makes hasUser false
     * afterwards.
     */
    public void clearUser() {
        prefs.edit()
                .putString("user.pref", "")
                .putString("username.pref", "")
                .putInt("gender.pref", -1)
                .putString("pic.pref", "")
                .putString("cellphone.pref", "")
                .putString("token.pref", "")
                .putInt("coin.pref", 0)
                .apply();
    }

    public boolean hasUser() {
        return !TextUtils.isEmpty(prefs.getString("user.pref", ""));
    }

    public UserEntity getUser() {
        // Returns null when no uid is stored; otherwise each field falls back to its default when
        // missing.
        if (!hasUser()) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.setUid(prefs.getString("user.pref", ""));
        user.setUsername(prefs.getString("username.pref", ""));
        user.setGender_int(prefs.getInt("gender.pref", 1));
        user.setAvatar(prefs.getString("pic.pref", ""));
        user.setCellphone(prefs.getString("cellphone.pref", ""));
        user.setToken(prefs.getString("token.pref", ""));
        user.setCoin(prefs.getInt("coin.pref", 0));
        return user;
    }

    public int getTabCount() {
        // A stored 3 is replaced with 4 and saved, so only other values pass through; with nothing
        // stored the result is 4.
        int count = prefs.getInt("tab_count.pref", 4);
        if (count == 3) {
            prefs.edit()
                    .putInt("tab_count.pref", 4)
                    .apply();
            tabCount = 4;
        } else {
            tabCount = count;
        }
        return tabCount;
    }

    public void updateTabCount() {
        // Flips between 4 and 5: from 4, 9 - 4 = 5; from 5, 9 - 5 = 4. The cap of 5 keeps smaller
        // starting values, such as 3 giving 6, from going above 5.
        tabCount = Math.min(9 - tabCount, 5);
        Logger.e(String.valueOf(tabCount));
        prefs.edit()
                .putInt("tab_count.pref", tabCount)
                .apply();
    }

    public void saveLastUpdateTime() {
        prefs.edit()
                .putLong("last_update_time.pref", System.currentTimeMillis())
                .apply();
    }

    public boolean isUpdateDue() {
        long lastUpdateTime = prefs.getLong("last_update_time.pref", 0);
        long now = System.currentTimeMillis();
        // A zero timestamp means never saved, so the first check is due; after that it is due once
        // more than 5000 ms have passed.
        return (lastUpdateTime == 0) || (now - lastUpdateTime) > 5000;
    }

    public void saveRemindNotificationTime() {
        prefs.edit()
                .putLong("remind_notification_time.pref", System.currentTimeMillis())
                .apply();
    }

    public boolean shouldRemindNotification() {
        long lastRemindTime = prefs.getLong("remind_notification_time.pref", 0);
        long now = System.currentTimeMillis();
        // Same pattern with a ten-minute window: 1000 * 60 * 10 = 600000 ms.
        return (lastRemindTime == 0) || (now - lastRemindTime) > 1000 * 60 * 10L;
    }
}
