/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.calbevex.inc.Utilities;

public interface DoneListener {
    void onDone();
}
