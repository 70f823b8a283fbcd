/*
 * Lists the app's screen kinds, each paired with a string label.
 */
package com.calbevex.inc.ui.screen;

public enum ScreenType {

    ACTIVITY("activity"),
    CALL("call"),
    FRIEND_MESSAGE("friend_message"),
    MORE_MESSAGE("moreMessage"),
    GROUP_MESSAGE("group_message"),
    BROWSER("browser"),
    FRIEND_INVITATION("friend_invitation");

    /**
     * Package-private with no getter.
     */
    String label;

    ScreenType(String label) {

        this.label = label;
    }
}
