package com.calbevex.inc.Messages;

import com.calbevex.inc.RealmObjectModels.Friend;

/**
 * Merges the given friend into the database when run.
 */
public final class MessageDispatcher$2 implements Runnable {

    final MessageDispatcher dispatcher;

    final Friend friend;

    public MessageDispatcher$2(MessageDispatcher messageDispatcher, Friend Friend) {
        this.dispatcher = messageDispatcher;
        this.friend = Friend;
    }

    @Override
    public final void run() {
        MessageDispatcher.mergeFriend(friend);
    }

}
