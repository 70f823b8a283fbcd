// Stand-in for the AWS Cognito user pool's UserNotConfirmedException (sign-in service): a sign-in before the sign-up code is entered.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonClientException;

public class UserNotConfirmedException extends AmazonClientException {

    public UserNotConfirmedException(String message) {
        super(message);
    }
}
