/*
 * A Runnable that calls AccountManager.listUsers in prefix mode on whatever thread executes it. It
 * delivers either the result or the AmazonClientException to a ListUsersCallback on the main
 * thread.
 */
package com.calbevex.inc.registration;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.cognitoidentityprovider.model.ListUsersResult;
import com.calbevex.inc.registration.callbacks.ListUsersCallback;

/**
 * Lists users with a prefix match and posts the outcome to the main thread.
 */
public final class ListUsersTask implements Runnable {

    final boolean exact;
    final AccountManager accountManager;
    final String attribute;
    final String value;
    final ListUsersCallback callback;

    public ListUsersTask( final AccountManager manager,  final String attribute,  final String value,  final ListUsersCallback callback) {
        this.accountManager = manager;
        this.attribute = attribute;
        // Always false, so listUsers builds a ^= prefix filter.
        this.exact = false;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Looper looper = Looper.getMainLooper();
        // The Handler is bound to the main looper, so both callbacks run on the main thread
        // whichever thread called run().
        final Handler handler = new Handler(looper);
        Runnable runnable;
        try {

            final ListUsersResult result = accountManager.listUsers(attribute, exact, value);
            runnable = new Runnable() {
                @Override
                public void run() {
                    callback.onUsersLoaded(result);
                }
            };
        } catch (final AmazonClientException exception) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    callback.onError(exception);
                }
            };
        }

        // Exactly one of the two runnables is posted. Exceptions other than AmazonClientException
        // escape run() and post nothing.
        handler.post(runnable);
    }

}
