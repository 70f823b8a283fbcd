package com.calbevex.inc.Messages;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

/**
 * Handles one incoming friendship message against what the database already holds. Does nothing if
 * no database instance exists.
 */
public final class MessageDispatcher$1 implements Runnable {

    final MessageDispatcher dispatcher;

    final String friendshipId;

    final Message message;

    public MessageDispatcher$1(MessageDispatcher messageDispatcher, String friendshipId, Message message) {
        this.dispatcher = messageDispatcher;
        this.friendshipId = friendshipId;
        this.message = message;
    }

    @Override
    public final void run() {
        String str = friendshipId;
        Message message = this.message;
        if (DatabaseManager.currentInstance() != null) {
            Message storedMessage = DatabaseManager.currentInstance().getMessage(message.getMessageID());
            // New message from another sender. The third argument tells the database whether no
            // listener is open.
            if ((storedMessage == null) && ! (message.get_sender().equals(MediaHelper.getInstance().userId))) {
                // "ack" typed messages from other senders are not shown as messages
                if (message.getType() != null && message.getType().equals("ack")) {
                    return;
                }
                MessageEventListener listener = dispatcher.getListener(str);
                DatabaseManager.currentInstance().addMessageToFriend(str, message, listener == null);
                // With a listener open, the message is shown and a read count of 1 is sent.
                // Otherwise the device vibrates and the MQTT service gets the message.
                if (listener != null) {
                    listener.onMessageReceived(message);
                    MessageDispatcher.updateFriendUnread(DatabaseManager.currentInstance().getFriend(str), 1);
                } else {
                    MediaHelper.getInstance().vibrate2();
                    MQTTServiceManager.getInstance().receivedMqttMessage(str, message);
                }

            } else if (storedMessage == null) {
                // own message not stored yet
                if (message.getReceivedDate() == null) {
                    DatabaseManager.currentInstance().addMessageToFriend(str, message, false);
                    MessageEventListener listener = dispatcher.getListener(str);
                    if (listener != null) {
                        listener.onAckReceived(message);
                    }
                }

            } else if (message.getReceivedDate() != null) {
                DatabaseManager databaseManager = DatabaseManager.currentInstance();
                databaseManager.realm.beginTransaction();
                databaseManager.realm.copyToRealmOrUpdate(message);
                databaseManager.realm.commitTransaction();
                MessageEventListener listener = dispatcher.getListener(str);
                if (listener != null) {
                    listener.onMessageUpdated(message);
                }
            }

        }

        return;
    }

}
