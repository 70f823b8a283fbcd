/*
 * Stand-in for Realm 3.x's RealmObjectProxy (see io.realm.Realm), the type of generated managed
 * proxies. The in-memory Realm stores the models themselves, so nothing implements it. Its path
 * falls under the compiler's io/realm/internal/** exclude; javac compiles it from the source path
 * because the models name it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
