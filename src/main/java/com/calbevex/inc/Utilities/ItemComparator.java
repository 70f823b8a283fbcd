package com.calbevex.inc.Utilities;

public interface ItemComparator {
    /**
     * Implementations decide whether the two given ints denote the same item.
     */
    boolean isSameItem(int a, int b);
}
