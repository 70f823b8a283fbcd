/*
 * Holds a new value and a flag telling whether it differs from the old one, null matching null.
 */
package com.calbevex.inc.Utilities;

public final class ChangedValue<T> {
    public boolean changed;
    public T value;

    public ChangedValue(T oldValue, T newValue) {
        this.changed = !(oldValue == newValue || (oldValue != null && oldValue.equals(newValue)));
        this.value = newValue;
    }
}
