/*
 * Callback pair for a position that is either selected or changed.
 */
package com.calbevex.inc.Utilities;

public abstract interface PositionListener
{
  public abstract void onPositionSelected(int position);
  public abstract void onPositionChanged(int position);
}
