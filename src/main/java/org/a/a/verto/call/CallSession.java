/*
 * Runs the signalling side of a call as JSON-RPC over a WebSocket. connect opens the socket on the
 * LooperThread, onSocketOpen starts login, and onMessage routes replies by request id and server
 * events by method name to the abstract CallHandler methods. Outgoing requests get increasing ids
 * and are kept in pendingRequests until their reply arrives. state tracks login progress and
 * pendingCall the single call in progress, incoming or outgoing, and subclasses share both. The
 * constructor starts the executor and waits for it, so connect can post the socket setup right
 * away.
 */
package org.a.a.verto.call;

import android.util.Log;

import com.google.gson.Gson;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.HashMap;
import java.util.UUID;

import org.a.a.thread.LooperThread;
import org.a.a.verto.GsonProvider;
import org.a.a.verto.JsonRpcMessage;
import org.a.a.verto.event.EventMessage;
import org.a.a.verto.event.ResponseMessage;
import org.a.a.verto.message.AnswerMessage;
import org.a.a.verto.message.InviteMessage;
import org.a.a.verto.message.InviteRequest;
import org.a.a.verto.message.LoginMessage;
import org.a.a.verto.message.LoginRequest;
import org.a.a.verto.message.MediaMessage;
import org.a.a.verto.message.VertoMessage;
import org.a.a.verto.params.CallParams;
import org.a.a.verto.payload.CallPayload;
import org.a.a.verto.payload.LoginPayload;
import org.a.a.verto.payload.SessionPayload;

public abstract class CallSession extends CallHandler implements SocketClient.SocketListener {

    /**
     * Holds one of the SessionState constants: IDLE at construction and on connect, DISCONNECTED
     * after disconnect.
     */
    public int state;
    SocketClient socket;
    String socketUrl;
    String sessionId;
    protected String login;
    /**
     * Params of the single current call. A non-null value blocks new invites, and bye, hangup and
     * disconnect clear it.
     */
    protected CallParams pendingCall;
    /**
     * Requests awaiting a reply, keyed by the id sendRequest gave them. Each entry is removed once
     * its reply has been handled.
     */
    private HashMap<Integer, VertoMessage> pendingRequests;
    private Gson gson;
    private final LooperThread executor;
    /**
     * The next JSON-RPC id. It starts at 1, and onMessage ignores replies whose id is 0 or less.
     */
    private int requestCounter;
    private String domain;
    private String password;
    private String callerName;
    private String callerNumber;

    public CallSession(final LooperThread executor, final String socketUrl, final String domain,
                       final String login, final String password, final String name, final String number) {

        this.socketUrl = socketUrl;
        requestCounter = 1;
        this.domain = domain;
        callerName = name;
        callerNumber = number;
        this.executor = executor;
        this.login = login;
        this.password = password;
        pendingRequests = new HashMap<>();
        state = SessionState.IDLE;
        gson = GsonProvider.getInstance().getGson();
        // A fresh random session id per instance, sent in every login, invite, answer and bye
        // payload.
        sessionId = UUID.randomUUID().toString();
        // Blocks until the looper thread has its Handler, so execute can post to it from now on.
        executor.startAndWait();
    }

    /**
     * Login runs in two steps. From any state other than LOGGING_IN it moves to REGISTERING and
     * sends only the session id. If that reply has no result, onMessage sets LOGGING_IN and calls
     * back here to send the full credentials. Trace: IDLE, the session-only login fails,
     * LOGGING_IN, the credential login fails, then disconnect.
     */
    private void sendLogin() {
        // A closed session sends nothing.
        if (state == SessionState.DISCONNECTED) {
            return;
        }

        if (state == SessionState.LOGGING_IN) {
            LoginMessage msg = new LoginMessage();
            LoginPayload payload = new LoginPayload();
            payload.sessionId = sessionId;
            payload.login = login + "@" + domain;
            payload.password = password;
            msg.payload = payload;
            sendRequest(msg);
        } else {
            state = SessionState.REGISTERING;
            LoginRequest request = new LoginRequest();
            SessionPayload sess = new SessionPayload();
            sess.sessionId = sessionId;
            request.payload = sess;
            sendRequest(request);
        }
    }

