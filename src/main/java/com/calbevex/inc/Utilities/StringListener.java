/*
 * Callback that receives a single string value from its caller.
 */
package com.calbevex.inc.Utilities;

public abstract interface StringListener
{
  public abstract void onValue(String value);
}
