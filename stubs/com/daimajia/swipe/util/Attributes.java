// Replacement for daimajia's AndroidSwipeLayout (not served): how many rows of a list may be open.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode { Single, Multiple }
}
