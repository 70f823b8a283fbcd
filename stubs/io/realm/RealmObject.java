/*
 * Stand-in for Realm 3.x's RealmObject (see Realm): the base class of the app's models. An object
 * is managed once copied into a store, and invalid once deleted from it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;
    transient boolean deleted;

    public final boolean isValid() {
        return !deleted;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }

    public final void addChangeListener(RealmChangeListener listener) {
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        store.addListener(this, listener);
    }

    public final void removeChangeListener(RealmChangeListener listener) {
        if (store != null) {
            store.removeListener(this, listener);
        }
    }
}
