// Stand-in for the AWS Cognito user pool (sign-in service): its users are the backend replacement's, codes go to the log.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;

import backend.UserRegistry;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * The users are UserRegistry.shared(), the ones the backend replacement serves. The app signs up
 * with the full phone number as username and phone; a user is found by username or by phone.
 * A new user stays unconfirmed until it enters the code sent at sign-up. Confirmation and reset
 * codes are six digits, written to the log (java.util.logging, logger "CognitoUserPool") for the
 * tester; lastCode() gives the last one. Every call answers its handler on the calling thread
 * before it returns, the InBackground ones too. The last user signed in is kept in the context's
 * preferences: getCurrentUser() gives that user, whose session comes back without the password.
 */
public class CognitoUserPool {

    private static final Logger LOG = Logger.getLogger("CognitoUserPool");
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String LAST_AUTH_USER = "LastAuthUser";
    /**
     * The code each account was last sent and has not yet entered, by account id.
     */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /**
     * Ids of the accounts signed up here that have not entered their sign-up code.
     */
    static final Set<String> unconfirmed = ConcurrentHashMap.newKeySet();
    private static volatile String lastCode;

    private final String userPoolId;
    final SharedPreferences cache;

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret,
                           Regions region) {
        this.userPoolId = userPoolId;
        cache = context.getSharedPreferences("CognitoIdentityProviderCache", Context.MODE_PRIVATE);
    }

    public String getUserPoolId() {
        return userPoolId;
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /**
     * The last user signed in; its user id is null when nobody has signed in.
     */
    public CognitoUser getCurrentUser() {
        return new CognitoUser(this, cache.getString(LAST_AUTH_USER, null));
    }

    public void signUpInBackground(String userId, String password, CognitoUserAttributes attributes,
                                   Map<String, String> validationData, SignUpHandler handler) {
        UserRegistry.Account account = find(userId) != null ? null : UserRegistry.shared().create(userId, userId, password);
        if (account == null) {
            handler.onFailure(new AmazonClientException("An account with the given phone number already exists."));
            return;
        }
        account.attributes.putAll(attributes.getAttributes());
        unconfirmed.add(account.id);
        handler.onSuccess(getUser(userId), false, sendCode(account, "Sign-up confirmation"));
    }

    /**
     * The last confirmation or reset code sent, for tests.
     */
    public static String lastCode() {
        return lastCode;
    }

    static UserRegistry.Account find(String userId) {
        UserRegistry.Account account = UserRegistry.shared().byUsername(userId);
        return account != null ? account : UserRegistry.shared().byPhone(userId);
    }

    static CognitoUserCodeDeliveryDetails sendCode(UserRegistry.Account account, String purpose) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        codes.put(account.id, code);
        lastCode = code;
        LOG.info(purpose + " code for " + account.username + ": " + code);
        String destination = account.phone == null ? null : account.phone.replaceAll("\\d(?=\\d{4})", "*");
        return new CognitoUserCodeDeliveryDetails(destination, "SMS", "phone_number");
    }

    /**
     * True, and the code used up, when it is the one the account was last sent.
     */
    static boolean takeCode(UserRegistry.Account account, String code) {
        return code != null && codes.remove(account.id, code);
    }
}
