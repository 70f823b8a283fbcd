/*
 * Callback for a long press on a view at a list position, returning a boolean.
 */
package com.calbevex.inc.ui.listener;

import android.view.View;

public interface OnItemLongClickListener {

    boolean onItemLongClick(View v, int position);
}
