// Stand-in for the AWS Cognito user pool's sign-in step (sign-in service): takes the credentials and signs in.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

/**
 * May be continued again with new credentials, e.g. after a password reset.
 */
public class AuthenticationContinuation {

    private final CognitoUser user;
    private final AuthenticationHandler handler;
    private AuthenticationDetails details;

    public AuthenticationContinuation(CognitoUser user, AuthenticationHandler handler) {
        this.user = user;
        this.handler = handler;
    }

    public void setAuthenticationDetails(AuthenticationDetails details) {
        this.details = details;
    }

    public void continueTask() {
        user.authenticate(details, handler);
    }
}
