// Stand-in for the AWS Cognito user pool's CodeMismatchException (sign-in service): a confirmation or reset code that is not the one sent.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonClientException;

public class CodeMismatchException extends AmazonClientException {

    public CodeMismatchException(String message) {
        super(message);
    }
}
