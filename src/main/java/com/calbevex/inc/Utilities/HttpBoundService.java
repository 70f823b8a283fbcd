/*
 * Runs the app's HTTPS API calls as a bound Android service and routes each reply back to the
 * screens. onCreate builds one OkHttp client that adds the signed-in session's JWT as an
 * Authorization header, plus a Retrofit instance whose callbacks run on the main looper, and
 * creates an API proxy for each service interface from it. Clients bind, take the service from
 * LocalBinder and call request methods, each of which wraps a Retrofit call in AuthorizedCall so
 * it is enqueued only after AccountManager.ensureSession answers. The callbacks check the HTTP
 * status, update the local Realm store through DatabaseManager, sometimes show a toast, and most
 * post a Tuples event carrying the status code on EventBus. Several callbacks report a network
 * failure as a 404 event.
 */
package com.calbevex.inc.Utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.calbevex.inc.HttpsAPI.Authentication;
import com.calbevex.inc.HttpsAPI.Bookmarks;
import com.calbevex.inc.HttpsAPI.Calls;
import com.calbevex.inc.HttpsAPI.CreateGroupRequest;
import com.calbevex.inc.HttpsAPI.Friendships;
import com.calbevex.inc.HttpsAPI.GroupInfoForUpdate;
import com.calbevex.inc.HttpsAPI.Groups;
import com.calbevex.inc.HttpsAPI.TOS;
import com.calbevex.inc.HttpsAPI.UpdatedGroupMembersList;
import com.calbevex.inc.HttpsAPI.UserUpdate;
import com.calbevex.inc.HttpsAPI.Users;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.callbacks.StepListener;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The API proxy fields stay null until onCreate has run, so no request method can be used before
 * the service is created.
 */
public class HttpBoundService extends Service {

    public static String mediaBaseUrl = ServerConfig.mediaUrl;
    public static String thumbnailBaseUrl = ServerConfig.thumbnailUrl;
    /**
     * These two proxies are public so a bound client can build its own calls; the other proxies
     * are package-private.
     */
    public Friendships friendships;
    public Groups groups;
    final String logTag = Constants.TAG;
    /**
     * One binder per service instance, returned for every bind intent, so all clients share this
     * service and its Retrofit instance.
     */
    private final IBinder binder = new LocalBinder();
    Authentication authentication;
    Users users;
    Calls calls;
    TOS tos;
    Bookmarks bookmarks;
    private Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Adds the session's JWT to every request once the user is signed in
        builder.interceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                {
                    // The session is read on each request rather than when the client is built, so
                    // a sign-in that happens after onCreate is picked up. With no session the
                    // request is rebuilt unchanged. The header value is the token string itself,
                    // with no scheme prefix.
                    request = AccountManager.getInstance().session != null ?
                            request.newBuilder().addHeader("Authorization", AccountManager.getInstance().session.getAccessToken().getJWTToken()).build() :
                            request.newBuilder().build();
                }

