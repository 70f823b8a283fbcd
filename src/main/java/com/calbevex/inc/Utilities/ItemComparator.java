package com.calbevex.inc.Utilities;

public interface ItemComparator {
    /**
     * Moves the item at fromPosition to toPosition.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
