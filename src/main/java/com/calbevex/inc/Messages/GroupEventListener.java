/*
 * Callbacks for group chat events: messages read, messages received or updated, and send failures.
 */
package com.calbevex.inc.Messages;

import com.calbevex.inc.RealmObjectModels.Message;

public interface GroupEventListener {

    void onMessagesRead();
    void onMessageReceived(Message message);
    void onSendFailed();
    void onMessageUpdated(Message message);

}