    /**
     * Only one call at a time: while pendingCall is set, the invite is dropped without notice. The
     * caller's CallParams is filled in with caller id, login and a new call id, and then kept as
     * pendingCall.
     */
    protected final void sendInvite(final CallParams callParams, final String sdp) {
        if (pendingCall != null) {
            return;
        }

        String callId = UUID.randomUUID().toString();
        InviteRequest request = new InviteRequest();
        callParams.callerIdName = callerName;
        callParams.callerIdNumber = callerNumber;
        callParams.login = login + "@" + domain;
        callParams.callId = callId;
        CallPayload payload = new CallPayload();
        payload.sessionId = sessionId;
        payload.sdp = sdp;
        payload.params = callParams;
        pendingCall = callParams;
        request.payload = payload;
        sendRequest(request);
    }

    /**
     * Ids run 1, 2, 3 and so on for each session, and only enabled messages are kept for reply
     * matching. socket must be set, which means connect has run and no close or error has cleared
     * it since.
     */
    final void sendRequest(final VertoMessage message) {
        final int id = requestCounter;
        message.messageId = id;
        requestCounter++;
        if (message.isEnabled()) {
            pendingRequests.put(message.messageId, message);
        }
        final String method = gson.toJson(message);
        socket.send(method);
    }

    /**
     * A packet without a method is a reply and is matched to pendingRequests by id. Any other
     * packet is a server event and is routed by its method.
     */
    @Override
    public final void onMessage(final String packet) {
        final VertoMessage message = gson.fromJson(packet, VertoMessage.class);
        if (message.getMethod() == null || message.getMethod().length() <= 0) {
            // No method: this is a response to one of our requests.
            final JsonRpcMessage response = gson.fromJson(packet, JsonRpcMessage.class);
            if (null == response || 0 >= response.messageId) {
                return;
            }

            // Replies with unknown ids are dropped, including replies to disabled requests, which
            // were never stored.
            final VertoMessage msg = pendingRequests.get(response.messageId);
            if (null == msg) {
                return;
            }

            final String method = msg.getMethod();
            switch (method) {
                // A non-null result means success at either login step. A failed credential login
                // ends the session, and a failed session-only login retries with credentials.
                case "login" :
                    ResponseMessage loginResponse = gson.fromJson(packet, ResponseMessage.class);
                    if (null != loginResponse.result) {
                        state = SessionState.CONNECTED;
                        onConnected();
                    } else if (state == SessionState.LOGGING_IN) {
                        disconnect();
                    } else {
                        state = SessionState.LOGGING_IN;
                        sendLogin();
                    }
                    break;
                case "verto.answer":
                case "verto.broadcast":
                case "verto.event":
                case "verto.invite":
                case "verto.subscribe":
                    break;
            }
            // Reached for every known id whatever its method, so each entry is removed exactly
            // once.
            pendingRequests.remove(response.messageId);
            return;
        }

        String command = message.getMethod();
        if (null == message || null == message.getMethod()) {
            return;
        }

        switch (command) {
            case "verto.answer" :
                EventMessage.create(message.messageId, message.getMethod());
                final AnswerMessage answerMessage = gson.fromJson(packet, AnswerMessage.class);
                handleAnswer(answerMessage.payload.sdp);
                break;
            case "verto.media" :
                EventMessage.create(message.messageId, message.getMethod());
                final MediaMessage mediaMessage = gson.fromJson(packet, MediaMessage.class);
                handleMedia(mediaMessage.payload.sdp);
                break;
            case "verto.invite" :
                EventMessage.create(message.messageId, message.getMethod());
                InviteMessage callMessage = gson.fromJson(packet, InviteMessage.class);
                // An invite that arrives while a call is pending is ignored. Otherwise the payload
                // becomes pendingCall before handleInvite runs, and handleInvite relies on it
                // being set.
                if (pendingCall == null) {
                    pendingCall = callMessage.payload;
                    handleInvite(callMessage.payload);
                }
                break;
            case "verto.bye" :
                EventMessage.create(message.messageId, message.getMethod());
                handleBye();
                break;
            default:
                EventMessage.create(message.messageId, message.getMethod());
                break;
        }
    }

