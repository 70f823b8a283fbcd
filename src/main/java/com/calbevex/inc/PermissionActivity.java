/*
 * Base activity that receives runtime-permission results and carries on with the action that
 * needed the permission. Before making a request, callers set the request type, call action and
 * pending recipient fields. A microphone grant starts an outgoing user call, a camera grant starts
 * image or video attaching, and a storage grant opens the media picker. A denial shows a toast.
 * For the general permission request, the first result marks a preference and shows the message
 * input. On later denials where Android will no longer prompt, an app-settings dialog appears,
 * from the second such denial onward.
 */
package com.calbevex.inc;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calbevex.inc.app.MediaHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    @IntDef({PermissionRequest.TYPE_IMAGE, PermissionRequest.TYPE_VIDEO, PermissionRequest.TYPE_STORAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionRequest {
        int TYPE_IMAGE = 1;
        int TYPE_VIDEO = 2;
        int TYPE_STORAGE = 3;
    }

    /**
     * These request codes are matched against requestCode in onRequestPermissionsResult. They are
     * a different set of values from PermissionRequest, even where the numbers match.
     */
    public static final int MICROPHONE_REQUEST = 5;
    public static final int CAMERA_REQUEST = 2;
    public static final int STORAGE_REQUEST = 3;
    public static final int PERMISSION_REQUEST = 6;

    /**
     * Holds one of the PermissionRequest values. It picks which action follows a camera or storage
     * grant.
     */
    public int permissionRequestType;
    public CallType callAction;
    /**
     * Read only for an OUTGOING_USERCALL, as the target of the call.
     */
    public String pendingRecipient;
    public enum CallType {
        OUTGOING_USERCALL, OUTGOING_GROUPCALL, INCOMING_USERCALL, INCOMING_GROUPCALL
    }

    protected InputMethodManager inputMethodManager;
    protected View inputPanel;
    protected View chatTab;
    protected View callTab;
    protected View groupTab;

    /**
     * inputPanel, the three tab views and inputMethodManager must be assigned before this is
     * called. Nothing in this class sets them.
     */
    protected final void showMessageInput() {
        inputPanel.setVisibility(View.VISIBLE);
        inputPanel.requestFocus();
        chatTab.setSelected(true);
        callTab.setSelected(false);
        groupTab.setSelected(false);

        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionActivity.MICROPHONE_REQUEST) {
            // Both requested permissions must be granted, and there must be exactly two results.
            // Anything else shows the toast.
            if (grantResults.length == 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (callAction != null) {
                    // Only OUTGOING_USERCALL starts anything. The other call types do nothing
                    // after the grant.
                    switch (callAction) {
                        case OUTGOING_USERCALL:
                            new StringBuilder("Microphone Permissions :Calls action is ").append(callAction);
                            MediaHelper.getInstance().startCall(this, pendingRecipient);
                            break;
                        case OUTGOING_GROUPCALL:
                            new StringBuilder("Microphone Permissions :Calls action is ").append(callAction);
                            break;
                        case INCOMING_USERCALL:
                            new StringBuilder("Microphone Permissions :Calls action is ").append(callAction);
                            break;
                        case INCOMING_GROUPCALL:
                            new StringBuilder("Microphone Permissions :Calls action is ").append(callAction);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Toast.makeText(this, R.string.microphone_and_camera_permission_not_established,Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == PermissionActivity.CAMERA_REQUEST) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // The boolean passed to startImageAttaching is false for an image and true for a
                // video. Any other type does nothing.
                if (permissionRequestType == PermissionRequest.TYPE_IMAGE) {
                    MediaHelper.getInstance().startImageAttaching(this, false);
                } else if (permissionRequestType == PermissionRequest.TYPE_VIDEO) {
                    MediaHelper.getInstance().startImageAttaching(this, true);
                }
            } else {
                Toast.makeText(this, R.string.camera_and_storage_permission_photo_not_added, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == PermissionActivity.STORAGE_REQUEST) {
            // Exactly one granted result is required. An empty array, which Android can deliver
            // when the request is cancelled, falls through to the toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionRequestType == PermissionRequest.TYPE_STORAGE) {
                    MediaHelper.getInstance().startMediaPicker(this);
                }
            } else {
                Toast.makeText(this, R.string.storage_permission_photo_not_be_loaded, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == PERMISSION_REQUEST) {
            // Mode 0 is MODE_PRIVATE.
            SharedPreferences settings = getSharedPreferences("mymessagepreferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            boolean not_first_time = settings.getBoolean("first_permission_request",false);
            // On the first result ever, only the flag is saved and the input is shown, whatever
            // was granted. The settings dialog logic below needs the flag to be already set.
            if (!not_first_time) {
                editor.putBoolean("first_permission_request", true);
                editor.commit();
                showMessageInput();
            }
            // Only the first permission in the result is checked.
            if (not_first_time && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
//Never ask again
                    if (permissionDialogShown) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.modify_beep_permissions);
                        builder.setPositiveButton("APP SETTINGS", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { } });
                        builder.create().show();
                    }
                    permissionDialogShown = true;
                }
            }
        }
    }

    /**
     * Counts across results within this activity instance only.
     */
    private boolean permissionDialogShown = false;
}
