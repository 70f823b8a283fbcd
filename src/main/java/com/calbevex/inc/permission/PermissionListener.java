/*
 * Contract for starting permission requests and routing system results back by request code.
 */
package com.calbevex.inc.permission;

public interface PermissionListener
{
    void request(PermissionRequest request);
    void onPermissionResult(int requestCode, int[] grantResults);
}
