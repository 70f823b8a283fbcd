/*
 * Base JSON-RPC envelope: the serialised version string defaults to 2.0, plus a numeric id.
 */
package org.a.a.verto;

import com.google.gson.annotations.SerializedName;

public class JsonRpcMessage {
    @SerializedName("jsonrpc")
    protected String jsonRpcVersion = "2.0";
    @SerializedName("id")
    public int messageId;

}
