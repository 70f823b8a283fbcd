// Stand-in for the AWS Cognito user pool's user (sign-in service): confirm, sign in, reset the password, read the attributes.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import backend.Tokens;
import backend.UserRegistry;

import java.util.Map;

/**
 * A user of the pool (see CognitoUserPool) under the id the app gave: a username or a phone.
 */
public class CognitoUser {

    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * forcedAliasCreation is ignored here, while the AWS SDK passes it on with the confirmation
     * request.
     */
    public void confirmSignUpInBackground(String code, boolean forcedAliasCreation, GenericHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(userId);
        if (account == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
        } else if (!CognitoUserPool.takeCode(account, code)) {
            handler.onFailure(new CodeMismatchException("Invalid verification code provided, please try again."));
        } else {
            CognitoUserPool.unconfirmed.remove(account.id);
            handler.onSuccess();
        }
    }

    public void resendConfirmationCodeInBackground(VerificationHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(userId);
        if (account == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
        } else {
            handler.onSuccess(CognitoUserPool.sendCode(account, "Sign-up confirmation"));
        }
    }

    public void forgotPasswordInBackground(ForgotPasswordHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(userId);
        if (account == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
        } else {
            handler.getResetCode(new ForgotPasswordContinuation(this, CognitoUserPool.sendCode(account, "Password reset"), handler));
        }
    }

    /**
     * Sets the new password when the code is the one sent; called by ForgotPasswordContinuation.
     */
    public void confirmPassword(String code, String password, ForgotPasswordHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(userId);
        if (account == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
        } else if (!CognitoUserPool.takeCode(account, code)) {
            handler.onFailure(new CodeMismatchException("Invalid verification code provided, please try again."));
        } else {
            account.password = password;
            handler.onSuccess();
        }
    }

    /**
     * Calls the handler on the calling thread before returning, unlike the AWS SDK, which does the
     * work on a separate thread and calls the handler back afterwards.
     */
    public void getSessionInBackground(AuthenticationHandler handler) {
        getSession(handler);
    }

    /**
     * The last user signed in gets its session at once; any other is asked for its credentials.
     */
    public void getSession(AuthenticationHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(userId);
        // Gives a session whenever this id matches the stored last user, with fresh tokens and no
        // expiry check. The AWS SDK instead reuses or refreshes the tokens it cached, and asks for
        // credentials only when it cannot.
        if (account != null && userId.equals(pool.cache.getString(CognitoUserPool.LAST_AUTH_USER, null))) {
            handler.onSuccess(session(account), null);
        } else {
            handler.getAuthenticationDetails(new AuthenticationContinuation(this, handler), userId);
        }
    }

    /**
     * Signs in with the password; called by AuthenticationContinuation.
     */
    public void authenticate(AuthenticationDetails details, AuthenticationHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(details.getUserId());
        if (account == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
        } else if (CognitoUserPool.unconfirmed.contains(account.id)) {
            handler.onFailure(new UserNotConfirmedException("User is not confirmed."));
        } else if (details.getPassword() == null || !details.getPassword().equals(account.password)) {
            handler.onFailure(new NotAuthorizedException("Incorrect username or password."));
        } else {
            pool.cache.edit().putString(CognitoUserPool.LAST_AUTH_USER, details.getUserId()).apply();
            handler.onSuccess(session(account), null);
        }
    }

    public void getDetailsInBackground(GetDetailsHandler handler) {
        UserRegistry.Account account = CognitoUserPool.find(userId);
        if (account == null) {
            handler.onFailure(new UserNotFoundException("User does not exist."));
            return;
        }
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        for (Map.Entry<String, String> entry : account.attributes.entrySet()) {
            attributes.addAttribute(entry.getKey(), entry.getValue());
        }
        handler.onSuccess(new CognitoUserDetails(attributes));
    }

    private static CognitoUserSession session(UserRegistry.Account account) {
        return new CognitoUserSession(new CognitoIdToken(Tokens.issue(account, "id")),
                new CognitoAccessToken(Tokens.issue(account, "access")), account.username);
    }
}
