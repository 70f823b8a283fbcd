/*
 * Keeps one MQTT connection for the signed-in user inside an Android Service and turns incoming
 * topic messages into database writes, dispatcher tasks and call updates. connect waits for
 * AccountManager.ensureSession, and then connectToMqtt builds the client. The connect listener, or
 * connectComplete after an automatic reconnect, marks the service connected and subscribes through
 * subscribeAll. messageArrived hands each message to the executer thread, where
 * handleArrivedMessage derives a TopicType from the topic path and picks one branch. Outgoing
 * messages go through sendMessage, which holds them in messagesQueue while disconnected. onCreate
 * must run first, since it starts executer and the Handler that later paths use.
 */
package com.calbevex.inc.MQTT;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.Call.GroupCall;
import com.calbevex.inc.Call.KurentoCall;
import com.calbevex.inc.Call.KurentoEventMessage;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.Call.ParentCall;
import com.calbevex.inc.Call.UserCall;
import com.calbevex.inc.HttpsAPI.OfflineConversations;
import com.calbevex.inc.HttpsAPI.OfflineFavorite;
import com.calbevex.inc.HttpsAPI.OfflineManager;
import com.calbevex.inc.HttpsAPI.OfflinePresences;
import com.calbevex.inc.HttpsAPI.OfflineReadReceipts;
import com.calbevex.inc.HttpsAPI.OnlineFavorite;
import com.calbevex.inc.Messages.MessageDispatcher;
import com.calbevex.inc.Models.CallCreateMessage;
import com.calbevex.inc.Models.CallEventMessage;
import com.calbevex.inc.Models.TmpCallEventMessage;
import com.calbevex.inc.Models.TwilloCallParams;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.NotificationHelper;
import com.calbevex.inc.Utilities.NetworkType;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.Utilities.UserUtils;
import com.calbevex.inc.app.InstanceHolder;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.fcm.PushTokenModel;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.callbacks.StepListener;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusUpdateTask;
import com.calbevex.inc.status.UserStatusNotifier;
import com.calbevex.inc.ui.screen.ScreenType;
import com.google.gson.Gson;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.a.a.thread.LooperThread;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttAndroidClientCustom;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import io.realm.RealmChangeListener;

/**
 * The service is its own Paho callback: connectToMqtt registers it with setCallback, so the client
 * calls connectionLost, connectComplete, messageArrived and deliveryComplete here, and
 * disConnected unregisters it before closing the client.
 */
public class MQTTService extends Service implements MqttCallbackExtended {

    private static final String LOG_TAG = "MQTTSERVICE";
    private static final String NOTIFICATION_GROUP_KEY_MESSAGES = "NOTIFICATION_GROUP_KEY_MESSAGES";
    /**
     * Static so isServiceRunning can answer without an instance; it is true from onCreate until
     * onDestroy, and connectIfNotConecting starts nothing while it is false.
     */
    private static boolean isRunning = false;
    /**
     * Set true by a successful connect or an automatic reconnect, and false by a failure, a lost
     * connection or disConnected; sendMessage and storeListener both check it before they use
     * mClient.
     */
    boolean isMqttConected;
    /**
     * Null until connectToMqtt creates it and again after disConnected; connect builds a new
     * client only while it is null.
     */
    MqttAndroidClient mClient;
    /**
     * Starts false and is changed only by reConnect, which passes the new value to connect as the
     * clean-session option.
     */
    boolean isCleanSession;

    /**
     * True only while a thread is running connectivityRunnable.
     */
    boolean isThreadAlreadyStarted;
    /**
     * Returned by onBind, so bound components in this process can reach the service through
     * getService.
     */
    final MyBinder binder = new MyBinder();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    NetworkChangeReceiver reciver = new NetworkChangeReceiver();
    /**
     * Created in onCreate, so it runs posted work on the thread that created the service, which is
     * the main thread for an Android Service; onDestroy sets it to null.
     */
    Handler mHandler;
    private NotificationManagerCompat mNotificationManager;
    /**
     * The last network type taken from NetworkType.getConnectionType; 0 means nothing is recorded
     * yet, so the first broadcast only stores its value.
     */
    int connectionType;
    /**
     * The worker that runs handleArrivedMessage; it is started in onCreate and its looper is quit
     * in onDestroy.
     */
    LooperThread executer;

    /**
     * Used for every incoming payload and every outgoing message body.
     */
    private Gson gson = MediaHelper.createGson();

    /**
     * Sent as the device type with each push token.
     */
    static final String DEVICE_TYPE = "android";

    /**
     * Messages waiting for a connection; sendMessage adds to it while disconnected and
     * sendQueuedMessages empties it.
     */
    ArrayList<MQTTParentMessage> messagesQueue = new ArrayList<>();
    /**
     * Topics already handed to subscribe; the list is also the monitor that guards every access to
     * itself.
     */
    final ArrayList<String> subscribedTopics = new ArrayList<>();

    // A friendship or group stored while connected gets its topics at once; subscribeAll covers
    // those stored before the connect.
    RealmChangeListener storeListener = new RealmChangeListener() {
        @Override
        public void onChange() {
            if (isMqttConected) {
                ArrayList<String> topics = conversationTopics();
                // conversationTopics returns only topics not yet subscribed and has already marked
                // them, so an empty result means nothing new was stored and subscribe is not
                // called.
                if (topics.size() > 0) {
                    subscribe(topics);
                }
            }
        }
    };

