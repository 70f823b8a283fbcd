// Stand-in for the AWS SDK's identity listener: told when the credentials provider's identity changes.
package com.amazonaws.auth;

public interface IdentityChangedListener {
    void identityChanged(String oldIdentityId, String newIdentityId);
}
