// Stand-in for the AWS Cognito user pool's password-reset step (sign-in service): takes the code and the new password.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;

public class ForgotPasswordContinuation {

    private final CognitoUser user;
    private final CognitoUserCodeDeliveryDetails parameters;
    private final ForgotPasswordHandler handler;
    private String password;
    private String verificationCode;

    public ForgotPasswordContinuation(CognitoUser user, CognitoUserCodeDeliveryDetails parameters,
                                      ForgotPasswordHandler handler) {
        this.user = user;
        this.parameters = parameters;
        this.handler = handler;
    }

    public CognitoUserCodeDeliveryDetails getParameters() {
        return parameters;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void continueTask() {
        // Always calls confirmPassword, unlike the SDK's continuation, which calls
        // confirmPasswordInBackground instead when it was built to run in the background.
        user.confirmPassword(verificationCode, password, handler);
    }
}
