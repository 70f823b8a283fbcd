// Stand-in for the AWS Cognito user pool's user attribute (sign-in service): a name and its value.
package com.amazonaws.services.cognitoidentityprovider.model;

public class AttributeType {

    private final String name;
    private final String value;

    public AttributeType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
