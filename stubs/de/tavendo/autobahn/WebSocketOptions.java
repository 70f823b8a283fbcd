// Replacement for the Autobahn Android websocket library (not served): connection options. The
// callers set none, so the defaults of Java-WebSocket apply.
package de.tavendo.autobahn;

public class WebSocketOptions {
}
