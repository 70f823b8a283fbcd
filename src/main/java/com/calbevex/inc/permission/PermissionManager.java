/*
 * Process-wide singleton that checks a PermissionRequest's permissions and calls onGranted right
 * away when all are held. Otherwise it stores the request in pendingRequests under its request
 * code and asks the system. The Activity must forward its permission result to onPermissionResult,
 * which looks up the stored request, reports granted or denied, and removes it.
 */
package com.calbevex.inc.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.concurrent.ConcurrentHashMap;

public class PermissionManager implements PermissionListener
{
    /**
     * Concurrent map so results and new requests from different threads can touch pending requests
     * safely.
     */
    private final ConcurrentHashMap<Integer, PermissionRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Volatile so a thread that reads a non-null instance also sees it fully constructed.
     */
    private static volatile PermissionListener instance;

    private PermissionManager()
    {

    }

    /**
     * 使用的是双重検錠機制的Singleton，在多個執行緖之間，仍能良好的使用同個實體。
     *
     * @return instance for PermissionManager
     */
    public static PermissionListener getInstance()
    {
        if (instance == null)
        {
            synchronized (PermissionManager.class)
            {
                if (instance == null)
                {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onPermissionResult(int requestCode, int[] grantResults)
    {
        PermissionRequest request = pendingRequests.get(requestCode);
        if (request != null)
        {
            // An empty result array counts as denied; otherwise any single non-granted entry makes
            // the whole request denied.
            boolean isGranted = grantResults.length != 0;
            for (int grantResult : grantResults)
            {
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted)
            {
                request.notifyGranted();
            }
            else if (request.callback != null)
            {
                request.callback.onDenied();
            }
            // Removed after either outcome so a code is answered once; results for unknown codes
            // are ignored.
            pendingRequests.remove(requestCode);
        }
    }

    @Override
    public final void request(PermissionRequest request)
    {
        Activity activity = null;

        if (request.activity != null)
        {
            activity = request.activity.get();
        }

        // If the Activity was never set or has been garbage collected, nothing is requested and no
        // callback fires.
        if (activity != null)
        {
            boolean isGranted = true;
            for (String permission : request.permissions)
            {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    isGranted = false;
                    break;
                }
            }

            if (!isGranted)
            {
                // A pending request with the same code is replaced by this one.
                pendingRequests.put((int)request.requestCode, request);
                ActivityCompat.requestPermissions(activity, request.permissions, request.requestCode);
            }
            else
            {
                request.notifyGranted();
            }
        }
    }

}
