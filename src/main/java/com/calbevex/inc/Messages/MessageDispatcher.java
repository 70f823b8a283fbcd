package com.calbevex.inc.Messages;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.HttpsAPI.OnlineFavorite;
import com.calbevex.inc.HttpsAPI.OnlineFavoriteItem;
import com.calbevex.inc.MQTT.ConversationContent;
import com.calbevex.inc.MQTT.ReadCountMessage;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

import io.realm.RealmList;

import java.util.Date;
import java.util.HashMap;

/**
 * Routes conversation messages and read counts between the MQTT service, the local database and
 * listeners registered per conversation id.
 */
public class MessageDispatcher {

    /**
     * Friendship listeners are keyed by friendship id and group listeners by group id. A missing
     * key means nobody is listening.
     */
    public HashMap<String, MessageEventListener> friendListeners = new HashMap<>();
    public HashMap<String, GroupEventListener> groupListeners = new HashMap<>();
    private static MessageDispatcher instance = null;

    private static final String TAG = MessageDispatcher.class.getName();

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public static MessageDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    /**
     * Null friend or group lists are skipped. Ids not found locally are ignored, and each found
     * record is updated separately.
     */
    public static void onFavoriteCreated(OnlineFavorite favorites)
    {
        if (favorites.friends != null)
        {
            for (OnlineFavoriteItem favoriteItem : favorites.friends)
            {
                DatabaseManager databaseManager = DatabaseManager.currentInstance();
                String id = favoriteItem.id;
                boolean isFavorited = favoriteItem.isFavorited;
                Friend friend = databaseManager.getFriend(id);
                if (friend != null)
                {
                    databaseManager.realm.beginTransaction();
                    friend.setIsFavorited(isFavorited);
                    databaseManager.realm.copyToRealmOrUpdate(friend);
                    databaseManager.realm.commitTransaction();
                }
            }
        }
        if (favorites.groups != null)
        {
            for (OnlineFavoriteItem favoriteItem : favorites.groups)
            {
                DatabaseManager databaseManager = DatabaseManager.currentInstance();
                String id = favoriteItem.id;
                boolean isFavorited = favoriteItem.isFavorited;
                Group group = databaseManager.getGroup(id);
                if (group != null)
                {
                    databaseManager.realm.beginTransaction();
                    group.setFavorited(isFavorited);
                    databaseManager.realm.copyToRealmOrUpdate(group);
                    databaseManager.realm.commitTransaction();
                }
            }
        }
    }

    /**
     * Only friendship counts are applied. Group counts are ignored, as is everything when no
     * database instance exists.
     */
    public static void updateUnreadCount(ReadCountMessage readCount)
    {
        if (DatabaseManager.currentInstance() != null) {
            if (readCount.getIdType().equals("friendships")) {
                Friend friend = DatabaseManager.currentInstance().getFriend(readCount.getId());
                if (readCount.getId().equals("57d14853356b870d7a8a01b0")) {
                    readCount.getId().toString();
                }
                if (friend != null) {
                    DatabaseManager.currentInstance().setFriendUnread(friend, readCount.getUnread());
                } else {
                    new StringBuilder("processReadCountMessage coundn't find firndship with id ").append(readCount.getId());
                }
            }
        }
    }

    static void mergeFriend(Friend friend)
    {
        DatabaseManager.currentInstance().mergeFriend(friend);
    }

    /**
     * A negative offsetCount sends the stored unread count. For example, -1 with 5 unread sends 5,
     * while 1 sends 1. Returns false without sending if the database or MQTT service is absent.
     */
    public static boolean updateFriendUnread(Friend friendship, int offsetCount)
    {
        if (DatabaseManager.currentInstance() != null && MQTTServiceManager.getInstance() != null) {
            String activeUserId = MediaHelper.getInstance().userId;
            ReadCountMessage readCountMessage = new ReadCountMessage(activeUserId, friendship.getFriendshipID(), true, offsetCount < 0 ? friendship.getUnread() : offsetCount);
            boolean readCountSent = MQTTServiceManager.getInstance().sendMqttMessage(readCountMessage);
            // The local count is cleared only after a successful send, so a failed send keeps it
            // for later.
            if (readCountSent) {
                DatabaseManager.currentInstance().setFriendUnread(friendship, 0);
            }
            return readCountSent;
        }
        return false;
    }

