// Stand-in for the AWS Cognito user pool's extra sign-in challenge (sign-in service): the pool sets none.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public class ChallengeContinuation {
}
