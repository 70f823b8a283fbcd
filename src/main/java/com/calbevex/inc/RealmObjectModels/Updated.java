package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

import java.util.Date;

/**
 * When a record was last changed and by which user ID.
 */
public class Updated extends RealmObject {

    private Date at;
    private String _by;

    public Date getAt() {
        return at;
    }

    public String get_by() {
        return _by;
    }
}
