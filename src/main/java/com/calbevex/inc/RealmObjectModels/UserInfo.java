/*
 * Holds a user's profile details as a Realm object: gender, relationship status and birthday as
 * strings, plus one list of fields and one of labeled fields. The constructor creates both lists
 * empty, so their getters return a list ready to append to rather than null, unless a setter later
 * replaces it.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmList;
import io.realm.RealmObject;

public class UserInfo extends RealmObject {

    private String gender;
    private  String relStatus;
    private RealmList<LabeledField> labeledFields;

    private String fieldDatumByType;
    private RealmList<Field> fields;
    /**
     * Kept as a plain string; nothing in this class parses the date or checks its format.
     */
    private String birthday;

    public UserInfo() {
        this.fields = new RealmList<>();
        this.labeledFields = new RealmList<>();
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRelStatus() {
        return relStatus;
    }

    public void setRelStatus(String relStatus) {
        this.relStatus = relStatus;
    }

    public RealmList<LabeledField> getLabeledFields() {
        return labeledFields;
    }

    public void setLabeledFields(RealmList<LabeledField> labeledFields) {
        this.labeledFields = labeledFields;
    }

    public String getFieldDatumByType() {
        return fieldDatumByType;
    }

    public void setFieldDatumByType(String fieldDatumByType) {
        this.fieldDatumByType = fieldDatumByType;
    }

    public RealmList<Field> getFields() {
        return fields;
    }

    public void setFields(RealmList<Field> fields) {
        this.fields = fields;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
