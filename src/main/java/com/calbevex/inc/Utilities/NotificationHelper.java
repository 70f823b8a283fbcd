/*
 * Posts message notifications for friend and group chats, all four of them under the single id
 * 9999, so each new post replaces the one before. Both public methods branch on
 * ForegroundState.inForeground: in the foreground they only play a sound. Otherwise they record
 * the message with addMessage and clear keepNotifications. The number of queued entries then
 * decides between a single-conversation notification and a combined inbox notification built by a
 * private helper. Display names come from DatabaseManager lookups of the friend or of the group's
 * creator. A tap opens TabsActivity with a "navigate" extra naming the screen to show.
 */
package com.calbevex.inc.Utilities;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.calbevex.inc.MessagesActivity;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.app.ForegroundState;
import com.calbevex.inc.ui.screen.ScreenType;

public final class NotificationHelper {
    /**
     * showSummary only adds vibration and high priority; the single or combined layout depends on
     * the queue size after this message is added.
     */
    public static void showMessageNotification(NotificationManagerCompat notificationManager, final Context context, String messageSender, Message message, boolean showSummary) {
        ForegroundState foregroundState = ForegroundState.getInstance();
        if (foregroundState.inForeground) {
            NotificationUtils.playNotificationSound(context);
        } else {
            // add to notifications
            DatabaseManager dbManager = DatabaseManager.getInstance(RingApplication.getInstance());
            // The friend and user results are used without null checks, so messageSender must
            // resolve to a stored friend whose user has a name.
            Friend friend = dbManager.getFriend(messageSender);
            User user = ImageUtils.getFriendUser(friend);
            String senderName = user.getName ().getFirst () + " " + user.getName ().getLast ();
            // Runs before the size check below, so the count it leaves behind decides which layout
            // is posted.
            foregroundState.addMessage(message, messageSender, senderName);
            // Cleared for each queued message; NotificationUtils.clearNotifications sets it back
            // to true.
            foregroundState.keepNotifications = false;

            // More than one queued entry switches to the combined notification; with zero entries
            // nothing is posted.
            if (foregroundState.notifications.size() > 1) {
                showMoreMessagesNotification(notificationManager, context, messageSender, showSummary);
            } else if (foregroundState.notifications.size() == 1) {
                // show as private message
                ForegroundState foregroundStates = ForegroundState.getInstance();
                DatabaseManager dbManagers = DatabaseManager.getInstance(RingApplication.getInstance());
                Friend friends = dbManagers.getFriend(messageSender);
                User users = ImageUtils.getFriendUser(friends);
                String sender = users.getName ().getFirst () + " " + users.getName ().getLast ();
                Intent notifyIntent = new Intent(context,
                        TabsActivity.class);
                notifyIntent.setAction("com.truiton.foregroundservice.action.main");
                // setFlags replaces any earlier flags, then addFlags ORs in two more, so on a tap
                // the task is cleared and TabsActivity starts fresh.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String friendID = friends.getFriendshipID ();
                notifyIntent.putExtra("FRIENDSHIP_ID", friendID);
                notifyIntent.putExtra("navigate", ScreenType.FRIEND_MESSAGE);
                // Request code 0 plus an identical action and component means these PendingIntents
                // share one slot; FLAG_UPDATE_CURRENT overwrites its extras with the newest ones,
                // and FLAG_ONE_SHOT lets it fire only once.
                PendingIntent replyIntent = PendingIntent.getActivity(context, 0,
                        notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                Intent tabIntent = new Intent(context, MessagesActivity.class);
                PendingIntent.getActivity(context, 0, tabIntent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                // With exactly one entry, only the newest line of that entry is shown.
                ItemList notification = foregroundStates.notifications.get(0);

                // The last item is taken as the newest; items must not be empty, because size()-1
                // would be -1 and get would throw.
                String summaryText = notification.items.get(notification.items.size() - 1);
                inboxStyle.addLine(summaryText);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
                notificationBuilder.setContentTitle(sender);
                notificationBuilder.setContentText(summaryText);
                notificationBuilder.setSmallIcon(R.drawable.message_icon_contacts);
                notificationBuilder.setContentIntent(replyIntent);
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                if (showSummary) {
                    // The pattern alternates off and on times in milliseconds: wait 1000, then
                    // vibrate 1000.
                    notificationBuilder.setVibrate(new long[]{1000L, 1000L});
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                }
                // The action button reuses the content intent, so pressing it does the same as
                // tapping the notification body.
                notificationBuilder.addAction(0, "Message", replyIntent);
                notificationBuilder.setStyle(inboxStyle);
                notificationBuilder.setAutoCancel(true);
                // The fixed id 9999 is shared by every posting path here and is cancelled by
                // NotificationUtils.clearNotifications.
                notificationManager.notify(9999, notificationBuilder.build());
            }
        }
    }

    /**
     * Builds the combined notification with one bold-titled line per queued entry; the friend
     * lookup only supplies the FRIENDSHIP_ID extra for the tap intent.
     */
    private static void showMoreMessagesNotification(NotificationManagerCompat notificationManager, Context context, String messageSender, boolean showSummary) {
        ForegroundState foregroundStates = ForegroundState.getInstance();
        DatabaseManager dbManagers = DatabaseManager.getInstance(RingApplication.getInstance());
        Friend friends = dbManagers.getFriend(messageSender);

        Intent notifyIntent = new Intent(context,
                TabsActivity.class);
        notifyIntent.setAction("com.truiton.foregroundservice.action.main");
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String friendID = friends.getFriendshipID ();
        notifyIntent.putExtra("FRIENDSHIP_ID", friendID);
        // This navigate value is the only extra that differs from the single-message intent.
        notifyIntent.putExtra("navigate", ScreenType.MORE_MESSAGE);
        PendingIntent replyIntent = PendingIntent.getActivity(context, 0,
                notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        for (int i = 0; i < foregroundStates.notifications.size(); i++) {
            ItemList notification = foregroundStates.notifications.get(i);

            String summaryText = notification.items.get(notification.items.size() - 1);
            // Each line is the entry's subtitleText in bold, two spaces, then its newest item; an
            // entry with no subtitle shows the item alone.
            inboxStyle.addLine(NotificationUtils.createBoldTitle(notification.subtitleText, summaryText));
        }
        // A null summary from buildSummary posts nothing, which leaves whatever id 9999 last
        // showed.
        String summary = foregroundStates.buildSummary(messageSender);
        if (summary != null) {
            // The title counts queued entries: three entries read "3 new messages".
            String newMessagesTitle = foregroundStates.notifications.size() + " new messages";
            inboxStyle.setBigContentTitle(newMessagesTitle);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setContentTitle(newMessagesTitle);
            notificationBuilder.setContentText(summary);
            notificationBuilder.setSmallIcon(R.drawable.message_icon_contacts);
            notificationBuilder.setContentIntent(replyIntent);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            if (showSummary) {
                notificationBuilder.setVibrate(new long[]{1000L, 1000L});
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
            notificationBuilder.setStyle(inboxStyle);
            notificationBuilder.setAutoCancel(true);
            notificationManager.notify(9999, notificationBuilder.build());
        }
    }

    /**
     * Unlike the friend path, the group and creator lookups run before the foreground check, so
     * they also run when only a sound will play; the group and its creator must exist.
     */
    public static void showGroupMessageNotification(NotificationManagerCompat notificationManager, final Context context, String messageSender, Message message, boolean showSummary) {
        ForegroundState foregroundState = ForegroundState.getInstance();

        DatabaseManager databaseManager = DatabaseManager.getInstance(RingApplication.getInstance());
        Group group = databaseManager.getGroup(messageSender);
        User groupCreator = databaseManager.getUser(group.getCreatorID());
        String creatorName = groupCreator.getName ().getFirst () + " " + groupCreator.getName ().getLast ();

        if (foregroundState.inForeground) {
            NotificationUtils.playNotificationSound(context);
        } else {
            // add to notifications
            foregroundState.addMessage(message, messageSender, creatorName + "'s Group");
            foregroundState.keepNotifications = false;
            if (foregroundState.notifications.size() > 1) {
                showMoreGroupMessagesNotification(notificationManager, context, messageSender, showSummary);
            } else if (foregroundState.notifications.size() == 1) {
                ForegroundState foregroundStates = ForegroundState.getInstance();

                DatabaseManager dbManager = DatabaseManager.getInstance(RingApplication.getInstance());
                Group groups = dbManager.getGroup(messageSender);
                User user = dbManager.getUser(groups.getCreatorID());
                String sender = user.getName ().getFirst () + " " + user.getName ().getLast () + "'s Group";
                Intent notifyIntent = new Intent(context,
                        TabsActivity.class);
                notifyIntent.putExtra("navigate", ScreenType.GROUP_MESSAGE);
                // Group notifications carry GROUP_ID in place of FRIENDSHIP_ID.
                notifyIntent.putExtra("GROUP_ID", groups.getGroupID());
                notifyIntent.setAction("com.truiton.foregroundservice.action.main");
                // Unlike the friend path, SINGLE_TOP and CLEAR_TOP are not added; the task is
                // still cleared.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent replyIntent = PendingIntent.getActivity(context, 0,
                        notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                Intent tabIntent = new Intent(context, MessagesActivity.class);
                PendingIntent.getActivity(context, 0, tabIntent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                ItemList notification = foregroundStates.notifications.get(0);

                String summaryText = notification.items.get(notification.items.size() - 1);
                inboxStyle.addLine(summaryText);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
                notificationBuilder.setContentTitle(sender);
                notificationBuilder.setContentText(summaryText);
                notificationBuilder.setSmallIcon(R.drawable.message_icon_contacts);
                notificationBuilder.setContentIntent(replyIntent);
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                if (showSummary) {
                    notificationBuilder.setVibrate(new long[]{1000L, 1000L});
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                }
                // As in the friend path, the action button fires the same one-shot intent as the
                // notification body.
                notificationBuilder.addAction(0, "Message", replyIntent);
                notificationBuilder.setStyle(inboxStyle);
                notificationBuilder.setAutoCancel(true);
                notificationManager.notify(9999, notificationBuilder.build());
            }
        }
    }

    /**
     * The group counterpart of showMoreMessagesNotification: it builds the same lines and title,
     * but its intent carries GROUP_ID and lacks the SINGLE_TOP and CLEAR_TOP flags.
     */
    private static void showMoreGroupMessagesNotification(NotificationManagerCompat notificationManager, Context context, String messageSender, boolean showSummary) {
        ForegroundState foregroundStates = ForegroundState.getInstance();
        DatabaseManager dbManagers = DatabaseManager.getInstance(RingApplication.getInstance());
        Group groups = dbManagers.getGroup(messageSender);

        Intent notifyIntent = new Intent(context,
                TabsActivity.class);
        notifyIntent.putExtra("navigate", ScreenType.MORE_MESSAGE);
        notifyIntent.putExtra("GROUP_ID", groups.getGroupID());
        notifyIntent.setAction("com.truiton.foregroundservice.action.main");
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent replyIntent = PendingIntent.getActivity(context, 0,
                notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        for (int i = 0; i < foregroundStates.notifications.size(); i++) {
            ItemList notification = foregroundStates.notifications.get(i);

            String summaryText = notification.items.get(notification.items.size() - 1);
            inboxStyle.addLine(NotificationUtils.createBoldTitle(notification.subtitleText, summaryText));
        }
        // As in the friend path, a null summary leaves id 9999 unchanged.
        String summary = foregroundStates.buildSummary(messageSender);
        if (summary != null) {
            String newMessagesTitle = foregroundStates.notifications.size() + " new messages";
            inboxStyle.setBigContentTitle(newMessagesTitle);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setContentTitle(newMessagesTitle);
            notificationBuilder.setContentText(summary);
            notificationBuilder.setSmallIcon(R.drawable.message_icon_contacts);
            notificationBuilder.setContentIntent(replyIntent);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            if (showSummary) {
                notificationBuilder.setVibrate(new long[]{1000L, 1000L});
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
            notificationBuilder.setStyle(inboxStyle);
            notificationBuilder.setAutoCancel(true);
            notificationManager.notify(9999, notificationBuilder.build());
        }
    }
}
