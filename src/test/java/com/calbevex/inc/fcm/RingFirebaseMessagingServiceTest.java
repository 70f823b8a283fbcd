/*
 * Checks how getType classifies a push by which keys its data map holds and, for some pushes, by
 * the JSON inside its "message" value.
 */
package com.calbevex.inc.fcm;

import static org.junit.Assert.assertEquals;

import com.calbevex.inc.fcm.RingFirebaseMessagingService.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RingFirebaseMessagingServiceTest {

    /**
     * Builds the data map from alternating key and value arguments; an odd count would throw
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static int type(String... entries) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            data.put(entries[i], entries[i + 1]);
        }
        return new RingFirebaseMessagingService().getType(data);
    }

    @Test
    public void aPushIsTypedByItsKeysInOrder() {
        assertEquals(MessageType.FRIEND_REQUEST, type("request", "{}", "friendshipID", "f"));
        assertEquals(MessageType.CALL_STATUS, type("friendshipID", "f", "message", "{\"status\":\"call\",\"content\":[]}"));
        assertEquals(MessageType.CONTENT, type("friendshipID", "f", "message", "{\"content\":[]}"));
        assertEquals(MessageType.GROUP_MESSAGE, type("groupID", "g", "message", "{}", "call", "{}"));
        assertEquals(MessageType.GROUP_CALL, type("groupID", "g", "call", "{}"));
        assertEquals(MessageType.RINGBACK, type("userID", "u", "message", "{\"type\":\"ringback\",\"status\":\"pending\"}"));
        assertEquals(MessageType.USER, type("userID", "u", "message", "{\"type\":\"ringback\",\"status\":\"done\"}"));
    }
}
