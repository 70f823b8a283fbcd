/*
 * Stand-in for Realm 3.x's RealmObjectProxy (see io.realm.Realm), the type of generated managed
 * proxies. The in-memory Realm stores the models themselves, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
