/*
 * Stand-in for Realm 3.x's RealmPrimaryKeyConstraintException (see io.realm.Realm): thrown when
 * copyToRealm meets a primary key that is already stored.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
