/*
 * Holder for divider rows; it keeps only the inflated view and binds nothing.
 */
package com.calbevex.inc.ui.activitylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerViewHolder extends RecyclerView.ViewHolder {
    public DividerViewHolder(View rootView) {
        super(rootView);
    }
}
