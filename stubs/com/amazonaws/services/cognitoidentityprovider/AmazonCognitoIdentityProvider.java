// Stand-in for the AWS Cognito user pool's service interface (sign-in service): the calls the app makes.
package com.amazonaws.services.cognitoidentityprovider;

import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersRequest;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersResult;

public interface AmazonCognitoIdentityProvider {

    void setRegion(Region region);

    ListUsersResult listUsers(ListUsersRequest request);
}
