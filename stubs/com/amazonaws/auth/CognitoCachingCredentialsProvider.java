// Stand-in for the AWS Cognito identity credentials provider (sign-in service): the identity is the signed-in user's.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

import backend.Tokens;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the logins (provider name to ID token) that the app hands it after sign-in. The identity
 * is the user the last login's token names; the listeners hear when it changes. The S3 stand-in
 * takes this provider as its credentials.
 */
public class CognitoCachingCredentialsProvider {

    private final List<IdentityChangedListener> listeners = new CopyOnWriteArrayList<>();
    private Map<String, String> logins;
    private String identityId;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    public void registerIdentityChangedListener(IdentityChangedListener listener) {
        listeners.add(listener);
    }

    public Map<String, String> getLogins() {
        return logins;
    }

    public void setLogins(Map<String, String> logins) {
        this.logins = logins;
        String newId = null;
        for (String token : logins.values()) {
            newId = Tokens.subject(token);
        }
        if (newId != null && !newId.equals(identityId)) {
            String oldId = identityId;
            identityId = newId;
            for (IdentityChangedListener listener : listeners) {
                listener.identityChanged(oldId, newId);
            }
        }
    }
}
