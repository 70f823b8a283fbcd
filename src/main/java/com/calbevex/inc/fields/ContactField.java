/*
 * Two contact field keys; each name() is the lowercase constant, such as "address".
 */
package com.calbevex.inc.fields;

public enum ContactField {
    address,
    website,
}
