/*
 * Stand-in for Realm 3.x's RealmChangeListener (see Realm), in the no-argument form the app
 * implements. It is called after each committed transaction.
 */
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
