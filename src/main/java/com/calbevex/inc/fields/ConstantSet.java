/*
 * Holds one int constant and gives every defined value out as an array.
 */
package com.calbevex.inc.fields;

public final class ConstantSet {
    public static final int ONE = 1;

    public static int[] getValues() {
        // Returns a copy, so callers cannot change the shared array.
        return VALUES.clone();
    }

    private static final int[] VALUES = new int[] {
            ONE
    };
}
