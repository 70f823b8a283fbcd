/*
 * Common base for the app's activities: it sets up shared helpers on creation, counts live
 * instances, forwards permission results and records whether an activity of the app is in the
 * foreground.
 */
package com.calbevex.inc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calbevex.inc.app.ForegroundState;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.permission.PermissionManager;
import com.calbevex.inc.upload.UploadStateManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.NotificationUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static count shared by all subclasses: raised in onCreate and lowered in onDestroy, so it
     * counts instances that have been created but not yet destroyed.
     */
    protected static int activityCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaHelper.getInstance(getApplicationContext());
        activityCount++;
        ImageUtils.init();
        UploadStateManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityCount--;
    }

    @Override
    public void onRequestPermissionsResult(int req_code, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(req_code, permissions, results);
        // Each result is passed on with its request code and grant results; the permission names
        // are not forwarded.
        PermissionManager.getInstance().onPermissionResult(req_code, results);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ForegroundState.getInstance().inForeground = true;
        // Shown notifications are cleared whenever an activity resumes, unless keepNotifications
        // is set.
        if (!ForegroundState.getInstance().keepNotifications) {
            NotificationUtils.clearNotifications();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ForegroundState.getInstance().inForeground = false;
    }
}
