/*
 * Tests the column screen. It fetches the second column through MikiRepository, opens the screen
 * with it and waits for the first page of ten posts. It checks the header row, paging through the
 * footer, and pull-to-refresh starting over. A tapped row must open the article screen with that
 * post.
 */
package com.tortenex.miki.activity.content.original;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.entity.net.Original;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.tortenex.miki.activity.content.ContentSteps.page;
import static com.tortenex.miki.activity.content.ContentSteps.started;
import static org.junit.Assert.assertEquals;

public class OriginalActivityTest extends AppTestCase {

    @Test
    public void showsTheColumnsPostsPageByPageAndARowOpensItsArticle() throws Exception {
        // Row 1 is the second column.
        Original column = await(MikiRepository.getInstance(app).getOriginals("", 1, false)).getData().get(1);
        OriginalActivity activity = Robolectric.buildActivity(OriginalActivity.class,
                OriginalActivity.createIntent(app, column)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);
        // Ten posts and a null subscription together mean that the first page has fully arrived.
        waitFor(() -> activity.infos.size() == 10 && activity.subscription == null);

        // Child 0 is the header with the column's title, pseudonym and description. Posts start at
        // child 1.
        View header = list.getChildAt(0);
        assertEquals(column.getTitle(), text(header, R.id.dy));
        assertEquals(column.getPseudonym(), text(header, R.id.ed));
        assertEquals(column.getDesc(), text(header, R.id.eh));
        assertEquals("3016", activity.infos.get(0).getId()); // the second column's newest chapter
        assertEquals(activity.infos.get(0).getTitle(), text(list.getChildAt(1), R.id.dy));

        // A footer tap fetches the next page, and the server adds five more posts: 10 + 5 = 15.
        // The footer text becomes R.string.bz.
        activity.footerViewHolder.rootView.performClick();
        waitFor(() -> activity.infos.size() == 15);
        assertEquals(activity.getString(R.string.bz), activity.footerViewHolder.mLoadingText.getText().toString());

        activity.mSwipeRefreshLayout.setRefreshing(true); // a pull starts over from the first page
        activity.onRefresh();
        // The refresh replaces the list with the first page only. Afterwards page reads 2.
        waitFor(() -> !activity.mSwipeRefreshLayout.isRefreshing());
        assertEquals(10, activity.infos.size());
        assertEquals(2, activity.page);

        // Row 1 opens the article screen with infos.get(0), and that screen loads its page.
        list.getChildAt(1).performClick();
        OriginalInfoActivity info = Robolectric.buildActivity(OriginalInfoActivity.class,
                started(activity, OriginalInfoActivity.class)).setup().get();
        assertEquals(activity.infos.get(0), info.originalInfo);
        assertEquals("http://api.service.example/page/forbesdetail/3016.html", page(info).getLastLoadedUrl());
    }
}
