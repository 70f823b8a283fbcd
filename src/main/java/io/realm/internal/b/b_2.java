/*
 * Restricts another n instance to a chosen set of classes. The constructor keeps only the
 * requested classes that the delegate's a() also contains. Each per-class method checks membership
 * through d, then forwards its arguments unchanged to the delegate. a() returns that filtered set,
 * and b() defers to the delegate.
 */
package io.realm.internal.b;

import io.realm.ab;
import io.realm.ah;
import io.realm.ak;
import io.realm.an;
import io.realm.internal.SharedRealm;
import io.realm.internal.Util;
import io.realm.internal.c_2;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.internal.o;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link n} implementation which filters the supported classes of another {@link
 * n} instance.
 */
public final class b_2 extends n {

    private final n a;
    private final Set<Class<? extends ah>> b;

    public b_2(n delegate, Collection<Class<? extends ah>> allowedClasses) {
        this.a = delegate;

        // Check which of the requested classes are supported by the delegate mediator.
        Set<Class<? extends ah>> filteredClasses = new HashSet<Class<? extends ah>>();
        // With a null delegate, allowedClasses is never read and the set stays empty, so every
        // per-class call fails in d before the null delegate would be used.
        if (delegate != null) {
            final Set<Class<? extends ah>> allowedByDelegate = delegate.a();
            for (Class<? extends ah> requested : allowedClasses) {
                // Requested classes the delegate lacks are dropped without an error, and
                // duplicates collapse in the set.
                if (allowedByDelegate.contains(requested)) {
                    filteredClasses.add(requested);
                }
            }
        }

        this.b = Collections.unmodifiableSet(filteredClasses);
    }

    /**
     * Throws IllegalArgumentException for any class outside the filtered set, even one the
     * delegate itself supports.
     */
    private void d(Class<? extends ah> clazz) {
        if (!b.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public <E extends ah> E a(ab realm, E obj, boolean update, Map<ah, m> cache) {
        // The check uses Util.a of the object's runtime class.
        Class<? extends ah> clazz = Util.a(obj.getClass());
        d(clazz);
        return a.a(realm, obj, update, cache);
    }

    @Override
    public <E extends ah> E a(Class<E> clazz, Object baseRealm, o row, final c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        d(clazz);
        return a.a(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public ak a(Class<? extends ah> clazz, an realmSchema) {
        d(clazz);
        return a.a(clazz, realmSchema);
    }

    @Override
    public c_2 a(Class<? extends ah> clazz, SharedRealm sharedRealm, boolean immutable) {
        d(clazz);
        return a.a(clazz, sharedRealm, immutable);
    }

    @Override
    public String a(Class<? extends ah> clazz) {
        d(clazz);
        return a.a(clazz);
    }

    @Override
    public final Set<Class<? extends ah>> a() {
        return b;
    }

    @Override
    public final boolean b() {
        // A missing delegate counts as true.
        if (a == null) {
            return true;
        } else {
            return a.b();
        }
    }
}
