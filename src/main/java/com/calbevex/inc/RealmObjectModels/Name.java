/*
 * Stores the parts of a person's name (first, last, middleInitial, salutation, suffix) as a Realm
 * object with no primary key. Every getter and setter passes through a realmGet$ or realmSet$
 * method. Each constructor first injects the object context when the instance is a Realm proxy, so
 * those calls reach the database.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.NameRealmProxyInterface;

public class Name extends RealmObject implements NameRealmProxyInterface
{
    private String first;
    private String last;
    /**
     * No constructor sets middleInitial, salutation or suffix, so they stay null until their
     * setters are called.
     */
    private String middleInitial;
    private String salutation;
    private String suffix;

    public Name()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets only first and last: new Name("A", "B") gives getFirst() "A" and getLast() "B", and
     * leaves the other three parts null. The context is injected before the setters so a proxy
     * handles them.
     */
    public Name(String first, String last)
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$first(first);
        realmSet$last(last);
    }

    public String getFirst() {
        return realmGet$first();
    }

    public String getLast() {
        return realmGet$last();
    }

    public String getMiddleInitial() {
        return realmGet$middleInitial();
    }

    public String getSalutation() {
        return realmGet$salutation();
    }

    public String getSuffix() {
        return realmGet$suffix();
    }

    @Override
    public String realmGet$first() {
        return first;
    }

    @Override
    public String realmGet$last() {
        return last;
    }

    @Override
    public String realmGet$middleInitial() {
        return middleInitial;
    }

    @Override
    public String realmGet$salutation() {
        return salutation;
    }

    @Override
    public String realmGet$suffix() {
        return suffix;
    }

    @Override
    public void realmSet$first(String first) {
        this.first = first;
    }

    @Override
    public void realmSet$last(String last) {
        this.last = last;
    }

    @Override
    public void realmSet$middleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    @Override
    public void realmSet$salutation(String salutation) {
        this.salutation = salutation;
    }

    @Override
    public void realmSet$suffix(String suffix) {
        this.suffix = suffix;
    }

    public void setFirst(String first) {
        realmSet$first(first);
    }

    public void setLast(String last) {
        realmSet$last(last);
    }

    public void setMiddleInitial(String middleInitial) {
        realmSet$middleInitial(middleInitial);
    }

    public void setSalutation(String salutation) {
        realmSet$salutation(salutation);
    }

    public void setSuffix(String suffix) {
        realmSet$suffix(suffix);
    }
}
