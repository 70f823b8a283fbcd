/*
 * Callback that passes a single string to onResult and expects nothing back.
 */
package com.calbevex.inc.Utilities;

public interface ResultListener {
    void onResult(String str);
}
