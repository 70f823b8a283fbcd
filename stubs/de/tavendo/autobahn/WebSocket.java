// Replacement for the Autobahn Android websocket library (not served): the connection events that
// WebSocketConnection hands to its handler.
package de.tavendo.autobahn;

public interface WebSocket {
    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);
    }
}
