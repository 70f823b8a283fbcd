/*
 * Shared helpers for message notifications: formatting an inbox line with a bold title, clearing
 * queued and displayed notifications, and playing the default notification sound.
 * clearNotifications empties the ForegroundState queue that NotificationHelper fills and sets
 * keepNotifications back to true. It reaches the notification manager through the
 * MQTTServiceManager instance.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.app.ForegroundState;

public final class NotificationUtils {
    /**
     * A single span object is reused for every string built by createBoldTitle.
     */
    private static final StyleSpan BOLD_SPAN = new StyleSpan(Typeface.BOLD);

    public static SpannableString createBoldTitle(String title, String content) {
        // A null or empty title returns the content alone; otherwise the text is the title, two
        // spaces, then the content, so "Ab" and "hi" give "Ab  hi" with characters 0 and 1 in
        // bold.
        SpannableString span = new SpannableString(title == null || title.length() <= 0 ? content :
                String.format("%s  %s", title, content));

        if(title != null && title.length() > 0) {
            span.setSpan(BOLD_SPAN, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * Queued entries are emptied even without a notification manager. Notification 9999 is
     * cancelled and keepNotifications restored only when a manager is present.
     */
    public static void clearNotifications() {
        ForegroundState foregroundStates = ForegroundState.getInstance();
        foregroundStates.notifications.clear();

        MQTTServiceManager serviceManager = MQTTServiceManager.getInstance();
        if (serviceManager != null && serviceManager.getNotificationManager() != null) {
            // Cancelling 9999 and then calling cancelAll removes the message notification and any
            // other notifications this app has posted.
            serviceManager.getNotificationManager().cancel(9999);
            foregroundStates.keepNotifications = true;
            // cancel all displayed notifications, also through the side channel on older releases
            NotificationManagerCompat notificationManager = serviceManager.getNotificationManager();
            notificationManager.cancelAll();
        }
    }

    public static void playNotificationSound(Context context) {
        // Any failure to resolve or play the default tone is caught and logged, so callers never
        // see an exception.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.getLocalizedMessage();
            e.printStackTrace();
        }
    }
}
