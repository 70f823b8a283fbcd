package com.calbevex.inc.Messages;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;

/**
 * Group counterpart of friendship message handling, but incoming messages from others are not
 * filtered by type.
 */
public final class MessageDispatcher$3 implements Runnable {

    final MessageDispatcher dispatcher;

    final String friendshipId;

    final Message message;

    public MessageDispatcher$3(MessageDispatcher messageDispatcher, String str, Message message) {
        this.dispatcher = messageDispatcher;
        this.friendshipId = str;
        this.message = message;
    }

    @Override
    public final void run() {
        String str = friendshipId;
        Message message = this.message;
        if (DatabaseManager.currentInstance() != null) {
            Message storedMessage = DatabaseManager.currentInstance().getMessage(message.getMessageID());
            if ((storedMessage == null) && !(message.get_sender().equals(MediaHelper.getInstance().userId))) {
                GroupEventListener listener = dispatcher.getGroupListener(str);
                DatabaseManager.currentInstance().addMessageToGroup(str, message, listener == null ? true : false);
                if (listener != null) {
                    listener.onMessageReceived(message);
                    MessageDispatcher.updateGroupUnread(DatabaseManager.currentInstance().findGroup(str), 1);
                } else {
                    MediaHelper.getInstance().vibrate2();
                    MQTTServiceManager.getInstance().receivedMqttGroupMessage(str, this.message);
                }
            } else if (storedMessage == null) {
                if (message.getReceivedDate() == null) {
                    GroupEventListener listener = dispatcher.getGroupListener(str);
                    DatabaseManager.currentInstance().addMessageToGroup(str, message, listener == null ? true : false);
                    if (listener != null) {
                        listener.onMessageUpdated(message);
                    }
                }
            } else if (message.getReceivedDate() != null) {
                // Already stored with a received date: re-added without the no-listener flag, and
                // the group listener is told messages were read.
                DatabaseManager.currentInstance().addMessageToGroup(str, message, false);
                GroupEventListener listener = dispatcher.getGroupListener(str);
                if (listener != null) {
                    listener.onMessagesRead();
                }
            }

        }

        return;
    }

}
