/*
 * Four profile field keys; each name() is the constant as written, such as "bio_title".
 */
package com.calbevex.inc.fields;

public enum ProfileField {
    bio_title,
    bio,
    company,
    alias,
}
