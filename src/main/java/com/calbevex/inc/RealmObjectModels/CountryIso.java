/*
 * Realm object that maps a country name to a numeric code and two ISO code strings; the accessors
 * go through realmGet$/realmSet$ so that a managed proxy reads and writes the database. No primary
 * key is declared and no field is checked, so lookups by code or ISO string must cope with
 * duplicates and nulls.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.CountryIsoRealmInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/*This is used for CountryIso codes*/
public class CountryIso extends RealmObject implements CountryIsoRealmInterface {
    private String countryName;
    /**
     * Primitive int, so an unset code reads as 0 rather than null, and callers cannot tell a
     * missing code from 0.
     */
    private int countryCode;
    /**
     * Both ISO fields are stored exactly as given; the class checks neither their length nor their
     * case.
     */
    private String countryIso3;
    private String countryIso2;

    /**
     * Context injection runs only for proxy instances; new CountryIso() stays unmanaged, with its
     * values in these fields.
     */
    public CountryIso() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCountryName() {
        return realmGet$countryName();
    }

    public void setCountryName(String countryName) {
        realmSet$countryName(countryName);
    }

    public int getCountryCode() {
        return realmGet$countryCode();
    }

    public void setCountryCode(int countryCode) {
        realmSet$countryCode(countryCode);
    }

    public String getCountryIso3() {
        return realmGet$countryIso3();
    }

    public void setCountryIso3(String countryIso3) {
        realmSet$countryIso3(countryIso3);
    }

    public String getCountryIso2() {
        return realmGet$countryIso2();
    }

    public void setCountryIso2(String countryIso2) {
        realmSet$countryIso2(countryIso2);
    }

    @Override
    public int realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public String realmGet$countryIso2() {
        return countryIso2;
    }

    @Override
    public String realmGet$countryIso3() {
        return countryIso3;
    }

    @Override
    public String realmGet$countryName() {
        return countryName;
    }

    @Override
    public void realmSet$countryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$countryIso2(String countryIso2) {
        this.countryIso2 = countryIso2;
    }

    @Override
    public void realmSet$countryIso3(String countryIso3) {
        this.countryIso3 = countryIso3;
    }

    @Override
    public void realmSet$countryName(String countryName) {
        this.countryName = countryName;
    }
}
