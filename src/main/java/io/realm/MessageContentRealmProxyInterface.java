package io.realm;

/**
 * The accessors that MessageContent overrides, as Realm's annotation processor generates them for the model.
 */
public interface MessageContentRealmProxyInterface {
    String realmGet$contentID();
    String realmGet$key();
    String realmGet$text();
    void realmSet$contentID(String contentID);
    void realmSet$key(String key);
    void realmSet$text(String text);
}
