package com.calbevex.inc.ui.screen;

/**
 * How the signed-in user stands with another user, as the user list shows it.
 */
public final class FriendStateType {

    public static final int NONE = 0;
    public static final int ACTIVE = 1;
    public static final int INVITED = 2;
    public static final int PENDING = 3;

    private FriendStateType() {
    }
}
