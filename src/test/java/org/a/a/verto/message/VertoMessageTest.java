/*
 * Round-trips a LoginMessage through the shared Gson from GsonProvider and checks the JSON-RPC
 * envelope that is written. The same text must read back as a JsonRpcMessage id and a VertoMessage
 * method, and a response and an answer payload must parse.
 */
package org.a.a.verto.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.a.a.verto.GsonProvider;
import org.a.a.verto.JsonRpcMessage;
import org.a.a.verto.payload.LoginPayload;
import org.junit.Test;

public class VertoMessageTest {

    @Test
    public void loginSerialisesToTheFieldsThatTheSessionReadsBack() {
        Gson gson = GsonProvider.getInstance().getGson();
        LoginMessage msg = new LoginMessage();
        msg.messageId = 7;
        msg.payload = new LoginPayload();
        msg.payload.sessionId = "s1";
        msg.payload.login = "alice@example";
        msg.payload.password = "pw";

        String packet = gson.toJson(msg);
        // Parsing into a generic JsonObject checks the field names actually written, not the Java
        // field names.
        JsonObject json = gson.fromJson(packet, JsonObject.class);
        assertEquals("2.0", json.get("jsonrpc").getAsString());
        assertEquals(7, json.get("id").getAsInt());
        // No method is set on msg, so "login" has to come from LoginMessage itself.
        assertEquals("login", json.get("method").getAsString());
        assertEquals("alice@example", json.getAsJsonObject("payload").get("login").getAsString());
        assertEquals("s1", json.getAsJsonObject("payload").get("sessionId").getAsString());
        assertEquals(7, gson.fromJson(packet, JsonRpcMessage.class).messageId);
        assertEquals("login", gson.fromJson(packet, VertoMessage.class).getMethod());

        // a response carries no method, which is how the session tells it from a request
        String response = "{\"jsonrpc\":\"2.0\",\"id\":7,\"result\":{}}";
        assertNull(gson.fromJson(response, VertoMessage.class).getMethod());
        assertEquals(7, gson.fromJson(response, JsonRpcMessage.class).messageId);
        // The answer text has no id or jsonrpc; only the nested payload's sdp is read.
        AnswerMessage answer = gson.fromJson("{\"method\":\"verto.answer\",\"payload\":{\"sdp\":\"v=0\"}}", AnswerMessage.class);
        assertEquals("v=0", answer.payload.sdp);
    }
}
