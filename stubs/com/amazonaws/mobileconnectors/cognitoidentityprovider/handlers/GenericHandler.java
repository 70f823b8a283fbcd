// Stand-in for the AWS Cognito user pool's plain callback (sign-in service).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

public interface GenericHandler {
    void onSuccess();

    void onFailure(Exception exception);
}
