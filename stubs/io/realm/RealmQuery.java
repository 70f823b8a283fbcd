/*
 * Stand-in for Realm 3.x's RealmQuery (see Realm). Conditions are joined by AND; or() joins the
 * next condition to the one before it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Each condition becomes a test on the value read along its field path, and nothing is filtered
 * until results are first read, when findAll's source runs matches over the class's stored rows. A
 * query with no conditions matches every row, and or() before any condition just starts a new
 * term.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm.Store store;
    private final Class<E> clazz;
    // Every term must hold; a term holds when one of its conditions does.
    private final List<List<Condition>> terms = new ArrayList<>();
    private boolean or;

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                return casing == Case.SENSITIVE ? Objects.equals(fieldValue, value)
                        : value != null && value.equalsIgnoreCase((String) fieldValue);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, equal(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, equal(value));
    }

    public RealmQuery<E> greaterThan(String fieldName, final int value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                return fieldValue != null && ((Number) fieldValue).intValue() > value;
            }
        });
    }

    public RealmQuery<E> or() {
        or = true;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, new RealmResults.Source<E>() {
            @Override
            public List<E> rows() {
                List<E> rows = new ArrayList<>();
                for (RealmModel row : store.table(clazz)) {
                    if (matches(row)) {
                        rows.add(clazz.cast(row));
                    }
                }
                return rows;
            }
        });
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    private interface Condition {
        boolean test(Object fieldValue);
    }

    private static Condition equal(final Object value) {
        return new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                return Objects.equals(fieldValue, value);
            }
        };
    }

    private RealmQuery<E> add(String fieldName, final Condition condition) {
        final List<Field> path = Realm.path(clazz, fieldName);
        Condition onField = new Condition() {
            @Override
            public boolean test(Object row) {
                return condition.test(Realm.value(row, path));
            }
        };
        if (or && !terms.isEmpty()) {
            terms.get(terms.size() - 1).add(onField);
        } else {
            List<Condition> term = new ArrayList<>();
            term.add(onField);
            terms.add(term);
        }
        or = false;
        return this;
    }

    private boolean matches(Object row) {
        for (List<Condition> term : terms) {
            boolean holds = false;
            for (Condition condition : term) {
                holds |= condition.test(row);
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }
}
