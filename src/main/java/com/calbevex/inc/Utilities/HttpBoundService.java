package com.calbevex.inc.Utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.calbevex.inc.HttpsAPI.Authentication;
import com.calbevex.inc.HttpsAPI.Bookmarks;
import com.calbevex.inc.HttpsAPI.Calls;
import com.calbevex.inc.HttpsAPI.Friendships;
import com.calbevex.inc.HttpsAPI.GroupInfoForUpdate;
import com.calbevex.inc.HttpsAPI.Groups;
import com.calbevex.inc.HttpsAPI.TOS;
import com.calbevex.inc.HttpsAPI.Users;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.callbacks.StepListener;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Bound service that builds one Retrofit client on creation and exposes the API interfaces. Each
 * request method sends its call through AuthorizedCall and reports the result as an EventBus
 * event.
 */
public class HttpBoundService extends Service {

    public static String mediaBaseUrl = "https://s3.amazonaws.com/dev-media.example/";
    public static String thumbnailBaseUrl = "https://s3.amazonaws.com/dev-thumbnails.example/";
    public Friendships friendships;
    public Groups groups;
    final String logTag = Constants.TAG;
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
                    // The session is read on every request, so signing in after onCreate still
                    // adds the header to later calls. With no session the request goes out without
                    // Authorization.
                    request = AccountManager.getInstance().session != null ?
                            request.newBuilder().addHeader("Authorization", AccountManager.getInstance().session.getAccessToken().getJWTToken()).build() :
                            request.newBuilder().build();
                }

                return chain.proceed(request);
            }
        });
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.client(okHttpClient);

        final Context context = this;
        // Kept ahead of getSocketUrl and createGson. Its return value is unused, so the call is
        // made only for its effect on the shared helper.
        MediaHelper.getInstance(context);
        retrofitBuilder.baseUrl(MediaHelper.getSocketUrl());

        JsonConverterFactory factory = new JsonConverterFactory(MediaHelper.createGson());

        retrofitBuilder.addConverterFactory(factory);

        // Every API interface below comes from this one instance, so all of them share the client
        // and its Authorization interceptor.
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
        return binder;
    }

    /**
     * Shows a toast only for 2xx, 400 and 422; other codes are silent. FriendshipDeleted is posted
     * in every case, and a network failure posts the no-argument form.
     */
    public final void deleteFriendship(final String friendshipId) {
        Call<EmptyResponse> call = friendships.deleteFriendship(friendshipId);
        Callback<EmptyResponse> callback = new Callback<EmptyResponse>() {
            @Override
            public final void onResponse(Response<EmptyResponse> result) {
                Log.d(logTag, "deleteFriendship response.code():" + result.raw().code());
                if (result.raw().code() >= 200 && result.raw().code() < 300) {
                    Toast.makeText(HttpBoundService.this, R.string.friendship_ended_successfully, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 400) {
                    Toast.makeText(HttpBoundService.this, R.string.bad_friendship_id, Toast.LENGTH_SHORT).show();
                } else if (result.raw().code() == 422) {
                    Toast.makeText(HttpBoundService.this, R.string.already_deleted, Toast.LENGTH_SHORT).show();
                }
                // Posted for every response code, so subscribers must check the code rather than
                // treat the event as success.
                EventBus.getDefault().post(new Tuples().new FriendshipDeleted(result.raw().code()));
            }

            @Override
            public final void onFailure(Throwable t) {
                Log.d(logTag, "deleteFriendship onFailure:" + t.getLocalizedMessage());
                EventBus.getDefault().post(new Tuples().new FriendshipDeleted());

            }
        };
        new AuthorizedCall<EmptyResponse>(call, callback).execute();
    }

    /**
     * The returned group is stored only on a 2xx with a body. Its users are stored before the
     * group itself is saved.
     */
    public final void updateGroupInfo(final String groupId, GroupInfoForUpdate groupInfoForUpdate) {
        Call<Group> call = groups.updateGroupInfo(groupId, groupInfoForUpdate);
        Callback<Group> callback = new Callback<Group>() {
            @Override
            public final void onResponse(Response<Group> result) {
                Log.d(logTag, "updateGroupInfo response.code():" + result.raw().code());

                if (result.raw().code() >= 200 && result.raw().code() < 300) {
                    final Group group = result.body();
                    if (group != null) {
                        UserUtils.storeUsers(group);

                        DatabaseManager.getInstance(getApplicationContext())
                                .saveGroup(group);
                    }
                }
                EventBus.getDefault().post(new Tuples().new GroupUpdated(result.raw().code()));

            }

            @Override
            public final void onFailure(Throwable t) {
                // Network failures are reported as 404, so subscribers handle a single code-based
                // event type.
                EventBus.getDefault().post(new Tuples().new GroupUpdated(HttpURLConnection.HTTP_NOT_FOUND));
                Log.d(logTag, "onFailure updateGroupInfo:" + t.getLocalizedMessage());
            }
        };
        new AuthorizedCall<Group>(call, callback).execute();
    }

    public final class LocalBinder extends Binder {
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
         * Both onNext and onBack enqueue, so the request is sent whichever way ensureSession
         * finishes. A Retrofit Call can be enqueued only once, so each AuthorizedCall should be
         * executed once.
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
            // The instance is fetched before the static ensureSession call, and its result is
            // unused.
            AccountManager.getInstance();
            AccountManager.ensureSession(stepListener);
        }
    }
}
