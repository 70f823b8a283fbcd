// Stand-in for the AWS Cognito user pool's ListUsers answer (sign-in service): the users found.
package com.amazonaws.services.cognitoidentityprovider.model;

import java.util.List;

public class ListUsersResult {

    private final List<UserType> users;

    public ListUsersResult(List<UserType> users) {
        this.users = users;
    }

    public List<UserType> getUsers() {
        return users;
    }
}
