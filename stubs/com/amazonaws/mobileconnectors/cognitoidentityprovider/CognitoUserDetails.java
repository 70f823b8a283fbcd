// Stand-in for the AWS Cognito user pool's user details (sign-in service): the user's attributes.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoUserDetails {

    private final CognitoUserAttributes attributes;

    public CognitoUserDetails(CognitoUserAttributes attributes) {
        this.attributes = attributes;
    }

    public CognitoUserAttributes getAttributes() {
        return attributes;
    }
}
