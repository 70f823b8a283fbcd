/*
 * Stand-in for Realm 3.x's @PrimaryKey (see io.realm.Realm), kept at run time so the in-memory
 * store can match rows by it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
