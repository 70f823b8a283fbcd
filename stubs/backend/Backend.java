// Backend replacement (stand-in for the app's REST server under /api/v1 and its media host): in-memory state, on 127.0.0.1.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every /api/v1 endpoint that the app calls, with the JSON the app's models read, and
 * GET /media/... and /thumbnails/... from files under the media folder. The caller is the user
 * whose token (see Tokens) is in the Authorization header. Friendships and groups are shared by
 * their parties; favourites and presence are each user's own.
 */
public final class Backend {

    /**
     * Thrown by an endpoint to answer with an HTTP error.
     */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One request as an endpoint sees it. status is the code of a successful answer.
     */
    static final class Call {
        UserRegistry.Account caller;
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        int status = 200;
    }

    interface Endpoint {
        JsonElement answer(Call call) throws Fail;
    }

    /**
     * Told of each request that an endpoint has answered, under the backend's lock.
     */
    interface Listener {
        void answered(String method, String path, Call call, JsonElement answer);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Endpoint endpoint;

        Route(String method, String path, boolean signedIn, Endpoint endpoint) {
            this.method = method;
            this.path = Pattern.compile("/api/v1" + path.replaceAll("\\{\\w+\\}", "([^/]+)"));
            this.signedIn = signedIn;
            this.endpoint = endpoint;
        }
    }

    static final class Friendship {
        final String id = UUID.randomUUID().toString();
        String initiator;
        String connectee;
        boolean pending;
        boolean deleted;
        long accepted;
        long updated;
        String updatedBy;
        final List<JsonObject> messages = new ArrayList<>();

        boolean has(String userId) {
            return userId.equals(initiator) || userId.equals(connectee);
        }
    }

    static final class Group {
        final String id = UUID.randomUUID().toString();
        final String creator;
        final List<String> active = new ArrayList<>();
        final List<String> inactive = new ArrayList<>();
        String name;
        String description;
        String displayFormat;
        String profileImgKey;
        String coverImgKey;
        boolean deleted;
        long updated;
        String updatedBy;
        final List<JsonObject> messages = new ArrayList<>();

        Group(String creator) {
            this.creator = creator;
        }
    }

    public final UserRegistry users;
    private final File mediaRoot;
    final Map<String, Friendship> friendships = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /**
     * Call activities as the app reads them (Activity), kept by the calls side of the backend.
     */
    final List<JsonObject> activities = new ArrayList<>();
    String termsOfService = "Use this service lawfully and respect the other users.";
    Listener listener = (method, path, call, answer) -> { };
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public Backend(UserRegistry users, File mediaRoot) {
        this.users = users;
        this.mediaRoot = mediaRoot;
        open("POST", "/auth/local", this::authenticate);
        open("POST", "/users", this::register);
        open("GET", "/utils/TOS", call -> object("text", termsOfService));
        route("POST", "/users/me/logout", this::logout);
        route("GET", "/users/me", call -> user(call.caller));
        route("GET", "/users/search", this::searchUsers);
        route("GET", "/users", this::allUsers);
        route("PUT", "/users/me", this::updateMe);
        route("PUT", "/users/me/password", this::changePassword);
        route("DELETE", "/users/me", this::deleteMe);
        route("GET", "/bookmarks", call -> array(call.caller.bookmarks));
        route("GET", "/friendships/since", this::friendsSince);
        route("GET", "/friendships/{friendshipID}", call -> friend(friendship(call, 404), call.caller));
        route("POST", "/friendships/requests/{friendshipID}/accept", this::accept);
        route("POST", "/friendships/requests/{friendshipID}/decline", this::decline);
        route("POST", "/friendships/requests/{userID}", this::request);
        route("POST", "/friendships/{friendshipID}/messages", this::sendFriendMessage);
        route("POST", "/friendships/favorites/{friendshipID}", call -> favoriteFriend(call, true));
        route("DELETE", "/friendships/favorites/{friendshipID}", call -> favoriteFriend(call, false));
        route("DELETE", "/friendships/{friendshipID}", this::deleteFriendship);
        route("POST", "/groups", this::createGroup);
        route("GET", "/groups/recent", this::recentGroups);
        route("GET", "/groups/{groupID}", call -> group(group(call), call.caller));
        route("PUT", "/groups/{groupID}/info", this::updateGroupInfo);
        route("PUT", "/groups/{groupID}/members", this::updateGroupMembers);
        route("POST", "/groups/{groupID}/messages", this::sendGroupMessage);
        route("POST", "/groups/favorites/{groupID}", call -> favoriteGroup(call, true));
        route("DELETE", "/groups/favorites/{groupID}", call -> favoriteGroup(call, false));
        route("DELETE", "/groups/{groupID}", this::deleteGroup);
        route("GET", "/activities/calls/since", call -> calls(call, time(call.query.get("since"))));
        route("GET", "/activities/calls", call -> calls(call, 0));
    }

