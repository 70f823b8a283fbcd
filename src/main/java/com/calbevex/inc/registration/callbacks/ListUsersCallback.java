/*
 * Receives either the loaded Cognito user listing or the exception that ended it.
 */
package com.calbevex.inc.registration.callbacks;

import com.amazonaws.services.cognitoidentityprovider.model.ListUsersResult;

public interface ListUsersCallback {
    void onUsersLoaded(ListUsersResult users);
    void onError(Exception e);
}
