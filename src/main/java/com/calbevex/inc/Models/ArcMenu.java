/*
 * Holds the current menu mode, which callers set to one of the three constants; setMode accepts
 * any int.
 */
package com.calbevex.inc.Models;

public class ArcMenu {

    public static final int START_MODE = 0;
    public static final  int PRIVATE_MODE = 1;
    public static final int KID_MODE = 2;

    int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
