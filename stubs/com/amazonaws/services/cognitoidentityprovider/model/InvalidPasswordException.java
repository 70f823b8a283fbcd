// Stand-in for the AWS Cognito user pool's InvalidPasswordException (sign-in service): a password the pool refuses.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonClientException;

public class InvalidPasswordException extends AmazonClientException {

    public InvalidPasswordException(String message) {
        super(message);
    }
}
