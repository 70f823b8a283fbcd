package com.calbevex.inc.Messages;

import com.calbevex.inc.RealmObjectModels.Message;

/**
 * Per-friendship callbacks, registered in MessageDispatcher.friendListeners under the friendship id.
 */
public interface MessageEventListener {

    void onMessageReceived(Message message);
    void onMessageUpdated(Message message);
    void onAckReceived(Message message);
    void onMessageSendFailed(Message message);

}
