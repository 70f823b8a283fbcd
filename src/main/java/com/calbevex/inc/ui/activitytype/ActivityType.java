/*
 * Kinds of activity-list rows, each with a fixed integer code.
 */
package com.calbevex.inc.ui.activitytype;

public enum ActivityType {
    TYPE_FRIEND(0),
    TYPE_CALL(1),
    TYPE_DIVIDER(2);
    private final int code;
    ActivityType(int code){
        this.code = code;
    }
}
