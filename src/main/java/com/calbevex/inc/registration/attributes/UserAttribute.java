/*
 * Lists user attributes, each carrying the string key used to read that value from an attribute
 * map.
 */
package com.calbevex.inc.registration.attributes;

public enum UserAttribute {
    sub("sub"),
    email("email"),
    name("name"),
    given_name("given_name"),
    nickname("nickname"),
    family_name("family_name"),
    middle_name("middle_name"),
    phone_number("phone_number"),
    phone_number_verified("phone_number_verified"),
    email_verified("email_verified"),
    picture("picture"),
    locale("locale"),
    updated_at("updated_at"),
    custom_is_searchable("custom:isSearchable"),
    custom_info("custom:info");

    /**
     * Matches the constant name except for custom attributes, whose keys hold a colon that no
     * identifier can.
     */
    public String key;

    UserAttribute(String key) {
        this.key = key;
    }
}
