// Replacement for the Autobahn Android websocket library (not served): a connection that can't be
// opened.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