    /**
     * Listens on 127.0.0.1 at the port (0 picks a free one).
     */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void route(String method, String path, Endpoint endpoint) {
        routes.add(new Route(method, path, true, endpoint));
    }

    private void open(String method, String path, Endpoint endpoint) {
        routes.add(new Route(method, path, false, endpoint));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET") && path.matches("/(media|thumbnails)/.+")) {
                serveFile(exchange, path);
                return;
            }
            int code;
            JsonElement answer;
            try {
                Call call = new Call();
                Route route = find(exchange.getRequestMethod(), path, call);
                readQuery(exchange.getRequestURI().getRawQuery(), call.query);
                call.body = readBody(exchange.getRequestBody());
                if (route.signedIn) {
                    call.caller = users.byId(Tokens.subject(exchange.getRequestHeaders().getFirst("Authorization")));
                    if (call.caller == null) {
                        throw new Fail(401, "not signed in");
                    }
                }
                synchronized (this) {
                    answer = route.endpoint.answer(call);
                    listener.answered(exchange.getRequestMethod(), path, call, answer);
                }
                code = call.status;
            } catch (Fail fail) {
                code = fail.code;
                answer = object("message", fail.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                answer = object("message", String.valueOf(e));
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private Route find(String method, String path, Call call) throws Fail {
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    call.args.add(matcher.group(i));
                }
                return route;
            }
        }
        throw new Fail(404, "no endpoint " + method + " " + path);
    }

    private static void readQuery(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException, Fail {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        try {
            JsonElement body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            if (!body.isJsonObject()) {
                throw new Fail(400, "the body must be a JSON object");
            }
            return body.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Fail(400, "the body is not JSON");
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(mediaRoot, path.substring(1));
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    // ---- users and sign-in

    private JsonElement authenticate(Call call) throws Fail {
        UserRegistry.Account account = users.byUsername(string(call.body, "email"));
        if (account == null || account.password == null || !account.password.equals(string(call.body, "password"))) {
            throw new Fail(401, "wrong email or password");
        }
        return signedIn(account);
    }

    private JsonElement register(Call call) throws Fail {
        JsonObject body = call.body;
        String email = string(body, "email");
        String password = string(body, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new Fail(400, "email and password are required");
        }
        UserRegistry.Account account = users.create(email, null, password);
        if (account == null) {
            throw new Fail(422, "email already registered");
        }
        account.attributes.put("email", email);
        JsonObject name = new JsonObject();
        name.addProperty("first", string(body, "firstName"));
        name.addProperty("last", string(body, "lastName"));
        setName(account, name);
        if (string(body, "country") != null) {
            account.attributes.put("locale", object("country", string(body, "country")).toString());
        }
        account.attributes.put("custom:isSearchable", flag(body, "isSearchable") ? "1" : "0");
        setImages(account, string(body, "profileImgKey"), string(body, "thumbnailKey"), string(body, "coverImgKey"));
        call.status = 201;
        return signedIn(account);
    }

    private JsonObject signedIn(UserRegistry.Account account) {
        JsonObject user = user(account);
        user.addProperty("token", Tokens.issue(account, "access"));
        return user;
    }

    private JsonElement logout(Call call) {
        call.caller.status = "offline";
        return new JsonObject();
    }

    private JsonElement allUsers(Call call) {
        JsonArray found = new JsonArray();
        for (UserRegistry.Account account : users.all()) {
            found.add(user(account));
        }
        return found;
    }

    /**
     * Searchable users other than the caller whose name or phone number holds q.
     */
    private JsonElement searchUsers(Call call) {
        String q = call.query.containsKey("q") ? call.query.get("q").toLowerCase(Locale.ROOT) : "";
        JsonArray found = new JsonArray();
        for (UserRegistry.Account account : users.all()) {
            String name = account.attributes.containsKey("name") ? account.attributes.get("name") : "";
            boolean matches = name.toLowerCase(Locale.ROOT).contains(q) || (account.phone != null && account.phone.contains(q));
            if (account != call.caller && "1".equals(account.attributes.get("custom:isSearchable")) && matches) {
                found.add(user(account));
            }
        }
        return found;
    }

    /**
     * Fields left out of the body stay as they are; isSearchable is always sent.
     */
    private JsonElement updateMe(Call call) {
        JsonObject body = call.body;
        UserRegistry.Account account = call.caller;
        if (body.has("name") && body.get("name").isJsonObject()) {
            setName(account, body.getAsJsonObject("name"));
        }
        if (body.has("loc") && body.get("loc").isJsonObject()) {
            account.attributes.put("locale", body.get("loc").toString());
        }
        if (body.has("info") && body.get("info").isJsonObject()) {
            account.attributes.put("custom:info", body.get("info").toString());
        }
        account.attributes.put("custom:isSearchable", flag(body, "isSearchable") ? "1" : "0");
        if (string(body, "homepage") != null) {
            account.attributes.put("website", string(body, "homepage"));
        }
        setImages(account, string(body, "profileImgKey"), string(body, "thumbnailKey"), string(body, "coverImgKey"));
        return user(account);
    }

    private JsonElement changePassword(Call call) throws Fail {
        String newPassword = string(call.body, "newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            throw new Fail(400, "newPassword is required");
        }
        if (call.caller.password != null && !call.caller.password.equals(string(call.body, "oldPassword"))) {
            throw new Fail(403, "wrong password");
        }
        call.caller.password = newPassword;
        return new JsonObject();
    }

    /**
     * The user leaves: every friendship of theirs ends and they leave every group.
     */
    private JsonElement deleteMe(Call call) {
        String me = call.caller.id;
        users.delete(me);
        for (Friendship friendship : friendships.values()) {
            if (friendship.has(me) && !friendship.deleted) {
                friendship.deleted = true;
                touch(friendship, me);
            }
        }
        for (Group group : groups.values()) {
            if (group.active.remove(me)) {
                group.inactive.add(me);
                touch(group, me);
            }
        }
        return new JsonObject();
    }

    private static void setName(UserRegistry.Account account, JsonObject name) {
        String first = string(name, "first");
        String last = string(name, "last");
        put(account, "given_name", first);
        put(account, "family_name", last);
        put(account, "middle_name", string(name, "middleInitial"));
        put(account, "name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
    }

    private static void setImages(UserRegistry.Account account, String profile, String thumbnail, String cover) {
        String picture = account.attributes.get("picture");
        JsonObject images = picture == null ? new JsonObject() : new JsonParser().parse(picture).getAsJsonObject();
        if (profile != null || thumbnail != null) {
            JsonObject pair = images.has("profile") ? images.getAsJsonObject("profile") : new JsonObject();
            if (profile != null) {
                pair.addProperty("original", profile);
            }
            if (thumbnail != null) {
                pair.addProperty("thumbnail", thumbnail);
            }
            images.add("profile", pair);
        }
        if (cover != null) {
            images.add("cover", object("original", cover));
        }
        account.attributes.put("picture", images.toString());
    }

    private static void put(UserRegistry.Account account, String attribute, String value) {
        if (value != null) {
            account.attributes.put(attribute, value);
        }
    }

    /**
     * The User the app reads, built from the user's attributes.
     */
    JsonObject user(UserRegistry.Account account) {
        Map<String, String> attributes = account.attributes;
        JsonObject user = new JsonObject();
        user.addProperty("userID", account.id);
        user.addProperty("isDeleted", false);
        user.addProperty("status", account.status);
        user.addProperty("isSearchable", "1".equals(attributes.get("custom:isSearchable")));
        user.addProperty("homepage", attributes.get("website"));
        JsonObject name = new JsonObject();
        name.addProperty("first", attributes.get("given_name"));
        name.addProperty("last", attributes.get("family_name"));
        name.addProperty("middleInitial", attributes.get("middle_name"));
        user.add("name", name);
        user.add("images", parse(attributes.get("picture")));
        user.add("loc", parse(attributes.get("locale")));
        user.add("info", parse(attributes.get("custom:info")));
        return user;
    }

    /**
     * A user that has left is still named by id, as deleted.
     */
    JsonObject user(String id) {
        UserRegistry.Account account = users.byId(id);
        if (account != null) {
            return user(account);
        }
        JsonObject gone = object("userID", id);
        gone.addProperty("isDeleted", true);
        return gone;
    }

    // ---- friendships

    private Friendship friendship(Call call, int code) throws Fail {
        Friendship friendship = friendships.get(call.args.get(0));
        if (friendship == null || !friendship.has(call.caller.id)) {
            throw new Fail(code, "no such friendship");
        }
        return friendship;
    }

    /**
     * The caller's friendships changed after since, ended ones included so that clients drop them.
     */
    private JsonElement friendsSince(Call call) {
        long since = time(call.query.get("since"));
        JsonArray found = new JsonArray();
        for (Friendship friendship : friendships.values()) {
            if (friendship.has(call.caller.id) && friendship.updated > since) {
                found.add(friend(friendship, call.caller));
            }
        }
        return found;
    }

    /**
     * One friendship a pair: an ended one is started again by a new request.
     */
    private JsonElement request(Call call) throws Fail {
        UserRegistry.Account other = users.byId(call.args.get(0));
        if (other == null || other == call.caller) {
            throw new Fail(400, "bad user id");
        }
        Friendship friendship = null;
        for (Friendship each : friendships.values()) {
            if (each.has(call.caller.id) && each.has(other.id)) {
                friendship = each;
            }
        }
        if (friendship != null && !friendship.deleted) {
            throw new Fail(422, "already a friend or requested");
        }
        if (friendship == null) {
            friendship = new Friendship();
            friendships.put(friendship.id, friendship);
        }
        friendship.initiator = call.caller.id;
        friendship.connectee = other.id;
        friendship.pending = true;
        friendship.deleted = false;
        friendship.accepted = 0;
        touch(friendship, call.caller.id);
        call.status = 201;
        return friend(friendship, call.caller);
    }

    /**
     * Only the user a pending request went to may answer it.
     */
    private Friendship pendingFor(Call call) throws Fail {
        Friendship friendship = friendship(call, 400);
        if (friendship.deleted || !friendship.pending) {
            throw new Fail(422, "no pending request");
        }
        if (!friendship.connectee.equals(call.caller.id)) {
            throw new Fail(403, "the request is not to this user");
        }
        return friendship;
    }

    private JsonElement accept(Call call) throws Fail {
        Friendship friendship = pendingFor(call);
        friendship.pending = false;
        friendship.accepted = System.currentTimeMillis();
        touch(friendship, call.caller.id);
        return new JsonObject();
    }

    private JsonElement decline(Call call) throws Fail {
        Friendship friendship = pendingFor(call);
        friendship.deleted = true;
        touch(friendship, call.caller.id);
        return new JsonObject();
    }

    private JsonElement deleteFriendship(Call call) throws Fail {
        Friendship friendship = friendship(call, 400);
        if (friendship.deleted) {
            throw new Fail(422, "already deleted");
        }
        friendship.deleted = true;
        touch(friendship, call.caller.id);
        return new JsonObject();
    }

    private JsonElement favoriteFriend(Call call, boolean favorite) throws Fail {
        Friendship friendship = friendship(call, 400);
        if (friendship.deleted || friendship.pending) {
            throw new Fail(422, "not a friend");
        }
        if (favorite) {
            call.caller.favorites.add(friendship.id);
        } else {
            call.caller.favorites.remove(friendship.id);
        }
        return friend(friendship, call.caller);
    }

    private JsonElement sendFriendMessage(Call call) throws Fail {
        Friendship friendship = friendship(call, 404);
        if (friendship.deleted || friendship.pending) {
            throw new Fail(422, "not a friend");
        }
        touch(friendship, call.caller.id);
        return post(friendship.messages, call);
    }

    /**
     * The Friend the app reads, as the viewer sees it.
     */
    JsonObject friend(Friendship friendship, UserRegistry.Account viewer) {
        JsonObject friend = new JsonObject();
        friend.addProperty("friendshipID", friendship.id);
        friend.add("initiator", user(friendship.initiator));
        friend.add("connectee", user(friendship.connectee));
        friend.addProperty("_initiator", friendship.initiator);
        friend.addProperty("_connectee", friendship.connectee);
        friend.addProperty("isPending", friendship.pending);
        friend.addProperty("isDeleted", friendship.deleted);
        friend.addProperty("isFavorited", viewer.favorites.contains(friendship.id));
        friend.addProperty("acceptedDate", friendship.accepted == 0 ? null : iso(friendship.accepted));
        friend.add("updated", updated(friendship.updated, friendship.updatedBy));
        friend.add("messages", array(friendship.messages));
        return friend;
    }

    static void touch(Friendship friendship, String by) {
        friendship.updated = System.currentTimeMillis();
        friendship.updatedBy = by;
    }

    // ---- groups

    /**
     * The group named in the path, if the caller is one of its members.
     */
    private Group group(Call call) throws Fail {
        Group group = groups.get(call.args.get(0));
        if (group == null || group.deleted || !group.active.contains(call.caller.id)) {
            throw new Fail(404, "no such group");
        }
        return group;
    }

    /**
     * The body's users are the members besides the caller, who creates the group.
     */
    private JsonElement createGroup(Call call) throws Fail {
        Group group = new Group(call.caller.id);
        group.active.add(call.caller.id);
        for (String id : ids(call.body, "users")) {
            if (!group.active.contains(id)) {
                group.active.add(id);
            }
        }
        groups.put(group.id, group);
        touch(group, call.caller.id);
        call.status = 201;
        return group(group, call.caller);
    }

    /**
     * The caller's groups, most recently changed first.
     */
    private JsonElement recentGroups(Call call) {
        List<Group> mine = new ArrayList<>();
        for (Group group : groups.values()) {
            if (!group.deleted && group.active.contains(call.caller.id)) {
                mine.add(group);
            }
        }
        mine.sort((a, b) -> Long.compare(b.updated, a.updated));
        JsonArray found = new JsonArray();
        for (Group group : mine) {
            found.add(group(group, call.caller));
        }
        return found;
    }

    private JsonElement updateGroupInfo(Call call) throws Fail {
        Group group = group(call);
        JsonObject body = call.body;
        group.name = string(body, "name") != null ? string(body, "name") : group.name;
        group.description = string(body, "description") != null ? string(body, "description") : group.description;
        group.displayFormat = string(body, "displayFormat") != null ? string(body, "displayFormat") : group.displayFormat;
        group.profileImgKey = string(body, "profileImgKey") != null ? string(body, "profileImgKey") : group.profileImgKey;
        group.coverImgKey = string(body, "coverImgKey") != null ? string(body, "coverImgKey") : group.coverImgKey;
        touch(group, call.caller.id);
        return group(group, call.caller);
    }

    /**
     * Added users become members; removed members become inactive.
     */
    private JsonElement updateGroupMembers(Call call) throws Fail {
        Group group = group(call);
        List<String> add = ids(call.body, "add");
        for (String id : add) {
            if (!group.active.contains(id)) {
                group.active.add(id);
                group.inactive.remove(id);
            }
        }
        for (JsonElement id : call.body.has("remove") ? call.body.getAsJsonArray("remove") : new JsonArray()) {
            if (group.active.remove(id.getAsString())) {
                group.inactive.add(id.getAsString());
            }
        }
        touch(group, call.caller.id);
        return group(group, call.caller);
    }

    private JsonElement deleteGroup(Call call) throws Fail {
        Group group = group(call);
        if (!group.creator.equals(call.caller.id)) {
            throw new Fail(403, "only the creator deletes a group");
        }
        group.deleted = true;
        touch(group, call.caller.id);
        return new JsonObject();
    }

    private JsonElement favoriteGroup(Call call, boolean favorite) throws Fail {
        Group group = group(call);
        if (favorite) {
            call.caller.favorites.add(group.id);
        } else {
            call.caller.favorites.remove(group.id);
        }
        return group(group, call.caller);
    }

    /**
     * Ids of known users under the key of the body; an unknown one refuses the request.
     */
    private List<String> ids(JsonObject body, String key) throws Fail {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : body.has(key) ? body.getAsJsonArray(key) : new JsonArray()) {
            if (users.byId(id.getAsString()) == null) {
                throw new Fail(400, "bad user id " + id.getAsString());
            }
            ids.add(id.getAsString());
        }
        return ids;
    }

    /**
     * The Group the app reads, as the viewer sees it.
     */
    JsonObject group(Group group, UserRegistry.Account viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("groupID", group.id);
        json.addProperty("creatorID", group.creator);
        JsonArray ids = new JsonArray();
        JsonArray active = new JsonArray();
        for (String id : group.active) {
            ids.add(id);
            active.add(user(id));
        }
        JsonArray inactive = new JsonArray();
        for (String id : group.inactive) {
            inactive.add(user(id));
        }
        json.add("_active", ids);
        json.add("active", active);
        json.add("inactive", inactive);
        JsonObject info = object("name", group.name);
        info.addProperty("description", group.description);
        json.add("info", info);
        json.addProperty("displayFormat", group.displayFormat);
        JsonObject images = new JsonObject();
        if (group.profileImgKey != null) {
            images.add("profile", object("original", group.profileImgKey));
        }
        if (group.coverImgKey != null) {
            images.add("cover", object("original", group.coverImgKey));
        }
        // A group without pictures has no images, as the app reads them.
        json.add("images", images.size() == 0 ? null : images);
        json.addProperty("isDeleted", group.deleted);
        json.addProperty("isFavorited", viewer.favorites.contains(group.id));
        json.add("updated", updated(group.updated, group.updatedBy));
        json.add("messages", array(group.messages));
        return json;
    }

    private JsonElement sendGroupMessage(Call call) throws Fail {
        Group group = group(call);
        touch(group, call.caller.id);
        return post(group.messages, call);
    }

    static void touch(Group group, String by) {
        group.updated = System.currentTimeMillis();
        group.updatedBy = by;
    }

    // ---- messages and calls

    /**
     * Stores the body as a message from the caller, stamped on arrival.
     */
    private static JsonObject post(List<JsonObject> messages, Call call) {
        JsonObject message = call.body;
        String now = iso(System.currentTimeMillis());
        message.addProperty("_sender", call.caller.id);
        if (string(message, "messageID") == null) {
            message.addProperty("messageID", UUID.randomUUID().toString());
        }
        if (string(message, "sentDate") == null) {
            message.addProperty("sentDate", now);
        }
        message.addProperty("receivedDate", now);
        messages.add(message);
        call.status = 201;
        return message;
    }

    /**
     * The call activities the caller took part in, started or changed after since.
     */
    private JsonElement calls(Call call, long since) {
        String me = call.caller.id;
        JsonArray found = new JsonArray();
        for (JsonObject activity : activities) {
            Friendship friendship = friendships.get(string(activity, "friendshipID"));
            Group group = groups.get(string(activity, "groupID"));
            boolean mine = me.equals(string(activity, "_call_initiator")) || (friendship != null && friendship.has(me))
                    || (group != null && group.active.contains(me));
            JsonObject updated = activity.has("updated") ? activity.getAsJsonObject("updated") : new JsonObject();
            long at = time(string(updated, "at") != null ? string(updated, "at") : string(activity, "starttime"));
            if (mine && at > since) {
                found.add(activity);
            }
        }
        return found;
    }

    // ---- JSON and dates

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonElement parse(String json) {
        return json == null ? null : new JsonParser().parse(json);
    }

    static JsonObject updated(long at, String by) {
        JsonObject updated = object("at", iso(at));
        updated.addProperty("_by", by);
        return updated;
    }

    /**
     * The app's date form: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC.
     */
    static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    /**
     * Milliseconds from the app's date form or a plain number; 0 when absent or unreadable.
     */
    static long time(String value) {
        if (value == null) {
            return 0;
        }
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
