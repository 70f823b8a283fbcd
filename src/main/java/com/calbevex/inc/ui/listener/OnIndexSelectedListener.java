/*
 * Callback that receives the index of a selected view.
 */
package com.calbevex.inc.ui.listener;

public interface OnIndexSelectedListener {
    void onSelect(int viewIndex);
}
