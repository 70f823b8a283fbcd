/*
 * A plain serializable copy of a bookmark's URL, title, icon string and position, built by
 * convertItem from a stored BookmarkItem.
 */
package com.calbevex.inc.Models;

import java.io.Serializable;

public class BookmarkItemShow implements Serializable{
    /**
     * Holds the source bookmark's favIcon string.
     */
    private String bitmapImage;
    private String bookmarkTitle;
    private String bookmarkUrl;
    private int position;

    /**
     * Copies every field except domain, which has no counterpart here; a position of -1 from a
     * bookmark that was never placed carries over unchanged.
     */
    public static BookmarkItemShow convertItem(BookmarkItem item){
        BookmarkItemShow bookmarkItemShow = new BookmarkItemShow();
        bookmarkItemShow.setBookmarkUrl(item.getBookmarkUrl());
        bookmarkItemShow.setBookmarkTitle(item.getTitle());
        bookmarkItemShow.setBitmapImage(item.getFavIcon());
        bookmarkItemShow.setPosition(item.getPosition());
        return bookmarkItemShow;
    }

    public String getBitmapImage() {
        return bitmapImage;
    }

    public String getBookmarkTitle() {
        return bookmarkTitle;
    }

    public String getBookmarkUrl() {
        return bookmarkUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setBitmapImage(String bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public void setBookmarkTitle(String bookmarkTitle) {
        this.bookmarkTitle = bookmarkTitle;
    }

    public void setBookmarkUrl(String bookmarkUrl) {
        this.bookmarkUrl = bookmarkUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
