/*
 * Drives HttpBoundService as a screen binds it, against a local Backend started on the port of
 * ServerConfig.apiUrl with three fresh accounts. Setup binds the service through Robolectric,
 * registers this test for EventBus events and signs in as ann; signIn swaps the Cognito session
 * and MediaHelper's userId, so a switch mid-test makes every later call act for that account. Each
 * test starts a call, then await runs the main looper until the service posts the matching event,
 * and checks the event's status code, the latest toast or the local store. The subscribers fill
 * the events list and await drains it.
 */
package com.calbevex.inc.Utilities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.calbevex.inc.HttpsAPI.CreateGroupRequest;
import com.calbevex.inc.HttpsAPI.GroupInfoForUpdate;
import com.calbevex.inc.HttpsAPI.UpdatedGroupMembersList;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Tokens;
import backend.UserRegistry;

/**
 * The service as the screens bind it, against the backend replacement on the API URL's port.
 * User names carry a counter, as the registry outlives each test.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpBoundServiceTest {
    /**
     * Increments in every setUp; on run 1 the accounts are hb-ann1, hb-bob1 and hb-cid1 with
     * phones +155509011, +155509012 and +155509013.
     */
    private static int run;
    /**
     * Filled by the subscriber methods, emptied one event at a time by await.
     */
    private final List<Object> events = new ArrayList<>();
    private Backend backend;
    private HttpBoundService service;
    private DatabaseManager db;
    private UserRegistry.Account ann;
    private UserRegistry.Account bob;
    private UserRegistry.Account cid;

    @Before
    public void setUp() throws IOException {
        // The backend listens on the API URL's own port, so the service's requests reach it
        // without further setup.
        backend = new Backend(UserRegistry.shared(), new File("target/media")).start(URI.create(ServerConfig.apiUrl).getPort());
        run++;
        ann = UserRegistry.shared().create("hb-ann" + run, "+1555090" + run + "1", "pw");
        bob = UserRegistry.shared().create("hb-bob" + run, "+1555090" + run + "2", "pw");
        cid = UserRegistry.shared().create("hb-cid" + run, "+1555090" + run + "3", "pw");
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // Created through Robolectric and bound with an intent naming the service, the same path a
        // screen takes, to reach the LocalBinder.
        HttpBoundService.LocalBinder binder = (HttpBoundService.LocalBinder) Robolectric.buildService(HttpBoundService.class)
                .create().get().onBind(new Intent(RuntimeEnvironment.getApplication(), HttpBoundService.class));
        service = binder.getService();
        // Registered before any call runs so no posted event is missed.
        EventBus.getDefault().register(this);
        signIn(ann);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        backend.stop();
        MainScreenTestHelper.closeAll();
    }

    /**
     * Every subscriber only records the event; await picks events out by type.
     */
    @Subscribe
    public void on(Tuples.FriendPosition event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.LabeledValue event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.NamedIndex event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.Flags event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.GroupPosition event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.Offset event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.Index event) {
        events.add(event);
    }

    @Subscribe
    public void on(Tuples.Position event) {
        events.add(event);
    }

    // The session as the sign-in leaves it; the interceptor sends its access token.
    private static void signIn(UserRegistry.Account account) {
        // Issues an ID token and an access token for the account and installs them as the current
        // session.
        AccountManager.getInstance().setSession(new CognitoUserSession(new CognitoIdToken(Tokens.issue(account, "id")),
                new CognitoAccessToken(Tokens.issue(account, "access")), account.username));
        // Makes the store treat this account as the signed-in user.
        MediaHelper.getInstance().userId = account.id;
    }

    // Runs the main looper, where Retrofit hands its callbacks, until an event of the type arrives.
    private <T> T await(Class<T> type) throws InterruptedException {
        // At most 100 rounds of 50 milliseconds, roughly five seconds, before giving up.
        for (int i = 0; i < 100; i++) {
            // Runs tasks queued on the main looper, which is where the callbacks post their
            // events.
            shadowOf(getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    // Removing the matched event keeps a later await from returning it again, as
                    // when requestFriendship runs twice; returning at once ends the loop before
                    // the list is iterated further.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String toast() {
        // The text of the most recent toast.
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Runs as whoever is signed in, normally ann, and reads the stored friend back by bob's ID
     * once the callback has reported.
     */
    private Friend requestFriendship() throws InterruptedException {
        service.new AuthorizedCall<>(service.friendships.sendFriendshipRequest(bob.id), service.new SendFriendshipRequestCallback()).execute();
        await(Tuples.FriendPosition.class);
        return db.getFriendByUserId(bob.id);
    }

    private Friend acceptedFriendship() throws InterruptedException {
        String id = requestFriendship().getFriendshipID();
        // Bob accepts, since the request was made to him.
        signIn(bob);
        service.new AuthorizedCall<>(service.friendships.acceptRequest(id), service.new AcceptRequestCallback(id)).execute();
        await(Tuples.LabeledValue.class);
        // Ann is signed in again so the caller's later calls act for her.
        signIn(ann);
        return db.getFriend(id);
    }

    private Group createdGroup() throws InterruptedException {
        // Only bob is listed; the stored group below also holds ann, the creator.
        service.createGroup(new CreateGroupRequest(new ArrayList<>(Arrays.asList(bob.id))));
        // The group comes from the posted event, not from the store.
        return await(Tuples.GroupPosition.class).group;
    }

    private static List<String> ids(List<User> users) {
        List<String> ids = new ArrayList<>();
        for (User user : users) {
            ids.add(user.getUserID());
        }
        return ids;
    }

    @Test
    public void sentFriendRequestIsStoredPending() throws InterruptedException {
        Friend friend = requestFriendship();

        assertTrue(friend.isPending());
        assertEquals(ann.id, friend.getInitiator().getUserID());
        assertEquals(text(R.string.friend_request_sent_successfully), toast());
    }

    @Test
    public void acceptedRequestIsNoLongerPending() throws InterruptedException {
        Friend friend = acceptedFriendship();

        assertFalse(friend.isPending());
        assertEquals(text(R.string.friendship_accepted), toast());
    }

    @Test
    public void favouritedFriendIsStoredFavourited() throws InterruptedException {
        String id = acceptedFriendship().getFriendshipID();
        service.new AuthorizedCall<>(service.friendships.favorite(id), service.new FavoriteFriendCallback(id)).execute();

        // NamedIndex carries the HTTP status in its index field.
        assertEquals(200, await(Tuples.NamedIndex.class).index);
        assertTrue(db.getFriend(id).isFavorited());
    }

    @Test
    public void deletedFriendshipEndsOnTheServer() throws InterruptedException, IOException {
        String id = acceptedFriendship().getFriendshipID();
        service.deleteFriendship(id);
        await(Tuples.Flags.class);

        assertEquals(text(R.string.friendship_ended_successfully), toast());
        // Asks the server directly with a synchronous call, bypassing the local store.
        assertTrue(service.friendships.showFriendship(id).execute().body().isDeleted());
    }

    @Test
    public void createdGroupIsStoredWithItsMembers() throws InterruptedException {
        Group group = createdGroup();

        // The creator comes first, then the listed member.
        assertEquals(Arrays.asList(ann.id, bob.id), ids(db.getGroup(group.getGroupID()).getActive()));
    }

    @Test
    public void changedMembersAreStored() throws InterruptedException {
        String id = createdGroup().getGroupID();
        UpdatedGroupMembersList members = new UpdatedGroupMembersList();
        members.setAdd(new ArrayList<>(Arrays.asList(cid.id)));
        members.setRemove(new ArrayList<>(Arrays.asList(bob.id)));
        service.updateGroupMembers(id, members);

        // Offset carries the status in its value field; adding cid and removing bob leaves ann and
        // cid.
        assertEquals(200, await(Tuples.Offset.class).value);
        assertEquals(Arrays.asList(ann.id, cid.id), ids(db.getGroup(id).getActive()));
    }

    @Test
    public void updatedInfoIsStored() throws InterruptedException {
        String id = createdGroup().getGroupID();
        GroupInfoForUpdate info = new GroupInfoForUpdate();
        info.setName("Climbers");
        service.updateGroupInfo(id, info);

        assertEquals(200, await(Tuples.Index.class).value);
        assertEquals("Climbers", db.getGroup(id).getInfo().getName());
    }

    @Test
    public void deletedGroupLeavesTheStore() throws InterruptedException {
        String id = createdGroup().getGroupID();
        // DeleteGroupCallback is static and is handed the service explicitly.
        service.new AuthorizedCall<>(service.groups.deleteGroup(id), new HttpBoundService.DeleteGroupCallback(service, id)).execute();

        assertEquals(200, await(Tuples.Position.class).value);
        assertNull(db.findGroup(id));
    }

    @Test
    public void refusedRequestsChangeNothingAndReportTheirCode() throws InterruptedException {
        // An ID the server does not know yields the bad-friendship toast.
        service.new AuthorizedCall<>(service.friendships.acceptRequest("no-such-request"), service.new AcceptRequestCallback("no-such-request")).execute();
        await(Tuples.LabeledValue.class);
        assertEquals(text(R.string.bad_friendship_id), toast());
        // A second request to the same user is refused as one already made.
        requestFriendship();
        requestFriendship();
        assertEquals(text(R.string.user_is_already_a_friend), toast());

        // Only the creator deletes a group: a member's attempt leaves it in place.
        String id = createdGroup().getGroupID();
        // Bob is a member but not the creator, so the server answers 403.
        signIn(bob);
        service.new AuthorizedCall<>(service.groups.deleteGroup(id), new HttpBoundService.DeleteGroupCallback(service, id)).execute();
        assertEquals(403, await(Tuples.Position.class).value);
        assertNotNull(db.findGroup(id));
    }

    @Test
    public void unreachableServerIsReportedAsNotFound() throws InterruptedException {
        String id = createdGroup().getGroupID();
        // With the backend stopped, every call below fails to connect.
        backend.stop();
        service.updateGroupInfo(id, new GroupInfoForUpdate());
        // A connection failure reaches the callback as status 404.
        assertEquals(404, await(Tuples.Index.class).value);

        service.new AuthorizedCall<>(service.groups.deleteGroup(id), new HttpBoundService.DeleteGroupCallback(service, id)).execute();
        assertEquals(404, await(Tuples.Position.class).value);
        // The failed delete leaves the stored group in place.
        assertNotNull(db.findGroup(id));

        service.createGroup(new CreateGroupRequest(new ArrayList<>(Arrays.asList(bob.id))));
        // A failed creation reports 404 in GroupPosition's index field.
        assertEquals(404, await(Tuples.GroupPosition.class).index);
    }
}
