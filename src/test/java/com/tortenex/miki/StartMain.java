/*
 * Builds MainActivity through its full lifecycle and waits until the selected tab's list has rows.
 * It then prints the screen as plain text: the toolbar title, the tab strip with the selected tab
 * in brackets, and one trimmed line of visible text for each list child.
 */
package com.tortenex.miki;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortenex.miki.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the app's main screen against the API server stand-in and prints what it shows.
 * Not a test (surefire's default names skip it): `mvn -q test -Dtest=StartMain`.
 */
public class StartMain extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView[] list = new RecyclerView[1];
        // getUserVisibleHint picks the fragment of the selected tab. The wait ends once its list
        // has laid out more than two children.
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                    list[0] = (RecyclerView) fragment.getView().findViewById(R.id.db);
                }
            }
            return list[0] != null && list[0].getChildCount() > 2;
        });
        StringBuilder out = new StringBuilder();
        out.append("== ").append(((Toolbar) activity.findViewById(R.id.cp)).getTitle()).append(" ==\n");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.d8);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Example: with the second of three tabs selected, the line reads " A  [B]  C  ".
            out.append(tabs.getTabAt(i).isSelected() ? "[" : " ").append(tabs.getTabAt(i).getText())
                    .append(tabs.getTabAt(i).isSelected() ? "] " : "  ");
        }
        out.append('\n');
        for (int i = 0; i < list[0].getChildCount(); i++) {
            out.append(" - ").append(texts(list[0].getChildAt(i)).trim()).append('\n');
        }
        System.out.print(out);
    }

    private static String texts(View view) {
        // A view that is not VISIBLE drops its whole subtree, so text inside a hidden container is
        // left out even when its own views are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Two trailing spaces separate the fields on one printed line; the caller trims the
            // last ones.
            return ((TextView) view).getText() + "  ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