    /**
     * The base version only clears the call record. Subclasses call it first and then tear down
     * media.
     */
    @Override
    protected void handleBye() {
        pendingCall = null;
    }

    /**
     * Does nothing while a socket exists. The WebSocket is opened on the executor thread, where
     * checkThread is also called. Only a client still in the NEW state connects, and a
     * WebSocketException is passed to reportError instead of being thrown.
     */
    public void connect() {
        if (null != socket) {
            return;
        }
        state = SessionState.IDLE;
        socket = new SocketClient(executor, this);
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Open the WebSocket connection on the executor thread.
                SocketClient client = CallSession.this.socket;
                String url = CallSession.this.socketUrl;
                client.checkThread();
                if (client.state == SocketClient.SocketState.NEW) {
                    client.url = url;
                    client.closed = false;
                    client.connection = new WebSocketConnection();
                    client.handler = client.new ConnectionHandler();
                    try {
                        client.connection.connect(client.url, client.handler, new WebSocketOptions());
                    } catch (WebSocketException ex) {
                        client.reportError("WebSocket connection error: " + ex.getMessage());
                    }
                }
            }
        });
    }

    /**
     * socket is cleared first, so disconnect posts no close for a socket that has already gone.
     */
    @Override
    public final void onSocketClose() {
        socket = null;
        disconnect();
    }

    /**
     * state is IDLE here after connect, so this sends the session-only login.
     */
    @Override
    public final void onSocketOpen() {
        sendLogin();
    }

    @Override
    public final void onSocketError() {
        socket = null;
        disconnect();
    }

    /**
     * May run more than once, because handleDisconnect fires only on the change into DISCONNECTED.
     * The socket close is posted to the executor, and it runs inline when disconnect is called
     * from that thread.
     */
    public void disconnect() {
        pendingCall = null;
        if (null != socket) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    if (socket != null) {
                        SocketClient client = socket;
                        client.checkThread();
                        new StringBuilder("Disconnect WebSocket. State: ").append(client.state);
                        // Detaches this session from the client before closing it.
                        client.listener = null;
                        // Only a CONNECTED or ERROR connection is disconnected, after which the
                        // client reads CLOSED.
                        if (client.state == SocketClient.SocketState.CONNECTED || client.state == SocketClient.SocketState.ERROR) {
                            client.connection.disconnect();
                            client.state = SocketClient.SocketState.CLOSED;
                        }
                        socket = null;
                    }
                }
            });
        }

        if (state != SessionState.DISCONNECTED) {
            state = SessionState.DISCONNECTED;
            handleDisconnect();
        }

        state = SessionState.DISCONNECTED;
    }

    /**
     * Ends the current call with a bye built as an InviteRequest with method verto.bye and the
     * call's params. Without a pending call nothing is sent.
     */
    public void hangup() {
        if (null == pendingCall) {
            return;
        }
        InviteRequest request = new InviteRequest();
        request.setMethod("verto.bye");
        CallPayload payload = new CallPayload();
        payload.params = pendingCall;
        payload.sessionId = sessionId;
        request.payload = payload;
        sendRequest(request);
        pendingCall = null;
    }

    /**
     * Integer states held in state, compared only for equality.
     */
    public static final class SessionState {
        public static final int IDLE = 1;
        public static final int LOGGING_IN = 2;
        public static final int REGISTERING = 3;
        public static final int CONNECTED = 4;
        public static final int DISCONNECTED = 5;
        private static final int[] values = {
                IDLE, LOGGING_IN, REGISTERING, CONNECTED, DISCONNECTED
        };

        protected SessionState() {
        }
    }
}
