/*
 * A callback interface through which a Friend is delivered to a caller.
 */
package com.calbevex.inc.Utilities;

import com.calbevex.inc.RealmObjectModels.Friend;

public interface FriendCallback {
    void deliver(Friend friend);
}
