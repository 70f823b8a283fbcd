/*
 * Models one message as a Realm object keyed by messageID. It holds sender, body and type strings,
 * unread, read and deleted flags, three timestamps, and an ordered list of MessageContent entries.
 * Public accessors delegate to realmGet$/realmSet$ methods, so a Realm proxy subclass can serve
 * values from the database while an unmanaged instance keeps them in its own fields. The only
 * constructor takes no arguments and injects the object context first when the instance is a
 * proxy. All other state is set afterwards through the setters.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.MessageRealmProxyInterface;

import java.util.Date;

public class Message extends RealmObject implements MessageRealmProxyInterface
{
    private String _sender;

    /**
     * On a new unmanaged instance this list is null until setContent is called, and getContent
     * returns it as it is.
     */
    private RealmList<MessageContent> content; //List of Message Content objects

    private boolean isDeleted;
    private boolean isReadHttp;
    private String messageBody;
    /**
     * Primary key: Realm finds and updates stored messages by this value, so two messages with the
     * same ID refer to the same row.
     */
    @PrimaryKey
    private String messageID;
    private String messageType;
    private String type;
    /**
     * unread is a separate flag from isReadHttp; each is set on its own, and nothing here keeps
     * the two consistent.
     */
    private boolean unread;

    /**
     * None of the three timestamps is filled in automatically, so each stays null until its setter
     * runs.
     */
    private Date receivedDate;
    private Date sentDate;
    private Date updatedAt;

    public Message()
    {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<MessageContent> getContent() {
        return realmGet$content();
    }

    public String getMessageBody() {
        return realmGet$messageBody();
    }

    public String getMessageID() {
        return realmGet$messageID();
    }

    public String getMessageType() {
        return realmGet$messageType();
    }

    public Date getReceivedDate() {
        return realmGet$receivedDate();
    }

    public Date getSentDate() {
        return realmGet$sentDate();
    }

    public String getType() {
        return realmGet$type();
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public String get_sender() {
        return realmGet$_sender();
    }

    /**
     * The boolean getters isDeleted and isReadHttp pair with setters named setIsDeleted and
     * setReadHttp, so the names do not match one to one.
     */
    public boolean isDeleted() {
        return realmGet$isDeleted();
    }

    public boolean isReadHttp() {
        return realmGet$isReadHttp();
    }

    public boolean isUnread() {
        return realmGet$unread();
    }

    @Override
    public String realmGet$_sender() {
        return _sender;
    }

    /**
     * Returns the list without the MessageContent type parameter the field declares; getContent
     * gives callers the typed view.
     */
    @Override
    public RealmList realmGet$content() {
        return content;
    }

    @Override
    public boolean realmGet$isDeleted() {
        return isDeleted;
    }

    @Override
    public boolean realmGet$isReadHttp() {
        return isReadHttp;
    }

    @Override
    public String realmGet$messageBody() {
        return messageBody;
    }

    @Override
    public String realmGet$messageID() {
        return messageID;
    }

    @Override
    public String realmGet$messageType() {
        return messageType;
    }

    @Override
    public Date realmGet$receivedDate() {
        return receivedDate;
    }

    @Override
    public Date realmGet$sentDate() {
        return sentDate;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public boolean realmGet$unread() {
        return unread;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$_sender(String _sender) {
        this._sender = _sender;
    }

    @Override
    public void realmSet$content(RealmList content) {
        this.content = content;
    }

    @Override
    public void realmSet$isDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public void realmSet$isReadHttp(boolean isReadHttp) {
        this.isReadHttp = isReadHttp;
    }

    @Override
    public void realmSet$messageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    @Override
    public void realmSet$messageID(String messageID) {
        this.messageID = messageID;
    }

    @Override
    public void realmSet$messageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSet$receivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    @Override
    public void realmSet$sentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$unread(boolean unread) {
        this.unread = unread;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * On an unmanaged instance this stores the list reference itself, so later changes to the
     * passed list show through getContent.
     */
    public void setContent(RealmList<MessageContent> content) {
        realmSet$content(content);
    }

    public void setIsDeleted(boolean isDeleted) {
        realmSet$isDeleted(isDeleted);
    }

    public void setMessageBody(String messageBody) {
        realmSet$messageBody(messageBody);
    }

    public void setMessageID(String messageID) {
        realmSet$messageID(messageID);
    }

    public void setMessageType(String messageType) {
        realmSet$messageType(messageType);
    }

    public void setReadHttp(boolean isReadHttp) {
        realmSet$isReadHttp(isReadHttp);
    }

    public void setReceivedDate(Date receivedDate) {
        realmSet$receivedDate(receivedDate);
    }

    public void setSentDate(Date sentDate) {
        realmSet$sentDate(sentDate);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setUnread(boolean unread) {
        realmSet$unread(unread);
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public void set_sender(String _sender) {
        realmSet$_sender(_sender);
    }
}
