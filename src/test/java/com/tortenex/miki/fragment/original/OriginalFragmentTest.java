/*
 * Opens the second tab (index 1) of MainActivity and checks its list. The first row's title is
 * checked, and clicking R.id.eg in that row must start OriginalActivity carrying item 2001.
 * Scrolling must then load the rest of the list and reach the end.
 */
package com.tortenex.miki.fragment.original;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.original.OriginalActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.activity.main.MainScreen;
import com.tortenex.miki.entity.net.Original;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OriginalFragmentTest extends MainScreen {

    @Test
    public void listPagesToTheEndAndAnImageOpensTheColumn() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = openTab(activity, 1);
        assertEquals("深夜食堂", text(rowAt(list, 0), R.id.dy));

        rowAt(list, 0).findViewById(R.id.eg).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OriginalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", ((Original) open.getParcelableExtra("original.extra")).getId());

        list.scrollBy(0, 100000);
        // That is 12 items plus the footer, with no header row: the whole list once one more page
        // has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 1);
        list.scrollBy(0, 100000);
        assertEquals("没有更多了", footer(list));
    }
}
