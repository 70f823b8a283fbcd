package io.realm;

/**
 * The accessors that Location overrides, as Realm's annotation processor generates them for the model.
 */
public interface LocationRealmProxyInterface {
    String realmGet$city();
    String realmGet$country();
    String realmGet$iso2();
    String realmGet$state();
    String realmGet$zip();
    void realmSet$city(String city);
    void realmSet$country(String country);
    void realmSet$iso2(String iso2);
    void realmSet$state(String state);
    void realmSet$zip(String zip);
}
