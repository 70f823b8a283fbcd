/*
 * Models one keyed piece of a message as a Realm object with a key, a text value and a contentID
 * primary key; Message holds these in its content list. Accessors go through realmGet$/realmSet$,
 * so a managed proxy can read and write the stored row.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.MessageContentRealmProxyInterface;

public class MessageContent extends RealmObject implements MessageContentRealmProxyInterface
{
    private String key;
    private String text;
    /**
     * Primary key, so entries that share a contentID refer to the same stored row.
     */
    @PrimaryKey
    private String contentID;

    public MessageContent()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContentID() {
        return realmGet$contentID();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getText() {
        return realmGet$text();
    }

    @Override
    public String realmGet$contentID() {
        return contentID;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$contentID(String contentID) {
        this.contentID = contentID;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    public void setContentID(String contentID) {
        realmSet$contentID(contentID);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setText(String text) {
        realmSet$text(text);
    }
}
