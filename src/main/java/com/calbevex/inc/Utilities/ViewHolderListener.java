/*
 * Callback that is handed the RecyclerView view holder that was selected.
 */
package com.calbevex.inc.Utilities;

import android.support.v7.widget.RecyclerView;

public abstract interface ViewHolderListener
{
  public abstract void onSelected(RecyclerView.ViewHolder holder);
}
