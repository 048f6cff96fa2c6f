/*
 * Checks the repository against the test server for user 10001. Two pages of news are fetched, and
 * the second page number is the next-page index that the first response returns. Then one item
 * from page two is collected, so it must be first both in the repository's collection list and in
 * the server's own record.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.response.ResponseData;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MikiRepositoryTest extends AppTestCase {

    @Test
    public void newsListPagesAndACollectedNewsShowsInTheCollection() throws Exception {
        MikiRepository repository = MikiRepository.getInstance(app);

        ResponseData<List<News>> first = await(repository.getNewsList("10001", 1, false));
        // The page asked for here is first.getNpi(), which the asserts below require to be 2, so
        // paging is driven by the server's reply rather than a counter in the test.
        ResponseData<List<News>> second = await(repository.getNewsList("10001", first.getNpi(), false));
        assertTrue(first.isSuccess());
        assertEquals(10, first.getData().size());
        assertEquals(2, first.getNpi());
        assertEquals(10, second.getData().size());
        // The pages must not overlap: the first item of page two may not be among page one's ten
        // items.
        assertFalse(first.getData().contains(second.getData().get(0)));

        News news = second.getData().get(3);
        // Calling addNewsHits is what collects the item in this test, and its Boolean data must be
        // true; afterwards, index 0 of both collection views must hold this id.
        assertTrue(await(repository.addNewsHits("10001", news.getId())).getData());
        List<Collection> collections = await(repository.getCollections("10001", 1)).getData();
        assertEquals(news.getId(), collections.get(0).getId());
        assertEquals(news.getId(), server.collection("10001").get(0));
    }
}