                // Every proxy made below shares this client, so every API call passes through this
                // interceptor.
                return chain.proceed(request);
            }
        });
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.client(okHttpClient);
        // The callbacks below show toasts and use the main thread's store, so they run on the main
        // thread, as Retrofit does by itself only on a device.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofitBuilder.callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // Posting queues each callback as a new main-thread message, even when the
                // response is delivered while already on the main thread.
                mainHandler.post(command);
            }
        });

        final Context context = this;
        // The returned instance is discarded; the call sits ahead of the static getSocketUrl and
        // createGson calls that follow.
        MediaHelper.getInstance(context);
        // Retrofit needs a base URL before build, and its baseUrl method rejects a URL with path
        // segments that does not end in a slash, which would fail onCreate.
        retrofitBuilder.baseUrl(MediaHelper.getSocketUrl());

        // Request and response bodies for every proxy are converted with the Gson that MediaHelper
        // supplies.
        JsonConverterFactory factory = new JsonConverterFactory(MediaHelper.createGson());

        retrofitBuilder.addConverterFactory(factory);

        retrofit = retrofitBuilder.build();

        authentication = retrofit.create(Authentication.class);

        users = retrofit.create(Users.class);

        friendships = retrofit.create(Friendships.class);

        groups = retrofit.create(Groups.class);

        calls = retrofit.create(Calls.class);

        tos = retrofit.create(TOS.class);

        bookmarks = retrofit.create(Bookmarks.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same LocalBinder, whatever the intent holds.
        return binder;
    }

    /**
     * Shows a toast only for 2xx, 400 and 422; other codes are silent. Flags is posted
     * in every case, and a network failure posts the no-argument form.
     */
    public final void deleteFriendship(final String friendshipId) {
        Call<EmptyResponse> call = friendships.deleteFriendship(friendshipId);
        Callback<EmptyResponse> callback = new Callback<EmptyResponse>() {
            @Override
            public final void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> result) {
                Log.d(logTag, "deleteFriendship response.code():" + result.raw().code());
                // For example, a 204 shows the success toast and posts Flags(204), while a 404
                // shows no toast and posts Flags(404).
                if (result.raw().code() >= 200 && result.raw().code() < 300) {
                    Toast.makeText(HttpBoundService.this, R.string.friendship_ended_successfully, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 400) {
                    Toast.makeText(HttpBoundService.this, R.string.bad_friendship_id, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 422) {
                    Toast.makeText(HttpBoundService.this, R.string.already_deleted, Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new Tuples().new Flags(result.raw().code()));
            }

            @Override
            public final void onFailure(Call<EmptyResponse> call, Throwable t) {
                Log.d(logTag, "deleteFriendship onFailure:" + t.getLocalizedMessage());
                // Without a status code, subscribers must treat this no-argument Flags as the
                // network-failure case.
                EventBus.getDefault().post(new Tuples().new Flags());

            }
        };
        new AuthorizedCall<EmptyResponse>(call, callback).execute();
    }

    /**
     * Sends the edited group info and posts an Index event carrying the status; on a 2xx with a
     * body, the returned group replaces the local copy.
     */
    public final void updateGroupInfo(final String groupId, GroupInfoForUpdate groupInfoForUpdate) {
        Call<Group> call = groups.updateGroupInfo(groupId, groupInfoForUpdate);
        Callback<Group> callback = new Callback<Group>() {
            @Override
            public final void onResponse(Call<Group> call, Response<Group> result) {
                Log.d(logTag, "updateGroupInfo response.code():" + result.raw().code());

                if (result.raw().code() >= 200 && result.raw().code() < 300) {
                    final Group group = result.body();
                    if (group != null) {
                        // Users are stored before the group is saved, the same order the other
                        // group callbacks use.
                        UserUtils.storeUsers(group);

                        DatabaseManager.getInstance(getApplicationContext())
                                .saveGroup(group);
                    }
                }
                EventBus.getDefault().post(new Tuples().new Index(result.raw().code()));

            }

            @Override
            public final void onFailure(Call<Group> call, Throwable t) {
                // A network failure posts the same 404 code that a real 404 reply would, so
                // subscribers cannot tell the two apart.
                EventBus.getDefault().post(new Tuples().new Index(HttpURLConnection.HTTP_NOT_FOUND));
                Log.d(logTag, "onFailure updateGroupInfo:" + t.getLocalizedMessage());
            }
        };
        new AuthorizedCall<Group>(call, callback).execute();
    }

    /**
     * The settings screen stores what the server answers.
     */
    public final void updateMyInfo(UserUpdate userUpdate, Callback<User> callback) {
        // The caller's callback receives the reply directly; the service posts no event and stores
        // nothing for this call.
        new AuthorizedCall<User>(users.updateMyInfo(userUpdate), callback).execute();
    }

    /**
     * The reply is handled by CreateGroupCallback, which saves the new group and posts a
     * GroupPosition event.
     */
    public final void createGroup(CreateGroupRequest request) {
        Call<Group> call = groups.createGroup(request);
        new AuthorizedCall<Group>(call, new CreateGroupCallback(this)).execute();
    }

    /**
     * The reply is handled by UpdateGroupMembersCallback, which saves the returned group and posts
     * an Offset event.
     */
    public final void updateGroupMembers(final String groupId, UpdatedGroupMembersList members) {
        Call<Group> call = groups.updateGroupMembers(groupId, members);
        new AuthorizedCall<Group>(call, new UpdateGroupMembersCallback(this)).execute();
    }

    /**
     * Hands bound clients the outer service instance itself; as a plain Binder this works only for
     * clients in the same process.
     */
    public final class LocalBinder extends Binder {
        public HttpBoundService getService() {
            return HttpBoundService.this;
        }
    }

    /**
     * Enqueues the call once the account session has been checked.
     */
    public final class AuthorizedCall<T> {
        Call<T> call;
        Callback<T> callback;

        public AuthorizedCall(Call<T> call, Callback<T> callback) {
            this.call = call;
            this.callback = callback;
        }

        /**
         * onNext and onBack both enqueue the call, so the request goes out whichever way the
         * session check ends. A Retrofit Call can be enqueued only once, so each AuthorizedCall
         * must be executed at most once and the listener must fire only one of its methods.
         */
        public final void execute() {
            StepListener stepListener = new StepListener() {
                @Override
                public void onNext() {
                    call.enqueue(callback);
                }

                @Override
                public void onBack() {
                    call.enqueue(callback);
                }
            };
            // The instance is fetched and discarded before the static ensureSession call.
            AccountManager.getInstance();
            AccountManager.ensureSession(stepListener);
        }
    }

    /**
     * On a 2xx the friend is deleted locally by friendship id and a success toast shows; any other
     * code shows the cannot-decline toast. A Marker event carries the code either way.
     */
    public final class DeclineRequestCallback implements Callback<EmptyResponse> {
        final HttpBoundService service;
        final String friendshipId;

        /**
         * The service is always the enclosing instance, so this callback can only be built through
         * a service object.
         */
        public DeclineRequestCallback(final String string) {
            this.service = HttpBoundService.this;
            this.friendshipId = string;
        }

        @Override
        public final void onResponse(final Call<EmptyResponse> call, final Response<EmptyResponse> result) {
            Log.d(this.service.logTag, "postFriendshipDecline response.code():" + result.raw().code());
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                DatabaseManager.getInstance(this.service.getApplicationContext()).deleteFriend(this.friendshipId);
                Toast.makeText(this.service, R.string.friendship_declined, Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this.service, R.string.cannot_decline_this_friendship, Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new Tuples().new Marker(result.raw().code()));
        }

        @Override
        public final void onFailure(final Call<EmptyResponse> call, final Throwable t) {
            // A network failure only logs; no toast and no Marker event follow.
            Log.d(this.service.logTag, "onFailure: " + t.toString());
        }
    }

    /**
     * On a 2xx the local friend record is marked as accepted; any other code shows the bad-id
     * toast.
     */
    public final class AcceptRequestCallback implements Callback<EmptyResponse> {
        final HttpBoundService service;
        final String friendshipId;

        public AcceptRequestCallback(final String string) {
            this.service = HttpBoundService.this;
            this.friendshipId = string;
        }

        @Override
        public final void onResponse(final Call<EmptyResponse> call, final Response<EmptyResponse> result) {
            Log.d(this.service.logTag, "postFriendshipAccept response.code():" + result.raw().code());
            // The event is posted before the local record changes, so a subscriber that runs
            // during the post still sees the friend as pending.
            EventBus.getDefault().post(new Tuples().new LabeledValue(result.raw().code(), this.friendshipId));
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                Toast.makeText(this.service, R.string.friendship_accepted, Toast.LENGTH_SHORT).show();
                DatabaseManager currentInstance = DatabaseManager.currentInstance();
                String id = this.friendshipId;
                // copyToRealmOrUpdate must run inside a write transaction, so the lookup and both
                // setters sit between begin and commit.
                currentInstance.realm.beginTransaction();
                Friend friend = currentInstance.getFriend(id);
                friend.setIsPending(false);
                friend.setIsDeleted(false);
                currentInstance.realm.copyToRealmOrUpdate(friend);
                currentInstance.realm.commitTransaction();
            }
            else {
                Toast.makeText(this.service, R.string.bad_friendship_id, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * A network failure is ignored: no log, toast or LabeledValue event.
         */
        @Override
        public final void onFailure(final Call<EmptyResponse> call, final Throwable t) {
        }
    }

    /**
     * On a 2xx the group is marked as favorited locally; an IndexedText event carries the code and
     * group id, and a network failure posts it with 404.
     */
    public final class FavoriteGroupCallback implements Callback<Group> {
        final HttpBoundService service;
        final String groupId;

        public FavoriteGroupCallback(final String string) {
            this.service = HttpBoundService.this;
            this.groupId = string;
        }

        @Override
        public final void onResponse(final Call<Group> call, final Response<Group> result) {
            Log.d(this.service.logTag, "postGroupFavoriteRequest response code " + result.raw().code());
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                DatabaseManager.currentInstance().setGroupFavorited(this.groupId, true);
            }
            EventBus.getDefault().post(new Tuples().new IndexedText(result.raw().code(), this.groupId));
        }

        @Override
        public final void onFailure(final Call<Group> call, final Throwable t) {
            EventBus.getDefault().post(new Tuples().new IndexedText(HttpURLConnection.HTTP_NOT_FOUND, this.groupId));
        }
    }

    /**
     * The reverse of FavoriteGroupCallback: a 2xx clears the local favorite flag and IndexedLabel
     * carries the code and group id, with 404 on network failure.
     */
    public final class UnfavoriteGroupCallback implements Callback<Group> {
        final HttpBoundService service;
        final String groupId;

        public UnfavoriteGroupCallback(final String string) {
            this.service = HttpBoundService.this;
            this.groupId = string;
        }

        @Override
        public final void onResponse(final Call<Group> call, final Response<Group> result) {
            Log.d(this.service.logTag, "groupUnFavoriteRequest response code " + result.raw().code());
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                DatabaseManager.currentInstance().setGroupFavorited(this.groupId, false);
            }
            EventBus.getDefault().post(new Tuples().new IndexedLabel(result.raw().code(), this.groupId));
        }

        @Override
        public final void onFailure(final Call<Group> call, final Throwable t) {
            EventBus.getDefault().post(new Tuples().new IndexedLabel(HttpURLConnection.HTTP_NOT_FOUND, this.groupId));
        }
    }

    /**
     * For example, a 201 with a body stores the friend's users, saves the friend and shows the
     * sent toast, while a 422 with no body shows the already-a-friend toast and posts an empty
     * Friend with 422.
     */
    public final class SendFriendshipRequestCallback implements Callback<Friend> {
        final HttpBoundService service;

        public SendFriendshipRequestCallback() {
            this.service = HttpBoundService.this;
        }

        @Override
        public final void onResponse(final Call<Friend> call, final Response<Friend> result) {
            Friend friend = result.body();
            Log.d(this.service.logTag, "postFriendshipRequest() response = " + result.toString());
            // The success toast depends on a body being present. A 422 or 400 toast is shown either way.
            if (friend != null) {
                // A body with a code outside 2xx, 400 and 422 is neither stored nor toasted, but
                // still posted.
                if (result.raw().code() >= 200 && result.raw().code() < 300) {
                    UserUtils.storeUsers(friend);
                    DatabaseManager instance = DatabaseManager.getInstance(this.service.getApplicationContext());
                    instance.realm.beginTransaction();
                    instance.realm.copyToRealmOrUpdate(friend);
                    instance.realm.commitTransaction();
                    Toast.makeText(this.service, R.string.friend_request_sent_successfully, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 422) {
                    Toast.makeText(this.service, R.string.user_is_already_a_friend, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 400) {
                    Toast.makeText(this.service, R.string.bad_user_id, Toast.LENGTH_SHORT).show();
                }
                Log.d(this.service.logTag, "postFriendshipAccept response.code():" + result.raw().code());
            }
            else {
                // An empty Friend replaces the missing body, so the FriendPosition event never
                // carries null.
                friend = new Friend();
                if (result.raw().code() == 422) {
                    Toast.makeText(this.service, R.string.user_is_already_a_friend, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 400) {
                    Toast.makeText(this.service, R.string.bad_user_id, Toast.LENGTH_SHORT).show();
                }
            }
            EventBus.getDefault().post(new Tuples().new FriendPosition(friend, result.raw().code()));
        }

        /**
         * No event is posted on network failure, so subscribers waiting for FriendPosition get
         * nothing.
         */
        @Override
        public final void onFailure(final Call<Friend> call, final Throwable t) {
            Log.d(this.service.logTag, "onFailure:" + t.getLocalizedMessage());
        }
    }

    /**
     * On a 2xx the friend is marked as favorited locally; a NamedIndex event carries the code and
     * friend id. A network failure posts nothing.
     */
    public final class FavoriteFriendCallback implements Callback<Friend> {
        final HttpBoundService service;
        final String friendId;

        public FavoriteFriendCallback(final String string) {
            this.service = HttpBoundService.this;
            this.friendId = string;
        }

        @Override
        public final void onResponse(final Call<Friend> call, final Response<Friend> result) {
            Log.d(this.service.logTag, "postFriendFavoriteRequest() response = " + result.toString());
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                DatabaseManager.currentInstance().setFriendFavorited(this.friendId, true);
            }
            EventBus.getDefault().post(new Tuples().new NamedIndex(result.raw().code(), this.friendId));
        }

        @Override
        public final void onFailure(final Call<Friend> call, final Throwable t) {
        }
    }

    /**
     * On a 2xx the local favorite flag is cleared; a TaggedIndex event carries the code and friend
     * id, and nothing is posted on network failure.
     */
    public final class UnfavoriteFriendCallback implements Callback<Friend> {
        final HttpBoundService service;
        final String friendId;

        public UnfavoriteFriendCallback(final String string) {
            this.service = HttpBoundService.this;
            this.friendId = string;
        }

        @Override
        public final void onResponse(final Call<Friend> call, final Response<Friend> result) {
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                DatabaseManager.currentInstance().setFriendFavorited(this.friendId, false);
            }
            EventBus.getDefault().post(new Tuples().new TaggedIndex(result.raw().code(), this.friendId));
        }

        @Override
        public final void onFailure(final Call<Friend> call, final Throwable t) {
        }
    }

    /**
     * Callback for group creation. The group is saved only on a 2xx with a body, users first.
     */
    public static final class CreateGroupCallback implements Callback<Group> {
        final HttpBoundService service;

        /**
         * As a static class it takes the service as an argument instead of capturing an enclosing
         * instance.
         */
        public CreateGroupCallback(final HttpBoundService httpBoundService) {
            this.service = httpBoundService;
        }

        @Override
        public final void onResponse(final Call<Group> call, final Response<Group> result) {
            Log.d(this.service.logTag, "response.code():" + result.raw().code());
            final Group group = result.body();
            // Unlike the other group callbacks, the body is read before the status check, so it
            // can go into the event even on a non-2xx reply.
            if ((result.raw().code() >= 200 && result.raw().code() < 300) && group != null) {
                UserUtils.storeUsers(group);
                DatabaseManager.getInstance(this.service.getApplicationContext()).saveGroup(group);
            }
            // The event carries the group, which is null when the body is empty.
            EventBus.getDefault().post(new Tuples().new GroupPosition(result.raw().code(), group));
        }

        @Override
        public final void onFailure(final Call<Group> call, final Throwable t) {
            // Reported as 404, like the other group callbacks' network failures.
            EventBus.getDefault().post(new Tuples().new GroupPosition(HttpURLConnection.HTTP_NOT_FOUND, null));
            Log.d(this.service.logTag, "onFailure createGroup:" + t.getLocalizedMessage());
        }
    }

    /**
     * On a 2xx with a body, the returned group's users are stored and the group replaces the local
     * copy; an Offset event carries the code, or 404 on network failure.
     */
    public static final class UpdateGroupMembersCallback implements Callback<Group> {
        final HttpBoundService service;

        public UpdateGroupMembersCallback(final HttpBoundService httpBoundService) {
            this.service = httpBoundService;
        }

        @Override
        public final void onResponse(final Call<Group> call, final Response<Group> result) {
            Log.d(this.service.logTag, "response.code():" + result.raw().code());
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                final Group group = result.body();
                if (group != null) {
                    UserUtils.storeUsers(group);
                    DatabaseManager.getInstance(this.service.getApplicationContext()).saveGroup(group);
                }
            }
            EventBus.getDefault().post(new Tuples().new Offset(result.raw().code()));
        }

        @Override
        public final void onFailure(final Call<Group> call, final Throwable t) {
            EventBus.getDefault().post(new Tuples().new Offset(HttpURLConnection.HTTP_NOT_FOUND));
            Log.d(this.service.logTag, "onFailure updateGroupMembersList:" + t.getLocalizedMessage());
        }
    }

    /**
     * On a 2xx the group with this id is removed from the local store, and a Position event
     * carries the code, or 404 on network failure.
     */
    public static final class DeleteGroupCallback implements Callback<EmptyResponse> {
        final HttpBoundService service;
        final String groupId;

        public DeleteGroupCallback(final HttpBoundService httpBoundService, final String string) {
            this.service = httpBoundService;
            this.groupId = string;
        }

        @Override
        public final void onResponse(final Call<EmptyResponse> call, final Response<EmptyResponse> result) {
            Log.d(this.service.logTag, "deleteGroup response.code():" + result.raw().code());
            if (result.raw().code() >= 200 && result.raw().code() < 300) {
                final DatabaseManager instance = DatabaseManager.getInstance(this.service.getApplicationContext());
                final String id = this.groupId;
                // deleteFromRealm needs an open write transaction, so the lookup and delete run
                // inside it.
                instance.realm.beginTransaction();
                final Group group = instance.findGroup(id);
                // A group missing locally is skipped, and the commit still runs, so the
                // transaction never stays open in that case.
                if (group != null) {
                    group.deleteFromRealm();
                }
                instance.realm.commitTransaction();
            }
            EventBus.getDefault().post(new Tuples().new Position(result.raw().code()));
        }

        @Override
        public final void onFailure(final Call<EmptyResponse> call, final Throwable t) {
            EventBus.getDefault().post(new Tuples().new Position(HttpURLConnection.HTTP_NOT_FOUND));
        }
    }
}
