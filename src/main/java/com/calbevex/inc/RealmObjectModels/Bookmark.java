/*
 * Realm object holding a label and a url; the public accessors go through realmGet$/realmSet$ so
 * that a managed proxy instance can redirect them to stored data. No field is marked as primary
 * key, so nothing here stops two records with the same url.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.BookmarkRealmInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Maintains Bookmarks
 */
public class Bookmark extends RealmObject implements BookmarkRealmInterface {

    private String label;
    private String url;

    /**
     * Only a RealmObjectProxy instance gets its context injected; new Bookmark() makes an
     * unmanaged object backed by plain fields.
     */
    public Bookmark() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getLabel() {
        return realmGet$label();
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
