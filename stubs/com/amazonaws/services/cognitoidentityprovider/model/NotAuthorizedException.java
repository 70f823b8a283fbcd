// Stand-in for the AWS Cognito user pool's NotAuthorizedException (sign-in service): a wrong password.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonClientException;

public class NotAuthorizedException extends AmazonClientException {

    public NotAuthorizedException(String message) {
        super(message);
    }
}
