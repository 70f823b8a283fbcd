// Stand-in for the AWS Cognito user pool's listed user (sign-in service): its attributes.
package com.amazonaws.services.cognitoidentityprovider.model;

import java.util.List;

public class UserType {

    private final List<AttributeType> attributes;

    public UserType(List<AttributeType> attributes) {
        this.attributes = attributes;
    }

    public List<AttributeType> getAttributes() {
        return attributes;
    }
}
