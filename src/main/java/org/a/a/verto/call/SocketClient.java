package org.a.a.verto.call;

import android.util.Log;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;

import org.a.a.thread.LooperThread;

/**
 * The WebSocket link of a CallSession. It is opened, used and closed on the session's executor
 * thread, where the connection also delivers its events, and reports them to the listener.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";

    public enum SocketState {
        NEW, CONNECTED, CLOSED, ERROR
    }

    public interface SocketListener {
        void onSocketOpen();

        void onSocketClose();

        void onSocketError();

        void onMessage(String message);
    }

    private final LooperThread executor;
    SocketListener listener;
    SocketState state;
    String url;
    /**
     * Set once the close has been reported, so a late error is not reported after it.
     */
    boolean closed;
    WebSocketConnection connection;
    ConnectionHandler handler;

    public SocketClient(LooperThread executor, SocketListener listener) {
        this.executor = executor;
        this.listener = listener;
        state = SocketState.NEW;
    }

    void checkThread() {
        if (Thread.currentThread().getId() != executor.threadId) {
            throw new IllegalStateException("WebSocket method is not called on the executor thread");
        }
    }

    /**
     * Sends on the executor thread. A message sent while not connected is dropped.
     */
    public void send(final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (state == SocketState.CONNECTED) {
                    connection.sendTextMessage(message);
                } else {
                    Log.w(TAG, "WebSocket send in state " + state + " dropped: " + message);
                }
            }
        });
    }

    void reportError(final String errorMessage) {
        checkThread();
        Log.e(TAG, errorMessage);
        if (state != SocketState.ERROR && !closed) {
            state = SocketState.ERROR;
            if (listener != null) {
                listener.onSocketError();
            }
        }
    }

    class ConnectionHandler implements WebSocket.ConnectionHandler {
        @Override
        public void onOpen() {
            checkThread();
            state = SocketState.CONNECTED;
            if (listener != null) {
                listener.onSocketOpen();
            }
        }

        @Override
        public void onClose(int code, String reason) {
            checkThread();
            state = SocketState.CLOSED;
            if (!closed) {
                closed = true;
                if (listener != null) {
                    listener.onSocketClose();
                }
            }
        }

        @Override
        public void onTextMessage(String payload) {
            checkThread();
            if (state == SocketState.CONNECTED && listener != null) {
                listener.onMessage(payload);
            }
        }
    }
}
