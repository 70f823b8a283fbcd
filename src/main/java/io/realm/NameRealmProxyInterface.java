package io.realm;

/**
 * The accessors that Name overrides, as Realm's annotation processor generates them for the model.
 */
public interface NameRealmProxyInterface {
    String realmGet$first();
    String realmGet$last();
    String realmGet$middleInitial();
    String realmGet$salutation();
    String realmGet$suffix();
    void realmSet$first(String first);
    void realmSet$last(String last);
    void realmSet$middleInitial(String middleInitial);
    void realmSet$salutation(String salutation);
    void realmSet$suffix(String suffix);
}
