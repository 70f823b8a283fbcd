/*
 * Plain holder of two public flags that start false and carry no behaviour.
 */
package com.calbevex.inc.Utilities;

public final class ToggleState {
    public boolean enabled;
    public boolean visible;
}
