/*
 * Stand-in for Realm 3.x's RealmList (see Realm). An unmanaged list is a plain list; a managed one
 * belongs to a stored object and copies what is put into it into the store, inside a transaction.
 */
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * When owned by a stored object, each add, set or remove needs an open transaction and moves the
 * store version on so live results re-query, and added objects are copied into the store; when
 * unowned it is a plain ArrayList.
 */
public class RealmList<E extends RealmModel> extends java.util.AbstractList<E> {
    final List<E> items = new ArrayList<>();
    transient Realm.Store store;

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, managed(object));
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkInTransaction();
            store.version++;
        }
        return items.remove(location);
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(items.size() - 1);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode");
        }
        return new RealmResults<>(store, new RealmResults.Source<E>() {
            @Override
            public List<E> rows() {
                return new ArrayList<>(items);
            }
        }).sort(fieldName, sortOrder);
    }

    private E managed(E object) {
        if (store == null) {
            return object;
        }
        store.checkInTransaction();
        store.version++;
        return store.copy(object, Realm.primaryKey(object.getClass()) != null, new IdentityHashMap<>());
    }
}
