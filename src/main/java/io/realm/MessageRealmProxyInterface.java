/*
 * Declares the realmGet$ and realmSet$ accessor pair for each stored field of Message, so that
 * Realm's generated proxy can read and write those fields through the database.
 */
package io.realm;

import java.util.Date;

/**
 * The accessors that Message overrides, as Realm's annotation processor generates them for the model.
 */
public interface MessageRealmProxyInterface {
    String realmGet$_sender();
    /**
     * content is a raw RealmList, so this interface does not fix the type of its elements.
     */
    RealmList realmGet$content();
    /**
     * isDeleted, isReadHttp and unread are primitive booleans and can never be null, unlike the
     * String and Date fields.
     */
    boolean realmGet$isDeleted();
    boolean realmGet$isReadHttp();
    String realmGet$messageBody();
    String realmGet$messageID();
    String realmGet$messageType();
    Date realmGet$receivedDate();
    Date realmGet$sentDate();
    String realmGet$type();
    boolean realmGet$unread();
    Date realmGet$updatedAt();
    void realmSet$_sender(String _sender);
    void realmSet$content(RealmList content);
    void realmSet$isDeleted(boolean isDeleted);
    void realmSet$isReadHttp(boolean isReadHttp);
    void realmSet$messageBody(String messageBody);
    void realmSet$messageID(String messageID);
    void realmSet$messageType(String messageType);
    void realmSet$receivedDate(Date receivedDate);
    void realmSet$sentDate(Date sentDate);
    void realmSet$type(String type);
    void realmSet$unread(boolean unread);
    void realmSet$updatedAt(Date updatedAt);
}