    /**
     * Polls isInternetConnectionAvailable once a second and returns once the active network is
     * connected. isThreadAlreadyStarted is true only while the loop runs, and
     * connectIfNotConecting checks it before starting another thread.
     */
    Runnable connectivityRunnable = new Runnable() {
        @Override
        public void run() {
            isThreadAlreadyStarted = true;
            while (!isInternetConnectionAvailable()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isThreadAlreadyStarted = false;
        }
    };

    /**
     * Builds a fresh client on the broker URL from MediaHelper, with the device's Android id as
     * client id, and starts an asynchronous connect. The outcome is reported only through the
     * listener.
     */
    private boolean connectToMqtt(boolean isCleanSession) {

        try {
            MediaHelper helper = MediaHelper.getInstance(getApplicationContext());
            String userName = AccountManager.getInstance().session.getUsername();
            // The password comes from the MediaHelper singleton, while the username comes from the
            // current AccountManager session.
            char[] password = MediaHelper.getInstance().password.toCharArray();
            new StringBuilder("connect password: ").append(Arrays.toString(password));
            new StringBuilder("connect client id: ").append(helper.getAndroidId());
            new StringBuilder("connect MQTTURL  : ").append(MediaHelper.getBaseUrl());
            mClient = new MqttAndroidClientCustom(getApplicationContext(), MediaHelper.getBaseUrl(),
                    helper.getAndroidId());
            mClient.setCallback(this);
            MqttConnectOptions options = new MqttConnectOptions();
            // With a 60 second keep-alive, the client pings the broker when the link is idle, so a
            // silent link is noticed.
            options.setKeepAliveInterval(60);
            // Only a non-null username made of whitespace is rejected. IllegalArgumentException is
            // not an MqttException, so it leaves this method and reaches the StepListener that
            // called it. A null username passes through to the options.
            if (userName != null && userName.trim().equals("")) {
                throw new IllegalArgumentException();
            }
            options.setUserName(userName);
            options.setPassword(password);
            options.setCleanSession(isCleanSession);
            // With automatic reconnect on, the client retries on its own after a loss and reports
            // success through connectComplete with reconnect set, not through this listener.
            options.setAutomaticReconnect(true);
            IMqttActionListener listener = new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    // The flag goes true before subscribeAll and sendPushToken; otherwise
                    // sendMessage would queue the token instead of publishing it.
                    isMqttConected = true;
                    UserStatusNotifier.getInstance().notifyStatusChanged(true);
                    subscribeAll();
                    // Without a Firebase token nothing is sent. With one, sendMessage also flushes
                    // messagesQueue before it publishes the token.
                    String token = FirebaseInstanceId.getInstance().getToken();
                    if (token != null) {
                        sendPushToken(token);
                    }

                    //处理消息
                    ArrayList<MQTTServiceManager.PendingMessage> messagesPending = MQTTServiceManager.getInstance().getMessageForProcessing();
                    if (messagesPending.size() > 0) {
                        for (MQTTServiceManager.PendingMessage message : messagesPending) {
                            try {
                                // Replayed messages go through messageArrived, so here they are
                                // only queued onto executer, and the clear below runs before they
                                // are handled. A failure on one message is printed and the loop
                                // goes on.
                                messageArrived(message.getTopic(), message.getMqttData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //处理完清空集合
                    MQTTServiceManager.getInstance().clearMessageForProcessing();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    new StringBuilder("connect: onFailure ").append(exception.toString());
                    // mClient stays set after a failure, so a later connect call does nothing
                    // until disConnected or reConnect clears it.
                    UserStatusNotifier.getInstance().notifyStatusChanged(false);
                    isMqttConected = false;
                }

            };
            // Returns at once; the result arrives on listener.
            mClient.connect(options, null, listener);

        } catch (MqttException e) {
            e.printStackTrace();
        }
        // Always false, because the result of the connection is known only in the listener.
        return false;
    }

    /**
     * Tells whether this app's package is in the foreground, using two methods depending on the
     * platform level.
     */
    private boolean isForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean isAppRunning = false;
        // SDK_INT above 20 means API 21 and up. There, each process with foreground importance is
        // checked, and the app counts as running when its package list holds this package.
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(getPackageName())) {
                            isAppRunning = true;
                        }
                    }
                }
            }

        } else {
            // Older platforms look at the top activity of the most recent task; get(0) expects the
            // list to hold at least one task.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = tasks.get(0); // current task

            ComponentName rootActivity = task.topActivity;
            if (rootActivity.getPackageName().equals(getPackageName())) {
                isAppRunning = true;
            }
        }

        return isAppRunning;
    }

    public static boolean isServiceRunning() {
        return isRunning;
    }

    /**
     * Maps a call status word to a CallStatus constant, and any other word to unknown. A null
     * status throws NullPointerException, as a switch on a String does.
     */
    private int parseCallStatus(String status) {
        switch (status) {
            case "ringing":
                return CallStatus.ringing;
            case "decline":
                return CallStatus.decline;
            case "accept":
                return CallStatus.accept;
            case "hangup":
                return CallStatus.hangup;
            case "busy":
                return CallStatus.busy;
            case "call":
                return CallStatus.call;
            default:
                return CallStatus.unknown;

        }

    }

    /**
     * Keys are built by handleArrivedMessage from two topic segments joined by an underscore. For
     * example, friendships/f1/messages gives friendships_messages and offline/u1/calls gives
     * offline_calls. Anything unmatched becomes unknown.
     */
    private int parseTopicType(String topicString) {
        switch (topicString) {
            case "friendships_messages":
                return TopicType.friendshipsMessages;
            case "groups_messages":
                return TopicType.groupsMessages;
            case "friendships_calls":
                return TopicType.friendshipsCalls;
            case "users_calls":
                return TopicType.usersCalls;
            case "groups_calls":
                return TopicType.groupsCalls;
            case "users_ringbacks":
                return TopicType.ringback;
            case "users_presence":
                return TopicType.usersPresence;
            case "friendships_offline":
                return TopicType.friendshipsOffline;
            case "me_activities":
                return TopicType.meActivities;
            case "me_readreceipts":
                return TopicType.meReadreceipts;
            case "me_friendships":
                return TopicType.meFriendships;
            case "me_favorites":
                return TopicType.meFavorites;
            case "me_groups":
                return TopicType.meGroups;
            case "me_calls":
                return TopicType.meCalls;
            case "me_groupcalls":
                return TopicType.meGroupcalls;
            case "me_ringbacks":
                return TopicType.meRingbacks;
            case "offline_conversations":
                return TopicType.offlineConversations;
            case "offline_presences":
                return TopicType.offlinePresences;
            case "offline_unreads":
                return TopicType.offlineUnreads;
            case "offline_calls":
                return TopicType.offlineCalls;
            case "offline_favorites":
                return TopicType.offlineFavorites;
            case "calls_events":
                return TopicType.callsEvents;
            case "users_info":
                return TopicType.usersInfo;
            default:
                return TopicType.unknown;
        }

    }

    /**
     * The constants run from 1 to 25 with no gaps. 0 is not among them, which lets
     * handleArrivedMessage use 0 to mean that no type was found. ringbacksClear has no key in
     * parseTopicType and is chosen only by the substring test in handleArrivedMessage.
     */
    final static class TopicType {

        public final static int friendshipsMessages = 1;
        public final static int groupsMessages = 2;
        public final static int friendshipsCalls = 3;
        public final static int groupsCalls = 4;
        public final static int usersCalls = 5;
        public final static int usersInfo = 6;
        public final static int usersPresence = 7;
        public final static int friendshipsOffline = 8;
        public final static int ringback = 9;
        public final static int meReadreceipts = 10;
        public final static int meFriendships = 11;
        public final static int meFavorites = 12;
        public final static int meGroups = 13;
        public final static int meGroupcalls = 14;
        public final static int meCalls = 15;
        public final static int meRingbacks = 16;
        public final static int ringbacksClear = 17;

        public final static int meActivities = 18;

        public final static int offlineConversations = 19;
        public final static int offlinePresences = 20;
        public final static int offlineUnreads = 21;
        public final static int offlineFavorites = 22;
        public final static int offlineCalls = 23;
        public final static int callsEvents = 24;


        public final static int unknown = 25;

        /**
         * Holds every constant in numeric order, from 1 to 25.
         */
        private static final int[] values = new int[]{
                friendshipsMessages,
                groupsMessages,
                friendshipsCalls,
                groupsCalls,
                usersCalls,
                usersInfo,
                usersPresence,
                friendshipsOffline,
                ringback,
                meReadreceipts,
                meFriendships,
                meFavorites,
                meGroups,
                meGroupcalls,
                meCalls,
                meRingbacks,
                ringbacksClear,
                meActivities,
                offlineConversations,
                offlinePresences,
                offlineUnreads,
                offlineFavorites,
                offlineCalls,
                callsEvents,
                unknown

        };

        public static int[] copyValues() {
            // Returns a copy, so a caller that changes the array cannot alter the shared one.
            return values.clone();
        }
    }

    ;

    /**
     * Call status codes from 1 to 7, produced by parseCallStatus.
     */
    private final static class CallStatus {
        public final static int ringing = 1;
        public final static int call = 2;
        public final static int accept = 3;
        public final static int hangup = 4;
        public final static int decline = 5;
        public final static int busy = 6;
        public final static int unknown = 7;

        private static final int[] values = new int[]{ringing, call, accept, hangup, decline, busy, unknown};

    }

    ;

    /**
     * Works out a topic type from the path, parses the payload into the matching model with gson,
     * and hands it to the store, a dispatcher task, OfflineManager or a call object. Every branch
     * returns, so exactly one handler runs per message. It runs on executer, through
     * messageArrived.
     */
    void handleArrivedMessage(String topic, MqttMessage message) {

        try {
            // new String(byte[]) decodes the payload with the platform's default charset.
            String content = new String(message.getPayload());

            DatabaseManager dataBaseManager = DatabaseManager.getInstance(getApplicationContext());

            // For example, users/u2/presence splits into users, u2 and presence; the middle
            // segment is the id that several branches read.
            String[] topics = topic.split("/");

            int topicType = 0;

            // The clear topic is tested first. Its path me/u1/ringbacks/clear splits into four
            // segments, and segments 0 and 2 would otherwise read as me_ringbacks.
            if (topic.contains("ringbacks/clear")) {
                topicType = TopicType.ringbacksClear;
            } else if (topics.length > 2) {
                topicType = parseTopicType(topics[0] + "_" + topics[2]);
            } else if (topics.length == 2) {
                topicType = parseTopicType(topics[0] + "_" + topics[1]);
            }

            // A topic with no slash leaves 0 here, so it ends in the unknown branch.
            if (topicType == 0) {
                topicType = TopicType.unknown;
            }

            if (topicType == TopicType.callsEvents) {
                CallEventMessage callEventMessage = null;
                try {

                    // Two payload shapes are accepted. One with a nested payload object is parsed
                    // as TmpCallEventMessage and unwrapped by getRealMessage; a flat one is parsed
                    // straight into CallEventMessage.
                    if (content.contains("\"payload\":{")) {
                        TmpCallEventMessage tmpCallEventMessage = gson.fromJson(content, TmpCallEventMessage.class);
                        callEventMessage = tmpCallEventMessage.getRealMessage();
                    } else {
                        callEventMessage = gson.fromJson(content, CallEventMessage.class);
                    }
                    // For calls/<id>/events the middle segment is passed on, and processCallEvent
                    // reads it as the id of the stored call activity.
                    String friendshipId = topics[1];
                    processCallEvent(topicType, friendshipId, callEventMessage);
                } catch (Exception e) {
                    // A parse or dispatch failure drops only this event; the branch still returns.
                    e.toString();
                }
                return;
            } else if (topicType == TopicType.ringbacksClear) {
                // Remove the pending ringback activities of the target
                CallCreateMessage call = gson.fromJson(content, CallCreateMessage.class);
                // A body without a target id deletes nothing. Only rows whose _initiator is the
                // target and whose status is "pending" are removed.
                if (call != null && call.getTargetID() != null) {
                    DatabaseManager manager = DatabaseManager.currentInstance();
                    String targetId = call.getTargetID();
                    manager.realm.beginTransaction();
                    manager.realm.where(Activity.class).equalTo("_initiator", targetId).equalTo("status", "pending").findAll().deleteAllFromRealm();
                    manager.realm.commitTransaction();
                }
                return;
            } else if (topicType == TopicType.meGroupcalls || topicType == TopicType.groupsCalls
                    || topicType == TopicType.meRingbacks || topicType == TopicType.meCalls) {
                if (topicType == TopicType.meGroupcalls || topicType == TopicType.groupsCalls) {
                    KurentoEventMessage kurentoMessage = gson.fromJson(content, KurentoEventMessage.class);
                    // For groups/<id>/calls the call id is the middle segment of the topic; for
                    // me/<user>/groupcalls it comes from the message.
                    String callId = topicType == TopicType.groupsCalls ? topics[1] : kurentoMessage
                            .getCallID();
                    // Any event other than call goes to an existing KurentoCall and ends here. A
                    // call event falls through to the activity path below, so a new call can be
                    // created.
                    if (!kurentoMessage.getEvent().equals("call")) {
                        UserUtils.normalize(kurentoMessage.getCall());
                        ParentCall kCall = CallManager.getInstace().getCAll(callId);
                        // Events for an unknown id, or for a call of another class, are dropped.
                        if (kCall != null && kCall instanceof KurentoCall) {
                            ((KurentoCall) kCall).onCallEvent(kCall.getmId(), kurentoMessage);
                        }
                        return;
                    }
                }
                // New group calls are handled like call and ringback activities
                TwilloCallParams twillio = gson.fromJson(content, TwilloCallParams.class);
                UserUtils.normalize(twillio.getCall());
                // The stored group is attached before the activity type and reference id are
                // derived from the activity.
                preProcessActivity(twillio.getCall());
                String callType = ImageUtils.getActivityType(twillio.getCall());
                // A null type means the activity is not one this path handles, and nothing more is
                // done.
                if (callType != null) {
                    String callId = ImageUtils.getReferenceId(twillio.getCall());
                    processCallMessage(twillio, callType, callId);
                    if (UserUtils.shouldVibrate(twillio.getCall())) {
                        MediaHelper.getInstance().vibrate2();
                    }
                }
                return;
            } else if (topicType == TopicType.offlineCalls) {
                // Calls missed while offline are only stored as activities; no call object is
                // created or told.
                Activity callActivity = gson.fromJson(content, Activity.class);
                UserUtils.normalize(callActivity);
                DatabaseManager manager = DatabaseManager.currentInstance();
                manager.saveActivity(callActivity);
                return;
            } else if (topicType == TopicType.friendshipsMessages) {
                // The work is posted to MQTTServiceManager's handler instead of running on
                // executer, so the dispatcher runs on that handler's thread.
                String friendshipId = topic.split("/")[1];
                Message msg = gson.fromJson(content, Message.class);
                MessageDispatcher dispatcher = MessageDispatcher.getInstance();
                MQTTServiceManager.getInstance().getHandler().post(new MessageDispatcher.FriendMessageTask(dispatcher, friendshipId, msg));
                return;
            } else if (topicType == TopicType.usersPresence) {
                String userId = topic.split("/")[1];
                JSONObject jsonStatus = new JSONObject(content);
                // getString throws JSONException when status is missing, and the outer catch then
                // drops the update.
                String status = jsonStatus.getString("status");
                CallbackRegistry registry = CallbackRegistry.getInstance();
                // Presence updates are dropped while no DatabaseManager instance exists.
                if (DatabaseManager.currentInstance() != null) {
                    MQTTServiceManager.getInstance().getHandler().post(new StatusUpdateTask(registry, userId, status));
                }
                new StringBuilder("userId: ").append(userId).append(" userStatus: ").append(status);
                return;
            } else if (topicType == TopicType.groupsMessages) {
                String groupId = topic.split("/")[1];
                Message groupMessage = gson.fromJson(content, Message.class);
                MessageDispatcher dispatcher = MessageDispatcher.getInstance();
                MQTTServiceManager.getInstance().getHandler().post(new MessageDispatcher.GroupMessageTask(dispatcher, groupId, groupMessage));
                return;

            } else if (topicType == TopicType.friendshipsOffline) {
                // The friendship's images are preloaded before the merge task is posted.
                Friend friendShip = gson.fromJson(content, Friend.class);
                ImageUtils.preloadImages(friendShip);
                MessageDispatcher dispatcher = MessageDispatcher.getInstance();
                MQTTServiceManager.getInstance().getHandler().post(new MessageDispatcher.FriendMergeTask(dispatcher, friendShip));
                return;
            } else if (topicType == TopicType.meReadreceipts) {
                // Unread counts are updated directly on executer, with no hop to another handler.
                ReadCountMessage readCountMessage = gson.fromJson(content, ReadCountMessage.class);
                MessageDispatcher.getInstance().updateUnreadCount(readCountMessage);
                return;
            } else if (topicType == TopicType.meFriendships) {
                Friend friendShip = gson.fromJson(content, Friend.class);
                ImageUtils.preloadImages(friendShip);
                // InstanceHolder.instance is created on first use, before the merge transaction
                // runs.
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new InstanceHolder();
                }
                DatabaseManager manager = DatabaseManager.currentInstance();
                // The old friendship is read before the write, so DatabaseManager.FriendMergeTransaction receives both
                // the previous and the new state.
                Friend oldFriendShip = manager.getFriend(friendShip.getFriendshipID());
                manager.realm.executeTransaction(new DatabaseManager.FriendMergeTransaction(manager, oldFriendShip, friendShip));
                // The device vibrates only when UserUtils.needsAlert accepts the merged
                // friendship.
                if (UserUtils.needsAlert(friendShip)) {
                    MediaHelper.getInstance().vibrate2();
                }
                return;
            } else if (topicType == TopicType.meActivities) {
                Activity activity = gson.fromJson(content, Activity.class);
                UserUtils.normalize(activity);
                DatabaseManager manager = DatabaseManager.currentInstance();
                manager.saveActivity(activity);
                return;
            } else if (topicType == TopicType.meGroups) {
                Group group = gson.fromJson(content, Group.class);
                // The group's images are preloaded before the dispatcher is told about the group.
                ImageUtils.preloadImages(group);
                MessageDispatcher.getInstance().onGroupCreated(group);
                return;
            } else if (topicType == TopicType.meFavorites) {
                OnlineFavorite favorite = gson.fromJson(content, OnlineFavorite.class);
                MessageDispatcher.getInstance().onFavoriteCreated(favorite);
                return;
            } else if (topicType == TopicType.offlineConversations) {
                // All four offline topics go to OfflineManager.processOfflineMessage, each parsed
                // into its own class.
                OfflineManager.getInstance().processOfflineMessage(gson.fromJson(content, OfflineConversations.class));
                return;
            } else if (topicType == TopicType.offlineUnreads) {
                OfflineManager.getInstance().processOfflineMessage(gson.fromJson(content, OfflineReadReceipts.class));
                return;
            } else if (topicType == TopicType.offlinePresences) {
                OfflineManager.getInstance().processOfflineMessage(gson.fromJson(content,
                        OfflinePresences.class));
                return;
            } else if (topicType == TopicType.offlineFavorites) {
                OfflineManager.getInstance().processOfflineMessage(gson.fromJson(content, OfflineFavorite.class));
                return;
            } else if (topicType == TopicType.usersInfo) {
                User user = gson.fromJson(content, User.class);
                // User info messages replace the stored user through saveUser.
                DatabaseManager.currentInstance().saveUser(user);
                return;
            } else if (topicType == TopicType.unknown) {
                // Messages on unknown topics are ignored.
                new StringBuilder("MQTT Message with unknown topic recived: ").append(topic).append(" content: ")
                        .append(content);
                return;
            }

        } catch (Exception e) {
            // Any exception from parsing or from the store is printed, and the message is lost;
            // nothing is retried.
            e.printStackTrace();
        }

    }

    /**
     * An embedded group is swapped for the stored group with the same id. Without one, the bare
     * groupID field is used. With neither, the activity is left unchanged.
     */
    private void preProcessActivity(Activity activity) {
        if (activity.realmGet$group() != null) {
            activity.setGroup(DatabaseManager.currentInstance().getGroup(activity.realmGet$group().realmGet$groupID()));
        } else if (activity.realmGet$groupID() != null) {
            activity.setGroup(DatabaseManager.currentInstance().getGroup(activity.realmGet$groupID()));
        }
    }


    /**
     * Resolves the call id in one of three ways and forwards the event to that call if CallManager
     * still holds it. In this class it is reached only from the callsEvents branch, where the id
     * comes from the referenced stored activity.
     */
    private void processCallEvent(int topic, String activityId, CallEventMessage message) {
        String callId = null;
        if (topic == TopicType.callsEvents) {
            Activity callActivity = DatabaseManager.currentInstance().getActivity(activityId);
            callId = ImageUtils.getReferenceId(callActivity);

        } else if (topic == TopicType.meGroupcalls) {
            callId = message.getCallID();
        } else {
            callId = activityId;
        }
        if (callId != null) {
            ParentCall call = CallManager.getInstace().getCAll(callId);
            if (call != null) {
                call.onCallEvent(activityId, message);
            }
        }
    }


    /**
     * Saves the call activity, then finds or creates the call it belongs to and passes the
     * activity on. The activity is stored first, so it is already in the database when a call
     * object reacts to it.
     */
    private void processCallMessage(TwilloCallParams message, String type, String callId) {

        Activity call = message.getCall();
        DatabaseManager.currentInstance().saveActivity(call);
        ParentCall targetCall = null;
        // For one-to-one calls, the call is keyed by the remote user's id instead of the
        // activity's reference id.
        if (type.equals("users")) {
            callId = ImageUtils.getRemoteUserId(call);
        }
        targetCall = CallManager.getInstace().getCAll(callId);
        // An inactive call found under the id is kept only when this user started the activity.
        // For activities started by others it is dropped, so a new incoming call can be made
        // below.
        if (targetCall != null && !targetCall.isActive()) {
            if (call.get_call_initiator() == null || !call.get_call_initiator().equals(MediaHelper.getInstance().userId)) {
                targetCall = null;
            }
        }
        // For example, with status call, initiator u2 and this user u1, and no active call held,
        // createIncommingCall builds a new incoming call. With initiator u1, nothing is created.
        if (targetCall == null && call.getStatus().equals("call")) {//creating call
            if (call.get_call_initiator() == null || !call.get_call_initiator().equals(MediaHelper.getInstance().userId)) {
                targetCall = CallManager.getInstace().createIncommingCall(call, type, callId, this);
                if (targetCall != null) {
                    // Group and Kurento calls are passed to MediaHelper.openCall at once; user
                    // calls are not opened here.
                    if (targetCall instanceof GroupCall || targetCall instanceof KurentoCall) {
                        MediaHelper.getInstance(getApplicationContext());
                        MediaHelper.openCall(targetCall, this, true);
                    }
                }
            }
        }
        //updating call data
        if (targetCall != null) {
            // Every matched or created call receives the activity and the message's ntst value.
            targetCall.onActivityCreated(this, call, message.getNtst());
        }
    }

    /**
     * Publishes each waiting message to its request topic and removes it from the queue.
     */
    void sendQueuedMessages() {
        if (messagesQueue.size() > 0) {
            Iterator<MQTTParentMessage> messages = messagesQueue.iterator();
            while (messages.hasNext()) {
                MQTTParentMessage message = messages.next();
                String data = gson.toJson(message);
                new StringBuilder("mqttflow topic out queue: ").append(message.getRequestTopic());
                try {
                    // Queued messages go out at QoS 0 and not retained, while sendMessage
                    // publishes at QoS 1.
                    mClient.publish(message.getRequestTopic(), gson.toJson(message.getJsonObject()).getBytes()
                            , 0, false);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // The message is removed after each attempt, even when publish threw, so a failed
                // message is not retried.
                messages.remove();
            }

        }

    }

    /**
     * Starts a connection only when no client exists; otherwise the call does nothing. The result
     * is always false.
     */
    boolean connect(boolean isCleanSession) {

        if (mClient == null) {
            StepListener listener = new StepListener() {
                @Override
                public void onNext() {
                    connectToMqtt(isCleanSession);
                }

                @Override
                public void onBack() {

                }
            };
            // The connection waits for ensureSession: onNext builds the client, and onBack leaves
            // the service without one.
            AccountManager.getInstance().ensureSession(listener);
        }
        return false;

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The same binder is returned to every client.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // executer is started here, before any client exists, so messageArrived has a thread to
        // post to.
        executer = new LooperThread();
        executer.startAndWait();
        mHandler = new Handler();
        isRunning = true;
        mNotificationManager = NotificationManagerCompat.from(this);
        // Registration lets EventBus call onMessageEvent; onDestroy unregisters the service.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Both connectivity and Wi-Fi state broadcasts reach NetworkChangeReceiver.
        registerReceiver(reciver, filter);
        // Lets storeListener subscribe topics for friendships and groups stored after the connect.
        DatabaseManager.getInstance(getApplicationContext()).realm.addChangeListener(storeListener);
    }

    @Override
    public void onDestroy() {
        // Tear-down mirrors onCreate. The looper, the receiver and the store listener go first,
        // then the client is disconnected, and only then is mHandler cleared.
        super.onDestroy();
        executer.quitLooper();
        unregisterReceiver(reciver);
        DatabaseManager.getInstance(getApplicationContext()).realm.removeChangeListener(storeListener);
        disConnected();
        mHandler = null;
        isRunning = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new StringBuilder("onStartCommand ").append(intent);
        MQTTServiceManager.createInstanceIfNotExist(getApplicationContext());
        // connect runs on every start command, but it only does anything while mClient is null.
        connect(false);
        if (DatabaseManager.currentInstance() == null) {
            DatabaseManager.getInstance(getApplicationContext());

        }
        if (intent != null) {

            String action = intent.getAction();

            // The start action makes the service foreground with an ongoing notification, and the
            // stop action removes it and stops the service.
            if (action.equals("com.truiton.foregroundservice.action.startforeground")) {
                Intent notificationIntent = new Intent(this, TabsActivity.class);
                notificationIntent.setAction("com.truiton.foregroundservice.action.main");
                // Tapping the notification opens TabsActivity in a new task and clears the old
                // one.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(this, 0, notificationIntent, 0);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setContentTitle(getApplicationContext().getString(R.string.ring_uppercase))
                        .setSmallIcon(R.drawable.ring_logo);
                builder.setContentIntent(pendingIntent);
                builder = builder.setAutoCancel(false);
                builder.setOngoing(true);
                Notification notification = builder.build();

                // startForeground keeps the notification shown for as long as the service stays in
                // the foreground.
                startForeground(101, notification);
            } else if (action.equals("com.truiton.foregroundservice.action.stopforeground")) {
                stopForeground(true);
                stopSelf();
            }
        }

        // If the system kills the service, it is not recreated until a new start command arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * Hands bound clients in the same process the running service instance.
     */
    public class MyBinder extends Binder {
        public MQTTService getService() {
            return MQTTService.this;
        }
    }

    /**
     * Subscribes to the exact topics that handleArrivedMessage routes: the user's own me/ and
     * offline/ topics (the server fills the offline ones on subscription), each stored friendship's
     * and group's topics, each friend's presence and info, and the call events.
     */
    public void subscribeAll() {
        // For user u1 this builds nine me topics, such as me/u1/readreceipts, and five offline
        // topics, such as offline/u1/conversations. Together with the call-events wildcard, that
        // makes 15 topics, plus four for each friendship and two for each group.
        String userId = MediaHelper.getInstance().userId;
        ArrayList<String> topics = new ArrayList<>();
        for (String name : new String[]{"readreceipts", "friendships", "groups", "favorites", "activities",
                "calls", "groupcalls", "ringbacks", "ringbacks/clear"}) {
            topics.add("me/" + userId + "/" + name);
        }
        for (String name : new String[]{"conversations", "presences", "unreads", "favorites", "calls"}) {
            topics.add("offline/" + userId + "/" + name);
        }
        synchronized (subscribedTopics) {
            // Clearing first makes conversationTopics return every stored friendship and group
            // topic again, so after each connect all of them are subscribed anew.
            subscribedTopics.clear();
            topics.addAll(conversationTopics());
        }
        // The + wildcard matches one level, so this covers calls/<any id>/events.
        topics.add("calls/+/events");
        subscribe(topics);
    }

    /**
     * The topics of each stored friendship and group that are not subscribed yet; from here on
     * they count as subscribed.
     */
    ArrayList<String> conversationTopics() {
        String userId = MediaHelper.getInstance().userId;
        ArrayList<String> topics = new ArrayList<>();
        DatabaseManager manager = DatabaseManager.getInstance(getApplicationContext());
        // Each active friendship gives four topics, and each group gives two.
        for (Friend friend : manager.queryActiveFriends()) {
            topics.add("friendships/" + friend.getFriendshipID() + "/messages");
            topics.add("friendships/" + friend.getFriendshipID() + "/offline");
            // The friend is whichever side is not this user. With initiator u1 (this user) and
            // connectee u2, the friend is u2, so users/u2/presence is added.
            String friendId = userId.equals(friend.get_initiator()) ? friend.get_connectee() : friend.get_initiator();
            topics.add("users/" + friendId + "/presence");
            topics.add("users/" + friendId + "/info");
        }
        for (Group group : manager.queryGroups()) {
            topics.add("groups/" + group.getGroupID() + "/messages");
            topics.add("groups/" + group.getGroupID() + "/calls");
        }
        synchronized (subscribedTopics) {
            // Topics already subscribed are removed, and the rest are marked before subscribe
            // runs; subscribe takes them back out if its call throws.
            topics.removeAll(subscribedTopics);
            subscribedTopics.addAll(topics);
        }
        return topics;
    }

    /**
     * Subscribes every topic at QoS 1 in one call. Only an exception thrown by the call itself,
     * including one from a null mClient, rolls the topics back out of subscribedTopics, so a later
     * conversationTopics offers them again.
     */
    void subscribe(ArrayList<String> topics) {
        int[] qos = new int[topics.size()];
        Arrays.fill(qos, 1);
        try {
            mClient.subscribe(topics.toArray(new String[topics.size()]), qos);
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (subscribedTopics) {
                subscribedTopics.removeAll(topics);
            }
        }
    }

    /**
     * Connects when there is no client; otherwise it reports offline and tears the client down.
     */
    public void connectDisconnect() {
        if (mClient == null) {
            connect(false);
        } else {
            UserStatusNotifier.getInstance().notifyStatusChanged(false);
            disConnected();
        }
    }

    public void reConnect() {
        // The clean-session flag flips on each call, from false to true and then back.
        // disConnected runs first because connect does nothing while mClient is set.
        isCleanSession = !isCleanSession;
        new StringBuilder("reConnect isCleanSession: ").append(isCleanSession);
        UserStatusNotifier.getInstance().notifyStatusChanged(false);
        disConnected();
        connect(isCleanSession);

    }

    /**
     * Clears the connected flag and, if a client exists, detaches every callback before
     * disconnecting and closing it, so no late callback reaches this service. mClient is then
     * null, and connect can build a new one.
     */
    public void disConnected() {
        isMqttConected = false;

        if (mClient != null) {
            mClient.setCallback(null);
            try {
                // Pending delivery tokens lose their callbacks too, and a failure while walking
                // them is ignored.
                for (IMqttDeliveryToken token : mClient.getPendingDeliveryTokens()) {
                    token.setActionCallback(null);
                }
            } catch (Exception e) {
                e.toString();
            }

            // disconnect and close each have their own try, so a failure in one still lets the
            // other run and mClient be cleared.
            try {
                mClient.disconnect();
            } catch (Exception e) {
                e.toString();
            }
            try {
                mClient.close();
            } catch (Exception e) {
                e.toString();
            }
            mClient = null;
        }

    }

    @Override
    public void connectionLost(Throwable arg0) {
        // This method only reports the offline status and clears the connected flag. It does not
        // start a new connection.
        isMqttConected = false;
        UserStatusNotifier.getInstance().notifyStatusChanged(false);
        if (arg0 != null) {
            new StringBuilder("connectionLost  serverrunning: ").append(isRunning)
                    .append(" monitor thread running: ")
                    .append(isThreadAlreadyStarted)
                    .append(arg0.toString())
                    .append(" : ").append(arg0.getMessage());

        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // Automatic reconnects do not call the connect listener, so the connected state is
        // restored here.
        if (reconnect) {
            isMqttConected = true;
            UserStatusNotifier.getInstance().notifyStatusChanged(true);
            subscribeAll();
            // Queued messages are sent only after the topics are subscribed again.
            sendQueuedMessages();
        }
    }

    /**
     * True only when an active network exists and is connected.
     */
    public boolean isInternetConnectionAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected())
                return true;
            else
                return false;

        } else {
            return false;
        }
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage message) {
        // The Paho callback only queues the message, so the client's thread is not held while the
        // store and dispatchers work.
        executer.execute(new Runnable() {
            @Override
            public void run() {
                handleArrivedMessage(topic, message);
            }
        });

    }

    /**
     * Publishes a message at QoS 1, or queues it while disconnected. Returns true only when
     * publish was called without throwing.
     */
    public boolean sendMessage(MQTTParentMessage token) {
        String data = gson.toJson(token);
        new StringBuilder("mqttflow topic out: ").append(token.getRequestTopic());
        try {
            // For example, a false flag queues the message; a true flag with a client that reports
            // not connected also queues it; a true flag with a connected client sends it.
            if (!isMqttConected || (mClient != null && !mClient.isConnected())) {
                messagesQueue.add(token);
                return false;
            } else {
                // With the flag set but no client, the message is neither queued nor sent.
                if (mClient == null) {
                    return false;
                }
                // Earlier queued messages are flushed first, so they go out before this one.
                this.sendQueuedMessages();
                mClient.publish(token.getRequestTopic(), gson.toJson(token.getJsonObject()).getBytes()
                        , 1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Registers this device's push token for the current user over MQTT, going through
     * sendMessage's queueing.
     */
    public boolean sendPushToken(String token) {
        PushTokenModel pushTokenModel = new PushTokenModel();
        pushTokenModel.setType(DEVICE_TYPE);
        pushTokenModel.setToken(token);
        pushTokenModel.setMyID(MediaHelper.getInstance().userId);
        return this.sendMessage(pushTokenModel);
    }

    public boolean isMyClientOnline() {
        if (mClient == null) {
            return false;
        }
        boolean result;
        try {
            // Any exception from the client is read as offline.
            result = mClient.isConnected();
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    public void stopForegroungNotification(int notificationId) {
        // stopForeground(true) also removes the notification shown by startForeground in
        // onStartCommand.
        stopForeground(true);

    }

    public NotificationManagerCompat getmNotificationManager() {
        return mNotificationManager;
    }

    public void notifyIncomingGroupMessage(String id, Message msg) {
        // Message notifications are built by NotificationHelper with this service's notification
        // manager.
        NotificationHelper.showGroupMessageNotification(mNotificationManager, this, id, msg, false);
    }

    public void notifyIncomingMessage(String id, Message msg) {
        NotificationHelper.showMessageNotification(mNotificationManager, this, id, msg, false);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void notifyOnGoingCall(String id, ParentCall call) {
        NotificationCompat.Builder notBuilder;
        NotificationManagerCompat mNotificationManager = getmNotificationManager();
        if (call instanceof UserCall) {
            DatabaseManager ia = DatabaseManager.getInstance(RingApplication.getInstance());
            User user = ia.getUser(id);
            // The title is the stored user's first and last name, so the user must already be in
            // the database.
            String titre = user.getName().getFirst() + " " +
                    user.getName().getLast();
            String content = "";
            // 1: incoming call, 2: outgoing call
            if (call.getType() == ParentCall.TYPE_INCOMMING) {
                content = "Incoming user call";
            } else if (call.getType() == ParentCall.TYPE_OUTGOING) {
                content = "Outgoing user call";
            }


            Intent fullScreenIntent = new Intent(this, TabsActivity.class);
            fullScreenIntent.putExtra("FRIENDSHIP_ID", id);
            fullScreenIntent.putExtra("navigate", ScreenType.CALL);
            fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_SINGLE_TOP);
            // Using the id as the intent action makes the PendingIntent differ per id. With
            // request code 0 and flags 0, an existing PendingIntent with an equal intent would
            // otherwise be reused along with its old extras.
            fullScreenIntent.setAction(id);
            PendingIntent fullScreenPendingIntent = null;
            fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                    fullScreenIntent, 0);

            notBuilder = new NotificationCompat
                    .Builder(this)
                    .setSmallIcon(R.drawable.call_icon_contacts)
                    .setContentTitle(titre)
                    .setContentText(content);
            notBuilder.setContentIntent(fullScreenPendingIntent);
            notBuilder = notBuilder.setAutoCancel(false);
            notBuilder.setOngoing(true);

            Notification notification = notBuilder.build();

            // id.hashCode() is the notification id, so a later call for the same id replaces the
            // earlier notification.
            mNotificationManager.notify(id.hashCode(), notification);
        } else if (call instanceof GroupCall || call instanceof KurentoCall) {
            DatabaseManager ia = DatabaseManager.getInstance(RingApplication.getInstance());
            Group userGroup = ia.getGroup(id);
            // Group calls take their title from ImageUtils.getGroupName for the stored group.
            String titre = ImageUtils.getGroupName(userGroup);
            String content = "";
            if (call.getType() == ParentCall.TYPE_INCOMMING) {
                content = "Incoming group call";
            } else if (call.getType() == ParentCall.TYPE_OUTGOING) {
                content = "Outgoing group call";
            }


            Intent fullScreenIntent = new Intent(this, TabsActivity.class);
            fullScreenIntent.putExtra("FRIENDSHIP_ID", id);
            fullScreenIntent.putExtra("navigate", ScreenType.CALL);
            fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_SINGLE_TOP);
            fullScreenIntent.setAction(id);
            PendingIntent fullScreenPendingIntent = null;
            fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                    fullScreenIntent, 0);

            notBuilder = new NotificationCompat
                    .Builder(this)
                    .setSmallIcon(R.drawable.call_icon_contacts)
                    .setContentTitle(titre)
                    .setContentText(content);
            notBuilder.setContentIntent(fullScreenPendingIntent);
            notBuilder = notBuilder.setAutoCancel(false);
            notBuilder.setOngoing(true);

            Notification notification = notBuilder.build();

            mNotificationManager.notify(id.hashCode(), notification);
        }

    }

    public Handler getHander() {
        // Returns null after onDestroy.
        return mHandler;
    }

    /**
     * Debounces network changes: each broadcast records the newest type in laststatus, and only a
     * type that differs from connectionType schedules networkRunnable.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        int laststatus;
        Runnable networkRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable checks again when it runs, so a change that flipped back within the
                // delay is ignored.
                if (laststatus != connectionType)
                    networkChange(laststatus);
            }
        };


        @Override
        public void onReceive(final Context context, final Intent i) {

            int status = NetworkType.getConnectionType(context);
            laststatus = status;
            if (connectionType == 0) {
                connectionType = status;
            } else {
                if (status != connectionType) {
                    // Removing the pending run first keeps only one run queued. For example, with
                    // connectionType 1, broadcasts of 2 and then 1 within 100 ms leave laststatus
                    // at 1, and the run does nothing.
                    mHandler.removeCallbacks(networkRunnable);
                    mHandler.postDelayed(networkRunnable, 100);
                }
                new StringBuilder("NetworkChangeReceiver action: ")
                        .append(i.getAction())
                        .append(" status: ")
                        .append(status);

                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(i.getAction())) {

                } else {

                }

            }
        }

    }

    /**
     * Records the new network type; nothing else reacts to it here.
     */
    void networkChange(int laststatus) {

        if (connectionType != laststatus) {
            connectionType = laststatus;
        }

    }

    public void connectToMQTTService() {

        // From API 11 the task runs on the shared thread pool instead of the serial default
        // executor.
        if (Build.VERSION.SDK_INT >= 11)
            new ConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new ConnectTask().execute();

    }

    private final class ConnectTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    }

    void connectIfNotConecting() {
        // A new polling thread starts only while the service is running and no earlier poller is
        // still waiting for a network.
        if (isRunning) {
            if (!isThreadAlreadyStarted) {
                try {
                    Thread thread = new Thread(connectivityRunnable);
                    thread.start();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }

        }
    }

    @Subscribe
    public void onMessageEvent(Tuples.OpenBrowserEvent event) {
        // An OpenBrowserEvent opens TabsActivity on the browser screen. NEW_TASK is needed because
        // the activity is started from a service context.
        Intent notificationIntent = new Intent(this, TabsActivity.class);

        notificationIntent.putExtra("navigate", ScreenType.BROWSER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        startActivity(notificationIntent);

    }
}
