/*
 * Carries a weakly held Activity, the permissions and a callback, plus a random request code
 * PermissionManager uses to match the system's answer.
 */
package com.calbevex.inc.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class PermissionRequest
{
    WeakReference<Activity> activity;
    String[] permissions;
    PermissionCallback callback;
    short requestCode;


    public PermissionRequest(Activity activity, String[] permissions, PermissionCallback callback)
    {
        this.activity = new WeakReference<>(activity);
        this.permissions = permissions;
        this.callback = callback;
        // nextInt(Short.MAX_VALUE + 1) gives 0 to 32767, which always fits a short without turning
        // negative.
        this.requestCode = (short)new Random().nextInt(Short.MAX_VALUE + 1);
    }

    public final void notifyGranted()
    {
        if (callback != null)
        {
            callback.onGranted();
        }
    }
}
