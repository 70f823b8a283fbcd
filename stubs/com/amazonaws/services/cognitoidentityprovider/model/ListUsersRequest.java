// Stand-in for the AWS Cognito user pool's ListUsers request (sign-in service): pool, filter and limit.
package com.amazonaws.services.cognitoidentityprovider.model;

public class ListUsersRequest {

    private String userPoolId;
    private String filter;
    private Integer limit;

    public void setUserPoolId(String userPoolId) {
        this.userPoolId = userPoolId;
    }

    /**
     * attribute = "value" for an exact match, attribute ^= "value" for a prefix.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }
}
