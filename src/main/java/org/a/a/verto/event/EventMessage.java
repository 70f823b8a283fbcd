/*
 * Builds a JSON-RPC message that reuses the given id and carries a string value, such as a method
 * name, in a DataPayload. CallSession creates one for each server event it receives.
 */
package org.a.a.verto.event;

import org.a.a.verto.JsonRpcMessage;
import org.a.a.verto.data.DataPayload;

public final class EventMessage extends JsonRpcMessage {
    private DataPayload payload;

    public static EventMessage create(final int messageId, final String value) {
        DataPayload data = new DataPayload();
        data.value = value;
        EventMessage message = new EventMessage();
        message.messageId = messageId;
        message.payload = data;
        return message;
    }
}
