package io.realm;

/**
 * The accessors that RealmString overrides, as Realm's annotation processor generates them for the model.
 */
public interface RealmStringRealmProxyInterface {
    String realmGet$string();
    void realmSet$string(String string);
}
