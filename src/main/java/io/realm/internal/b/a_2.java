/*
 * Combines several n instances into one. The constructor maps each class returned by an instance's
 * a() to that instance, and every per-class method looks up the owning instance through d and
 * forwards the call to it unchanged. a() reports the union of all mapped classes, and b() is true
 * only when b() is true for every combined instance.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link n} implementation which eases working with multiple {@link n} instances at a time.
 */
public final class a_2 extends n {

    private final Map<Class<? extends ah>, n> a;

    public a_2(n... mediators) {
        Map<Class<? extends ah>, n> mediatorMap = new HashMap<Class<? extends ah>, n>();
        for (n mediator : mediators) {
            for (Class<? extends ah> clazz : mediator.a()) {
                // When two instances list the same class, the one later in the arguments replaces
                // the earlier entry.
                mediatorMap.put(clazz, mediator);
            }
        }
        // The map is read-only after construction, so a() hands out a key set that callers cannot
        // modify.
        this.a = Collections.unmodifiableMap(mediatorMap);
    }

    private n d(Class<? extends ah> clazz) {
        n mediator = a.get(clazz);
        if (mediator != null) {
            return mediator;
        } else {
            // A class that no combined instance listed fails here and is never forwarded.
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public <E extends ah> E a(ab realm, E obj, boolean update, Map<ah, m> cache) {
        // The lookup key is Util.a applied to the object's runtime class, not the runtime class
        // itself.
        Class<? extends ah> clazz = Util.a(obj.getClass());
        return d(clazz).a(realm, obj, update, cache);
    }

    @Override
    public <E extends ah> E a(Class<E> clazz, Object baseRealm, o row, final c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        return d(clazz).a(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public ak a(Class<? extends ah> clazz, an realmSchema) {
        return d(clazz).a(clazz, realmSchema);
    }

    @Override
    public c_2 a(Class<? extends ah> clazz, SharedRealm sharedRealm, boolean immutable) {
        return d(clazz).a(clazz, sharedRealm, immutable);
    }

    @Override
    public String a(Class<? extends ah> clazz) {
        return d(clazz).a(clazz);
    }

    @Override
    public final Set<Class<? extends ah>> a() {
        return a.keySet();
    }

    @Override
    public final boolean b() {
        // With no instances the loop never runs and the result is true.
        for (Map.Entry<Class<? extends ah>, n> entry : a.entrySet()) {
            if (!entry.getValue().b()) {
                return false;
            }
        }
        return true;
    }
}
