// Backend replacement (stand-in for the app's server), its MQTT side: an embedded Moquette broker on 127.0.0.1 whose hooks do the server's work on the app's topics.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * The broker the app connects to and the server's part on it, over the backend's users,
 * friendships and groups. A client signs in with its user name and either its password or one of
 * its tokens (see Tokens). Clients publish only on the server's ".../pub" topics, and read only
 * the topics of their own conversations, of themselves and of their friends:
 * <ul>
 * <li>friendships/{id}/messages/pub and groups/{id}/messages/pub: a message (content, sentDate)
 * is stored with a new messageID, _sender and a contentID for each content, and goes to
 * friendships|groups/{id}/messages for all members; a body {"type":"ack","messageID"} marks that
 * message received instead.</li>
 * <li>me/{userID}/readreceipts/pub {id, idType, read}: the user's unread count of the conversation
 * drops by read and goes to me/{userID}/readreceipts as {id, idType, unread}; the others' messages
 * there get their receivedDate and go out again on the conversation's messages topic.</li>
 * <li>me/{userID}/pushtokens/pub {type, token}: the token is kept with the user's push tokens.</li>
 * <li>users/{userID}/presence {"status"}: "online" when a user's first connection opens,
 * "offline" when the last one closes.</li>
 * <li>offline/{userID}/conversations, presences, unreads, favorites: sent when the user subscribes
 * to them; conversations holds the friendships and groups changed since the user last left.</li>
 * <li>me/{userID}/friendships, groups, favorites and users/{userID}/info: changes made over REST
 * (see answered).</li>
 * <li>calls/new/pub {targetID, targetType "user"|"group"}: a new call activity. A user call's
 * parameters {call: the activity, ntst: {ice_servers}} go to me/{userID}/calls of caller and callee;
 * a callee who is not connected makes it "not_available", kept for offline/{userID}/calls. A group
 * call goes to each member's me/{userID}/groupcalls as {event "call", callID, activityID, call,
 * ntst}. The ICE servers are the system property backend.ice (comma-separated URLs,
 * stun:127.0.0.1:3478 unless set).</li>
 * <li>calls/{activityID}/events/pub: a party's event, stamped with _sender, goes to
 * calls/{activityID}/events (the app reads calls/+/events); a decline or hangup ends the call, whose
 * activity then goes to each party's me/{userID}/activities.</li>
 * <li>groups/{groupID}/calls/pub: the server is the group call's media side. A member's sdp_offer
 * gets {event "sdp_answer", callID, activityID, sdp} and one ice_candidate on
 * me/{userID}/groupcalls; when the last member who joined hangs up, {event "hangup"} goes to
 * each member's me/{userID}/groupcalls.</li>
 * <li>ringback/new/pub and ringback/cancel/pub {targetID}: a pending ringback activity goes to
 * me/{userID}/ringbacks of both users as {call}; a cancel makes it "cancel", sends it to the
 * requester's me/{userID}/activities and {targetID: the requester} to both users'
 * me/{userID}/ringbacks/clear.</li>
 * </ul>
 */
public final class MqttSide {

    /**
     * A friendship or group as a conversation: its members and messages.
     */
    private static final class Conversation {
        final String kind;
        final String id;
        final List<String> members;
        final List<JsonObject> messages;
        final Object owner;

        Conversation(String kind, String id, List<String> members, List<JsonObject> messages, Object owner) {
            this.kind = kind;
            this.id = id;
            this.members = members;
            this.messages = messages;
            this.owner = owner;
        }

        String topic() {
            return kind + "/" + id + "/messages";
        }
    }

    /**
     * A call activity and the users it concerns: caller and callee, or the group's members when it
     * started. joined holds the members in a group call's media session.
     */
    private static final class Ongoing {
        final JsonObject activity;
        final List<String> parties;
        final String group;
        final Set<String> joined = new HashSet<>();
        long answered;
        boolean ended;

        Ongoing(JsonObject activity, List<String> parties, String group) {
            this.activity = activity;
            this.parties = parties;
            this.group = group;
        }

