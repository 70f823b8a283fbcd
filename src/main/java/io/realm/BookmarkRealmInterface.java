package io.realm;

/**
 * The accessors that Bookmark overrides, as Realm's annotation processor generates them for the model.
 */
public interface BookmarkRealmInterface {
    String realmGet$label();
    String realmGet$url();
    void realmSet$label(String label);
    void realmSet$url(String url);
}
