/*
 * Stand-in for Realm 3.x's Case (see Realm): whether a string comparison heeds letter case.
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