    /**
     * Same rules as updateFriendUnread, applied to a group's unread count.
     */
    public static boolean updateGroupUnread(Group conversation, int offsetCount)
    {
        if (DatabaseManager.currentInstance() != null && MQTTServiceManager.getInstance() != null) {
            String activeUserId = MediaHelper.getInstance().userId;
            ReadCountMessage readCountMessage = new ReadCountMessage(activeUserId, conversation.getGroupID(), false, offsetCount < 0 ? conversation.getUnread() : offsetCount);
            boolean readCountSent = MQTTServiceManager.getInstance().sendMqttMessage(readCountMessage);
            if (readCountSent) {
                DatabaseManager.currentInstance().setGroupUnread(conversation, 0);
            }
            return readCountSent;
        }
        return false;
    }

    public static void onGroupCreated(Group group)
    {
        if (DatabaseManager.currentInstance() != null) {

            DatabaseManager.currentInstance().saveGroup(group);
        }
    }

    /**
     * Returns null when no listener is registered for the friendship id.
     */
    final MessageEventListener getListener(String friendshipId)
    {
        MessageEventListener listener;
        listener = friendListeners.containsKey(friendshipId) ? friendListeners.get(friendshipId) : null;
        return listener;
    }

    /**
     * Returns false without sending when the MQTT service has not been created. Any unsent message
     * reports onMessageSendFailed to the friendship's listener.
     */
    public final boolean sendToFriend(String friendShipId, Message message, Date messageDate)
    {
        RealmList<MessageContent> content = message.getContent();
        boolean sent = false;
        if (MQTTServiceManager.isCreated()) {

            ConversationContent jsonMessage = new ConversationContent(false, friendShipId, MediaHelper.getInstance().userId, content, messageDate);
            sent = MQTTServiceManager.getInstance().sendMqttMessage(jsonMessage);

        }
        if (!sent) {
            MessageEventListener listener = getListener(friendShipId);
            if (listener != null) {
                MessageContent firstMessage = content.get(0);
                String messageBody = firstMessage.getText();
                listener.onMessageSendFailed(message);
            }
        }
        return sent;
    }

    final GroupEventListener getGroupListener(String groupId)
    {
        GroupEventListener listener;
        listener = groupListeners.containsKey(groupId) ? groupListeners.get(groupId) : null;
        return listener;
    }

    /**
     * friendShipId holds a group id here. It builds the group topic and is the groupListeners key.
     * On failure, onSendFailed gets no message.
     */
    public final boolean sendToGroup(String friendShipId, Message message, Date messageDate)
    {
        RealmList<MessageContent> content = message.getContent();
        boolean sent = false;
        if (MQTTServiceManager.isCreated()) {

            ConversationContent jsonMessage = new ConversationContent(true, friendShipId, MediaHelper.getInstance().userId, content, messageDate);
            sent = MQTTServiceManager.getInstance().sendMqttMessage(jsonMessage);

        }
        if (!sent) {
            GroupEventListener listener = getGroupListener(friendShipId);
            if (listener != null) {
                listener.onSendFailed();
            }
        }
        return sent;
    }

    /**
     * Handles one incoming friendship message against what the database already holds. Does nothing if
     * no database instance exists.
     */
    public static final class FriendMessageTask implements Runnable {

        final MessageDispatcher dispatcher;

        final String friendshipId;

        final Message message;

        public FriendMessageTask(MessageDispatcher messageDispatcher, String friendshipId, Message message) {
            this.dispatcher = messageDispatcher;
            this.friendshipId = friendshipId;
            this.message = message;
        }

