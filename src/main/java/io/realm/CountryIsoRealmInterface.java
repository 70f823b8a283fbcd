package io.realm;

/**
 * The accessors that CountryIso overrides, as Realm's annotation processor generates them for the model.
 */
public interface CountryIsoRealmInterface {
    int realmGet$countryCode();
    String realmGet$countryIso2();
    String realmGet$countryIso3();
    String realmGet$countryName();
    void realmSet$countryCode(int countryCode);
    void realmSet$countryIso2(String countryIso2);
    void realmSet$countryIso3(String countryIso3);
    void realmSet$countryName(String countryName);
}
