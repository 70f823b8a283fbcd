/*
 * Final class whose only state is a public static field of its own type.
 */
package com.calbevex.inc.app;

public final class InstanceHolder {
    public static InstanceHolder instance;

    public InstanceHolder() {
    }

}
