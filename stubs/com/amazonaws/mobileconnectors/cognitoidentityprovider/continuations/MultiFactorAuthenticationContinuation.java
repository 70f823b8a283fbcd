// Stand-in for the AWS Cognito user pool's multi-factor step (sign-in service): the pool asks for none.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public class MultiFactorAuthenticationContinuation {
}
