// Stand-in for the AWS Cognito user pool's UserNotFoundException (sign-in service): a username the pool does not hold.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonClientException;

public class UserNotFoundException extends AmazonClientException {

    public UserNotFoundException(String message) {
        super(message);
    }
}