        @Override
        public final void run() {
            if (DatabaseManager.currentInstance() != null) {
                Message storedMessage = DatabaseManager.currentInstance().getMessage(message.getMessageID());
                // New message from another sender. The third argument tells the database whether no
                // listener is open.
                if ((storedMessage == null) && ! (message.get_sender().equals(MediaHelper.getInstance().userId))) {
                    // "ack" typed messages from other senders are not shown as messages
                    if (message.getType() != null && message.getType().equals("ack")) {
                        return;
                    }
                    MessageEventListener listener = dispatcher.getListener(friendshipId);
                    DatabaseManager.currentInstance().addMessageToFriend(friendshipId, message, listener == null);
                    // With a listener open, the message is shown and a read count of 1 is sent.
                    // Otherwise the device vibrates and the MQTT service gets the message.
                    if (listener != null) {
                        listener.onMessageReceived(message);
                        MessageDispatcher.updateFriendUnread(DatabaseManager.currentInstance().getFriend(friendshipId), 1);
                    } else {
                        MediaHelper.getInstance().vibrate2();
                        MQTTServiceManager.getInstance().receivedMqttMessage(friendshipId, message);
                    }

                } else if (storedMessage == null) {
                    // own message not stored yet
                    if (message.getReceivedDate() == null) {
                        DatabaseManager.currentInstance().addMessageToFriend(friendshipId, message, false);
                        MessageEventListener listener = dispatcher.getListener(friendshipId);
                        if (listener != null) {
                            listener.onAckReceived(message);
                        }
                    }

                } else if (message.getReceivedDate() != null) {
                    DatabaseManager databaseManager = DatabaseManager.currentInstance();
                    databaseManager.realm.beginTransaction();
                    databaseManager.realm.copyToRealmOrUpdate(message);
                    databaseManager.realm.commitTransaction();
                    MessageEventListener listener = dispatcher.getListener(friendshipId);
                    if (listener != null) {
                        listener.onMessageUpdated(message);
                    }
                }

            }

            return;
        }

    }

    /**
     * Merges the given friend into the database when run.
     */
    public static final class FriendMergeTask implements Runnable {

        final MessageDispatcher dispatcher;

        final Friend friend;

        public FriendMergeTask(MessageDispatcher messageDispatcher, Friend Friend) {
            this.dispatcher = messageDispatcher;
            this.friend = Friend;
        }

        @Override
        public final void run() {
            MessageDispatcher.mergeFriend(friend);
        }

    }

    /**
     * Group counterpart of friendship message handling, but incoming messages from others are not
     * filtered by type.
     */
    public static final class GroupMessageTask implements Runnable {

        final MessageDispatcher dispatcher;

        final String groupId;

        final Message message;

        public GroupMessageTask(MessageDispatcher messageDispatcher, String groupId, Message message) {
            this.dispatcher = messageDispatcher;
            this.groupId = groupId;
            this.message = message;
        }

        @Override
        public final void run() {
            if (DatabaseManager.currentInstance() != null) {
                Message storedMessage = DatabaseManager.currentInstance().getMessage(message.getMessageID());
                if ((storedMessage == null) && !(message.get_sender().equals(MediaHelper.getInstance().userId))) {
                    GroupEventListener listener = dispatcher.getGroupListener(groupId);
                    DatabaseManager.currentInstance().addMessageToGroup(groupId, message, listener == null);
                    if (listener != null) {
                        listener.onMessageReceived(message);
                        MessageDispatcher.updateGroupUnread(DatabaseManager.currentInstance().findGroup(groupId), 1);
                    } else {
                        MediaHelper.getInstance().vibrate2();
                        MQTTServiceManager.getInstance().receivedMqttGroupMessage(groupId, this.message);
                    }
                } else if (storedMessage == null) {
                    if (message.getReceivedDate() == null) {
                        GroupEventListener listener = dispatcher.getGroupListener(groupId);
                        DatabaseManager.currentInstance().addMessageToGroup(groupId, message, listener == null);
                        if (listener != null) {
                            listener.onMessageUpdated(message);
                        }
                    }
                } else if (message.getReceivedDate() != null) {
                    // Already stored with a received date: re-added without the no-listener flag, and
                    // the group listener is told messages were read.
                    DatabaseManager.currentInstance().addMessageToGroup(groupId, message, false);
                    GroupEventListener listener = dispatcher.getGroupListener(groupId);
                    if (listener != null) {
                        listener.onMessagesRead();
                    }
                }

            }

            return;
        }

    }
}
