package com.calbevex.inc.app;

import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.Utilities.ItemList;

import java.util.ArrayList;

/**
 * Whether a screen of the app is showing, and the message notifications queued while none is:
 * one ItemList a conversation, titled by its id, with the sender's name as subtitle and the
 * message texts as items.
 */
public final class ForegroundState {

    private static ForegroundState instance;
    public boolean inForeground;
    /**
     * False while message notifications are posted, so the next screen to resume clears them.
     */
    public boolean keepNotifications;
    public ArrayList<ItemList> notifications = new ArrayList<>();

    public static ForegroundState getInstance() {
        if (instance == null) {
            instance = new ForegroundState();
        }
        return instance;
    }

    /**
     * Adds the message's text to the conversation's entry, making the entry on its first message.
     * A message without text (an attachment) queues nothing.
     */
    public void addMessage(Message message, String conversationId, String senderName) {
        String text = null;
        if (message.getContent() != null) {
            for (MessageContent content : message.getContent()) {
                if (content.getText() != null) {
                    text = content.getText();
                }
            }
        }
        if (text == null) {
            return;
        }
        ItemList entry = find(conversationId);
        if (entry == null) {
            entry = new ItemList();
            entry.titleText = conversationId;
            entry.subtitleText = senderName;
            notifications.add(entry);
        }
        entry.addItem(text);
    }

    /**
     * The conversation's newest text after its sender's name, or null when nothing is queued for
     * it.
     */
    public String buildSummary(String conversationId) {
        ItemList entry = find(conversationId);
        if (entry == null || entry.items.isEmpty()) {
            return null;
        }
        return entry.subtitleText + ": " + entry.items.get(entry.items.size() - 1);
    }

    private ItemList find(String conversationId) {
        for (ItemList entry : notifications) {
            if (entry.titleText.equals(conversationId)) {
                return entry;
            }
        }
        return null;
    }
}
