/*
 * Callback with no arguments that StatusUpdateTask fires after a user's stored status changes.
 */
package com.calbevex.inc.status;

public  interface StatusCallback {

    void onUpdate();
}
