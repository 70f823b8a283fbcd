/*
 * A Realm-persisted record holding a field type and a datum as two strings; it declares no primary
 * key.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class Field extends RealmObject {

    private String fieldType;
    private String datum;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads them back.
     */
    public Field(){

    }

    /**
     * Both values go through the setters, so a null argument simply stores null.
     */
    public Field(String fieldType, String datum){
        this.setFieldType(fieldType);
        this.setDatum(datum);
    }

    // The flag is accepted but not stored.
    public Field(String fieldType, String datum, boolean flag){
        this.setFieldType(fieldType);
        this.setDatum(datum);
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }
}
