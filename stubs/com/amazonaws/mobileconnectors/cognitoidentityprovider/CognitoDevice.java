// Stand-in for the AWS Cognito user pool's remembered device (sign-in service): the pool tracks no devices.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoDevice {
}
