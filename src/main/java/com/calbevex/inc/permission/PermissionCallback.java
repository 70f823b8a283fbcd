/*
 * Receives whether every permission in a request was granted.
 */
package com.calbevex.inc.permission;

public interface PermissionCallback
{
    void onGranted();
    void onDenied();
}
