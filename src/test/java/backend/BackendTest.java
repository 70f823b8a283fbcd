package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class BackendTest {

    private Backend backend;
    private String ann;
    private String bob;
    private String cid;

    @Before
    public void start() throws IOException {
        backend = new Backend(new UserRegistry(), new File("target/media")).start(0);
        ann = Tokens.issue(backend.users.create("ann", "+15550001", "pw"), "access");
        bob = Tokens.issue(backend.users.create("bob", "+15550002", "pw"), "access");
        cid = Tokens.issue(backend.users.create("cid", "+15550003", "pw"), "access");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void acceptedRequestIsAFriendshipOfBoth() throws IOException {
        String bobId = Tokens.subject(bob);
        JsonObject sent = send("POST", "/friendships/requests/" + bobId, ann, null, 201).getAsJsonObject();
        String id = sent.get("friendshipID").getAsString();
        assertEquals(bobId, sent.getAsJsonObject("connectee").get("userID").getAsString());

        send("POST", "/friendships/requests/" + bobId, ann, null, 422);
        send("POST", "/friendships/requests/" + id + "/accept", ann, null, 403);
        send("POST", "/friendships/requests/" + id + "/accept", bob, null, 200);
        send("POST", "/friendships/requests/" + id + "/accept", bob, null, 422);
        send("POST", "/friendships/requests/no-such-id/accept", bob, null, 400);
        send("GET", "/friendships/" + id, cid, null, 404);

        for (String user : new String[] { ann, bob }) {
            JsonArray friends = send("GET", "/friendships/since", user, null, 200).getAsJsonArray();
            assertEquals(1, friends.size());
            assertFalse(friends.get(0).getAsJsonObject().get("isPending").getAsBoolean());
        }
        send("DELETE", "/friendships/" + id, bob, null, 200);
        send("DELETE", "/friendships/" + id, ann, null, 422);
        send("GET", "/users/me", null, null, 401);
    }

    @Test
    public void groupMembersChangeAndOnlyTheCreatorDeletes() throws IOException {
        String bobId = Tokens.subject(bob);
        String cidId = Tokens.subject(cid);
        JsonObject group = send("POST", "/groups", ann, "{\"users\":[\"" + bobId + "\"]}", 201).getAsJsonObject();
        String path = "/groups/" + group.get("groupID").getAsString();
        send("GET", path, cid, null, 404);

        send("PUT", path + "/members", bob, "{\"add\":[\"" + cidId + "\"],\"remove\":[\"" + bobId + "\"]}", 200);
        send("GET", path, bob, null, 404);
        assertEquals(1, send("GET", "/groups/recent", cid, null, 200).getAsJsonArray().size());
        send("PUT", path + "/members", ann, "{\"add\":[\"nobody\"]}", 400);

        send("DELETE", path, cid, null, 403);
        send("DELETE", path, ann, null, 200);
        send("GET", path, cid, null, 404);
        assertEquals(0, send("GET", "/groups/recent", ann, null, 200).getAsJsonArray().size());
    }

    private JsonElement send(String method, String path, String token, String body, int code) throws IOException {
        URL url = new URL("http://127.0.0.1:" + backend.port() + "/api/v1" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(method + " " + path, code, connection.getResponseCode());
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(scanner.next());
        }
    }
}
