/*
 * Stand-in for Realm 3.x's RealmResults (see Realm): a live list of the rows a query finds. It
 * queries again whenever its store has changed; iterators walk a snapshot, so rows may be changed
 * or deleted while iterating.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Rows are read again from the source only when the store's version counter differs from the one
 * recorded at the last read, under the store's lock. Sorted results wrap the unsorted source and
 * put nulls first when ascending, resolving the field path from the first row's class.
 */
public class RealmResults<E extends RealmModel> extends java.util.AbstractList<E> {
    interface Source<E> {
        List<E> rows();
    }

    private final Realm.Store store;
    private final Source<E> source;
    private List<E> rows;
    private long version = -1;

    RealmResults(Realm.Store store, Source<E> source) {
        this.store = store;
        this.source = source;
    }

    private List<E> rows() {
        synchronized (store) {
            if (version != store.version) {
                rows = source.rows();
                version = store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    // Returns new results in the given order; these results keep theirs.
    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        final Source<E> unsorted = source;
        final String name = fieldName;
        return new RealmResults<>(store, new Source<E>() {
            @Override
            public List<E> rows() {
                List<E> rows = unsorted.rows();
                if (!rows.isEmpty()) {
                    final List<Field> path = Realm.path(rows.get(0).getClass(), name);
                    Collections.sort(rows, new Comparator<E>() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public int compare(E first, E second) {
                            Comparable a = (Comparable) Realm.value(first, path);
                            Comparable b = (Comparable) Realm.value(second, path);
                            int order = a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
                            return sortOrder == Sort.ASCENDING ? order : -order;
                        }
                    });
                }
                return rows;
            }
        });
    }

    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        List<E> all = new ArrayList<>(rows());
        for (E row : all) {
            store.delete((RealmObject) row);
        }
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        store.delete((RealmObject) rows().get(location));
    }

    public void addChangeListener(RealmChangeListener listener) {
        store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener listener) {
        store.removeListener(this, listener);
    }
}
