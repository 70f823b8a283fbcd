/*
 * Plain Java object, not a RealmObject, so Realm does not persist it through this class. Several
 * fields are public and also have accessors that read and write the same storage, so a direct
 * field write and a setter call have the same effect.
 */
package com.calbevex.inc.RealmObjectModels;

import java.util.Date;

/**
 * History Object for Web browsing history
 */
public class BrowserHistoryItem {
    /**
     * Public and also reached through getCount/setCount; no bounds apply, so a negative value is
     * stored as is.
     */
    public int count;
    public String title;
    public boolean iswww;
    public boolean isSecure;
    /**
     * Exposed only as a public field; it has no getter or setter.
     */
    public boolean ismainUrl;
    private String hostName;
    private String fullUrl;
    private boolean isTyped;
    private Date date;

    public boolean iswww() {
        return iswww;
    }

    public void setIswww(boolean iswww) {
        this.iswww = iswww;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public void setIsSecure(boolean isSecure) {
        this.isSecure = isSecure;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTyped() {
        return isTyped;
    }

    public void setIsTyped(boolean isTyped) {
        this.isTyped = isTyped;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores the given Date reference without copying it, so later changes to that object show up
     * here.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
