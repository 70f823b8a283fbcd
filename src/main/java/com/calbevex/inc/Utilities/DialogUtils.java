/*
 * Shows and dismisses app dialogs through static helpers that remember what is on screen.
 * Builder-made confirmation and message dialogs pass through setCurrentDialog, which closes the
 * previous one, so only one of them is tracked at a time. Progress dialogs share a separate static
 * field that showTitledProgressDialog replaces and dismissProgressDialog closes. The titled OK
 * dialog and the simple alert live outside both trackers. It also has small helpers to clear a
 * view's background and to share an image through a chooser.
 */
package com.calbevex.inc.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.calbevex.inc.R;
import com.calbevex.inc.RingApplication;

public class DialogUtils {
    private static final String TAG = DialogUtils.class.getCanonicalName();
    /**
     * The last titled OK dialog; setCurrentDialog never touches it.
     */
    private static android.support.v7.app.AlertDialog okDialog;
    /**
     * The one progress dialog on screen; replaced on each show and not cancelable by the user.
     */
    private static ProgressDialog progressDialog;
    /**
     * The tracked confirmation or message dialog, or null once it is cancelled or replaced.
     */
    private static android.support.v7.app.AlertDialog currentDialog;

    /**
     * Dismisses the old tracked dialog before storing the new one; a dismiss failure, such as a
     * window already gone, is swallowed so the swap still happens.
     */
    public static void setCurrentDialog(android.support.v7.app.AlertDialog dialog) {
        if (currentDialog != null) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
            }
            currentDialog = null;
        }
        currentDialog = dialog;
    }

    private static android.support.v7.app.AlertDialog.Builder createDialogBuilder(Context context) {
        if (context == null) {
            // A null context falls back to the application instance.
            context = RingApplication.getInstance();
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setCancelable(true);
        // Cancelling by back or outside touch clears the tracker, so a later setCurrentDialog does
        // not act on a dialog that is already closed.
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                DialogUtils.setCurrentDialog(null);
            }
        };
        builder.setOnCancelListener(onCancelListener);
        return builder;
    }

    public static void showNumberConfirmation(Context context, String number, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // A null context shows nothing and gives no error.
        if (context != null) {
            android.support.v7.app.AlertDialog.Builder builder = DialogUtils.createDialogBuilder(context);
            builder.setTitle(R.string.is_this_your_number);
            builder.setMessage(number);
            builder.setCancelable(true);
            // Yes confirms the number and Edit goes to the negative listener; both are
            // caller-supplied and may be null.
            builder.setPositiveButton(R.string.yes, positive);
            builder.setNegativeButton(R.string.edit, negative);
            android.support.v7.app.AlertDialog dialog = builder.create();
            DialogUtils.setCurrentDialog(dialog);
            dialog.show();
        }
    }

    public static void showSimpleAlert(Context context, String msg, String buttonText) {
        // Uses the framework AlertDialog, not the support builder, and is not tracked, so
        // setCurrentDialog never closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // cancel() closes the dialog through its cancel path, so any cancel listener also
                // runs.
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public static void showProgressDialog(String message, Context context) {
        DialogUtils.showTitledProgressDialog(message, "", context);
    }

    public static void showVerifyingDialog(Context context) {
        DialogUtils.showTitledProgressDialog(RingApplication.getInstance().getString(R.string.verifying_code), "", context);
    }

    /**
     * Despite its name, errorMessage becomes the dialog's message under the resource title.
     */
    public static void showProgressDialogWithResId(int resourceId, String errorMessage, Context context) {
        DialogUtils.showTitledProgressDialog(RingApplication.getInstance().getString(resourceId), errorMessage, context);
    }

    public static void showTitledProgressDialog(String title, String message, Context context) {
        // Closes any earlier progress dialog first, so two never stack.
        DialogUtils.dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Not cancelable, so only dismissProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        // Before any progress dialog has been shown the field is null, and the resulting exception
        // is swallowed like any dismiss failure.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public static void showDeleteConfirmation(Context context, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        if (context != null) {
            android.support.v7.app.AlertDialog.Builder builder = DialogUtils.createDialogBuilder(context);
            builder.setTitle(R.string.delete_message);
            builder.setMessage(R.string.delete_ring_back_alert);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes, positive);
            builder.setNegativeButton(R.string.no, negative);
            android.support.v7.app.AlertDialog dialog = builder.create();
            DialogUtils.setCurrentDialog(dialog);
            dialog.show();
        }
    }

    public static void showMessageDialog(Context context, String message) {
        if (context != null) {
            android.support.v7.app.AlertDialog.Builder builder = DialogUtils.createDialogBuilder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(message);
            builder.setCancelable(true);
            // The empty listener still gives an OK button; pressing it closes the dialog.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            android.support.v7.app.AlertDialog dialog = builder.create();
            DialogUtils.setCurrentDialog(dialog);
            dialog.show();
        }
    }

    public static void showTitledDialog(Context context, String title, String message) {
        DialogUtils.showTitledDialogWithOk(context, title, message);
    }

    public static void showTitledDialogWithOk(Context context, String title, String message) {
        // Clears any progress dialog so the message is not hidden behind it.
        DialogUtils.dismissProgressDialog();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        android.support.v7.app.AlertDialog.Builder titledBuilder = builder.setTitle(title).setMessage(message);
        // Unlike the builder-based helpers, context is used directly here and must not be null.
        String string = context.getString(R.string.ok);
        DialogInterface.OnClickListener onClickListener = null;
        titledBuilder.setNeutralButton(string, onClickListener);
        okDialog = builder.create();
        okDialog.show();
    }

    public static void clearBackground(View view) {
        // setBackground exists only from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(null);
        } else {
            view.setBackgroundDrawable(null);
        }
    }

    public static void shareImage(Activity activity, String imagePathUri) {
        // The MIME type comes from the path, so the chooser lists only apps that accept that kind
        // of file.
        String mime = ImageUtils.getMimeType(imagePathUri);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType(mime);
        // The path string is parsed as a Uri and attached as the stream the receiving app reads.
        shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse(imagePathUri));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }
}
