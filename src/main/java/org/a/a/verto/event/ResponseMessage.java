/*
 * Reply view in which CallSession treats a non-null result as a successful login.
 */
package org.a.a.verto.event;

import org.a.a.verto.JsonRpcMessage;
import org.a.a.verto.data.EmptyPayload;

public class ResponseMessage extends JsonRpcMessage {
    public EmptyPayload result;
}
