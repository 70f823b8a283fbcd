/*
 * Stand-in for Realm 3.x, whose native library does not load on the JVM: an in-memory object store
 * under Realm's own class names, with only the members the app calls. Each configuration has one
 * store, shared by every Realm opened on it. Managed objects are the stored objects themselves, so
 * edits made inside a transaction persist; copyToRealm and copyToRealmOrUpdate copy an object with
 * its linked objects and lists into the store (matching rows by @PrimaryKey), and copying a managed
 * object stores whatever unmanaged objects its fields now hold. One thread writes at a time; a
 * second one waits in beginTransaction. Change listeners fire when a transaction commits, on the
 * thread that added them. A transaction that throws is ended but not rolled back.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<RealmConfiguration, Store> stores = new HashMap<>();

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    // An in-memory Realm needs no files, so there is nothing to set up.
    public static void init(Context context) {
    }

    // The first Realm opened on a configuration creates its store and writes the initial data.
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = stores.get(configuration);
        if (store == null) {
            store = new Store();
            stores.put(configuration, store);
            if (configuration.initialData != null) {
                new Realm(store).executeTransaction(configuration.initialData);
            }
        }
        return new Realm(store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        synchronized (store) {
            if (store.writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            while (store.writer != null) {
                try {
                    store.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            store.writer = Thread.currentThread();
        }
    }

    public void commitTransaction() {
        store.endTransaction();
        store.notifyListeners();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            store.endTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        store.checkInTransaction();
        return store.copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        return store.copy(object, true, new IdentityHashMap<>());
    }

    public void addChangeListener(RealmChangeListener listener) {
        store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener listener) {
        store.removeListener(this, listener);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    // The model fields of a class: its own and its superclasses' up to RealmObject, without
    // static and transient ones.
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    // Resolves a field name such as "initiator.userID" through linked objects.
    static List<Field> path(Class<?> clazz, String fieldName) {
        List<Field> path = new ArrayList<>();
        for (String name : fieldName.split("\\.")) {
            Field found = null;
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) {
                    found = field;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
            }
            path.add(found);
            clazz = found.getType();
        }
        return path;
    }

    static Object value(Object object, List<Field> path) {
        for (Field field : path) {
            if (object == null) {
                return null;
            }
            object = get(field, object);
        }
        return object;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    // The objects, listeners and transaction state behind one configuration.
    static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        // Entries of owner, listener and the handler of the thread that added it.
        final List<Object[]> listeners = new ArrayList<>();
        Thread writer;
        // Raised on every change of the tables and at the end of every transaction; results query
        // again when it moves.
        long version;

        void checkInTransaction() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        synchronized void endTransaction() {
            checkInTransaction();
            writer = null;
            version++;
            notifyAll();
        }

        synchronized void addListener(Object owner, RealmChangeListener listener) {
            Looper looper = Looper.myLooper();
            listeners.add(new Object[]{owner, listener, looper == null ? null : new Handler(looper)});
        }

        synchronized void removeListener(Object owner, RealmChangeListener listener) {
            for (Iterator<Object[]> it = listeners.iterator(); it.hasNext(); ) {
                Object[] entry = it.next();
                if (entry[0] == owner && entry[1] == listener) {
                    it.remove();
                }
            }
        }

        // A listener added on another looper thread is called there, unless it is removed first.
        void notifyListeners() {
            List<Object[]> entries;
            synchronized (this) {
                entries = new ArrayList<>(listeners);
            }
            for (final Object[] entry : entries) {
                Handler handler = (Handler) entry[2];
                if (handler == null || handler.getLooper().isCurrentThread()) {
                    ((RealmChangeListener) entry[1]).onChange();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean added;
                            synchronized (Store.this) {
                                added = listeners.contains(entry);
                            }
                            if (added) {
                                ((RealmChangeListener) entry[1]).onChange();
                            }
                        }
                    });
                }
            }
        }

        List<RealmModel> table(Class<?> clazz) {
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        @SuppressWarnings("unchecked")
        synchronized <E> E copy(E object, boolean update, Map<Object, Object> copies) {
            if (object == null) {
                return null;
            }
            if (copies.containsKey(object)) {
                return (E) copies.get(object);
            }
            Class<?> clazz = object.getClass();
            RealmObject target;
            if (((RealmObject) object).store == this) {
                target = (RealmObject) object;
            } else {
                Field key = primaryKey(clazz);
                // Only the object handed in must have a key; linked objects without one are added.
                if (update && key == null && copies.isEmpty()) {
                    throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
                }
                target = key == null ? null : find(clazz, key, get(key, object));
                if (target != null && !update) {
                    throw new RealmPrimaryKeyConstraintException("Value already exists: " + get(key, object));
                }
                if (target == null) {
                    try {
                        target = (RealmObject) clazz.getConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Could not create a " + clazz, e);
                    }
                }
            }
            copies.put(object, target);
            for (Field field : fields(clazz)) {
                Object value = get(field, object);
                if (value instanceof RealmModel) {
                    value = copy(value, update, copies);
                } else if (value instanceof RealmList && ((RealmList<?>) value).store != this) {
                    value = copyList((RealmList<?>) value, get(field, target), update, copies);
                }
                try {
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (target.store != this) {
                target.store = this;
                table(clazz).add(target);
                version++;
            }
            return (E) target;
        }

        // A managed list already held by the stored object is refilled in place.
        @SuppressWarnings("unchecked")
        private RealmList<RealmModel> copyList(RealmList<?> list, Object current, boolean update, Map<Object, Object> copies) {
            List<RealmModel> items = new ArrayList<>();
            for (Object item : list) {
                items.add((RealmModel) copy(item, update, copies));
            }
            RealmList<RealmModel> managed = current instanceof RealmList && ((RealmList<?>) current).store == this
                    ? (RealmList<RealmModel>) current : new RealmList<>();
            managed.store = this;
            managed.items.clear();
            managed.items.addAll(items);
            return managed;
        }

        private RealmObject find(Class<?> clazz, Field key, Object value) {
            for (RealmModel row : table(clazz)) {
                if (Objects.equals(get(key, row), value)) {
                    return (RealmObject) row;
                }
            }
            return null;
        }

        // Removes the object and every link and list entry that points at it.
        synchronized void delete(RealmObject object) {
            checkInTransaction();
            if (object.store != this || !removeSame(table(object.getClass()), object)) {
                throw new IllegalStateException("Object malformed: missing object in Realm.");
            }
            object.deleted = true;
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value == object) {
                            try {
                                field.set(row, null);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        } else if (value instanceof RealmList) {
                            while (removeSame(((RealmList<?>) value).items, object)) {
                            }
                        }
                    }
                }
            }
            version++;
        }

        private static boolean removeSame(List<?> list, Object object) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    return true;
                }
            }
            return false;
        }
    }
}
