// Stand-in for the AWS Cognito user pool's session (sign-in service): the signed-in user's tokens, which the backend replacement reads.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

/**
 * The tokens come from backend.Tokens and do not expire, so a session stays valid.
 */
public class CognitoUserSession {

    private final CognitoIdToken idToken;
    private final CognitoAccessToken accessToken;
    private final String username;

    public CognitoUserSession(CognitoIdToken idToken, CognitoAccessToken accessToken, String username) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.username = username;
    }

    public CognitoIdToken getIdToken() {
        return idToken;
    }

    public CognitoAccessToken getAccessToken() {
        return accessToken;
    }

    public String getUsername() {
        return username;
    }

    public boolean isValid() {
        return idToken != null && accessToken != null;
    }
}
