/*
 * Helpers shared by the main screen's tests. launch builds MainActivity from the intent the
 * package manager resolves for this package, and loggedIn stores a user in UserSession beforehand
 * when a test needs one. tab and list find a tab's fragment by its pager tag and read the
 * RecyclerView inside it. openTab and newsList poll with waitFor until rows have arrived, so
 * callers always get a filled list. titles, row and footer then read only the children that are
 * laid out at that moment, so a row scrolled out of view is not seen.
 */
package com.tortenex.miki.activity.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main screen's tests: launches it as the launcher does and reads its tabs' lists.
 */
public abstract class MainScreen extends AppTestCase {

    /** Builds MainActivity from the app's launcher intent (MAIN/LAUNCHER in the manifest). */
    public static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already laid out.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Logs uid in as a login does; name, gender and birthday come from the server. */
    public static void loggedIn(String uid) {
        UserEntity user = new UserEntity();
        user.setUid(uid);
        UserSession.updateUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Selects the tab at position, as a tap on it does, and returns its list once filled. */
    public static RecyclerView openTab(MainActivity activity, int position) throws Exception {
        ((TabLayout) activity.findViewById(R.id.d8)).getTabAt(position).select();
        // list() is evaluated again on every poll because the fragment may not exist yet when the
        // tab is selected. The condition needs the fragment's view and at least two laid-out
        // children.
        waitFor(() -> list(activity, position) != null && list(activity, position).getChildCount() > 1);
        return list(activity, position);
    }

    /** The news tab's list once its first page and its banner header have both arrived. */
    public static RecyclerView newsList(MainActivity activity) throws Exception {
        // Both checks are needed. More than one title shows the page arrived, and an id fw view in
        // child 0 shows the header is in place. titles() skips rows holding fw, so the header
        // alone never satisfies the first check.
        waitFor(() -> titles(list(activity, 0)).size() > 1 && list(activity, 0).getChildAt(0).findViewById(R.id.fw) != null);
        return list(activity, 0);
    }

    public static Fragment tab(MainActivity activity, int position) {
        // The tag is built from view id cq and the position, in the form FragmentPagerAdapter
        // gives its fragments. The lookup returns null until the pager has created that position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.cq + ":" + position);
    }

    /** The list of the tab at position, or null before its first load. */
    public static RecyclerView list(MainActivity activity, int position) {
        Fragment tab = tab(activity, position);
        // Null both when the fragment is missing and when its view has not been created, so
        // callers can poll on it.
        return tab == null || tab.getView() == null ? null : (RecyclerView) tab.getView().findViewById(R.id.db);
    }

    /** The titles (id dy) of the list's shown rows, header and footer left out. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A null list gives an empty result rather than failing, which lets waitFor conditions
        // call titles before the list exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.dy);
            // A row holding id fw is left out even if it also has a dy title, so the header's
            // title is never counted.
            if (title != null && row.findViewById(R.id.fw) == null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The shown row whose title (id dy) is title, or null; the banner is left out. */
    public static View row(RecyclerView list, String title) {
        // Only laid-out children are walked, so a row scrolled out of view returns null just like
        // a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View titleView = list.getChildAt(i).findViewById(R.id.dy);
            if (titleView != null && title.equals(((TextView) titleView).getText().toString())
                    && list.getChildAt(i).findViewById(R.id.fw) == null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The footer's text, or null when the footer is not shown. */
    public static String footer(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child holding id fv wins, searched in layout order.
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.fv);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }
}
