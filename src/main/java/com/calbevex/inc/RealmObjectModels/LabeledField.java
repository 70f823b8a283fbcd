/*
 * A Realm-persisted record of three strings (label, datum and field type) with no primary key.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class LabeledField extends RealmObject {

    private String fieldType;
    private String datum;
    private String label;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads them back.
     */
    public LabeledField() {

    }

    /**
     * Sets only label and datum; the field type stays null until setFieldType is called.
     */
    public LabeledField(String label, String datum) {
        this.setLabel(label);
        this.setDatum(datum);
    }

    // The flag is accepted but not stored.
    public LabeledField(String label, String datum, boolean flag) {
        this.setLabel(label);
        this.setDatum(datum);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
