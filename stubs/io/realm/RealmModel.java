/*
 * Stand-in for Realm 3.x's RealmModel (see Realm): the type of everything a Realm stores.
 */
package io.realm;

public interface RealmModel {
}
