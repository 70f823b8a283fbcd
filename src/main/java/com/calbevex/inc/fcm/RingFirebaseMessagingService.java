/*
 * Handles FCM data pushes only as a fallback to MQTT: a push is processed just when the MQTT
 * client is missing or reports not connected. processPush classifies the data map with getType,
 * parses the "message" JSON with the Gson built in onCreate, and either saves data and shows a
 * notification or starts or reconnects MQTT. Parsing and database writes run on the calling
 * thread, while notifications are posted through the Handler made in onCreate. onCreate must have
 * run before processPush, since it sets the gson, handler and notificationManagerCompat fields.
 */
package com.calbevex.inc.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.NotificationHelper;
import com.calbevex.inc.app.ForegroundState;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.screen.ScreenType;
import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class RingFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";

    NotificationManagerCompat notificationManagerCompat;
    Handler handler;
    Gson gson;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage)
    {

        // When the MQTT client exists and myClientStatus() is true, the push is dropped without
        // any handling.
        if (MQTTServiceManager.getInstance() == null || !MQTTServiceManager.getInstance().myClientStatus())
        {
            processPush(remoteMessage);
        }

    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        gson = MediaHelper.createGson();
        notificationManagerCompat = NotificationManagerCompat.from(this);
        // A Handler built with no Looper binds to the Looper of the thread running onCreate, which
        // is where the posted Runnables below run.
        handler = new Handler();
    }

    /**
     * Handles a received FCM message according to its type.
     *
     * @param remoteMessage FCM message received.
     */
    void processPush(final RemoteMessage remoteMessage)
    {
        // The return values are discarded; these context-taking getInstance calls are made before
        // any case uses the helpers.
        MediaHelper.getInstance(getApplicationContext());
        DatabaseManager.getInstance(getApplicationContext());


        // GROUP_INVITATION and UNKNOWN have no case, so those pushes leave the switch with nothing
        // done.
        switch (getType(remoteMessage.getData()))
        {
            case MessageType.RINGBACK:
            {
                // The Activity is normalized and saved on this thread before the Runnable is
                // posted, so the database already holds the data when displayRingbackNotification
                // runs.
                final Activity pushData = gson.fromJson(remoteMessage.getData().get("message"), Activity.class);

                com.calbevex.inc.Utilities.UserUtils.normalize(pushData);
                DatabaseManager.getInstance(getApplicationContext()).saveActivity(pushData);

                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        displayRingbackNotification(pushData);
                    }
                });
                break;
            }

            case MessageType.FRIEND_REQUEST:
            {
                Friend friendshipData = gson.fromJson(remoteMessage.getData().get("message"), Friend.class);
                ImageUtils.preloadImages(friendshipData);

                User user = friendshipData.getInitiator();
                DatabaseManager.getInstance(getApplicationContext()).saveUser(user);
                // Only the ID is captured; the Runnable reloads the user from the database on the
                // handler's thread instead of reusing this object, and a null result just skips
                // the notification.
                final String userId = user.getUserID();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        User user = DatabaseManager.getInstance(getApplicationContext()).getUser(userId);

                        displayFriendRequestNotification(user);
                    }
                });
                break;
            }

            case MessageType.CONTENT:
            {
                final Message message = gson.fromJson(remoteMessage.getData().get("message"), Message.class);

                // The friendship ID is read from the top-level data map, not from the parsed
                // message.
                final String friendshipID = remoteMessage.getData().get("friendshipID");
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        NotificationHelper.showMessageNotification(notificationManagerCompat, RingFirebaseMessagingService.this, friendshipID, message, true);
                    }
                });
                break;
            }

            case MessageType.GROUP_MESSAGE:
            {
                final Message message = gson.fromJson(remoteMessage.getData().get("message"), Message.class);
                final String groupID = remoteMessage.getData().get("groupID");
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        NotificationHelper.showGroupMessageNotification(notificationManagerCompat, RingFirebaseMessagingService.this, groupID, message, true);
                    }
                });


                break;
            }

            // These types carry nothing to store here; they only make sure MQTT is running.
            // Because onMessageReceived gets here only when the instance is null or not connected,
            // one of the two branches always applies.
            case MessageType.USER:
            case MessageType.CALL_STATUS:
            case MessageType.GROUP_CALL:
                if (MQTTServiceManager.getInstance() == null)
                {
                    // service not created
                    MQTTServiceManager.createInstanceIfNotExist(getApplicationContext());
                }
                else if (!MQTTServiceManager.getInstance().myClientStatus())
                {
                    // not connected
                    MQTTServiceManager.getInstance().reConnect();
                }
                break;
        }
    }

    /**
     * Keys are checked in a fixed priority: "request", then "friendshipID", then "groupID", then
     * "userID", and only the first present key decides. The "message" value is matched as raw JSON
     * text, not parsed. Example: {"friendshipID":"f1","message":"{\"status\":\"call\"}"} gives
     * CALL_STATUS; with a message holding neither pattern the friendshipID branch matches nothing
     * and the method returns UNKNOWN without looking at groupID or userID. A null map also gives
     * UNKNOWN.
     */
    int getType(Map<String, String> data)
    {
        int type = MessageType.UNKNOWN;

        if (data == null)
        {
            return type;
        }
        else if (data.containsKey("request"))
        {
            return MessageType.FRIEND_REQUEST;
        }
        else if (data.containsKey("friendshipID"))
        {
            String message = data.get("message");
            if (message != null)
            {
                // The pattern includes the closing quote of the key and no spaces, so it matches
                // only compact JSON such as "status":"call".
                if (message.contains("status\":\"call\"")) // if the contains this string means its call status
                {
                    return MessageType.CALL_STATUS;
                }
                else if (message.contains("content\":"))
                {
                    return MessageType.CONTENT;
                }
            }
        }
        else if (data.containsKey("groupID"))
        {
            // For a group push, "message" wins over "call", and "call" over "group"; a groupID
            // with none of these falls through to UNKNOWN.
            if (data.containsKey("message"))
            {
                return MessageType.GROUP_MESSAGE;
            }
            else if (data.containsKey("call"))
            {
                return MessageType.GROUP_CALL;
            }
            else if (data.containsKey("group"))
            {
                return MessageType.GROUP_INVITATION;
            }
        }
        else if (data.containsKey("userID"))
        {
            String message = data.get("message");
            // Both words may appear anywhere in the message text; any other userID push, including
            // one with no message, is USER.
            if (message != null && message.contains("ringback") && message.contains("pending"))
            {
                return MessageType.RINGBACK;
            }
            return MessageType.USER;
        }

        return type;
    }

    /**
     * Because getType only matched substrings, the parsed type and status are checked again here;
     * the notification is also skipped when the remote user is not in the database.
     */
    void displayRingbackNotification(final Activity pushData)
    {
        //show only if it's ringback pending
        if (!pushData.getType().equals("ringback") || !pushData.getStatus().equals("pending"))
        {
            return;
        }

        final String userID;
        userID = ImageUtils.getRemoteUserId(pushData);
        final User _user = DatabaseManager.getInstance(RingApplication.getInstance()).getUser(userID);
        if (_user == null)
        {
            return;
        }

        Intent ringbackIntent = new Intent(RingFirebaseMessagingService.this, TabsActivity.class);
        ringbackIntent.putExtra("navigate", ScreenType.ACTIVITY);

        ringbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with no flags, so every ringback notification shares one PendingIntent.
        PendingIntent ringbackPendingIntent = PendingIntent.getActivity(RingFirebaseMessagingService.this, 0 /* Request code */, ringbackIntent, 0);

        String title = RingApplication.getInstance().getString(R.string.ringback_request);
        String text = RingApplication.getInstance().getString(R.string.ringback_request_from, _user.getName().getFirst() + " " + _user.getName().getLast());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RingFirebaseMessagingService.this)
                .setSmallIcon(R.drawable.call_icon_contacts)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(new long[]{1000, 1000})
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        notificationBuilder.setContentIntent(ringbackPendingIntent);

        Notification notification = notificationBuilder.build();

        // The Activity's hashCode is the notification ID, so a push with an equal hash replaces
        // the earlier notification.
        notificationManagerCompat.notify(pushData.hashCode(), notification);

        // After notifying, the shared ForegroundState flag is set to false.
        ForegroundState.getInstance().inForeground = false;
    }

    /**
     * Builds a notification that opens TabsActivity on the friend invitation screen for this
     * user's profile; the user's full name is the title and the connect string is the body.
     */
    void displayFriendRequestNotification(User user)
    {
        if (user == null)
        {
            return;
        }

        final User _user = user;
        Intent ringbackIntent = new Intent(RingFirebaseMessagingService.this, TabsActivity.class);
        ringbackIntent.putExtra("navigate", ScreenType.FRIEND_INVITATION);
        ringbackIntent.putExtra("profileID", _user.getUserID());

        ringbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code comes from the user ID, and FLAG_UPDATE_CURRENT rewrites the extras of
        // an existing matching PendingIntent, so each sender gets their own intent and a repeat
        // request from the same user refreshes it.
        PendingIntent ringbackPendingIntent = PendingIntent.getActivity(RingFirebaseMessagingService.this, _user.getUserID().hashCode() /* Request code */, ringbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = RingApplication.getInstance().getString(R.string.want_to_connect_with_you);
        String text = _user.getName().getFirst() + " " + _user.getName().getLast();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RingFirebaseMessagingService.this)
                .setSmallIcon(R.drawable.call_icon_contacts)
                .setContentTitle(text)
                .setContentText(title);

        notificationBuilder.setContentIntent(ringbackPendingIntent);

        notificationBuilder
                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(new long[]{1000, 1000})
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        Notification notification = notificationBuilder.build();

        // The millisecond clock cast to int keeps its low 32 bits, giving a different ID for
        // requests shown at different milliseconds, so they stack instead of replacing each other.
        notificationManagerCompat.notify((int) System.currentTimeMillis(), notification);

        ForegroundState.getInstance().inForeground = false;
    }


    /**
     * Codes returned by getType and switched on in processPush; UNKNOWN is the default when no
     * rule matches.
     */
    static final class MessageType
    {
        public static final int UNKNOWN = 0;
        public static final int RINGBACK = 1;
        public static final int USER = 2;
        public static final int CALL_STATUS = 3;
        public static final int FRIEND_REQUEST = 4;
        public static final int CONTENT = 5;
        public static final int GROUP_CALL = 6;
        public static final int GROUP_MESSAGE = 7;
        public static final int GROUP_INVITATION = 8;
    }
}
