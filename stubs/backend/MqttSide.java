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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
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
 * is stored with a new messageID and _sender, and goes to friendships|groups/{id}/messages for all
 * members; a body {"type":"ack","messageID"} marks that message received instead.</li>
 * <li>me/{userID}/readreceipts/pub {id, idType, read}: the user's unread count of the conversation
 * drops by read and goes to me/{userID}/readreceipts as {id, idType, unread}; the others' messages
 * there get their receivedDate and go out again on the conversation's messages topic.</li>
 * <li>users/{userID}/presence {"status"}: "online" when a user's first connection opens,
 * "offline" when the last one closes.</li>
 * <li>offline/{userID}/conversations, presences, unreads, favorites: sent when the user subscribes
 * to them; conversations holds the friendships and groups changed since the user last left.</li>
 * <li>me/{userID}/friendships, groups, favorites and users/{userID}/info: changes made over REST
 * (see answered).</li>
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

    private final Backend backend;
    private final Server broker = new Server();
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
        // The broker reads the port it is bound to a moment after it binds.
        for (int i = 0; i < 500 && side.port() == 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return side;
    }

    public int port() {
        // The broker's thread records the bound port while this reads it; such a read is retried.
        try {
            return broker.getPort();
        } catch (ConcurrentModificationException e) {
            return 0;
        }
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
            if (sender == null || parts.length != 4 || !parts[3].equals("pub")) {
                return;
            }
            String route = parts[0] + "/" + parts[2];
            if (route.equals("friendships/messages") || route.equals("groups/messages")) {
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
