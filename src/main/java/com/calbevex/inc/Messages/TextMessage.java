/*
 * Wraps a Message for MQTT, and getJsonObject returns only the wrapped message, not this wrapper.
 * The fields are package-private with no setters, so only code in this package can fill them.
 */
package com.calbevex.inc.Messages;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.RealmObjectModels.Message;

public class TextMessage extends MQTTParentMessage
{
    Message message;
    boolean isRequest;
    String friendshipId;

    public TextMessage()
    {
        super();
    }
    @Override
    public Object getJsonObject() {

        return message;
    }

    public Message getMessage()
    {
        return message;
    }

    @Override
    public String getRequestTopic() {
        // After the no-arg constructor alone, the result is "friendship_conversations/null/sub".
        if (isRequest)
        {
            return "friendship_conversations/" + friendshipId + "/pub";
        }
        return "friendship_conversations/" + friendshipId + "/sub";

    }

}
