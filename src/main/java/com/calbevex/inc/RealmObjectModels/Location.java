/*
 * Holds a location (city, country, iso2, state, zip) as a Realm model. Every public getter and
 * setter passes through a matching realmGet$ or realmSet$ method. Each constructor first injects
 * the Realm object context when the instance is a RealmObjectProxy. A managed proxy can then serve
 * reads and writes from the database, while an unmanaged instance just uses its own fields.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.LocationRealmProxyInterface;

public class Location extends RealmObject implements LocationRealmProxyInterface {

    /**
     * These fields are touched only through the realmGet$/realmSet$ pair below, so on a managed
     * proxy they do not hold the stored values.
     */
    private String city;
    private String country;
    private String iso2;
    private String state;
    private String zip;

    public Location()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Arguments come in a different order from the fields, with iso2 first, so callers must pass
     * new Location(iso2, city, country, state, zip). Context injection runs before the setters so
     * that a proxy can handle them.
     */
    public Location(String iso2, String city, String country, String state, String zip)
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$iso2(iso2);
        realmSet$city(city);
        realmSet$country(country);
        realmSet$state(state);
        realmSet$zip(zip);
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getCountry() {
        return realmGet$country();
    }

    public String getIso2() {
        return realmGet$iso2();
    }

    public String getState() {
        return realmGet$state();
    }

    public String getZip() {
        return realmGet$zip();
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$iso2() {
        return iso2;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$iso2(String iso2) {
        this.iso2 = iso2;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$zip(String zip) {
        this.zip = zip;
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public void setIso2(String iso2) {
        realmSet$iso2(iso2);
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public void setZip(String zip) {
        realmSet$zip(zip);
    }
}
