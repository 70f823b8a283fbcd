// Stand-in for the AWS Cognito user pool's access token (sign-in service): a backend.Tokens token of use "access".
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public class CognitoAccessToken {

    private final String jwt;

    public CognitoAccessToken(String jwt) {
        this.jwt = jwt;
    }

    public String getJWTToken() {
        return jwt;
    }
}