        String id() {
            return Backend.string(activity, "activityID");
        }
    }

    private final Backend backend;
    private final Server broker = new Server();
    private int port;
    /**
     * The client ids each user is connected with.
     */
    private final Map<String, Set<String>> connections = new HashMap<>();
    /**
     * When each user's last connection closed.
     */
    private final Map<String, Long> lastSeen = new HashMap<>();
    /**
     * Each user's unread count of each conversation, by conversation id.
     */
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    /**
     * The calls by activity id; an ended call stays so that its parties' last events go through.
     */
    private final Map<String, Ongoing> calls = new HashMap<>();
    /**
     * The calls each user missed while not connected, until the user subscribes to them.
     */
    private final Map<String, List<JsonObject>> missed = new HashMap<>();

    private MqttSide(Backend backend) {
        this.backend = backend;
    }

    /**
     * Starts the broker on 127.0.0.1 at the port (0 picks a free one) with the backend's state.
     */
    public static MqttSide start(Backend backend, int port) throws IOException {
        MqttSide side = new MqttSide(backend);
        backend.listener = side::answered;
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        // A free port is found here: the broker itself tells its port only a moment after it binds,
        // and reading it meanwhile races with its writing it.
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = free.getLocalPort();
            }
        }
        side.port = port;
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        properties.setProperty("allow_anonymous", "false");
        IAuthenticator authenticator = (clientId, username, password) -> side.signIn(username, password);
        IAuthorizatorPolicy policy = new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return side.mayWrite(user, topic.toString());
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                return side.mayRead(user, topic.toString());
            }
        };
        side.broker.startServer(new MemoryConfig(properties), Collections.singletonList(side.new Hooks()), null,
                authenticator, policy);
        return side;
    }

    public int port() {
        return port;
    }

    public void stop() {
        broker.stopServer();
    }

    private final class Hooks extends AbstractInterceptHandler {

        @Override
        public String getID() {
            return "backend";
        }

        @Override
        public void onConnect(InterceptConnectMessage message) {
            connected(message.getUsername(), message.getClientID(), true);
        }

        @Override
        public void onDisconnect(InterceptDisconnectMessage message) {
            connected(message.getUsername(), message.getClientID(), false);
        }

        @Override
        public void onConnectionLost(InterceptConnectionLostMessage message) {
            connected(message.getUsername(), message.getClientID(), false);
        }

        @Override
        public void onPublish(InterceptPublishMessage message) {
            String body = message.getPayload().toString(StandardCharsets.UTF_8);
            try {
                JsonElement json = new JsonParser().parse(body);
                if (json.isJsonObject()) {
                    published(message.getUsername(), message.getTopicName(), json.getAsJsonObject());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage message) {
            subscribed(message.getUsername(), message.getTopicFilter());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }

    // ---- sign-in and access

    private boolean signIn(String username, byte[] password) {
        UserRegistry.Account account = backend.users.byUsername(username);
        String secret = password == null ? "" : new String(password, StandardCharsets.UTF_8);
        return account != null && (secret.equals(account.password) || account.id.equals(Tokens.subject(secret)));
    }

    private boolean mayWrite(String username, String topic) {
        String[] parts = topic.split("/");
        return topic.endsWith("/pub") && parts.length > 2 && allowed(username, parts[0], parts[1]);
    }

    private boolean mayRead(String username, String topic) {
        String[] parts = topic.split("/");
        return !topic.endsWith("/pub") && parts.length > 1 && allowed(username, parts[0], parts[1]);
    }

    /**
     * Whether the user takes part in the topics under head/id: their own (me, offline), their
     * conversations', and their friends' (users).
     */
    private boolean allowed(String username, String head, String id) {
        synchronized (backend) {
            UserRegistry.Account account = backend.users.byUsername(username);
            if (account == null) {
                return false;
            }
            switch (head) {
                case "me":
                case "offline":
                    return id.equals(account.id);
                case "users":
                    return id.equals(account.id) || friends(account.id).contains(id);
                case "friendships":
                case "groups":
                    Conversation conversation = conversation(head, id);
                    return conversation != null && conversation.members.contains(account.id);
                case "calls":
                    // "+" is the app's one subscription to the events of its calls.
                    Ongoing call = calls.get(id);
                    return id.equals("new") || id.equals("+") || (call != null && call.parties.contains(account.id));
                case "ringback":
                    return id.equals("new") || id.equals("cancel");
                default:
                    return false;
            }
        }
    }

    // ---- what clients publish

    private void published(String username, String topic, JsonObject body) {
        String[] parts = topic.split("/");
        synchronized (backend) {
            UserRegistry.Account sender = backend.users.byUsername(username);
            if (sender == null || parts.length < 3 || parts.length > 4 || !parts[parts.length - 1].equals("pub")) {
                return;
            }
            String route = parts[0] + "/" + parts[parts.length - 2];
            if (route.equals("calls/new")) {
                call(sender, body);
            } else if (route.equals("calls/events")) {
                event(sender, parts[1], body);
            } else if (route.equals("groups/calls")) {
                media(sender, parts[1], body);
            } else if (route.equals("ringback/new") || route.equals("ringback/cancel")) {
                ringback(sender, body, route.equals("ringback/cancel"));
            } else if (route.equals("friendships/messages") || route.equals("groups/messages")) {
                Conversation conversation = conversation(parts[0], parts[1]);
                if (conversation == null) {
                    return;
                }
                if ("ack".equals(Backend.string(body, "type"))) {
                    received(conversation, sender.id, Backend.string(body, "messageID"));
                } else {
                    message(conversation, sender.id, body);
                }
            } else if (route.equals("me/readreceipts")) {
                read(sender.id, body);
            } else if (route.equals("me/pushtokens") && Backend.string(body, "token") != null) {
                sender.pushTokens.add(Backend.string(body, "token"));
            }
        }
    }

    /**
     * Stores the message from the sender and sends it to the conversation's members, each of whom
     * but the sender has one more unread.
     */
    private void message(Conversation conversation, String sender, JsonObject message) {
        message.addProperty("_sender", sender);
        if (Backend.string(message, "messageID") == null) {
            message.addProperty("messageID", UUID.randomUUID().toString());
        }
        if (Backend.string(message, "sentDate") == null) {
            message.addProperty("sentDate", Backend.iso(System.currentTimeMillis()));
        }
        // Each content gets its contentID, the key the app stores it under.
        if (message.get("content") != null && message.get("content").isJsonArray()) {
            for (JsonElement content : message.getAsJsonArray("content")) {
                if (content.isJsonObject() && Backend.string(content.getAsJsonObject(), "contentID") == null) {
                    content.getAsJsonObject().addProperty("contentID", UUID.randomUUID().toString());
                }
            }
        }
        message.remove("receivedDate");
        conversation.messages.add(message);
        touch(conversation, sender);
        for (String member : conversation.members) {
            if (!member.equals(sender)) {
                Map<String, Integer> counts = unread(member);
                counts.put(conversation.id, counts.getOrDefault(conversation.id, 0) + 1);
            }
        }
        publish(conversation.topic(), message);
    }

    /**
     * A member other than its sender has received the message.
     */
    private void received(Conversation conversation, String reader, String messageId) {
        for (JsonObject message : conversation.messages) {
            if (message.get("messageID").getAsString().equals(messageId) && !reader.equals(Backend.string(message, "_sender"))) {
                stampReceived(conversation, message);
            }
        }
    }

    private void read(String reader, JsonObject receipt) {
        Conversation conversation = conversation(Backend.string(receipt, "idType"), Backend.string(receipt, "id"));
        if (conversation == null || !conversation.members.contains(reader)) {
            return;
        }
        int read = receipt.has("read") ? receipt.get("read").getAsInt() : 0;
        Map<String, Integer> counts = unread(reader);
        int left = Math.max(0, counts.getOrDefault(conversation.id, 0) - read);
        counts.put(conversation.id, left);
        JsonObject count = Backend.object("id", conversation.id);
        count.addProperty("idType", conversation.kind);
        count.addProperty("unread", String.valueOf(left));
        publish("me/" + reader + "/readreceipts", count);
        for (JsonObject message : conversation.messages) {
            if (!reader.equals(Backend.string(message, "_sender")) && Backend.string(message, "receivedDate") == null) {
                stampReceived(conversation, message);
            }
        }
    }

    private void stampReceived(Conversation conversation, JsonObject message) {
        if (Backend.string(message, "receivedDate") == null) {
            message.addProperty("receivedDate", Backend.iso(System.currentTimeMillis()));
            publish(conversation.topic(), message);
        }
    }

    // ---- calls and ringbacks

    private void call(UserRegistry.Account caller, JsonObject request) {
        String target = Backend.string(request, "targetID");
        if ("group".equals(Backend.string(request, "targetType"))) {
            Backend.Group group = backend.groups.get(target);
            if (group == null || group.deleted || !group.active.contains(caller.id)) {
                return;
            }
            JsonObject activity = activity("call", "call", caller);
            activity.addProperty("groupID", group.id);
            Ongoing call = new Ongoing(activity, new ArrayList<>(group.active), group.id);
            calls.put(call.id(), call);
            JsonObject message = groupMessage(call, "call");
            message.add("call", activity);
            message.add("ntst", ntst());
            for (String member : call.parties) {
                publish("me/" + member + "/groupcalls", message);
            }
            return;
        }
        UserRegistry.Account callee = backend.users.byId(target);
        if (callee == null || callee == caller) {
            return;
        }
        boolean reachable = !connections.getOrDefault(callee.id, Collections.emptySet()).isEmpty();
        JsonObject activity = between(caller, callee, "call", reachable ? "call" : "not_available");
        Ongoing call = new Ongoing(activity, Arrays.asList(caller.id, callee.id), null);
        calls.put(call.id(), call);
        JsonObject parameters = new JsonObject();
        parameters.add("call", activity);
        parameters.add("ntst", ntst());
        publish("me/" + caller.id + "/calls", parameters);
        if (reachable) {
            publish("me/" + callee.id + "/calls", parameters);
        } else {
            call.ended = true;
            missed.computeIfAbsent(callee.id, id -> new ArrayList<>()).add(activity);
        }
    }

    /**
     * Relays a party's event on the call; a decline or a hangup ends the call.
     */
    private void event(UserRegistry.Account sender, String activityId, JsonObject event) {
        Ongoing call = calls.get(activityId);
        if (call == null || !call.parties.contains(sender.id)) {
            return;
        }
        event.addProperty("_sender", sender.id);
        publish("calls/" + activityId + "/events", event);
        String kind = Backend.string(event, "event");
        if ("sdp_answer".equals(kind) && call.answered == 0) {
            call.answered = System.currentTimeMillis();
        } else if ("decline".equals(kind) || "hangup".equals(kind)) {
            end(call, sender.id, kind.equals("decline") ? "decline" : null);
        }
    }

    /**
     * The group call's media side: answers a member's offer with its own description and one
     * candidate, and ends the call when the last member who joined hangs up.
     */
    private void media(UserRegistry.Account member, String groupId, JsonObject message) {
        Ongoing call = calls.get(Backend.string(message, "activityID"));
        if (call == null || !groupId.equals(call.group) || call.ended || !call.parties.contains(member.id)) {
            return;
        }
        String kind = Backend.string(message, "event");
        if ("sdp_offer".equals(kind) && Backend.string(message, "sdp") != null) {
            call.joined.add(member.id);
            if (call.answered == 0) {
                call.answered = System.currentTimeMillis();
            }
            JsonObject answer = groupMessage(call, "sdp_answer");
            answer.addProperty("sdp", answer(Backend.string(message, "sdp")));
            publish("me/" + member.id + "/groupcalls", answer);
            JsonObject candidate = groupMessage(call, "ice_candidate");
            JsonObject ice = Backend.object("sdpMid", "0");
            ice.addProperty("sdpMLineIndex", "0");
            ice.addProperty("sdp", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host");
            candidate.add("ice_candidate", ice);
            publish("me/" + member.id + "/groupcalls", candidate);
        } else if ("hangup".equals(kind) && call.joined.remove(member.id) && call.joined.isEmpty()) {
            end(call, member.id, null);
            for (String party : call.parties) {
                publish("me/" + party + "/groupcalls", groupMessage(call, "hangup"));
            }
        }
    }

    private void ringback(UserRegistry.Account from, JsonObject request, boolean cancel) {
        UserRegistry.Account to = backend.users.byId(Backend.string(request, "targetID"));
        if (to == null || to == from) {
            return;
        }
        if (!cancel) {
            JsonObject activity = between(from, to, "ringback", "pending");
            activity.addProperty("ringback_time", Backend.string(activity, "starttime"));
            JsonObject ringback = new JsonObject();
            ringback.add("call", activity);
            publish("me/" + from.id + "/ringbacks", ringback);
            publish("me/" + to.id + "/ringbacks", ringback);
            return;
        }
        for (JsonObject activity : backend.activities) {
            if ("ringback".equals(Backend.string(activity, "type")) && "pending".equals(Backend.string(activity, "status"))
                    && from.id.equals(Backend.string(activity, "_initiator")) && to.id.equals(Backend.string(activity, "userID"))) {
                activity.addProperty("status", "cancel");
                activity.add("updated", Backend.updated(System.currentTimeMillis(), from.id));
                publish("me/" + from.id + "/activities", activity);
            }
        }
        JsonObject clear = Backend.object("targetID", from.id);
        publish("me/" + from.id + "/ringbacks/clear", clear);
        publish("me/" + to.id + "/ringbacks/clear", clear);
    }

    /**
     * Ends the call: an unanswered one ends when it started, as the app lists a missed call; the
     * activity goes to each party's me/{userID}/activities.
     */
    private void end(Ongoing call, String by, String status) {
        if (call.ended) {
            return;
        }
        call.ended = true;
        long now = System.currentTimeMillis();
        JsonObject activity = call.activity;
        if (status != null) {
            activity.addProperty("status", status);
        }
        activity.addProperty("endtime", call.answered == 0 ? Backend.string(activity, "starttime") : Backend.iso(now));
        activity.addProperty("callDuration", call.answered == 0 ? 0 : (now - call.answered) / 1000f);
        activity.add("updated", Backend.updated(now, by));
        for (String party : call.parties) {
            publish("me/" + party + "/activities", activity);
        }
    }

    private JsonObject activity(String type, String status, UserRegistry.Account initiator) {
        long now = System.currentTimeMillis();
        JsonObject activity = Backend.object("activityID", UUID.randomUUID().toString());
        activity.addProperty("type", type);
        activity.addProperty("status", status);
        activity.addProperty("_initiator", initiator.id);
        activity.addProperty("_call_initiator", initiator.id);
        activity.addProperty("starttime", Backend.iso(now));
        activity.add("updated", Backend.updated(now, initiator.id));
        backend.activities.add(activity);
        return activity;
    }

    /**
     * An activity from one user to another, with both users and their friendship if any.
     */
    private JsonObject between(UserRegistry.Account from, UserRegistry.Account to, String type, String status) {
        JsonObject activity = activity(type, status, from);
        activity.addProperty("userID", to.id);
        activity.add("initiator", backend.user(from));
        activity.add("user", backend.user(to));
        for (Backend.Friendship friendship : backend.friendships.values()) {
            if (friendship.has(from.id) && friendship.has(to.id) && !friendship.deleted) {
                activity.addProperty("friendshipID", friendship.id);
            }
        }
        return activity;
    }

    /**
     * A group call message as the app reads it (KurentoEventMessage).
     */
    private static JsonObject groupMessage(Ongoing call, String event) {
        JsonObject message = Backend.object("event", event);
        message.addProperty("callID", call.group);
        message.addProperty("activityID", call.id());
        return message;
    }

    private static JsonObject ntst() {
        JsonArray servers = new JsonArray();
        for (String url : System.getProperty("backend.ice", "stun:127.0.0.1:3478").split(",")) {
            servers.add(Backend.object("url", url.trim()));
        }
        JsonObject ntst = new JsonObject();
        ntst.add("ice_servers", servers);
        return ntst;
    }

    /**
     * The media side's answer to an offer: its media sections, each sent both ways.
     */
    private static String answer(String offer) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.nanoTime()).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) {
                sdp.append(line).append("\r\nc=IN IP4 127.0.0.1\r\na=ice-ufrag:media\r\na=ice-pwd:").append(UUID.randomUUID())
                        .append("\r\na=mid:").append(mid++).append("\r\na=sendrecv\r\na=rtcp-mux\r\n");
            } else if (line.startsWith("a=rtpmap:")) {
                sdp.append(line).append("\r\n");
            }
        }
        return sdp.toString();
    }

    // ---- changes made over REST

    /**
     * Tells the users concerned of a change made over REST: a friendship on both parties'
     * me/{userID}/friendships, a group on each member's me/{userID}/groups, a favourite on the
     * user's me/{userID}/favorites as {friends|groups: [{id, isFavorited}]}, a profile on
     * users/{userID}/info.
     */
    private void answered(String method, String path, Backend.Call call, JsonElement answer) {
        String[] parts = path.substring("/api/v1/".length()).split("/");
        if (method.equals("GET") || call.caller == null || parts[parts.length - 1].equals("messages")) {
            return;
        }
        if (parts.length == 3 && parts[1].equals("favorites")) {
            JsonObject item = Backend.object("id", parts[2]);
            item.addProperty("isFavorited", call.caller.favorites.contains(parts[2]));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject favorites = new JsonObject();
            favorites.add(parts[0].equals("groups") ? "groups" : "friends", items);
            publish("me/" + call.caller.id + "/favorites", favorites);
        } else if (parts[0].equals("friendships")) {
            String id = parts.length == 2 ? parts[1] : parts.length == 4 ? parts[2] : Backend.string(answer.getAsJsonObject(), "friendshipID");
            Backend.Friendship friendship = backend.friendships.get(id);
            if (friendship != null) {
                for (String party : Arrays.asList(friendship.initiator, friendship.connectee)) {
                    UserRegistry.Account account = backend.users.byId(party);
                    if (account != null) {
                        publish("me/" + party + "/friendships", backend.friend(friendship, account));
                    }
                }
            }
        } else if (parts[0].equals("groups")) {
            Backend.Group group = backend.groups.get(parts.length == 1 ? Backend.string(answer.getAsJsonObject(), "groupID") : parts[1]);
            if (group != null) {
                List<String> members = new ArrayList<>(group.active);
                members.addAll(group.inactive);
                for (String member : members) {
                    UserRegistry.Account account = backend.users.byId(member);
                    if (account != null) {
                        publish("me/" + member + "/groups", backend.group(group, account));
                    }
                }
            }
        } else if (method.equals("PUT") && path.equals("/api/v1/users/me")) {
            publish("users/" + call.caller.id + "/info", backend.user(call.caller));
        }
    }

    // ---- presence and offline topics

    /**
     * A user is online while connected with at least one client.
     */
    private void connected(String username, String clientId, boolean open) {
        synchronized (backend) {
            UserRegistry.Account account = backend.users.byUsername(username);
            if (account == null) {
                return;
            }
            Set<String> clients = connections.computeIfAbsent(account.id, id -> new HashSet<>());
            boolean before = !clients.isEmpty();
            if (open) {
                clients.add(clientId);
            } else {
                clients.remove(clientId);
            }
            if (before == !clients.isEmpty()) {
                return;
            }
            account.status = before ? "offline" : "online";
            if (before) {
                lastSeen.put(account.id, System.currentTimeMillis());
            }
            publish("users/" + account.id + "/presence", Backend.object("status", account.status));
        }
    }

    /**
     * A subscription to one of the user's offline topics gets its content at once.
     */
    private void subscribed(String username, String filter) {
        synchronized (backend) {
            UserRegistry.Account account = backend.users.byUsername(username);
            if (account == null) {
                return;
            }
            for (String kind : Arrays.asList("conversations", "presences", "unreads", "favorites")) {
                String topic = "offline/" + account.id + "/" + kind;
                if (new Topic(topic).match(new Topic(filter))) {
                    publish(topic, offline(account, kind));
                }
            }
            String topic = "offline/" + account.id + "/calls";
            if (new Topic(topic).match(new Topic(filter)) && missed.containsKey(account.id)) {
                for (JsonObject activity : missed.remove(account.id)) {
                    publish(topic, activity);
                }
            }
        }
    }

    private JsonObject offline(UserRegistry.Account account, String kind) {
        String me = account.id;
        long since = lastSeen.getOrDefault(me, 0L);
        JsonObject payload = new JsonObject();
        JsonArray friends = new JsonArray();
        JsonArray groups = new JsonArray();
        for (Backend.Friendship friendship : backend.friendships.values()) {
            if (friendship.has(me) && (kind.equals("conversations") ? friendship.updated > since
                    : !friendship.deleted && !friendship.pending)) {
                add(friends, entry(kind, account, friendship.id, backend.friend(friendship, account)));
            }
        }
        for (Backend.Group group : backend.groups.values()) {
            boolean member = group.active.contains(me) || (kind.equals("conversations") && group.inactive.contains(me));
            if (member && (kind.equals("conversations") ? group.updated > since : !group.deleted)) {
                add(groups, entry(kind, account, group.id, backend.group(group, account)));
            }
        }
        if (kind.equals("presences")) {
            JsonArray presences = new JsonArray();
            for (String id : friends(me)) {
                UserRegistry.Account friend = backend.users.byId(id);
                JsonObject presence = Backend.object("userID", id);
                presence.addProperty("status", friend == null ? "offline" : friend.status);
                presences.add(presence);
            }
            payload.add("presences", presences);
        } else {
            payload.add("friends", friends);
            payload.add("groups", groups);
        }
        return payload;
    }

    /**
     * One friendship's or group's entry in an offline payload of the kind.
     */
    private JsonElement entry(String kind, UserRegistry.Account account, String id, JsonObject conversation) {
        switch (kind) {
            case "unreads":
                JsonObject count = Backend.object("id", id);
                count.addProperty("unread", unread(account.id).getOrDefault(id, 0));
                return count;
            case "favorites":
                return account.favorites.contains(id) ? new JsonPrimitive(id) : null;
            default:
                return conversation;
        }
    }

    private static void add(JsonArray array, JsonElement entry) {
        if (entry != null) {
            array.add(entry);
        }
    }

    // ---- state

    private Conversation conversation(String kind, String id) {
        if ("friendships".equals(kind)) {
            Backend.Friendship friendship = backend.friendships.get(id);
            if (friendship != null && !friendship.deleted && !friendship.pending) {
                return new Conversation(kind, id, Arrays.asList(friendship.initiator, friendship.connectee),
                        friendship.messages, friendship);
            }
        } else if ("groups".equals(kind)) {
            Backend.Group group = backend.groups.get(id);
            if (group != null && !group.deleted) {
                return new Conversation(kind, id, group.active, group.messages, group);
            }
        }
        return null;
    }

    private static void touch(Conversation conversation, String by) {
        if (conversation.owner instanceof Backend.Friendship) {
            Backend.touch((Backend.Friendship) conversation.owner, by);
        } else {
            Backend.touch((Backend.Group) conversation.owner, by);
        }
    }

    /**
     * The ids of the user's friends: the other party of each accepted friendship.
     */
    private List<String> friends(String me) {
        List<String> friends = new ArrayList<>();
        for (Backend.Friendship friendship : backend.friendships.values()) {
            if (friendship.has(me) && !friendship.deleted && !friendship.pending) {
                friends.add(me.equals(friendship.initiator) ? friendship.connectee : friendship.initiator);
            }
        }
        return friends;
    }

    private Map<String, Integer> unread(String userId) {
        return unread.computeIfAbsent(userId, id -> new HashMap<>());
    }

    void publish(String topic, JsonElement payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(payload.toString(), StandardCharsets.UTF_8)).build(), "backend");
    }
}
