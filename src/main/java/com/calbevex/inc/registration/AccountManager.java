/*
 * Lazily creates one shared Cognito gateway that holds the user pool, a user-pool identity client
 * and the current session, and puts static helpers on top of it. ensureSession reuses a valid
 * cached session, or restores one for the pool's current user through SessionAuthHandler, which
 * calls back into setSession. setSession then feeds the ID token to the shared credentials
 * provider and to MediaHelper. listUsers and findUser query the pool by attribute, and
 * getErrorMessage trims SDK exception text for display.
 */
package com.calbevex.inc.registration;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.IdentityChangedListener;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProvider;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersRequest;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersResult;
import com.amazonaws.services.cognitoidentityprovider.model.UserType;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.upload.S3Config;
import com.calbevex.inc.upload.S3Uploader;
import com.calbevex.inc.registration.callbacks.StepListener;
import com.calbevex.inc.registration.details.UserDetailsHandler;
import com.calbevex.inc.registration.mapping.UserMapper;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    private static final String TAG = AccountManager.class.getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance does not hand another thread a partly
     * built instance.
     */
    private static volatile AccountManager instance;
    private AmazonCognitoIdentityProvider identityProvider;
    public CognitoUserPool userPool;
    public CognitoUserSession session;
    public CognitoUserDetails userDetails;

    public String userId;
    private Map<String, Boolean> verificationFlags = new HashMap<>();

    private AccountManager(Context context) {
        CognitoCachingCredentialsProvider credentialsProvider = S3Uploader.getCredentialsProvider(context);
        credentialsProvider.registerIdentityChangedListener(new IdentityChangedListener() {
            @Override
            public void identityChanged(String oldIdentityId, String newIdentityId) {
            }
        });

        ClientConfiguration clientConfiguration = new ClientConfiguration();

        // The identity client signs its calls with the credentials provider from S3Uploader, and
        // the next line sets its region to match the pool.
        identityProvider = new AmazonCognitoIdentityProviderClient(credentialsProvider, clientConfiguration);

        identityProvider.setRegion(Region.getRegion(S3Config.REGION));
        userPool = new CognitoUserPool(context, "YOUR_USER_POOL_ID", "YOUR_APP_CLIENT_ID", "YOUR_APP_CLIENT_SECRET", S3Config.REGION);
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances. The application object supplies the context.
                if (instance == null) {
                    instance = new AccountManager(RingApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Cuts the exception message at its first opening parenthesis, so "User not found (Service: X;
     * Status Code: 400)" becomes "User not found " with the trailing space kept. A null or empty
     * message yields "Internal Error".
     */
    public static String getErrorMessage(Exception e) {
        String message;
        e.toString();
        Log.getStackTraceString(e);
        message = e.getMessage();
        if (!TextUtils.isEmpty(message)) {
            // keep only the text before the service details in parentheses
            message = message.split("\\(")[0];

            int cut = message.length();
            if (cut > 0) {
                message = message.substring(0, cut);
            }
        } else {
            message = "Internal Error";
        }
        return message;
    }

    public static void fetchUserDetails( UserDetailsHandler handler) {
        getInstance().userPool.getCurrentUser().getDetailsInBackground(handler);
    }

    /**
     * Calls listener.onNext at once when the cached session is valid. Otherwise it restores the
     * session of the pool's current user, or calls onBack when that user has no id.
     */
    public static void ensureSession(final StepListener listener) {
        CognitoUserSession session = getInstance().session;
        if (session != null && session.isValid()) {
            listener.onNext();
        } else {
            SessionAuthHandler handler;
            final AccountManager accountManager = AccountManager.getInstance();
            CognitoUser user = getInstance().userPool.getCurrentUser();
            String userId = user.getUserId();
            if (userId != null) {
                getInstance().userId = userId;
                handler = new SessionAuthHandler(accountManager, listener);
                // Comparing thread IDs detects the main thread. There the session is fetched in
                // the background; on any other thread the blocking getSession runs on the caller.
                if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
                    user.getSessionInBackground(handler);
                } else {
                    user.getSession(handler);
                }
            } else {
                listener.onBack();
            }
        }

    }

    /**
     * Builds the filter as the attribute, then = for an exact match or ^= for a prefix match, then
     * UserMapper.quote(value). For example, "email" with exactMatch false yields email^= followed
     * by the quoted value. At most 60 users are requested, and the call runs synchronously on the
     * calling thread.
     */
    final ListUsersResult listUsers(String attribute, boolean exactMatch, String value) {

        ListUsersRequest listUsers = new ListUsersRequest();
        listUsers.setUserPoolId(userPool.getUserPoolId());
        listUsers.setFilter(attribute + (exactMatch ? "=" + UserMapper.quote(value) : "^=" + UserMapper.quote(value)));
        listUsers.setLimit(60);
        return identityProvider.listUsers(listUsers);
    }

    /**
     * Looks up by exact match and maps only the first returned user. No match, or an
     * AmazonClientException, gives null; other runtime exceptions still propagate.
     */
    public User findUser( String attribute,  String query) {
        User user = null;
        try {
            ListUsersResult result = listUsers(attribute, true, query);
            if (result != null && !result.getUsers().isEmpty()) {
                Map<String, String> map  = UserMapper.toAttributeMap((UserType) result.getUsers().get(0));
                user = UserMapper.toUser(map);
            }
        } catch (AmazonClientException e) {
            // lookup failed, no user is returned
        }
        return user;
    }

    /**
     * A non-null session also adds its ID token to the shared credentials provider's logins,
     * keeping any existing entries, and makes it MediaHelper's password. A null session only
     * clears the field.
     */
    public void setSession(final CognitoUserSession session) {
        this.session = session;
        if (session != null) {
            CognitoSyncHolder holder = CognitoSyncHolder.getInstance();
            String idToken = session.getIdToken().getJWTToken();
            Map<String, String> logins = holder.credentialsProvider.getLogins();
            // The provider may report no logins yet, so a new map is started before the token is
            // added.
            if (logins == null) {
                logins = new HashMap<>();
            }
            logins.put("cognito-idp.us-east-1.amazonaws.com/YOUR_USER_POOL_ID", idToken);
            holder.credentialsProvider.setLogins(logins);
            // The broker signs the session's user in with this token.
            MediaHelper.getInstance().password = idToken;
        }
    }


}
