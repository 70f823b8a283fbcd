/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.calbevex.inc.Utilities;

public interface RefreshListener {
    void onRefresh();
}
