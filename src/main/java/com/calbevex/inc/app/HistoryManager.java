/*
 * Keeps one shared browser history: the public list history is searched by searchHistory to
 * suggest earlier typed addresses, and pendingItems collects entries that flushPending later
 * stamps with a page title and a higher count before emptying the list. The static helpers split a
 * URL string into host, address without scheme, www flag and secure flag, and toUrl joins host,
 * www flag and secure flag back into a scheme-and-host address.
 */
package com.calbevex.inc.app;

import com.calbevex.inc.RealmObjectModels.BrowserHistoryItem;

import java.util.ArrayList;

public class HistoryManager {
    private static final String TAG = HistoryManager.class.getSimpleName();
    public ArrayList<BrowserHistoryItem> pendingItems = new ArrayList<>();
    public ArrayList<BrowserHistoryItem> history = new ArrayList<>();
    private static HistoryManager instance = null;
    public String lastHost;

    private HistoryManager() {
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static HistoryManager getInstance() {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager();
                }
            }
        }
        return instance;
    }


    public final ArrayList<BrowserHistoryItem> searchHistory(String search) {
        ArrayList<BrowserHistoryItem> match = new ArrayList<>();
        String currentFullUrl;
        for (int i = 0; i < history.size(); i++) {
            if (search.length() == 0) {
                match.clear();
                break;
            }
            if(history.size() == 0) {
                break;
            }

            BrowserHistoryItem currentItem = history.get(i);
            currentFullUrl = currentItem.getFullUrl();

            if (currentItem.isTyped()) {
                if(search.startsWith("http://")) {
                    search = search.replace("http://", "");
                }
                if(search.startsWith("https://")) {
                    search = search.replace("https://", "");
                }

                if(currentFullUrl.startsWith(search)) {
                    match.add(currentItem);
                }
            }
        }
        return match;
    }

    /**
     * Each pending item gets its count raised by one and its title set to the given title, then
     * the list is emptied so a second call changes nothing.
     */
    public final void flushPending(String title) {
        for (BrowserHistoryItem item : pendingItems) {
            new StringBuilder(" History Manager Host Name ").append(item.getHostName()).append(" Full Url ")
                    .append(item.getFullUrl()).append(" Title ").append(item.getTitle()).append(" count ")
                    .append(item.getCount());
            int updatedScoreValue = item.getCount();
            ++updatedScoreValue;
            item.setCount(updatedScoreValue);
            item.setTitle(title);
        }
        pendingItems.clear();
    }

    public static String toUrl(BrowserHistoryItem browserHistoryItem) {
        String fullUrl;
        String hostName = browserHistoryItem.getHostName();
        if(browserHistoryItem.iswww()) {
            hostName = "www." + hostName;
        }
        if(!browserHistoryItem.isSecure()) {
            fullUrl = "http://" + hostName;
        } else {
            fullUrl = "https://" + hostName;
        }
        return fullUrl;
    }

    public static String getHostName(String currentUrl) {
        String host;
        if(currentUrl.contains("www")) {
            host = currentUrl.split("/")[2].replaceFirst("^www\\.", "");
        } else {
            host = currentUrl.split("/")[2];
        }
        return host;
    }

    public static String getFullUrl(String currentUrl) {
        String noScheme = null;
        if(currentUrl.startsWith("http://")) {
            noScheme = currentUrl.replace("http://", "");
        } else if(currentUrl.startsWith("https://")) {
            noScheme = currentUrl.replace("https://", "");
        }
        if(noScheme != null && noScheme.startsWith("www")) {
            noScheme = noScheme.replaceFirst("^www\\.", "");
        }
        return noScheme;
    }

    public static boolean isWww(String currentUrl) {
        return currentUrl.contains("www");
    }

    public static boolean isSecure(String currentUrl) {
        String scheme = currentUrl.split(":")[0];
        return scheme.equals("https");
    }
}
