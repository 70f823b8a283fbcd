package com.calbevex.inc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbevex.inc.RealmObjectModels.BrowserHistoryItem;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class HistoryManagerTest {
    /**
     * The manager is a process-wide singleton, so anything these tests put in it outlives the test
     * instance.
     */
    private final HistoryManager manager = HistoryManager.getInstance();

    @After
    public void clear() {
        // Both lists are emptied after every test so entries from one test cannot reach the next
        // through the shared singleton.
        manager.history.clear();
        manager.pendingItems.clear();
    }

    /** Records a visit the way the browser does when a page starts loading. */
    private BrowserHistoryItem visit(String url) {
        BrowserHistoryItem item = new BrowserHistoryItem();
        item.setHostName(HistoryManager.getHostName(url));
        item.setFullUrl(HistoryManager.getFullUrl(url));
        item.setIsTyped(true);
        item.setIsSecure(HistoryManager.isSecure(url));
        item.setIswww(HistoryManager.isWww(url));
        // The item goes into both lists: pendingItems is what flushPending consumes and history is
        // what searchHistory reads.
        manager.pendingItems.add(item);
        manager.history.add(item);
        return item;
    }

    @Test
    public void keepsVisitsFindsThemByTypedPrefixAndRebuildsTheirUrl() {
        BrowserHistoryItem news = visit("https://www.example.org/news");
        visit("http://example.com/");

        // Both visits are pending here; the flush is expected to empty the list and give the first
        // visit a count of 1 and the passed title.
        manager.flushPending("News");
        assertTrue(manager.pendingItems.isEmpty());
        assertEquals(1, news.getCount());
        assertEquals("News", news.getTitle());

        assertEquals("example.org/news", news.getFullUrl());
        assertEquals("https://www.example.org", HistoryManager.toUrl(news));
        // The scheme in the query is ignored, and "example.o" matches the .org visit but not
        // "example.com"; an empty query returns nothing rather than every entry.
        List<BrowserHistoryItem> found = manager.searchHistory("http://example.o");
        assertEquals(1, found.size());
        assertEquals(news, found.get(0));
        assertTrue(manager.searchHistory("").isEmpty());
    }
}
