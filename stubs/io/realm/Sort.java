/*
 * Stand-in for Realm 3.x's Sort (see Realm).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
