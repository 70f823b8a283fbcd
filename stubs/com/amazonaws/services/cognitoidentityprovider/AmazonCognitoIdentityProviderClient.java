// Stand-in for the AWS Cognito user pool's service client (sign-in service): ListUsers over the backend replacement's users.
package com.amazonaws.services.cognitoidentityprovider;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentityprovider.model.AttributeType;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersRequest;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersResult;
import com.amazonaws.services.cognitoidentityprovider.model.UserType;

import backend.UserRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ListUsers reads UserRegistry.shared(), the users the backend replacement and the user pool
 * stand-in hold. The filter is attribute = "value" (exact) or attribute ^= "value" (prefix); the
 * call blocks and answers at most the request's limit of users.
 */
public class AmazonCognitoIdentityProviderClient implements AmazonCognitoIdentityProvider {

    private static final Pattern FILTER = Pattern.compile("\\s*([\\w:]+)\\s*(\\^?=)\\s*\"(.*)\"\\s*");

    public AmazonCognitoIdentityProviderClient(CognitoCachingCredentialsProvider provider,
                                               ClientConfiguration configuration) {
    }

    /**
     * The users are on this machine, whatever the region.
     */
    @Override
    public void setRegion(Region region) {
    }

    @Override
    public ListUsersResult listUsers(ListUsersRequest request) {
        Matcher filter = FILTER.matcher(String.valueOf(request.getFilter()));
        if (!filter.matches()) {
            throw new AmazonClientException("Invalid filter " + request.getFilter());
        }
        String attribute = filter.group(1);
        String value = filter.group(3);
        List<UserType> users = new ArrayList<>();
        for (UserRegistry.Account account : UserRegistry.shared().list(attribute, value)) {
            if (request.getLimit() != null && users.size() == request.getLimit()) {
                break;
            }
            if (filter.group(2).equals("^=") || value.equals(account.attributes.get(attribute))) {
                List<AttributeType> attributes = new ArrayList<>();
                for (Map.Entry<String, String> entry : account.attributes.entrySet()) {
                    attributes.add(new AttributeType(entry.getKey(), entry.getValue()));
                }
                users.add(new UserType(attributes));
            }
        }
        return new ListUsersResult(users);
    }
}
