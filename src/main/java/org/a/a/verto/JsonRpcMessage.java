package org.a.a.verto;

/**
 * Base of every JSON-RPC frame. Version defaults to "2.0", and messageId pairs a response with its
 * request.
 */
public class JsonRpcMessage {
    protected String jsonRpcVersion = "2.0";
    public int messageId;

}
