/*
 * A bookmark stored in Realm and keyed by its URL, holding a title, domain, icon string and list
 * position.
 */
package com.calbevex.inc.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of a saved bookmark
 */
public class BookmarkItem extends RealmObject {
    private String title;
    private String domain;
    /**
     * As the primary key, the URL allows at most one stored bookmark per address.
     */
    @PrimaryKey
    private String bookmarkUrl;
    private String favIcon;
    /**
     * Starts at -1, so a bookmark that has never been placed carries -1 as its position.
     */
    private int position = -1;

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public BookmarkItem() {
    }

    public BookmarkItem(String bookmarkUrl) {
        this.bookmarkUrl = bookmarkUrl;
    }

    public String getBookmarkUrl() {
        return bookmarkUrl;
    }

    public void setBookmarkUrl(String bookmarkUrl) {
        this.bookmarkUrl = bookmarkUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFavIcon() {
        return favIcon;
    }

    public void setFavIcon(String favIcon) {
        this.favIcon = favIcon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
