package com.calbevex.inc.Messages;

import com.calbevex.inc.Messages.enums.MessageStatus;
import com.calbevex.inc.Messages.enums.MessageType;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;

/**
 * Plain holder with public fields and no behavior or checks.
 */
public final class MessageItem {

    public boolean isIncoming;
    public boolean isAcknowledged;
    public String messageText;
    public MessageType messageType;
    public MessageStatus messageStatus;
    public String senderId;
    public String conversationId;
    public String groupId;
    public Message message;
    public MessageContent content;

}
