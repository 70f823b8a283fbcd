/*
 * AccountManager.ensureSession creates this handler when no valid session is cached, to finish
 * restoring the current user's session. A successful restore goes through
 * AccountManager.setSession, which also updates the shared credential logins and MediaHelper's
 * password, before listener.onNext runs. A request for credentials, an MFA code or a challenge,
 * and any failure, each call listener.onBack and leave the continuation unanswered.
 */
package com.calbevex.inc.registration;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.calbevex.inc.registration.callbacks.StepListener;

/**
 * Stores a restored session; any further authentication step counts as failure.
 */
final class SessionAuthHandler implements AuthenticationHandler {

    final AccountManager accountManager;
    final StepListener listener;

    SessionAuthHandler( final AccountManager accountManager,  final StepListener listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }


    @Override
    public void onSuccess(final CognitoUserSession userSession, final CognitoDevice device) {
        // The session is stored before onNext, so the next step already finds it in
        // AccountManager.session.
        accountManager.setSession(userSession);
        listener.onNext();
    }

    @Override
    public void getAuthenticationDetails( final AuthenticationContinuation authenticationContinuation,  final String userId) {
        // No password is supplied here, so a user whose cached tokens cannot restore the session
        // is sent back.
        listener.onBack();
    }

    @Override
    public void getMFACode( final MultiFactorAuthenticationContinuation continuation) {
        listener.onBack();
    }

    @Override
    public void authenticationChallenge( final ChallengeContinuation continuation) {
        listener.onBack();
    }

    @Override
    public void onFailure( final Exception e) {
        listener.onBack();
    }
}
