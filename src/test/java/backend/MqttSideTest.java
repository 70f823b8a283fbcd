package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MqttSideTest {

    private Backend backend;
    private MqttSide broker;
    private UserRegistry.Account ann;
    private UserRegistry.Account bob;
    private UserRegistry.Account cid;
    private Backend.Friendship friendship;

    @Before
    public void start() throws IOException {
        backend = new Backend(new UserRegistry(), new File("target/media")).start(0);
        broker = MqttSide.start(backend, 0);
        ann = backend.users.create("ann", "+15550001", "pw-ann");
        bob = backend.users.create("bob", "+15550002", "pw-bob");
        cid = backend.users.create("cid", "+15550003", "pw-cid");
        friendship = new Backend.Friendship();
        friendship.initiator = ann.id;
        friendship.connectee = bob.id;
        backend.friendships.put(friendship.id, friendship);
    }

    @After
    public void stop() {
        broker.stop();
        backend.stop();
    }

    @Test
    public void friendMessageReachesBothPartiesAndNoOutsider() throws Exception {
        String topic = "friendships/" + friendship.id + "/messages";
        Client annClient = new Client(ann.username, ann.password, topic);
        Client bobClient = new Client(bob.username, Tokens.issue(bob, "id"), topic);
        try {
            new Client(cid.username, cid.password, topic);
            fail("an outsider reads the friendship");
        } catch (MqttException refused) {
            // the subscription is refused
        }
        try {
            new Client(cid.username, ann.password);
            fail("a wrong password signs in");
        } catch (MqttException refused) {
            // the connection is refused
        }

        annClient.send(topic + "/pub", "{\"content\":[{\"text\":\"hi\"}]}");
        JsonObject atBob = bobClient.next(topic);
        assertEquals(ann.id, atBob.get("_sender").getAsString());
        assertEquals("hi", atBob.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(atBob.get("messageID"), annClient.next(topic).get("messageID"));
        assertNull(atBob.get("receivedDate"));
    }

    @Test
    public void awayUserCatchesUpAndTheSenderLearnsOfTheRead() throws Exception {
        String topic = "friendships/" + friendship.id + "/messages";
        Client annClient = new Client(ann.username, ann.password, topic, "users/" + bob.id + "/presence");
        annClient.send(topic + "/pub", "{\"content\":[{\"text\":\"while you were away\"}]}");
        annClient.next(topic);

        Client bobClient = new Client(bob.username, bob.password, "offline/" + bob.id + "/#", "me/" + bob.id + "/readreceipts");
        assertEquals("online", annClient.next("users/" + bob.id + "/presence").get("status").getAsString());
        JsonObject conversations = bobClient.next("offline/" + bob.id + "/conversations");
        JsonObject missed = conversations.getAsJsonArray("friends").get(0).getAsJsonObject().getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("while you were away", missed.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
        JsonObject presences = bobClient.next("offline/" + bob.id + "/presences");
        assertEquals("online", presences.getAsJsonArray("presences").get(0).getAsJsonObject().get("status").getAsString());
        JsonObject unreads = bobClient.next("offline/" + bob.id + "/unreads");
        assertEquals(1, unreads.getAsJsonArray("friends").get(0).getAsJsonObject().get("unread").getAsInt());
        bobClient.next("offline/" + bob.id + "/favorites");

        bobClient.send("me/" + bob.id + "/readreceipts/pub", "{\"id\":\"" + friendship.id + "\",\"idType\":\"friendships\",\"read\":\"1\"}");
        assertEquals("0", bobClient.next("me/" + bob.id + "/readreceipts").get("unread").getAsString());
        JsonObject read = annClient.next(topic);
        assertEquals(missed.get("messageID"), read.get("messageID"));
        assertNotNull(read.get("receivedDate"));

        bobClient.client.disconnect();
        assertEquals("offline", annClient.next("users/" + bob.id + "/presence").get("status").getAsString());
    }

    @Test
    public void callToAnAwayUserIsNotAvailableAndReachesThemWhenBack() throws Exception {
        Client annClient = new Client(ann.username, ann.password, "me/" + ann.id + "/calls");
        annClient.send("calls/new/pub", "{\"targetID\":\"" + bob.id + "\",\"targetType\":\"user\"}");
        JsonObject parameters = annClient.next("me/" + ann.id + "/calls");
        JsonObject call = parameters.getAsJsonObject("call");
        assertEquals("not_available", call.get("status").getAsString());
        assertEquals(friendship.id, call.get("friendshipID").getAsString());
        assertEquals("stun:127.0.0.1:3478", parameters.getAsJsonObject("ntst").getAsJsonArray("ice_servers").get(0).getAsJsonObject().get("url").getAsString());

        Client bobClient = new Client(bob.username, bob.password, "offline/" + bob.id + "/calls");
        assertEquals(call.get("activityID"), bobClient.next("offline/" + bob.id + "/calls").get("activityID"));
    }

    @Test
    public void onlyTheCallsPartiesSendItsEventsAndAHangupEndsIt() throws Exception {
        Client annClient = new Client(ann.username, ann.password, "me/" + ann.id + "/calls", "calls/+/events", "me/" + ann.id + "/activities");
        Client bobClient = new Client(bob.username, bob.password, "me/" + bob.id + "/calls");
        Client cidClient = new Client(cid.username, cid.password);
        annClient.send("calls/new/pub", "{\"targetID\":\"" + bob.id + "\",\"targetType\":\"user\"}");
        String activityId = annClient.next("me/" + ann.id + "/calls").getAsJsonObject("call").get("activityID").getAsString();
        assertEquals("call", bobClient.next("me/" + bob.id + "/calls").getAsJsonObject("call").get("status").getAsString());
        String events = "calls/" + activityId + "/events";

        // The broker drops what the outsider sends without an answer, so it goes at most once.
        cidClient.client.publish(events + "/pub", "{\"event\":\"hangup\"}".getBytes(StandardCharsets.UTF_8), 0, false);
        bobClient.send(events + "/pub", "{\"event\":\"ringing\"}");
        JsonObject ringing = annClient.next(events);
        assertEquals("ringing", ringing.get("event").getAsString());
        assertEquals(bob.id, ringing.get("_sender").getAsString());

        bobClient.send(events + "/pub", "{\"event\":\"hangup\"}");
        JsonObject hangup = annClient.next(events);
        assertEquals("hangup", hangup.get("event").getAsString());
        assertEquals(bob.id, hangup.get("_sender").getAsString());
        JsonObject ended = annClient.next("me/" + ann.id + "/activities");
        assertEquals(ended.get("starttime"), ended.get("endtime"));
    }

    @Test
    public void groupCallAnswersEachMemberAndEndsWhenTheLastWhoJoinedLeaves() throws Exception {
        Backend.Group group = new Backend.Group(cid.id);
        group.active.addAll(Arrays.asList(cid.id, ann.id, bob.id));
        backend.groups.put(group.id, group);
        Client annClient = new Client(ann.username, ann.password, "me/" + ann.id + "/groupcalls");
        Client bobClient = new Client(bob.username, bob.password, "me/" + bob.id + "/groupcalls");
        Client cidClient = new Client(cid.username, cid.password);
        cidClient.send("calls/new/pub", "{\"targetID\":\"" + group.id + "\",\"targetType\":\"group\"}");
        JsonObject call = annClient.next("me/" + ann.id + "/groupcalls");
        assertEquals("call", call.get("event").getAsString());
        assertEquals(group.id, call.getAsJsonObject("call").get("groupID").getAsString());
        assertEquals(call.get("activityID"), bobClient.next("me/" + bob.id + "/groupcalls").get("activityID"));

        String offer = "{\"event\":\"sdp_offer\",\"activityID\":" + call.get("activityID") + ",\"sdp\":\"v=0\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=rtpmap:111 opus/48000/2\\r\\n\"}";
        annClient.send("groups/" + group.id + "/calls/pub", offer);
        JsonObject answer = annClient.next("me/" + ann.id + "/groupcalls");
        assertEquals("sdp_answer", answer.get("event").getAsString());
        assertEquals(group.id, answer.get("callID").getAsString());
        assertTrue(answer.get("sdp").getAsString().contains("m=audio 9 UDP/TLS/RTP/SAVPF 111"));
        assertEquals("ice_candidate", annClient.next("me/" + ann.id + "/groupcalls").get("event").getAsString());

        annClient.send("groups/" + group.id + "/calls/pub", "{\"event\":\"hangup\",\"activityID\":" + call.get("activityID") + "}");
        assertEquals("hangup", bobClient.next("me/" + bob.id + "/groupcalls").get("event").getAsString());
        assertEquals("hangup", annClient.next("me/" + ann.id + "/groupcalls").get("event").getAsString());
    }

    /**
     * A signed-in client that subscribes to the topics and keeps what arrives on them.
     */
    private final class Client {
        final MqttClient client;
        final BlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();

        Client(String username, String password, String... topics) throws MqttException {
            client = new MqttClient("tcp://127.0.0.1:" + broker.port(), username + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(username);
            options.setPassword(password.toCharArray());
            client.connect(options);
            for (String topic : topics) {
                client.subscribe(topic, 1, (on, message) -> arrived.add(new String[] { on, new String(message.getPayload(), StandardCharsets.UTF_8) }));
            }
        }

        void send(String topic, String json) throws MqttException {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        }

        /**
         * The next message, which must arrive on the topic within five seconds.
         */
        JsonObject next(String topic) throws InterruptedException {
            String[] message = arrived.poll(5, TimeUnit.SECONDS);
            assertNotNull("nothing arrived on " + topic, message);
            assertEquals(topic, message[0]);
            return new JsonParser().parse(message[1]).getAsJsonObject();
        }
    }
}
