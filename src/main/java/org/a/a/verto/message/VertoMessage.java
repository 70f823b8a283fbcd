/*
 * JSON-RPC message with a method name, where an empty method marks a reply. Only enabled messages
 * enter CallSession's pending-request map.
 */
package org.a.a.verto.message;

import org.a.a.verto.JsonRpcMessage;

public class VertoMessage extends JsonRpcMessage {
    protected String method;
    protected boolean enabled = true;

    public final String getMethod() {
        return method;
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
