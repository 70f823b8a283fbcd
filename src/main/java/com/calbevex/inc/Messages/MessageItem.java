/*
 * Plain mutable holder with only public fields and no behaviour. It bundles one message's
 * direction, acknowledgement flag, type, status, sender and conversation ids, the stored Message
 * and MessageContent, and the keys, name and path used for file transfer.
 */
package com.calbevex.inc.Messages;

import com.calbevex.inc.Messages.types.MessageStatus;
import com.calbevex.inc.Messages.types.MessageType;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;

public final class MessageItem {

    public boolean isIncoming;
    public boolean isAcknowledged;
    public String messageText;
    public MessageType type;
    public MessageStatus status;
    public String senderId;
    public String conversationId;
    public String groupId;
    public Message message;
    public MessageContent content;
    public String uploadKey;
    public String remoteKey;
    public String fileName;
    public String filePath;
    public boolean isVideo;

}
